/*
 * Runs a login screen where a phone number is sent with either a password or an SMS code, and one
 * input field serves both modes. The loginType field is read by the click handlers, the text
 * watcher and submitLogin, so the mode set by the two tabs decides the validation rules, the
 * request fields and what is stored afterwards. Pressing the login button validates the input,
 * then submitLogin posts JSON; on a successful reply it stores the phone, the password hash and
 * the token, sets up HTTP and push, and opens MainActivity. The code button validates the phone,
 * sends a GET request and starts a 60-second countdown, and onDestroy cancels both the requests
 * tagged with this activity and that countdown.
 */
package com.ixlerex.carcarriage.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import app.cache.AppCache

import lib.core.common.PushHelper
import lib.common.core.utils.SmsCountdownTimer as CountDownHelper
import lib.core.common.util.ImageLoader
import lib.common.core.util.MaxLengthWatcher
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.util.PreferenceHelper
import lib.common.core.util.ToastDialogHelper
import lib.common.core.utils.ToastUtils
import lib.common.core.listener.CountdownCallback as CountDownListener
import lib.common.core.listener.ViewInitializer
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.qmuiteam.qmui.util.QMUIKeyboardHelper
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.application.CarApplication
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.LoginData
import com.yanzhenjie.permission.AndPermission

import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.android.synthetic.main.dialog_toast_login.view.*
import okio.ByteString

/**
 * The layout, status bar color and disabled swipe-back come from the BaseActivity overrides below;
 * setTabClickListeners wires every interactive view.
 */
class LoginActivity : BaseActivity() {

    /**
     * Reset to false whenever the screen returns to password mode, so the eye icon and the masking
     * start out in step.
     */
    private var passwordVisible = false;
    /**
     * Every handler reads this at the moment it runs, so the login button and submitLogin always
     * act on the tab that is selected when the button is pressed.
     */
    private var loginType = 0 // 0 密码登录 1 为验证码登录
    private val passwordLoginType = 0
    private val smsLoginType = 1

    /**
     * Kept so onDestroy can cancel the countdown; each code request assigns a new timer here.
     */
    private var smsTimer: CountDownHelper? = null

    /**
     * One helper instance is shared by every showToast call, which binds it to this activity again
     * each time.
     */
    private val toastHelper = ToastDialogHelper()
    /**
     * Used for every phone failure and every password-mode failure, so the message does not say
     * which field was wrong.
     */
    private val errorMessage by lazy { "用户名或密码错误" }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.common_login_status
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    /**
     * Asks for the same three permissions that initData checks; the grant and deny callbacks are
     * empty, so the screen works the same whatever the user answers.
     */
    private fun requestPermissions() {
        AndPermission.with(this).runtime().permission(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ).onGranted {

        }.onDenied {

        }.start()
    }

    override fun initData() {
        super.initData()
        // A cached phone fills the field and the cursor is placed after its last character.
        val phone = AppCache.getPhone()
        if (!TextUtils.isEmpty(phone)){
            edt_input_phone.setText(phone)
            edt_input_phone.setSelection(edt_input_phone.getText().toString().length)
        }
        // The dialog appears only when at least one of the three permissions is missing.
        if (!AndPermission.hasPermissions(this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION)){

            // Both actions dismiss the dialog and then call requestPermissions, so either button
            // leads to the system permission prompt.
            QMUIDialog.MessageDialogBuilder(this).apply {
                addAction("知道了", QMUIDialogAction.ActionListener { dialog, index ->
                    dialog?.dismiss()
                    requestPermissions()
                })
                addAction("确定", QMUIDialogAction.ActionListener { dialog, index ->
                    dialog?.dismiss()
                    requestPermissions()
                })
                setMessage(R.string.common_permission_comment)
                // Together with the next line, this keeps the back key and outside taps from
                // closing the dialog without a choice.
                setCancelable(false)
                setCanceledOnTouchOutside(false)

            }.create().show()
        }

    }


