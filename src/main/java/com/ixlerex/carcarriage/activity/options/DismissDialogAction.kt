package com.ixlerex.carcarriage.activity.options

import lib.ui.kit.widget.dialog.DialogActions

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

object DismissDialogAction : DialogActions.DialogActionListener {
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        dialog?.dismiss()
    }
}
