/*
 * Settings page that routes to the password, pay-password and account-deletion screens, and logs
 * out. The pay-password row is revealed only when the launching intent carries flag=true, and the
 * same flag is passed on to the pay-password screen. Logout posts to the server and does all local
 * cleanup in onFinish, so the cleanup happens whether the request succeeds or fails.
 */
package com.ixlerex.carcarriage.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import lib.common.core.listener.BackClickListener
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import lib.core.common.PushHelper
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.application.CarApplication
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.pay.activity.PayPwdSettingActivity

/**
 * 设置: change the login password, change the pay password (only when the company is
 * authenticated, extra "flag"), delete the account, log out.
 */
class SettingsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.setting_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(R.id.setting_title_bar).setTitle("设置")
        // A missing or false flag leaves the row as the layout declares it.
        if (intent.getBooleanExtra("flag", false)) {
            findViewById<View>(R.id.setting_ll_password_pay).visibility = View.VISIBLE
        }
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.setting_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        findViewById<View>(R.id.setting_ll_password).setOnClickListener {
            // FeedBackAndModifyActivity is shared: this row passes type 1, while the feedback list
            // passes its own type, which defaults to 2.
            openActivity(Bundle().apply { putInt("type", 1) }, FeedBackAndModifyActivity::class.java)
        }
        findViewById<View>(R.id.setting_ll_password_pay).setOnClickListener {
            openActivity(Bundle().apply { putBoolean("flag", true) }, PayPwdSettingActivity::class.java)
        }
        findViewById<View>(R.id.account_delete).setOnClickListener {
            openActivity(AccountDeleteActivity::class.java)
        }
        findViewById<View>(R.id.setting_btn_login_out).setOnClickListener {
            logOut()
        }
    }

    /**
     * Ends the session on the server, then, whatever the answer, clears it here and returns to
     * the login page in a fresh task.
     */
    private fun logOut() {
        HttpClient.getInstance().post("http://api.carrier.example/account/logout", this, null, object : HttpCallback<CommonData>() {
            override fun onStart() {
                showLoading()
            }

            override fun onFinish() {
                hideLoading()
                // Cleanup runs after the request ends and never before it is sent.
                CarApplication.logout()
                PushHelper.clear()
                val intent = Intent(this@SettingsActivity, LoginActivity::class.java)
                // CLEAR_TASK needs NEW_TASK alongside it; together they drop every activity below,
                // so Back cannot return to a logged-in page.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }
}
