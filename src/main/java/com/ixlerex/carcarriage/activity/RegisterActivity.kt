/*
 * Runs the registration screen: it collects a phone number, an SMS code and a password typed
 * twice, checks them locally, and posts them to the server. Tapping the get-code button validates
 * the phone, sends a GET through requestSmsCode and starts a 60-second SmsTimer whose callback
 * sets the code button's label, color and enabled state. requestSmsCode resets that timer if the
 * request fails. Two flags record whether each password field shows plain text, and each eye icon
 * flips its own flag. The register button runs a fixed chain of checks and calls registerAccount
 * only once all pass, while onDestroy cancels HTTP work for this activity and stops the timer.
 */
package com.ixlerex.carcarriage.activity

import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import lib.common.core.listener.CountdownCallback as TimerCallback
import common.core.app.utils.AddressFormatter
import lib.core.common.util.ImageLoader
import lib.common.core.util.MaxLengthWatcher
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.SmsCountdownTimer as SmsTimer
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.LoginData

class RegisterActivity : BaseActivity() {
    /**
     * False means the first password field is masked; it starts false, so the first tap on its eye
     * icon reveals the text.
     */
    private var passwordVisible = false
    /**
     * Same meaning as passwordVisible, but for the confirmation field only.
     */
    private var passwordAgainVisible = false
    /**
     * Null until the first valid get-code tap and replaced by a new timer on each such tap, so
     * every use goes through a safe call.
     */
    private var smsTimer: SmsTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_register

    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_go_login).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.register_iv_iv_back).setOnClickListener {
            finish()
        }

        // Only the phone is checked here. Empty input toasts and returns, an invalid number shows
        // a tip for this button, and in neither case is a request sent or a timer started.
        findViewById<TextView>(R.id.tv_sms_code_get).setOnClickListener {
            val phone = findViewById<EditText>(R.id.register_edt_phone).text.toString()
            if (TextUtils.isEmpty(phone)){

                ToastUtils.showToast(this,"请输入登录手机号")
                return@setOnClickListener
            }
            if (!PhoneUtils.isValidPhone(phone)){

                showTip("手机号不正确",findViewById(R.id.tv_sms_code_get),1000)
            }else{
                requestSmsCode(phone)
                // 60000 ms in total with a 1000 ms step gives a 60-second countdown; onTick writes
                // the seconds left into the label, so last = 42 produces a label starting with
                // "42s".
                smsTimer = SmsTimer(60000,1000,object : TimerCallback {
                    // Disables the button and switches its text color to common_login_normal, so a
                    // second code cannot be requested from this button mid-countdown.
                    override fun onStart(millisUntilFinished: Long, countDownInterval: Long) {
                        findViewById<TextView>(R.id.tv_sms_code_get).setText(R.string.common_get_sms_30_later)
                        findViewById<TextView>(R.id.tv_sms_code_get).isEnabled = false
                        findViewById<TextView>(R.id.tv_sms_code_get).setTextColor(
                            ContextCompat.getColor(
                                this@RegisterActivity,
                                R.color.common_login_normal))
                    }

                    // Restores the retry label, re-enables the button and switches back to the
                    // common_login_status color.
                    override fun onFinish() {
                        findViewById<TextView>(R.id.tv_sms_code_get).setText(R.string.common_get_sms_again)
                        findViewById<TextView>(R.id.tv_sms_code_get).isEnabled = true
                        findViewById<TextView>(R.id.tv_sms_code_get).setTextColor(
                            ContextCompat.getColor(
                                this@RegisterActivity,
                                R.color.common_login_status))
                    }

                    override fun onTick(last: Int) {
                        findViewById<TextView>(R.id.tv_sms_code_get).text ="${last}s后重新获取"
                    }
                })
                smsTimer?.start()
            }
        }

        // The limit of 6 matches the exact code length the register button demands, and 11 is the
        // limit used for the phone field.
        findViewById<EditText>(R.id.edt_sms_code).addTextChangedListener(
            MaxLengthWatcher(
                findViewById(R.id.edt_sms_code),
                6
            )
        )
        findViewById<EditText>(R.id.register_edt_phone).addTextChangedListener(
            MaxLengthWatcher(
                findViewById(R.id.register_edt_phone),
                11
            )
        )

        // The flag is flipped first, so the branch follows the new state: false masks the field
        // and shows the closed icon, true shows plain text and the open icon.
        findViewById<ImageView>(R.id.register_iv_password_switch).setOnClickListener {
            passwordVisible = !passwordVisible
            if (!passwordVisible) {
                ImageLoader.load(
                    this,
                    R.drawable.common_password_close,
                    findViewById(R.id.register_iv_password_switch)
                )
                // The text is re-set and the transformation swapped, then the selection moves to
                // the text length, leaving the cursor at the end; for "abc123" the selection
                // becomes 6.
                findViewById<EditText>(R.id.edt_input_password).setText(
                    findViewById<EditText>(R.id.edt_input_password).text.toString()
                )
                findViewById<EditText>(R.id.edt_input_password).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.edt_input_password).setSelection(
                    findViewById<EditText>(
                        R.id.edt_input_password
                    ).text.toString().length
                )
                // Focus returns to the field so typing can go on right after the tap.
                findViewById<EditText>(R.id.edt_input_password).isFocusable = true
                findViewById<EditText>(R.id.edt_input_password).requestFocus()
            } else {
                ImageLoader.load(
                    this,
                    R.drawable.common_password_open,
                    findViewById(R.id.register_iv_password_switch)
                )
                findViewById<EditText>(R.id.edt_input_password).setText(
                    findViewById<EditText>(R.id.edt_input_password).text.toString()
                )
                findViewById<EditText>(R.id.edt_input_password).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<EditText>(R.id.edt_input_password).setSelection(
                    findViewById<EditText>(
                        R.id.edt_input_password
                    ).text.toString().length
                )
                findViewById<EditText>(R.id.edt_input_password).isFocusable = true
                findViewById<EditText>(R.id.edt_input_password).requestFocus()
            }
        }
        // Same toggle for the confirmation field, driven by its own flag so the two fields switch
        // independently.
        findViewById<ImageView>(R.id.register_iv_password_switch_again).setOnClickListener {
            passwordAgainVisible = !passwordAgainVisible
            if (!passwordAgainVisible) {
                ImageLoader.load(
                    this,
                    R.drawable.common_password_close,
                    findViewById(R.id.register_iv_password_switch_again)
                )
                findViewById<EditText>(R.id.edt_input_password_again).setText(
                    findViewById<EditText>(R.id.edt_input_password_again).text.toString()
                )
                findViewById<EditText>(R.id.edt_input_password_again).transformationMethod =
                    PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.edt_input_password_again).setSelection(
                    findViewById<EditText>(
                        R.id.edt_input_password_again
                    ).text.toString().length
                )
                findViewById<EditText>(R.id.edt_input_password_again).isFocusable = true
                findViewById<EditText>(R.id.edt_input_password_again).requestFocus()
            } else {
                ImageLoader.load(
                    this,
                    R.drawable.common_password_open,
                    findViewById(R.id.register_iv_password_switch_again)
                )
                findViewById<EditText>(R.id.edt_input_password_again).setText(
                    findViewById<EditText>(R.id.edt_input_password_again).text.toString()
                )
                findViewById<EditText>(R.id.edt_input_password_again).transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                findViewById<EditText>(R.id.edt_input_password_again).setSelection(
                    findViewById<EditText>(
                        R.id.edt_input_password_again
                    ).text.toString().length
                )
                findViewById<EditText>(R.id.edt_input_password_again).isFocusable = true
                findViewById<EditText>(R.id.edt_input_password_again).requestFocus()
            }
        }

        // The int stored under "type" is the only thing that differs between the two links; the
        // bundle goes to launchActivity together with WebViewActivity.
        findViewById<TextView>(R.id.register_protocol_detail).setOnClickListener {
            Bundle().run {
                putInt("type",1)
                launchActivity(this,WebViewActivity::class.java)
            }
        }
        // The privacy link may be absent from the layout
        findViewById<TextView>(R.id.register_privacy_detail)?.setOnClickListener {
            Bundle().run {
                putInt("type",5)
                launchActivity(this,WebViewActivity::class.java)
            }
        }
        // Checks run in a fixed order, and the first failure toasts and stops, so each tap reports
        // one problem. For example, a valid phone with code "12345" stops at the length check, and
        // the passwords are never examined.
        findViewById<QMUIRoundButton>(R.id.btn_register).setOnClickListener {

            val phone = findViewById<EditText>(R.id.register_edt_phone).text.toString()
            val code = findViewById<EditText>(R.id.edt_sms_code).text.toString()
            val password = findViewById<EditText>(R.id.edt_input_password).text.toString()
            val passwordAgain = findViewById<EditText>(R.id.edt_input_password_again).text.toString()

            if (TextUtils.isEmpty(phone)){

                ToastUtils.showToast(this,"请输入手机号")
                return@setOnClickListener
            }
            if (!PhoneUtils.isValidPhone(phone)){

                ToastUtils.showToast(this,"手机号不正确")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(code)){

                ToastUtils.showToast(this,"请输入验证码")
                return@setOnClickListener
            }

            if (code.length != 6){

                ToastUtils.showToast(this,"验证码不正确")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(password)){

                ToastUtils.showToast(this,"请输入密码")
                return@setOnClickListener
            }

            // Both entries pass the same isValidPassword rule before the equality check, so the
            // mismatch message appears only when each entry is well-formed on its own.
            if(!AddressFormatter.isValidPassword(password)){

                ToastUtils.showToastRes(this,R.string.common_password_hint)
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(passwordAgain)){

                ToastUtils.showToast(this,"请输入确认密码")
                return@setOnClickListener
            }
            if(!AddressFormatter.isValidPassword(passwordAgain)){

                ToastUtils.showToastRes(this,R.string.common_password_hint)
                return@setOnClickListener
            }
            if (password != passwordAgain){

                ToastUtils.showToast(this,"两次密码不一致")
                return@setOnClickListener
            }
            // The agreement checkbox is checked last, after every field check has passed.
            if(!findViewById<CheckBox>(R.id.register_checkbox).isChecked){

               ToastUtils.showToast(this,"请选择同意用户协议")
                return@setOnClickListener
            }
            // Only the first password is sent; the confirmation entry serves the local match check
            // alone.
            registerAccount(phone,code,password)
        }
    }

    /**
     * A success leaves the countdown running, and a failed reply or a request error reports a
     * message and restores the button.
     */
    private fun requestSmsCode(phone:String){
        // mobileNo carries the phone and module is a fixed 1; both reach HttpClient.get as its
        // params map.
        val params = HashMap<String,Any>()
        params["mobileNo"] = phone
        params["module"] = 1
        HttpClient.getInstance().get("https://api.logistics.example/common/gaincode",this,params,object : HttpCallback<CommonData>() {
            override fun onSuccess(data: CommonData?) {
                // A null body is treated like a failed reply, and the default message is used when
                // the server supplies none.
                if (data == null || !data.isSuccess()){
                    ToastUtils.showMessage(
                        data?.message ?: "获取短信验证码失败"
                    )
                    // Reset the code button right away when the request fails
                    smsTimer?.onFinish()
                    smsTimer?.cancel()
                }
            }

            override fun onStart() {

            }

            override fun onComplete() {

            }

            // Request errors take the same message-and-reset path as a failed reply.
            override fun onError(msg: String?) {
                ToastUtils.showMessage(
                    msg ?: "获取短信验证码失败"
                )
                smsTimer?.onFinish()
                smsTimer?.cancel()
            }
        })
    }

    /**
     * Sends Account, Password, Code and a fixed Source of 8 as a JSON string body, with null
     * passed where the GET took its params map.
     */
    private fun registerAccount(phone: String,code:String,password:String) {

        val params = HashMap<String,Any>()
        params["Account"] = phone
        params["Password"] = password
        params["Code"] = code
        params["Source"] = 8
        // fastjson turns the map into one JSON object string, keyed by the four names above.
        val strPost = JSON.toJSONString(
            params
        )

        HttpClient.getInstance().post(
            "https://api.logistics.example/driver/account/register/register",
            this,
            null,
            strPost,
            object : HttpCallback<LoginData>() {
                override fun onSuccess(data: LoginData?) {
                    // A null reply returns silently, so no message is shown and the screen stays
                    // open.
                    if (data == null){
                        return
                    }
                    // On success a message is shown and the screen closes, just as the go-login
                    // link does.
                    if (data.isSuccess()) {
                        ToastUtils.showMessage("注册成功,请登录")
                        finish()
                    }else{
                        // A rejected registration shows the server's own message and leaves the
                        // form as filled in for another try.
                        ToastUtils.showToast(this@RegisterActivity,
                           data.message
                        )
                    }
                }

                override fun onStart() {

                }

                override fun onComplete() {
                }

                // Falls back to a fixed failure message when onError supplies none.
                override fun onError(msg: String?) {
                    ToastUtils.showMessage(
                        msg ?: "注册失败"
                    )
                }

            }
        )
    }

    override fun initData() {
    }

    /**
     * Cancels work registered under this activity, the same object passed to get and post, and
     * stops the countdown so its callbacks no longer update views of a destroyed screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
        smsTimer?.cancel()
    }

    /**
     * Uses the same color resource that the code button's text takes when it is re-enabled in
     * onFinish.
     */
    override fun getStatusBarColorRes(): Int {
        return R.color.common_login_status
    }

    override fun isFeatureEnabled(): Boolean {
        return false
    }
}
