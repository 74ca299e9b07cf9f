/*
 * Dismiss listener that does nothing when the popup closes.
 */
package com.ixlerex.carcarriage.activity.discuss

import android.widget.PopupWindow

object NoOpDismissListener : PopupWindow.OnDismissListener {
    override fun onDismiss() {

    }
}
