/*
 * Dialog content shown before grabbing an order: it fills in the route, the shipper's name and
 * logo, and the most that can still be taken, then checks the typed amount against the remaining
 * weight. Only an amount that passes every check dismisses fragment.weightDialog and reaches
 * fragment.confirmGrab, which receives the trimmed text as typed rather than the parsed number.
 */
package com.ixlerex.carcarriage.fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.ToastUtils
import lib.core.common.util.ImageLoader
import com.ixlerex.carcarriage.R

/**
 * 抢单: asks how much of the remaining [weight] to take. Below 30 the whole remainder must be
 * taken; otherwise at least 30 has to remain and more than 10 be taken.
 */
class WeightChoiceDialog(
    private val fragment: FindOrderFragment,
    private val priceType: Int,
    private val weight: Int,
    private val pickAddress: String,
    private val arriveAddress: String,
    private val shipperName: String,
    private val photo: String,
    private val orderId: String
) : CommonDialogCallback {

    override fun getLayoutId(): Int {
        return R.layout.dialog_order_choice_weight
    }

    override fun bindView(view: View?) {
        if (view == null) return
        // A priceType of 1 labels amounts in vehicles; any other value labels them in tons.
        val unit = if (priceType == 1) "车" else "吨"
        val content = view.findViewById<EditText>(R.id.common_choice_tv_content)
        val confirm = view.findViewById<TextView>(R.id.common_choice_tv_confirm)
        view.findViewById<TextView>(R.id.common_choice_tv_title).text = "—— 抢单前请核对该货源信息 ——"
        view.findViewById<TextView>(R.id.common_choice_tv_hint).text = "当前订单最多可抢$weight${unit}"
        view.findViewById<TextView>(R.id.contact_pick_address).text = pickAddress
        view.findViewById<TextView>(R.id.contact_arrive_address).text = arriveAddress
        view.findViewById<TextView>(R.id.contact_company_name).text = "托运公司:$shipperName"
        ImageLoader.loadImage(view.context, R.drawable.driver_default_head, photo, view.findViewById<ImageView>(R.id.contact_company_logo))
        content.hint = "请填写承运${unit}数"
        confirm.text = "确认"
        confirm.setOnClickListener {
            val text = content.text.toString().trim()
            // Text that is not a whole number counts as 0, so the taken <= 0 branch turns it away
            // with the cannot-be-0 message.
            val taken = text.toIntOrNull() ?: 0
            // Branches are tried in order and the first match wins. With weight 50, taking 25
            // leaves 25 and is refused, while taking 20 leaves 30 and passes. With weight 35 only
            // 35 itself passes, since any smaller amount above 10 leaves less than 30.
            when {
                text.isEmpty() -> ToastUtils.show("请填写承运${unit}数")
                taken <= 0 -> ToastUtils.show("承运${unit}数不能为0")
                taken > weight -> ToastUtils.show("承运${unit}数不能高于剩余${unit}数")
                weight < 30 && taken != weight -> ToastUtils.show("此订单剩余量小于30${unit},必须全部承运才能完成抢单")
                taken != weight && weight - taken < 30 -> ToastUtils.show("承运后剩余${unit}数不能少于30${unit}")
                taken != weight && taken <= 10 -> ToastUtils.show("承运${unit}数不能少于10${unit}")
                else -> {
                    fragment.weightDialog?.dismiss()
                    fragment.confirmGrab(orderId, text, priceType)
                }
            }
        }
    }
}
