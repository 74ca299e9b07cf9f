/*
 * Drives the app's start and session screens under Robolectric, one scenario per test, against
 * account state seeded and read back through Operator. Each test launches an activity, types into
 * and clicks its views, and then checks the next started activity, a toast, a dialog fragment or
 * values kept in PreferenceHelper. Answers that come from the server arrive later, so the tests
 * wait with idleUntil. Checks refused before any request are read right after the click. The two
 * private helpers fix the order of steps: splashDialog waits for the privacy fragment before
 * handing back its view, and login fills both fields before pressing the button.
 */
package com.ixlerex.carcarriage

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import backend.Operator
import com.ixlerex.carcarriage.activity.ForgetPassWordActivity
import com.ixlerex.carcarriage.activity.LoginActivity
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.RegisterActivity
import com.ixlerex.carcarriage.activity.SplashActivity
import com.ixlerex.carcarriage.activity.WebViewActivity
import lib.common.core.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The start and the session: privacy terms, login, registration, password recovery, auto-login, expiry, help pages. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest : AppTest() {
    /**
     * One phone number for every test here. Operator.seedAccount and Operator.lastSmsCode are
     * keyed by it, so the seeded account, the SMS lookups and the stored-phone assertion all refer
     * to the same account.
     */
    private val phone = "13800000001"

    /**
     * Looks the fragment up by its "privacy" tag on every call instead of caching the view. The
     * wait only covers the fragment existing, and requireView throws if it has no view yet.
     */
    private fun splashDialog(splash: SplashActivity): View {
        idleUntil("the privacy dialog") { splash.supportFragmentManager.findFragmentByTag("privacy") != null }
        return (splash.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment).requireView()
    }


    /**
     * Starts a fresh LoginActivity on each call and presses login without waiting for the server.
     * Callers then either idle until a toast or take the next activity themselves.
     */
    private fun login(phone: String, password: String): LoginActivity {
        val login = start(LoginActivity::class.java)
        login.type(R.id.edt_input_phone, phone)
        login.type(R.id.edt_input_password, password)
        login.click(R.id.btn_login)
        return login
    }

    @Test
    fun privacyTermsAcceptedLeadToLoginAndRefusedLeave() {
        val splash = start(SplashActivity::class.java)
        // When the dialog first appears, the tick image must have been created from
        // privacy_register_select.
        val tick = splashDialog(splash).findViewById<android.widget.ImageView>(R.id.privacy_tv_not_again_logo)
        assertEquals(R.drawable.privacy_register_select, shadowOf(tick.drawable).createdFromResId)
        splashDialog(splash).findViewById<View>(R.id.privacy_tv_agree).performClick()
        next(splash, LoginActivity::class.java)
        // Accepting stores false under privacyStrategy. Because the default passed here is true, a
        // missing key would fail this assertion.
        assertFalse(PreferenceHelper.getBoolean("privacyStrategy", true))

        // Setting the flag back to true lets a second splash be opened in the same test to check
        // the refusal path.
        PreferenceHelper.putBoolean("privacyStrategy", true)
        val again = start(SplashActivity::class.java)
        splashDialog(again).findViewById<View>(R.id.privacy_tv_exit).performClick()
        // Refusing finishes the splash and starts no activity at all.
        assertTrue(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }

    @Test
    fun loginWithPasswordOpensMain() {
        Operator.seedAccount(phone, "abc123")
        val login = login(phone, "abc123")
        next(login, MainActivity::class.java)
        // A successful login leaves a non-empty token and the typed phone in preferences.
        assertFalse(PreferenceHelper.getString("token").isNullOrEmpty())
        assertEquals(phone, PreferenceHelper.getString("phone"))
    }

    @Test
    fun loginChecksAndServerMessage() {
        Operator.seedAccount(phone, "abc123")
        val wrong = login(phone, "abc999")
        // Only the server rejects a wrong password, so the test idles until its message shows as a
        // toast. No activity starts and no token is stored.
        idleUntil("the server's answer") { toastText() == "账号或密码错误" }
        assertNull(shadowOf(wrong).nextStartedActivity)
        assertTrue(PreferenceHelper.getString("token").isNullOrEmpty())

        // An empty phone and a five-digit phone are both refused before any request. The toast is
        // read straight after the click with no idling, and its text differs from the server's
        // wrong-password message.
        for (badPhone in listOf("", "12345")) {
            // Cleared on each pass so toastText cannot return the previous iteration's toast or
            // the server's earlier answer.
            ShadowToast.reset()
            val login = login(badPhone, "abc123")
            assertEquals("用户名或密码错误", toastText())
            assertNull(shadowOf(login).nextStartedActivity)
        }
    }

    @Test
    fun loginWithSmsCode() {
        Operator.seedAccount(phone, "abc123")
        val login = start(LoginActivity::class.java)
        // SMS mode reuses the password field for the code.
        login.click(R.id.tv_login_by_sms)
        login.type(R.id.edt_input_phone, phone)
        login.click(R.id.tv_sms_code_get)
        idleUntil("the SMS code") { Operator.lastSmsCode(phone) != null }
        // The made-up five-digit code is refused at once, since the toast is read without idling.
        // Only then is the real code from Operator typed in.
        login.type(R.id.edt_input_password, "12345")
        login.click(R.id.btn_login)
        assertEquals("验证码不正确", toastText())
        login.type(R.id.edt_input_password, Operator.lastSmsCode(phone))
        login.click(R.id.btn_login)
        next(login, MainActivity::class.java)
    }

    @Test
    fun passwordShownAndHidden() {
        val login = start(LoginActivity::class.java)
        val password = login.findViewById<EditText>(R.id.edt_input_password)
        // Each click toggles the mask: the first shows the password in plain text, the second
        // masks it again.
        login.click(R.id.iv_password_switch)
        assertFalse(password.transformationMethod is PasswordTransformationMethod)
        login.click(R.id.iv_password_switch)
        assertTrue(password.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun runtimePermissionsAreAskedFor() {
        // Without the camera, storage and coarse-location permissions, starting login shows a
        // dialog. With all three granted beforehand, no dialog appears.
        start(LoginActivity::class.java)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // Clears the latest dialog so the null check below only sees dialogs from the second
        // start.
        ShadowDialog.reset()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)
        start(LoginActivity::class.java)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun registerThenLogIn() {
        val login = start(LoginActivity::class.java)
        login.click(R.id.tv_register)
        val register = next(login, RegisterActivity::class.java)
        register.type(R.id.register_edt_phone, phone)
        register.click(R.id.tv_sms_code_get)
        idleUntil("the SMS code") { Operator.lastSmsCode(phone) != null }
        register.type(R.id.edt_sms_code, Operator.lastSmsCode(phone))
        register.type(R.id.edt_input_password, "pass123")
        register.type(R.id.edt_input_password_again, "pass456")
        register.click(R.id.btn_register)
        // Mismatched passwords are refused locally. The agreement box is ticked only afterwards,
        // before the real submit.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast())
        register.type(R.id.edt_input_password_again, "pass123")
        register.findViewById<android.widget.CheckBox>(R.id.register_checkbox).isChecked = true
        register.click(R.id.btn_register)
        // Registration answers asynchronously, so the screen finishing is the sign that it
        // succeeded. The new password must then log in.
        idleUntil("registration") { register.isFinishing }
        next(login(phone, "pass123"), MainActivity::class.java)
    }

    @Test
    fun recoverPasswordThenLogIn() {
        // Seeded with an old password, so a login with new123 afterwards shows that the reset
        // reached the server.
        Operator.seedAccount(phone, "old123")
        val login = start(LoginActivity::class.java)
        login.click(R.id.tv_password_forgot)
        val forgot = next(login, ForgetPassWordActivity::class.java)
        forgot.type(R.id.edt_phone, phone)
        forgot.click(R.id.tv_sms_code_get)
        idleUntil("the SMS code") { Operator.lastSmsCode(phone) != null }
        forgot.type(R.id.edt_sms_code, Operator.lastSmsCode(phone))
        forgot.type(R.id.edt_input_password, "new123")
        forgot.type(R.id.edt_input_password_again, "new123")
        forgot.click(R.id.forgot_btn_confirm)
        idleUntil("the reset") { forgot.isFinishing }
        next(login(phone, "new123"), MainActivity::class.java)
    }

    private fun autoLogin(): MainActivity {
        // The isAutoLogin extra, which defaults to false, must be true on the MainActivity that
        // startLoggedIn opens.
        val main = startLoggedIn(phone, audited = false)
        assertTrue(main.intent.getBooleanExtra("isAutoLogin", false))
        return main
    }

    @Test
    fun autoLoginWithStoredToken() {
        autoLogin()
    }

    @Test
    fun expiredLoginLeadsBackToLogin() {
        val main = autoLogin()
        Operator.expireTokens(phone)
        // After the server's tokens expire, the main looper clock is moved on 21 seconds so that
        // delayed work falling in that span runs. The test then waits for the "account" dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        idleUntil("the expiry dialog") { main.supportFragmentManager.findFragmentByTag("account") != null }
        val dialog = (main.supportFragmentManager.findFragmentByTag("account") as DialogFragment).requireView()
        assertEquals("您的账号登录已失效，请重新登录", dialog.findViewById<TextView>(R.id.account_hint_content).text.toString())
        dialog.findViewById<View>(R.id.account_hint_right).performClick()
        // The started intent is read from the application shadow, and it must name LoginActivity.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }

    @Test
    fun helpPagesShowTheServersText() {
        // Types 1 through 6 each open the help screen. Each page must load its HTML as data into
        // descriptionView through loadDataWithBaseURL, and the test waits for that on every type.
        for (type in 1..6) {
            val page = start(WebViewActivity::class.java, Intent().putExtra("type", type))
            val web = page.findViewById<WebView>(R.id.descriptionView)
            idleUntil("help page $type") { shadowOf(web).lastLoadDataWithBaseURL != null }
            assertNotNull(shadowOf(web).lastLoadDataWithBaseURL.data)
        }
    }
}
