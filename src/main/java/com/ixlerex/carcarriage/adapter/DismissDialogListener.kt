package com.ixlerex.carcarriage.adapter

import lib.ui.kit.widget.dialog.DialogActions
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

//点击后关闭弹窗
class DismissDialogListener private constructor() : DialogActions.DialogActionListener {
    override fun onDialogClick(dialog: QMUIDialog?, which: Int) {
        dialog?.dismiss()
    }

    /**
     * A single shared instance is enough, because the listener holds no state.
     */
    companion object {
        val instance = DismissDialogListener()
    }

}
