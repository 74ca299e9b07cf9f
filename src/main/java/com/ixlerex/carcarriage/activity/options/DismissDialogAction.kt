/*
 * Gives QMUI dialog buttons one shared, stateless listener that closes the dialog the button
 * belongs to.
 */
package com.ixlerex.carcarriage.activity.options

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

import com.qmuiteam.qmui.widget.dialog.QMUIDialog

object DismissDialogAction : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog?, index: Int) {
        // A null dialog is skipped; the action index is ignored.
        dialog?.dismiss()
    }
}
