package com.ixlerex.carcarriage.fragment

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.ToastUtils
import com.ixlerex.carcarriage.R

/**
 * 开启订单: asks for the unit price offered to drivers, then makes the order public.
 */
class OrderFeeDialog(private val fragment: FindOrderFragment, private val orderId: String) : CommonDialogCallback {

    override fun getLayoutId(): Int {
        return R.layout.carrier_dialog_order_opened
    }

    override fun bindView(v: View?) {
        if (v == null) return
        val fee = v.findViewById<EditText>(R.id.dialog_et_fee_unit)
        val cancel = v.findViewById<TextView>(R.id.order_open_tv_cancel)
        val confirm = v.findViewById<TextView>(R.id.order_open_tv_confirm)
        // The unit of the row's order: 1 per vehicle, any other per ton.
        v.findViewById<TextView>(R.id.dialog_et_fee_type)?.text = if (fragment.priceType == 1) "元/车" else "元/吨"
        cancel.setOnClickListener { close() }
        confirm.setOnClickListener {
            val price = fee.text.toString()
            if (TextUtils.isEmpty(price)) {
                ToastUtils.showToast("请填写单价")
                return@setOnClickListener
            }
            close()
            fragment.grabOrderWithPrice(price, orderId)
        }
    }

    // FindOrderFragment shows this dialog on its parentFragmentManager with the tag "openOrder".
    private fun close() {
        (fragment.parentFragmentManager.findFragmentByTag("openOrder") as? DialogFragment)?.dismiss()
    }
}
