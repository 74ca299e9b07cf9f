package com.ixlerex.carcarriage.adapter

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

//点击后关闭弹窗
object DismissDialogListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog?, which: Int) {
        dialog?.dismiss()
    }

    /**
     * Holds no state, so this one instance serves every dialog's plain dismiss action; callers
     * use either the object itself or instance.
     */
    val instance: DismissDialogListener get() = this

}
