package com.ixlerex.carcarriage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import backend.Operator
import backend.Store
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.SplashActivity
import lib.common.core.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import lib.common.http.HttpClient
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * What the tests share: the backend stand-in on a free loopback port, the app pointed at it by
 * the api.server setting, and ways to let the app's requests come back and to follow it from
 * screen to screen.
 */
abstract class AppTest {
    companion object {
        val server: BackendServer by lazy { BackendServer().apply { start(0) } }
    }

    @Before
    fun pointAppAtBackend() {
        System.setProperty("api.server", server.url)
        synchronized(Store.get()) { Store.get().reset() }
    }

    /** Lets the app's requests still under way come back, so that none lands in the next test. */
    @After
    fun letRequestsEnd() {
        val client = HttpClient::class.java.getDeclaredField("client").apply { isAccessible = true }.get(HttpClient.getInstance()) as OkHttpClient
        idleUntil("the app's requests") { client.dispatcher().runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until [done] holds; the app's requests answer on other threads. */
    fun idleUntil(what: String = "condition", timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(10)
        }
    }

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent()).setup().get()

    /** The activity that [from] started next, checked to be [cls], and started in turn. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        var intent: Intent? = null
        idleUntil("${cls.simpleName} to be started") {
            intent = shadowOf(from).nextStartedActivity
            intent != null
        }
        assertEquals(cls.name, intent!!.component!!.className)
        return start(cls, intent)
    }

    /** The screen [from] started next, kept by its controller so the test can come back to it. */
    fun <T : Activity> nextKept(from: Activity, cls: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        idleUntil("${cls.simpleName} to be started") { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * The app's start for a carrier that has logged in before: the stored token, SplashActivity,
     * auto-login, MainActivity. [audited] first has the platform approve the carrier.
     */
    fun startLoggedIn(phone: String = "13800000001", audited: Boolean = true): MainActivity {
        if (audited) Operator.seedAuditedCarrier(phone, "abc123", "测试物流有限公司") else Operator.seedAccount(phone, "abc123")
        PreferenceHelper.putBoolean("privacyStrategy", false)
        PreferenceHelper.put("phone", phone)
        PreferenceHelper.put("token", Operator.login(phone))
        val main = next(start(SplashActivity::class.java), MainActivity::class.java)
        idleUntil("the tabs") { main.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).adapter != null }
        return main
    }

    /** The text of the latest toast: the app's plain ones, or the login screen's toast layout. */
    fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.dialog_toast_tv)?.text?.toString()
            ?: ShadowToast.getTextOfLatestToast()

    fun View.withText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).withText(text)?.let { return it }
        return null
    }

    /** Taps the view showing [text] (or the nearest ancestor that takes taps), once it is shown. */
    fun View.clickText(text: String) {
        var v: View? = null
        idleUntil("'$text' to be shown") { v = withText(text); v != null }
        while (v != null && !v!!.hasOnClickListeners()) v = v!!.parent as? View
        v!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun Activity.type(id: Int, text: String) {
        findViewById<TextView>(id).text = text
    }
}
