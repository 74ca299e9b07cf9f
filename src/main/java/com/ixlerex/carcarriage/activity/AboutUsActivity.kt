/*
 * Builds the about-us screen. It shows the app version under a label, gives the title bar a back
 * action, and makes two phone-number rows dial support lines. Views are looked up by id from
 * AppResourceIds. Each handler works on its own, with no shared state.
 */
package com.ixlerex.carcarriage.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.VersionUtils

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_about_us

    override fun initData() {
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        super.initViews()
        val versionName = VersionUtils.getVersionName(this)
        // The version name from VersionUtils goes after a fixed Chinese label meaning version
        // number, so the label is not translated.
        findViewById<TextView>(AppResourceIds.about_us_version).text = "版本号:$versionName"
        findViewById<TitleBar>(AppResourceIds.about_us_title_bar).setTitle(R.string.common_about_us)
        findViewById<TitleBar>(AppResourceIds.about_us_title_bar).setLeftAllVisibility(true)
    }

    override fun initListeners() {
        // The BackClickListener subclass sends title-bar back taps to onBackPressed, the same as
        // the system back key.
        findViewById<TitleBar>(AppResourceIds.about_us_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        
        // Each phone row dials its own string resource. This one dials the standard support
        // number, the next one the 400-prefixed line.
        findViewById<TextView>(AppResourceIds.about_us_server_phone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PhoneUtils.dial(this@AboutUsActivity, resources.getString(R.string.common_server_phone_number))
            }
        })
        
        findViewById<TextView>(AppResourceIds.about_us_server_phone_400).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                PhoneUtils.dial(this@AboutUsActivity, resources.getString(R.string.common_server_phone_number_400))
            }
        })
    }
}
