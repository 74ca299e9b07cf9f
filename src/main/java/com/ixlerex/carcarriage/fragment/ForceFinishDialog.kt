/*
 * Dialog content for force-finishing an order: it fills in the prepared message, and its buttons
 * dismiss the dialog through the fragment's forceFinishDialog field.
 */
package com.ixlerex.carcarriage.fragment

import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import lib.common.core.listener.CommonDialogCallback
import com.ixlerex.carcarriage.R

/**
 * 强制完结订单: confirm finishes the order this dialog was opened for.
 */
class ForceFinishDialog(
    private val fragment: FindOrderFragment,
    private val message: SpannableString,
    private val orderId: String
) : CommonDialogCallback {

    override fun getLayoutId(): Int {
        return R.layout.carrier_dialog_order_force_finish
    }

    override fun bindView(v: View?) {
        if (v == null) return
        val comment = v.findViewById<TextView>(R.id.force_finish_comment)
        val cancel = v.findViewById<TextView>(R.id.order_force_tv_cancel)
        val confirm = v.findViewById<TextView>(R.id.order_force_tv_confirm)
        confirm.setTextColor(ContextCompat.getColor(v.context, R.color.common_carrier_end))
        comment.text = message
        cancel.setOnClickListener { fragment.forceFinishDialog?.dismiss() }
        confirm.setOnClickListener {
            fragment.forceFinishDialog?.dismiss()
            // Dismiss runs first, then finishOrder for the orderId captured at construction, so
            // each dialog instance acts on exactly one order.
            fragment.finishOrder(orderId)
        }
    }
}
