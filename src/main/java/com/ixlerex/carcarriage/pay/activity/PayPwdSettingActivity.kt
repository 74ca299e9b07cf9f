/*
 * Sets or changes the pay password for account type 8 using an SMS code. The flag extra, read in
 * onCreate, switches the title and button text between setting and changing, but both modes post
 * to the same endpoint. requestSmsCode asks for a code for the cached phone number and reports
 * back through onSmsCodeSent or onSmsCodeFailed. submitPayPassword then sends the password with
 * that code and closes the screen on success. Both calls return early when isNetworkAvailable
 * finds no connection.
 */
package com.ixlerex.carcarriage.pay.activity

import android.os.Bundle
import app.cache.AppCache as UserConfig
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.jnd.activity.BasePayPwdSettingActivity
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CommonData

class PayPwdSettingActivity : BasePayPwdSettingActivity() {

    private var isModify: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to false, so without the extra the screen runs in set mode.
        isModify = intent.getBooleanExtra("flag",false)
    }

    override fun submitPayPassword(pwd: String?, codeStr: String?) {
        if (!isNetworkAvailable()) {
            return
        }

        // A null password or code is sent as an empty string rather than left out of the map.
        val paramMap = HashMap<String, Any>().apply {
            put("PaymentPassword", pwd ?: "")
            put("BoundPhoneNumber", UserConfig.getPhone())
            put("SMScode", codeStr ?: "")
            put("AccountType", 8)
        }



        HttpClient.getInstance().post("https://api.freight.example/MemCapitalAccount/UpdatePayPwd", this@PayPwdSettingActivity, paramMap, false, object : HttpCallback<CommonData>() {

            override fun onSuccess(commonData: CommonData?) {
                // Compared with true so that a null reply counts as a failure.
                if (commonData?.isSuccess() == true) {
                    ToastUtils.show("操作成功")
                    onBackPressed()
                } else {

                    // Falls back to a generic text when the reply or its message is null.
                    ToastUtils.show(commonData?.message ?: "操作失败")
                }
            }

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onError(exception: String?) {
                ToastUtils.show(exception ?: "操作失败")
            }
        })
    }

    override fun getButtonText(): String {
        return if (isModify) "立即修改" else "立即设置"
    }

    override fun getTitleText(): String {
        return if (isModify) "修改支付密码" else "设置支付密码"
    }

    override fun getThemeColorRes(): Int {
        return R.color.common_carrier_start
    }

    override fun requestSmsCode() {
        if (!isNetworkAvailable()) {
            return
        }

        val paramMap = HashMap<String, Any>().apply {
            put("mobileNo", UserConfig.getPhone())
            put("module", 4)
        }

        HttpClient.getInstance().get("https://api.freight.example/common/gaincode", this@PayPwdSettingActivity, paramMap, object : HttpCallback<CommonData>() {

            override fun onSuccess(commonData: CommonData?) {
                if (commonData?.isSuccess() == true) {
                    // Only this branch reports success to the base screen; the failed-answer and
                    // error paths both call onSmsCodeFailed.
                    onSmsCodeSent()
                } else {
                    val error = commonData?.message ?: "获取短信验证码失败"
                    ToastUtils.show(error)
                    onSmsCodeFailed()
                }
            }

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onError(exception: String?) {
                ToastUtils.show(exception ?: "获取短信验证码失败")
                onSmsCodeFailed()
            }
        })
    }

    /**
     * Shows the network-error toast before returning false, so callers only need to return.
     */
    fun isNetworkAvailable(): Boolean {
        return if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            false
        } else {
            true
        }
    }

    override fun getStatusBarBackgroundRes(): Int {
        return R.drawable.common_status_bg_carrier
    }

}
