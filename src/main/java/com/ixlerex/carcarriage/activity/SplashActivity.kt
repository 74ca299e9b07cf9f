/*
 * Decides where the app goes on launch. It shows a splash layout and asks for privacy consent on
 * first use. It then sends the user to login or, with a stored token, tries an automatic login
 * before opening MainActivity. onCreate runs checkLaunchIntent first, which either finishes a
 * repeated launcher start or sets needsSplashDelay; only then are the layout and
 * checkPrivacyPolicy run. Consent and the token are read from PreferenceHelper, and
 * checkTokenAndEnter is reached either directly or from the dialog's agree button. Pending HTTP
 * requests for this activity are cancelled in onDestroy.
 */
package com.ixlerex.carcarriage.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import lib.core.common.PushHelper
import lib.common.core.listener.CommonDialogCallback
import lib.core.common.util.ImageLoader
import lib.common.core.util.PreferenceHelper
import lib.common.http.HttpClient
import app.cache.AppCache as UserConfig
import com.feng.commoncores.utils.CommonDialog
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.application.CarApplication
import com.ixlerex.carcarriage.bean.AccountInfo
import com.ixlerex.carcarriage.data.AccountViewModel

/**
 * 闪屏页（欢迎页），第一次启动时，先打开闪屏页
 */
class SplashActivity() : AppCompatActivity() {

    /**
     * Set by checkLaunchIntent on every path except the one that finishes. onCreate stops early
     * while it is false, and checkTokenAndEnter uses it to decide whether to wait 500 ms.
     */
    private var needsSplashDelay = false

    /**
     * Kept so the exit and agree handlers can dismiss the dialog they belong to; assigned in
     * showPrivacyDialog.
     */
    private var privacyDialog: CommonDialog? = null

    /**
     * 第一次进入app时，弹出的对话框的内容
     */
    private val privacyContent = "欢迎使用本客户端软件，在使用过程中会产生流量费，流量费用请咨询您的运营商。根据最新法律要求，我们更" +
            "新了隐私政策，在使用过程中，需要：进行网络通信，获取移动网络、WLAN状态；读取手机状态和身份；获取手机的sd" +
            "卡读写权限；调用相机、相册；获取终端设备所处的地理位置等相关权限。更多详情请访问"

    private val registerProtocolTitle = "用户注册协议"
    private val privacyPolicyTitle = "用户隐私政策"

    /**
     * State of the "don't show again" toggle in the dialog, which starts checked. On agree, its
     * negation is stored under privacyStrategy. A checked box stores false, so the dialog is
     * skipped on later launches; an unchecked box stores true, so it shows again.
     */
    private var privacyAgreed = true

    /**
     * 启动入口
     */
    private fun checkLaunchIntent() {
        //当其他activity 启动当前activity 时
        if (!isTaskRoot) {
            // A second launcher start (MAIN action plus LAUNCHER category) while this activity is
            // not the task root finishes this instance without setting the flag, which leaves the
            // existing task as it is. Any other intent, or no intent, goes on as a normal splash.
            intent?.let {
                val action = it.action
                if (it.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == action) {
                    finish()
                } else {
                    needsSplashDelay = true
                }
            } ?: run {
                needsSplashDelay = true
            }
        } else {
            needsSplashDelay = true
        }
    }

