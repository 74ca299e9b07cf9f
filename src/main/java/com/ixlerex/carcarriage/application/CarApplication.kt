/*
 * Initializes the app process and, while any activity is in the foreground, asks the server every
 * 20 seconds whether the stored login token is still valid. onCreate sets up push, analytics and
 * the shared HTTP client, then registers this class for activity lifecycle callbacks, whose
 * started-activity count starts and stops a Handler-based heartbeat. Checks run only after
 * markTokenValid has set tokenVerified. A rejected token stops the heartbeat, marks the token
 * invalid and shows a dialog on the last resumed activity that sends the user to LoginActivity in
 * a fresh task.
 */
package com.ixlerex.carcarriage.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.multidex.MultiDex
import lib.core.common.PushHelper
import lib.core.common.analytics.AnalyticsHelper
import lib.common.core.listener.CommonDialogCallback
import lib.core.common.utils.AppConfig
import app.common.core.utils.LogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.util.PreferenceHelper
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import lib.core.network.HttpConfig
import com.lzy.okgo.OkGo
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.interceptor.HttpLoggingInterceptor
import com.lzy.okgo.model.HttpHeaders
import com.feng.commoncores.utils.CommonDialog
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.LoginActivity
import com.ixlerex.carcarriage.bean.CommonData
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import java.util.logging.Level

