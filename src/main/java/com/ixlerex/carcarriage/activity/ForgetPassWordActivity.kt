/*
 * Resets the login password for a phone number in two requests. The code button sends the number
 * to the SMS code endpoint and locks itself for a 60-second countdown. The confirm button checks
 * all four fields in order and then posts the reset as a JSON body. The timer is held in a field
 * so onDestroy can stop it, and onDestroy also cancels the activity's pending requests. Only a
 * successful reset closes the page; any other answer leaves it open with a toast.
 */
package com.ixlerex.carcarriage.activity

import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.alibaba.fastjson.JSON
import common.core.app.utils.AddressFormatter
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CommonData

/**
 * 找回密码: a new login password for the phone, confirmed with an SMS code (gaincode module 2).
 */
class ForgetPassWordActivity : BaseActivity() {

    /**
     * Set only after a code request has been sent and null until then, which is why onDestroy
     * cancels it through a safe call.
     */
    private var smsTimer: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.common_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(R.id.common_title_bar).setTitle("找回密码")
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.common_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        val codeButton = findViewById<TextView>(R.id.tv_sms_code_get)
        codeButton.setOnClickListener {
            val phone = findViewById<EditText>(R.id.edt_phone).text.toString()
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(this, "请输入手机号")
                return@setOnClickListener
            }
            // Unlike the empty check above, a malformed number shows its tip beside the code
            // button for 1000 ms instead of as a toast.
            if (!PhoneUtils.isValidPhone(phone)) {
                showTip("手机号不正确", codeButton, 1000)
                return@setOnClickListener
            }
            val params = HashMap<String, Any>()
            params["mobileNo"] = phone
            params["module"] = 2
            HttpClient.getInstance().get("http://backend.example/common/gaincode", this, params, LoginActivity.SmsCodeCallback())
            // The button stays disabled for the whole countdown, so a second tap cannot start
            // another request or a second timer over this field; onFinish re-enables it.
            codeButton.isEnabled = false
            smsTimer = object : CountDownTimer(60 * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division drops the fraction: with 42,700 ms left the label shows 42.
                    codeButton.text = "${millisUntilFinished / 1000}s后重新获取"
                }

                override fun onFinish() {
                    codeButton.setText(R.string.common_get_sms_again)
                    codeButton.isEnabled = true
                }
            }.start()
        }
        findViewById<TextView>(R.id.forgot_btn_confirm).setOnClickListener {
            val phone = findViewById<EditText>(R.id.edt_phone).text.toString()
            val code = findViewById<EditText>(R.id.edt_sms_code).text.toString()
            val password = findViewById<EditText>(R.id.edt_input_password).text.toString()
            val passwordAgain = findViewById<EditText>(R.id.edt_input_password_again).text.toString()
            // Checks run top to bottom and only the first failure is shown; resetPassword runs
            // only when every check passes. For example, a five-digit code stops at the length
            // check even if the two passwords also differ.
            when {
                TextUtils.isEmpty(phone) -> ToastUtils.showToast(this, "请输入手机号")
                !PhoneUtils.isValidPhone(phone) -> ToastUtils.showToast(this, "手机号不正确")
                TextUtils.isEmpty(code) -> ToastUtils.showToast(this, "请输入验证码")
                code.length != 6 -> ToastUtils.showToast(this, "验证码不正确")
                TextUtils.isEmpty(password) -> ToastUtils.showToast(this, "请输入新密码")
                !AddressFormatter.isValidPassword(password) -> ToastUtils.showToastRes(this, R.string.common_password_hint)
                password != passwordAgain -> ToastUtils.showToast(this, "两次密码不一致")
                else -> resetPassword(phone, code, password)
            }
        }
    }

    private fun resetPassword(phone: String, code: String, password: String) {
        val params = HashMap<String, Any>()
        params["Mobile"] = phone
        params["Code"] = code
        params["NewPassword"] = password
        // The three fields are serialized with fastjson into one JSON body, and the params slot is
        // null.
        HttpClient.getInstance().postJson("http://backend.example/account/ResetPassword", this, null,
            JSON.toJSONString(params), object : HttpCallback<CommonData>() {
                override fun onStart() {
                    showLoading()
                }

                override fun onFinish() {
                    hideLoading()
                }

                override fun onError(message: String?) {
                    ToastUtils.showToast(message ?: "重置密码失败")
                }

                override fun onSuccess(data: CommonData?) {
                    // The server's message is shown whatever the outcome, with a fixed fallback
                    // when the answer or its message is null; only a success flag closes the page.
                    ToastUtils.showToast(data?.message ?: "重置密码失败")
                    if (data != null && data.isSuccess) {
                        finish()
                    }
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        smsTimer?.cancel()
        HttpClient.getInstance().cancel(this)
    }
}
