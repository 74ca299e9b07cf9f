/*
 * Drives the recharge screen. refreshBalance shows the current balance, and confirmRecharge posts
 * the chosen pay type and amount, then acts on the server's JSON reply. For pay type "1", the
 * reply's Message is handed to PayHelper as order info, and a successful payment refreshes the
 * balance again. Pay type "2" only shows a not-supported toast. The PayAccountDialogHelper is
 * created on the first refresh and reused afterwards.
 */
package com.ixlerex.carcarriage.pay.activity

import app.ui.payaccount.PayAccountDialogHelper
import base.app.core.ui.pay.PayCallback
import base.app.core.ui.pay.PayHelper
import app.common.core.utils.LogUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.jnd.activity.BasePayActivity
import com.ixlerex.carcarriage.R
import org.json.JSONObject

class PayActivity : BasePayActivity() {
    private var payHelper: PayAccountDialogHelper? = null

    override fun refreshBalance() {
        if (payHelper == null) {
            payHelper = PayAccountDialogHelper()
        }
        // Password information is ignored here; only the balance is shown.
        payHelper?.loadAccountBalance(this, false, object : PayAccountDialogHelper.AccountMoneyCallback {
            override fun onBalanceUpdated(balance: String, accountName: String) {
                showBalance(balance)
            }

            override fun onPasswordSet(payPassword: String) {

            }
        })
    }

    override fun confirmRecharge(strPayType: String, strMoney: String) {
        val hashMap = HashMap<String, Any>()
        hashMap.put("PayType", strPayType)
        hashMap.put("AmountMoney", strMoney)
        // AppType 0 and AccountType 8 are fixed for every recharge request.
        hashMap.put("AppType", 0)
        hashMap.put("AccountType", 8)

        // The reply is typed as String so it can be parsed by hand with JSONObject below.
        HttpClient.getInstance().post("https://api.freight.example/MemCapitalAccount/ConfirmRechargeInfo", this, hashMap, false, object : HttpCallback<String>() {
            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoading("正在处理中...")
            }

            override fun onError(exception: String?) {
                ToastUtils.show(exception ?: "操作失败")
            }

            override fun onSuccess(result: String?) {
                val jsonObject = JSONObject(result ?: "")
                // On success, Message carries the order info string rather than display text.
                if (jsonObject.getBoolean("Success")) {
                    val message = jsonObject.getString("Message")
                    // After a successful reply, any pay type other than "1" or "2" gets no action.
                    if (strPayType.equals("1")) startPayOrder(message)
                    else if (strPayType.equals("2")) showWechatUnsupported(message)

                } else {
                    ToastUtils.show("系统繁忙")
                }
            }


        })
    }

    override fun getThemeColorRes(): Int {
        return R.color.common_carrier_start
    }

    override fun getHeaderBackgroundRes(): Int {
        return R.drawable.common_status_bg_carrier
    }

    override fun getStatusBarBackgroundRes(): Int {
        return R.drawable.common_status_bg_carrier
    }

    fun startPayOrder(orderInfo: String) {
        PayHelper().pay(orderInfo, this@PayActivity, object : PayCallback() {
            override fun onPaySuccess() {
                ToastUtils.show("充值成功")
                // Reloads the balance so the screen shows the amount after the recharge.
                refreshBalance()
            }

            override fun onPayError(message: String?) {
                LogUtils.error("支付错误", message)
                ToastUtils.show(message ?: "充值失败")
            }
        })
    }

    fun showWechatUnsupported(orderInfo: String) {
        ToastUtils.show("暂不支持微信支付")
    }
}
