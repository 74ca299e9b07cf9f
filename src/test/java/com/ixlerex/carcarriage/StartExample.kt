package com.ixlerex.carcarriage

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ixlerex.carcarriage.activity.LoginActivity
import com.ixlerex.carcarriage.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: the backend stand-in on a free loopback port, the app pointed at it, SplashActivity
 * launched; after the privacy terms are accepted the app goes where a first start goes (the login
 * page), and that screen is written to target/start.png. Run: see the README.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample : AppTest() {
    @Test
    fun start() {
        val splash = start(SplashActivity::class.java)
        idleUntil("the privacy dialog") { splash.supportFragmentManager.findFragmentByTag("privacy") != null }
        val dialog = splash.supportFragmentManager.findFragmentByTag("privacy") as androidx.fragment.app.DialogFragment
        dialog.requireView().findViewById<android.view.View>(R.id.privacy_tv_agree).performClick()
        val login = next(splash, LoginActivity::class.java)
        val view = login.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The app started against ${server.url} and reached ${login.javaClass.simpleName}: target/start.png")
    }
}