    /**
     * 检查隐私脚本
     */
    private fun checkPrivacyPolicy() {
        // The key defaults to true, so a fresh install with nothing stored shows the consent
        // dialog; a stored false goes straight to the token check.
        if (PreferenceHelper.getBoolean("privacyStrategy", true)) {
            showPrivacyDialog()
        } else {
            checkTokenAndEnter()
        }
    }
    /**
     * 自动登录
     */
    private fun autoLogin() {
        // Any emitted value that is null or not successful falls back to the login page. On
        // success the account is cached, the push account is bound to the stored phone,
        // MainActivity is opened with isAutoLogin set to true, the token is marked valid and the
        // splash finishes.
        accountViewModel.loadAccountInfo(true).observe(this, object : Observer<AccountInfo> {
            override fun onChanged(info: AccountInfo?) {
                if (info != null && info.isSuccess()) {
                    UserConfig.saveAccountInfo(info)
                    val intent = Intent()
                    PushHelper.bindAccount(application, PreferenceHelper.getString("phone"))
                    intent.setClass(this@SplashActivity, MainActivity::class.java)
                    val bundle = Bundle()
                    bundle.putBoolean("isAutoLogin", true)
                    intent.putExtras(bundle)
                    //用这个方法启动Actiivty
                    startActivity(intent)
                    CarApplication.markTokenValid()
                    finish()
                } else {
                    openLoginPage()
                }
            }
        })
    }
    /**
     * 验证缓存数据
     */
    private fun checkTokenAndEnter() {
        // Waits 500 ms on a worker thread so the splash layout is drawn and held briefly before
        // routing away on the UI thread.
        Thread {
            // onCreate only reaches this point after the flag is set, so on every shown path the
            // splash stays up for 500 ms before routing.
            if (needsSplashDelay) {
                Thread.sleep(500)
            }
            runOnUiThread {
                // Read on the UI thread after the wait. An empty or missing token opens login;
                // otherwise the HTTP layer is set up with the token before the auto-login request
                // is made.
                val token = PreferenceHelper.getString("token")
                if (TextUtils.isEmpty(token)) {
                    openLoginPage()
                } else {
                    CarApplication.initHttp(token)
                    autoLogin()
                }
            }
        }.start()
    }
    /**
     * 打开登录页
     */
    private fun openLoginPage() {
        // Finishing removes the splash, so Back from the login page does not return here.
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * 显示隐私对话框
     */
    private fun showPrivacyDialog() {
        // Builds the centred consent dialog from dialog_privacy_first; the callback's empty
        // dismiss means nothing extra runs when it closes.
        privacyDialog = CommonDialog(
            false,
            object : CommonDialogCallback {

                override fun getLayoutId() = R.layout.dialog_privacy_first

                @SuppressLint("SetTextI18n")
                override fun bindView(v: View) {
                    val tv_title = v.findViewById(R.id.privacy_title) as TextView
                    val tv_content = v.findViewById(R.id.privacy_content) as TextView
                    val tv_agree_hint = v.findViewById(R.id.privacy_tv_agree_hint) as TextView
                    val tv_register_protocol =
                        v.findViewById(R.id.privacy_tv_register_protocol) as TextView
                    val tv_privacy_protocol =
                        v.findViewById(R.id.privacy_tv_privacy_protocol) as TextView
                    val tv_exit = v.findViewById(R.id.privacy_tv_exit) as TextView
                    val tv_agree = v.findViewById(R.id.privacy_tv_agree) as TextView
                    val ivIsAgree: ImageView? = v.findViewById(R.id.privacy_tv_not_again_logo)
                    val is_again: LinearLayout? = v.findViewById(R.id.privacy_tv_not_again)
                    tv_title.text = "系统提示"
                    tv_content.text = privacyContent
                    tv_agree_hint.text = "点击\"同意\"，即表示您同意上述内容。"
                    tv_exit.text = "退出"
                    tv_agree.text = "同意"
                    tv_register_protocol.text =
                        "《$registerProtocolTitle》"
                    tv_privacy_protocol.text =
                        "《$privacyPolicyTitle》"
                    // Flips privacyAgreed and swaps the checkbox image to match. ivIsAgree is
                    // forced non-null here, so the layout must contain the logo whenever it
                    // contains the toggle row.
                    is_again?.setOnClickListener {
                        privacyAgreed = !privacyAgreed
                        if (privacyAgreed) {
                            ImageLoader.loadResource(
                                this@SplashActivity,
                                R.drawable.privacy_register_select,
                                ivIsAgree!!
                            )
                        } else {
                            ImageLoader.loadResource(
                                this@SplashActivity,
                                R.drawable.privacy_register_normal,
                                ivIsAgree!!
                            )
                        }
                    }
                    // Both protocol links open WebViewActivity with a type extra, 5 here and 1 for
                    // the registration link below, and the dialog stays open behind them.
                    tv_privacy_protocol.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putInt("type", 5)
                        startActivityWithExtras(bundle, WebViewActivity::class.java)
                    }
                    tv_register_protocol.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putInt("type", 1)
                        startActivityWithExtras(bundle, WebViewActivity::class.java)
                    }
                    // Exit closes the dialog and the splash without storing anything, so consent
                    // is asked again on the next launch.
                    tv_exit.setOnClickListener {
                        privacyDialog!!.dismiss()
                        finish()
                    }
                    // Dismisses first, then stores the toggle's negation and starts the token
                    // check, which can route away from this activity.
                    tv_agree.setOnClickListener {
                        privacyDialog!!.dismiss()
                        PreferenceHelper.putBoolean(
                            "privacyStrategy",
                            !privacyAgreed
                        )
                        checkTokenAndEnter()
                    }
                }

                override fun dismiss() {
                }

                override fun getGravity(): Int {
                    return Gravity.CENTER
                }

            },
        )
        privacyDialog?.show(supportFragmentManager, "privacy")
    }

    /**
     * Copies the bundle into an explicit intent for the given class; used by the two protocol
     * links.
     */
    private fun startActivityWithExtras(bundle: Bundle, activityClass: Class<*>) {
        val intent = Intent()
        intent.putExtras(bundle)
        intent.setClass(this, activityClass)
        //用这个方法启动Actiivty
        startActivity(intent)
    }

    /**
     * Created lazily on first use in autoLogin and scoped to this activity.
     */
    private val accountViewModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkLaunchIntent()
        if (!needsSplashDelay) return
        //运行到这里，就代表是从第一个activity启动而来，或者是第一次启动的时候
        setContentView(R.layout.activity_splash)
        checkPrivacyPolicy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the HTTP requests the client holds for this activity, such as the auto-login.
        HttpClient.getInstance().cancelRequests(this)
    }

}