    override fun setTabClickListeners() {
        tv_password_forgot.setOnClickListener {
            openActivity(ForgetPassWordActivity::class.java)
        }

        tv_register.setOnClickListener {
            openActivity(RegisterActivity::class.java)
        }

        // Each branch sets the icon, re-sets the text, swaps the transformation and then moves the
        // cursor to the end, so the cursor stays after the last character when the display
        // changes.
        iv_password_switch.setOnClickListener {
            passwordVisible = !passwordVisible
            if (!passwordVisible){
                ImageLoader.load(this@LoginActivity, R.drawable.common_password_close, iv_password_switch)
                edt_input_password.setText(edt_input_password.getText().toString())
                edt_input_password.transformationMethod = PasswordTransformationMethod.getInstance()
                edt_input_password.setSelection(edt_input_password.getText().toString().length)
            } else {
                ImageLoader.load(this@LoginActivity, R.drawable.common_password_open, iv_password_switch)
                edt_input_password.setText(edt_input_password.getText().toString())
                edt_input_password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                edt_input_password.setSelection(edt_input_password.getText().toString().length)
            }
        }

        // The early return stops a repeat tap from clearing what the user has already typed.
        tv_login_by_password.setOnClickListener {
            if (loginType == passwordLoginType){
                return@setOnClickListener
            }
            loginType = passwordLoginType
            tv_login_by_password.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.common_login_select))
            tv_login_by_sms.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.common_login_normal))
            tv_sms_code_get.setVisibility(View.GONE)
            iv_password_switch.setVisibility(View.VISIBLE)
            tv_login_by_sms.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.common_login_normal))

            // Restores plain text input with masking and the closed-eye icon, then empties the
            // field so an SMS code is not left behind as a password.
            edt_input_password.setHint(R.string.common_please_input_password)
            edt_input_password.setInputType(InputType.TYPE_CLASS_TEXT)
            edt_input_password.transformationMethod = PasswordTransformationMethod.getInstance()
            passwordVisible = false
            ImageLoader.load(this@LoginActivity, R.drawable.common_password_close, iv_password_switch)
            edt_input_password.setText("")
        }

        tv_login_by_sms.setOnClickListener {
            if (loginType == smsLoginType){
                return@setOnClickListener
            }
            // Numeric input fits the code; the eye toggle is hidden and the field is cleared so a
            // typed password does not carry over.
            loginType = smsLoginType
            tv_login_by_password.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.common_login_normal))
            tv_login_by_sms.setTextColor(ContextCompat.getColor(this@LoginActivity, R.color.common_login_select))

            tv_sms_code_get.setVisibility(View.VISIBLE)
            iv_password_switch.setVisibility(View.GONE)
            edt_input_password.setInputType(InputType.TYPE_CLASS_NUMBER)
            edt_input_password.setText("")
            edt_input_password.setHint(R.string.common_please_input_sms_code)
        }

        tv_sms_code_get.setOnClickListener {
            // The checks run in order: empty phone, then invalid phone, then no network. Only when
            // all pass is a request sent.
            val phone = edt_input_phone.getText().toString()

            if (TextUtils.isEmpty(phone)){
                ToastUtils.showToast(this@LoginActivity, "请输入登录手机号")
                return@setOnClickListener
            }

            if (!PhoneUtils.isValidPhone(phone)){
                showTip("手机号不正确", tv_sms_code_get, 1000)
                return@setOnClickListener
            }

            if (NetworkUtils.isNetworkAvailable(this@LoginActivity)) {
                // The request goes out before the timer starts; the timer runs 60 * 1000 = 60000
                // ms with a tick every 1000 ms.
                sendSmsCode(phone)
                smsTimer = CountDownHelper(60 * 1000, 1000L, object : CountDownListener {
                    // Disabling the view here blocks further code requests until onFinish enables
                    // it again.
                    override fun onStart(millisUntilFinished: Long, countDownInterval: Long) {
                        tv_sms_code_get.setText(R.string.common_get_sms_30_later)
                        tv_sms_code_get.setTextColor(
                            ContextCompat.getColor(
                                this@LoginActivity, R.color.common_login_normal
                            )
                        )
                        tv_sms_code_get.setEnabled(false)
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onTick(second: Int) {
                        tv_sms_code_get.setText("${second}s后重新获取")
                    }

                    override fun onFinish() {
                        tv_sms_code_get.setText(R.string.common_get_sms_again)
                        tv_sms_code_get.setEnabled(true)
                        tv_sms_code_get.setTextColor(
                            ContextCompat.getColor(
                                this@LoginActivity,
                                R.color.common_login_status
                            )
                        )
                    }
                })
                smsTimer?.start()
            } else {
                ToastUtils.showToast(R.string.common_network_error)
            }
        }




        // Limits the phone field to 11 characters.
        edt_input_phone.addTextChangedListener(MaxLengthWatcher(edt_input_phone, 11))

        edt_input_password.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // In SMS mode the keyboard closes when the field holds exactly 6 characters, for
            // example as the sixth digit is typed; password mode leaves the keyboard alone.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (loginType == smsLoginType){
                    if (edt_input_password.getText().toString().length == 6){
                        QMUIKeyboardHelper.hideKeyboard(edt_input_password)
                    }
                }
            }

            override fun afterTextChanged(ss: Editable?) {

            }
        })

        btn_login.setOnClickListener {
            val phone = edt_input_phone.getText().toString()
            val password = edt_input_password.getText().toString()

            // The phone checks come first and apply in both modes.
            if (TextUtils.isEmpty(phone)) {
                showToast(errorMessage, R.mipmap.common_core_fail)
                return@setOnClickListener
            }
            if (!PhoneUtils.isValidPhone(phone)) {
                showToast(errorMessage, R.mipmap.common_core_fail)
                return@setOnClickListener
            }

            if (loginType == passwordLoginType) {
                if (TextUtils.isEmpty(password)) {
                    showToast(errorMessage, R.mipmap.common_core_fail)
                    return@setOnClickListener
                }
                // For example, a 5-character password is rejected with the same generic message as
                // a wrong phone number.
                if (password.length < 6) {
                    showToast(errorMessage, R.mipmap.common_core_fail)
                    return@setOnClickListener
                }
            } else {
                if (TextUtils.isEmpty(password)) {
                    showToast("验证码为空", R.mipmap.common_core_fail)
                    return@setOnClickListener
                }
                // An SMS code must be exactly 6 characters, so both 5 and 7 are rejected.
                if (password.length != 6) {
                    showToast("验证码不正确", R.mipmap.common_core_fail)
                    return@setOnClickListener
                }
            }
            // The request is sent only after every check above has passed.
            if (!NetworkUtils.isNetworkAvailable(this@LoginActivity)) {
                ToastUtils.showToast(this@LoginActivity, R.string.common_network_error)
                return@setOnClickListener
            }
            if (NetworkUtils.isNetworkAvailable(this@LoginActivity)) {
                submitLogin(phone, password)
            } else {
                ToastUtils.showToast(R.string.common_network_error)
            }

        }

    }

    /**
     * Each credential field is always sent: LoginType 2 carries the password with an empty Code,
     * and LoginType 1 carries the code with an empty Password.
     */
    private fun submitLogin(phone: String, password: String) {

        val paramsMap = HashMap<String, Any>()
        paramsMap["Mobile"] = phone
        if (loginType == passwordLoginType) {
            paramsMap["LoginType"] = 2
            paramsMap["Password"] = password
            paramsMap["Code"] = ""
        } else {
            paramsMap["LoginType"] = 1
            paramsMap["Code"] = password
            paramsMap["Password"] = ""
        }
        // These three entries get the same values on every request, whatever the login mode.
        paramsMap["wxCode"] = ""
        paramsMap["PhoneKey"] = phone
        paramsMap["terminalType"] = 5

        // The map is serialized with fastjson, and this activity is passed as the request tag that
        // onDestroy cancels.
        HttpClient.getInstance()
            .post("http://backend.example/account/login", this, null,
                JSON.toJSONString(paramsMap), object : HttpCallback<LoginData>() {
                    // The loading indicator is hidden in onError and onSuccess; onFinish does
                    // nothing.
                    override fun onStart() {
                        this@LoginActivity.showLoading("登录中...")
                    }

                    override fun onError(message: String) {
                        this@LoginActivity.hideLoading()
                        showToast("登录失败", R.mipmap.common_core_fail)
                    }

                    override fun onFinish() {

                    }

                    override fun onSuccess(data: LoginData) {
                        this@LoginActivity.hideLoading()
                        // A reply that reports failure shows the server's own message.
                        if (!data.isSuccess) {
                            showToast(data.message, R.mipmap.common_core_fail)
                        } else {
                            showToast("登录成功", R.mipmap.common_core_success)
                            // Storing and navigating happen only when message is non-null, because
                            // message is what gets saved as the token; with a null message the
                            // success toast appears and the screen stays open.
                            data.message?.let {
                                //存储信息
                                PreferenceHelper.put("phone", phone)
                                if (loginType == passwordLoginType) {
                                    // Only a SHA-256 hex digest of the UTF-8 password is saved,
                                    // computed with okio; an SMS login saves an empty string.
                                    PreferenceHelper.put("password", ByteString.encodeUtf8(password).sha256().hex())
                                } else {
                                    PreferenceHelper.put("password", "")
                                }
                                PreferenceHelper.put("token", it)
                                // HTTP is set up with the new token before the push alias is set,
                                // and the alias is read back from the phone that was just stored.
                                CarApplication.initHttp(it)
                                PushHelper.setAlias(application, PreferenceHelper.get("phone"))
                                // isAutoLogin is false because this login was entered by hand;
                                // finish then takes the login screen off the back stack.
                                openActivityWithBundle(Bundle().apply {
                                    putBoolean("isAutoLogin", false)
                                }, MainActivity::class.java)
                                CarApplication.markTokenValid()
                                finish()
                            }
                        }
                    }
                })
    }

    /**
     * Each call binds the helper, sets the centered layout and fills its icon and text through the
     * initializer, then shows it.
     */
    private fun showToast(message: String, @DrawableRes iconRes: Int) {
        toastHelper.bind(this@LoginActivity)
        toastHelper.setView(R.layout.dialog_toast_login,
            Gravity.CENTER, object : ViewInitializer {
                override fun initView(view: View) {
                    ImageLoader.load(
                        this@LoginActivity, iconRes,
                        view.dialog_toast_pic
                    )
                    view.dialog_toast_tv.let {
                        it.text = message
                    }
                }

            })
        toastHelper.show()
    }

    override fun observeData() {

    }

    override fun onDestroy() {
        super.onDestroy()

        // Pending requests tagged with this activity, both login and code, are cancelled along
        // with the countdown.
        HttpClient.getInstance().cancel(this)
        smsTimer?.cancel()

    }

    /**
     * Being nested rather than inner, this callback holds no activity reference and uses only
     * ToastUtils. A successful reply shows nothing, while a null body or a failed reply shows the
     * server's message or a fallback text.
     */
    class SmsCodeCallback() : HttpCallback<CommonData>() {
        override fun onStart() {

        }

        override fun onError(message: String) {
            ToastUtils.showToast(message)
        }

        override fun onFinish() {

        }

        override fun onSuccess(t: CommonData?) {
            var message = t?.getMessage()
            if (t == null || !t.isSuccess){
                ToastUtils.showToast(message?:"获取短信验证码失败")
            }
        }

    }

    private fun sendSmsCode(phone: String) {
        // The request is tagged with this activity so onDestroy can cancel it, and the reply is
        // handled by SmsCodeCallback.
        val paramsMap = HashMap<String, Any>()
        paramsMap["mobileNo"] = phone
        paramsMap["module"] = 0

        HttpClient.getInstance()
            .get("http://backend.example/common/gaincode", this, paramsMap, SmsCodeCallback())
    }

}
