/*
 * Supplies one shared click listener that does nothing when clicked.
 */
package com.ixlerex.carcarriage.activity.options

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
