/*
 * Supplies the app-specific hooks for the shared account-deletion screen. The delete button moves
 * on to the code-confirmation screen, and the agreement link opens WebViewActivity. The masked
 * phone, app name, icon and color the base screen shows all come from here.
 */
package com.ixlerex.carcarriage.activity

import android.os.Bundle
import com.feng.commoncores.jnd.BaseAccountDeleteActivity
import com.ixlerex.carcarriage.R
import app.cache.AppCache as UserConfig
import lib.common.core.utils.CommonUtils
import lib.common.core.utils.VersionUtils

class AccountDeleteActivity : BaseAccountDeleteActivity() {

    override fun onDeleteClick() {
        go(AccountDeleteConfirmActivity::class.java)
    }

    override fun openAgreement() {
        val bundle = Bundle()
        // WebViewActivity receives only this integer under the key "type". No URL is passed from
        // here.
        bundle.putInt("type", 6)
        goWithBundle(bundle, WebViewActivity::class.java, false)
    }

    override fun getProtectedPhone(): String {
        // The phone comes from the app cache and is masked by CommonUtils before display.
        return CommonUtils.getProtectedMobile(UserConfig.getPhone())
    }

    override fun getAppName(): String {
        return VersionUtils.getAppName(this, "示例应用")
    }

    override fun getIconResId(): Int = R.drawable.common_status_bg_btn_carrier
    override fun getColorResId(): Int = R.color.common_carrier_start
}
