/*
 * Dialog content for one order row: cancel only dismisses, while confirm dismisses and then calls
 * fragment.publicOrder with the order id this instance was built for. Both buttons close the
 * dialog by looking it up by tag on the fragment's manager, not through a reference held to the
 * dialog itself.
 */
package com.ixlerex.carcarriage.fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import lib.common.core.listener.CommonDialogCallback
import com.ixlerex.carcarriage.R

/**
 * 关闭订单: confirm withdraws the order from the drivers again.
 */
class OrderCloseDialog(private val fragment: FindOrderFragment, private val orderId: String) : CommonDialogCallback {

    override fun getLayoutId(): Int {
        return R.layout.carrier_dialog_order_open_closed
    }

    override fun bindView(v: View?) {
        // A null root means nothing was inflated, so no listeners are set.
        if (v == null) return
        val cancel = v.findViewById<TextView>(R.id.order_open_tv_cancel)
        val confirm = v.findViewById<TextView>(R.id.order_open_tv_confirm)
        cancel.setOnClickListener { close() }
        confirm.setOnClickListener {
            close()
            fragment.publicOrder(orderId)
        }
    }

    // FindOrderFragment shows this dialog on its parentFragmentManager with the tag "closeOrder".
    private fun close() {
        (fragment.parentFragmentManager.findFragmentByTag("closeOrder") as? DialogFragment)?.dismiss()
    }
}