class CarApplication : Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * Set in onCreate; until then application is null and initHttp applies nothing.
         */
        private var appInstance: Application? = null
        /**
         * Gate read by checkToken. It is false at start, so no server check runs until
         * markTokenValid is called, and tokenStore.clear sets it back to false.
         */
        private var tokenVerified = false

        /**
         * Configures OkGo only when token is non-empty, adding an authorization header made of
         * "token", a space and the token. A body-level logging interceptor is attached only in
         * debuggable builds, and read, write and connect timeouts are each 180000 ms, that is 180
         * s. A null or empty token leaves OkGo as it was.
         */
        internal fun initHttp(token: String?) { // 初始化Okgo
            val headers = HttpHeaders()
            LogUtils.log("OKGO-token", "${!TextUtils.isEmpty(token)}<<")
            if (!TextUtils.isEmpty(token)) { // 开启Header
                headers.put("authorization", "token " + token)
                val builder = OkHttpClient.Builder()
                val application = application
                if (application != null && (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    val loggingInterceptor = HttpLoggingInterceptor("OkGo")
                    loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY)
                    loggingInterceptor.setColorLevel(Level.INFO)
                    builder.addInterceptor(loggingInterceptor)
                }
                builder.readTimeout(180000L, TimeUnit.MILLISECONDS)
                builder.writeTimeout(180000L, TimeUnit.MILLISECONDS)
                builder.connectTimeout(180000L, TimeUnit.MILLISECONDS)
                // If onCreate has not stored the instance yet, the built client is discarded.
                if (application != null) {
                    val cacheMode = CacheMode.NO_CACHE
                    OkGo.getInstance().init(application).setOkHttpClient(builder.build()).setCacheMode(cacheMode).addCommonHeaders(headers)
                }
            }
        }

        internal val application: Application?
            get() = appInstance

        /**
         * The single writer of tokenVerified; the two mark functions below only call it.
         */
        internal fun setTokenState(state: Boolean) {
            tokenVerified = state
        }

        internal fun markTokenValid() {
            setTokenState(true)
        }

        internal fun markTokenInvalid() {
            setTokenState(false)
        }

        /**
         * logout and clearUserInfo both reduce to tokenStore.clear, which also turns the checks
         * off.
         */
        internal fun clearUserInfo() {
            tokenStore.clear()
        }

        internal fun logout() {
            clearUserInfo()
        }
    }

    // The stored session: clear() forgets the token, password and account and marks the token invalid.
    object tokenStore {
        /**
         * Keys are overwritten with empty strings rather than removed, and checkToken's isEmpty
         * guard treats that the same as having no token.
         */
        fun clear() {
            PreferenceHelper.putString("token", "")
            PreferenceHelper.putString("password", "")
            PreferenceHelper.putString("account_info", "")
            markTokenInvalid()
        }
    }

    /**
     * Count of activities started and not yet stopped; the heartbeat runs while it is above zero.
     */
    private var activityCount = 0
    /**
     * Most recently resumed activity, used as the host for the expiry dialog; it is not reset on
     * pause or destroy.
     */
    private var currentActivity: Activity? = null
    private var heartbeatHandler: Handler? = null
    private var heartbeatTask: Runnable? = null
    private var accountDialog: CommonDialog? = null
    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can load on
     * platforms without native multidex support.
     */
    protected override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Does nothing unless both the handler and the task exist. Otherwise it cancels the pending
     * run and drops both, so the next startHeartbeat builds a new Handler.
     */
    private fun stopHeartbeat() {
        if (heartbeatHandler != null && heartbeatTask != null) {
            heartbeatHandler!!.removeCallbacks(heartbeatTask!!)
            heartbeatTask = null
            heartbeatHandler = null
        }
    }

    /**
     * Returns early when checks are disabled, the network is down or no token is saved; otherwise
     * it posts to the check endpoint with no parameters. The start, error and finish callbacks are
     * empty, so a failed request changes nothing and the next tick tries again.
     */
    private fun checkToken() {
        if (!tokenVerified) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return
        }
        val token = PreferenceHelper.getString("token")
        if (TextUtils.isEmpty(token)) {
            return
        }
        HttpClient.getInstance().post("http://api.freight.example/common/CheckToken", this, null, object : HttpCallback<CommonData>() {
            override fun onStart() {}
            override fun onSuccess(commonResponse: CommonData?) {
                if (commonResponse == null) {
                    return
                }
                if (commonResponse.isSuccess()) {
                    AppConfig.enabled
                } else {
                    // Stopping first keeps later ticks from re-checking and stacking dialogs. If
                    // no activity has resumed yet, the method returns here with tokenVerified
                    // still true and no dialog shown.
                    stopHeartbeat()
                    val activity = currentActivity
                        ?: return
                    accountDialog = CommonDialog(false, object : CommonDialogCallback {
                        override fun getLayoutId(): Int {
                            return R.layout.common_layout_dialog
                        }

                        override fun bindView(view: View?) {
                            val accountHintTitle = view?.findViewById<TextView>(R.id.account_hint_title)
                            val accountHintContent = view?.findViewById<TextView>(R.id.account_hint_content)
                            val accountHintLeft = view?.findViewById<TextView>(R.id.account_hint_left)
                            val accountHintRight = view?.findViewById<TextView>(R.id.account_hint_right)
                            accountHintTitle?.text = "账号提示"
                            accountHintContent?.text = "您的账号登录已失效，请重新登录"
                            accountHintLeft?.text = "知道了"
                            accountHintRight?.text = "确定"
                            // Marking the token invalid and clearing the push alias happen when
                            // the dialog's view is bound, not when the dialog is built. The saved
                            // token itself is not cleared here.
                            markTokenInvalid()
                            PushHelper.clearAlias()
                            accountHintLeft?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (accountDialog != null) {
                                        accountDialog!!.dismiss()
                                    }
                                    val intent = Intent()
                                    // Starting an activity from the Application context requires
                                    // FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK drops the existing back
                                    // stack, so the user cannot return to screens that needed the
                                    // expired session. Both buttons perform the same dismiss and
                                    // launch.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    intent.setClass(this@CarApplication, LoginActivity::class.java)
                                    startActivity(intent)
                                }

                            })
                            accountHintRight?.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    if (accountDialog != null) {
                                        accountDialog!!.dismiss()
                                    }
                                    val intent = Intent()
                                    intent.setClass(this@CarApplication, LoginActivity::class.java)
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(intent)
                                }

                            })
                        }

                        override fun getGravity(): Int {
                            return Gravity.CENTER
                        }

                        override fun dismiss() {}

                    })
                    val fragmentManager = (activity as? AppCompatActivity)?.supportFragmentManager
                    // Showing a DialogFragment after the host has saved its state throws an
                    // IllegalStateException. The dialog is therefore skipped when the host is not
                    // an AppCompatActivity, has saved its state or is destroyed, and in that case
                    // the heartbeat stays stopped.
                    if (accountDialog != null && fragmentManager != null && !fragmentManager.isStateSaved && !activity.isDestroyed) {
                        val accountDialog: DialogFragment = accountDialog!!
                        accountDialog.show(fragmentManager, "account")
                    }
                }
            }

            override fun onError(error: String) {}
            override fun onFinish() {}
        })
    }

    /**
     * The Handler binds to the calling thread's Looper, here the main thread, since lifecycle
     * callbacks call this method. The first check runs 1000 × 20 = 20000 ms after start, not
     * immediately. Each run reposts itself while heartbeatHandler is non-null, so stopHeartbeat
     * ends the loop by nulling it.
     */
    private fun startHeartbeat() { // 每20秒校验一次登录状态
        if (heartbeatHandler == null) {
            heartbeatHandler = Handler()
        }
        heartbeatTask = object : Runnable {
            override fun run() {
                checkToken()
                if (heartbeatHandler != null) {
                    heartbeatHandler!!.postDelayed(this, 1000 * 20.toLong())
                }
            }
        }
        if (heartbeatHandler != null && heartbeatTask != null) {
            heartbeatHandler!!.postDelayed(heartbeatTask!!, 1000 * 20.toLong())
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * The first start, taking the count from 0 to 1, begins the heartbeat; later starts only add
     * to the count.
     */
    override fun onActivityStarted(activity: Activity) {
        activityCount++
        if (activityCount == 1) {
            startHeartbeat()
        }
    }
    /**
     * Records the resumed activity. If it was resumed without being counted as started, it counts
     * it here and starts the heartbeat.
     */
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        if (activityCount == 0) {
            activityCount++
            if (activityCount == 1) {
                startHeartbeat()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    /**
     * The count never drops below zero, and reaching zero means no activity is visible, so polling
     * stops. For example, A starts (1), B starts (2), A stops (1) and B stops (0), which cancels
     * the heartbeat.
     */
    override fun onActivityStopped(activity: Activity) {
        if (activityCount > 0) {
            activityCount--
        }
        if (activityCount == 0) {
            stopHeartbeat()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, savedInstanceState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
    /**
     * appInstance is stored first so that initHttp can find it. Lifecycle callbacks are registered
     * last, so activity counting begins only after push, analytics and HttpClient are set up.
     */
    override fun onCreate() {
        super.onCreate()
        appInstance = this
        applicationContext
        PushHelper.init(this,
                !"http://api.freight.example".contains("fast-jnd"),
                "YOUR_APP_ID")
        AnalyticsHelper.init(this)
        HttpClient.init(HttpConfig(this))
        registerActivityLifecycleCallbacks(this)
    }
}
