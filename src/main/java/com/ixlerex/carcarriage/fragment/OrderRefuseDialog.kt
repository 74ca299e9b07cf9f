/*
 * Dialog content that collects a refusal reason and passes it, with the order id given at
 * construction, to fragment.refuseOrder. Dismissal goes through the fragment's refuseDialog field,
 * so it does nothing when that field is null.
 */
package com.ixlerex.carcarriage.fragment

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.ToastUtils
import com.ixlerex.carcarriage.R

/**
 * 拒绝订单: asks for a reason, then refuses the order this dialog was opened for.
 */
class OrderRefuseDialog(private val fragment: FindOrderFragment, private val orderId: String) : CommonDialogCallback {

    override fun getLayoutId(): Int {
        return R.layout.carrier_dialog_order_fefuse
    }

    override fun bindView(v: View?) {
        if (v == null) return
        val reason = v.findViewById<EditText>(R.id.dialog_et_refuse_reason)
        val cancel = v.findViewById<TextView>(R.id.refuse_tv_cancel)
        val confirm = v.findViewById<TextView>(R.id.refuse_tv_confirm)
        cancel.setOnClickListener { fragment.refuseDialog?.dismiss() }
        confirm.setOnClickListener {
            val text = reason.text.toString()
            // TextUtils.isEmpty does not trim, so a reason made only of spaces passes this check.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showToast("请输入拒绝理由")
                return@setOnClickListener
            }
            // Cancel and a valid confirm both close through fragment.refuseDialog; only confirm
            // goes on to refuseOrder.
            fragment.refuseDialog?.dismiss()
            fragment.refuseOrder(text, orderId)
        }
    }
}
