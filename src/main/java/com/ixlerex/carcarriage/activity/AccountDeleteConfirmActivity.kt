/*
 * Confirms account deletion with an SMS code. startCountdown locks the code button for a 60-second
 * countdown and asks the server to text the cached phone. If that request fails, the countdown
 * ends at once. logoutAccount sends the entered code; on success it unregisters push, clears
 * stored tokens and restarts at LoginActivity in a fresh task. The timer field is shared by the
 * countdown and both request callbacks. Pending requests are tied to this activity so onDestroy
 * can cancel them.
 */
package com.ixlerex.carcarriage.activity

import android.annotation.SuppressLint
import android.content.Intent
import androidx.core.content.ContextCompat
import com.feng.commoncores.jnd.BaseDeleteComfirmActivity
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.application.CarApplication
import com.ixlerex.carcarriage.bean.CommonData
import app.cache.AppCache as UserConfig
import lib.core.common.PushHelper
import lib.common.core.listener.CountdownCallback
import lib.common.core.utils.CommonUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.SmsCountdownTimer
import lib.common.core.utils.ToastUtils
import lib.common.core.utils.VersionUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

class AccountDeleteConfirmActivity : BaseDeleteComfirmActivity() {

    /**
     * Null until the first startCountdown. The code-request callbacks use it to end the countdown
     * early on failure.
     */
    var timer: SmsCountdownTimer? = null

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks do not touch views after destroy. cancelRequests
        // drops every request started with this activity as its second argument.
        timer?.cancel()
        HttpClient.getInstance().cancelRequests(this)
    }

    override fun startCountdown() {
        // A disabled button means a countdown is already running. Returning here avoids a second
        // timer and a duplicate SMS request.
        if (!tvCode.isEnabled) return
        // Counts down 60000 ms in 1000 ms steps, so the button stays locked for about a minute
        // unless a failure ends it sooner.
        timer = SmsCountdownTimer(60000, 1000, object : CountdownCallback {
            override fun onStart(millisInFuture: Long, countDownInterval: Long) {
                tvCode.setText(R.string.common_get_sms_30_later)
                tvCode.isEnabled = false
                tvCode.setTextColor(ContextCompat.getColor(this@AccountDeleteConfirmActivity, R.color.common_color_999))
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(seconds: Int) {
                // Shows the seconds left in Chinese text, for example "45s后重新获取".
                tvCode.text = "${seconds}s后重新获取"
            }

            // Restores the enabled state and the carrier accent color that onStart grayed out.
            override fun onFinish() {
                tvCode.setText(R.string.common_get_sms_again)
                tvCode.isEnabled = true
                tvCode.setTextColor(ContextCompat.getColor(this@AccountDeleteConfirmActivity, R.color.common_carrier_start))
            }
        })
        // The timer starts before the request is sent, so the button locks even while the request
        // is still in flight.
        timer?.start()
        
        val currentPhone = UserConfig.getPhone()
        requestVerifyCode(currentPhone)
    }

    fun requestVerifyCode(phone: String) {
        val params = HashMap<String, Any>()
        params["mobileNo"] = phone
        params["module"] = 6
        HttpClient.getInstance().getRequest("https://api.carrier.example/common/gaincode", this, params, object : HttpCallback<CommonData>() {
            override fun onFinish() {}
            override fun onStart() {}
            override fun onResult(result: CommonData?) {
                // A null result counts as a failure, and the fixed message replaces a missing
                // server message.
                if (result == null || !result.isSuccess) {
                    val msg = result?.message ?: "获取短信验证码失败"
                    ToastUtils.showMessage(msg)
                    // onFinish is called directly so the button resets now. cancel then stops
                    // further ticks so the countdown text does not come back.
                    timer?.onFinish()
                    timer?.cancel()
                }
            }
            override fun onFailure(error: String?) {
                ToastUtils.showMessage(error ?: "获取短信验证码失败")
                timer?.onFinish()
                timer?.cancel()
            }
        })
    }

    override fun logoutAccount(verifyCode: String?) {
        // With no network, the method shows a toast and returns without calling showLoading or
        // sending a request.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        
        val params = HashMap<String, Any>()
        // A null code is sent as an empty string, so the key is always present.
        params["Code"] = verifyCode.orEmpty()
        
        HttpClient.getInstance().postRequest("https://api.carrier.example/account/UserLogout", this, params, object : HttpCallback<CommonData>() {
            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                // showLoading here is paired with hideLoading in onFinish.
                showLoading("操作中...")
            }

            override fun onResult(result: CommonData?) {
                if (result != null && result.isSuccess) {
                    // Success
                    ToastUtils.showMessage("提交申请成功")
                    val intent = Intent()
                    // CLEAR_TASK together with NEW_TASK removes every screen in the task, so back
                    // cannot return to logged-in screens after deletion.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    intent.setClass(this@AccountDeleteConfirmActivity, LoginActivity::class.java)
                    // Push registration and stored tokens are cleared before LoginActivity starts,
                    // so the login screen sees a logged-out state.
                    PushHelper.unregister()
                    CarApplication.tokenStore.clear()
                    startActivity(intent)
                    finish()
                } else {
                    val msg = result?.message ?: "操作失败"
                    ToastUtils.showMessage(msg)
                }
            }

            override fun onFailure(error: String?) {
                ToastUtils.showMessage(error ?: "操作失败")
            }
        })
    }

    override fun getProtectedPhone(): String {
        return CommonUtils.getProtectedMobile(UserConfig.getPhone())
    }

    override fun getAppName(): String {
        return VersionUtils.getAppName(this, "示例应用")
    }

    override fun getIconResId(): Int = R.drawable.common_status_bg_btn_carrier
    override fun getColorResId(): Int = R.color.common_carrier_start
}
