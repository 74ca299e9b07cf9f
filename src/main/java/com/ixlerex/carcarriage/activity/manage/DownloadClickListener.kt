/*
 * A stateless singleton click listener that the invoice display page attaches to its download
 * text.
 */
package com.ixlerex.carcarriage.activity.manage

import android.view.View

object DownloadClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
