package com.ixlerex.carcarriage.activity.manage

import android.annotation.SuppressLint
import android.widget.TextView
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R

/**
 * @包名:   com.ixlerex.carcarriage.activity.manage
 * @类说明:   发票详情页面
 */
class InvoiceDisplayActivity : BaseActivity() {
    override fun initData() {}
    override fun getLayoutId() = R.layout.activity_invoice_display
    override fun initView() {
        super.initView()
        // The title bar lookups use safe calls, so these steps are skipped when the layout has no
        // such view.
        findViewById<TitleBar>(AppResourceIds.invoice_titleBar)?.setLeftAllVisibility(true)
        findViewById<TitleBar>(AppResourceIds.invoice_titleBar)?.setTitle("电子发票")
        bindInvoiceDetails()
    }

    override fun initListener() {
        // A back click on the title bar runs the normal back handling and leaves this screen.
        findViewById<TitleBar>(AppResourceIds.invoice_titleBar)?.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        findViewById<TextView>(AppResourceIds.display_tv_download)?.setOnClickListener(DownloadClickListener)
        findViewById<QMUIRoundButton>(AppResourceIds.display_btn_email)?.setOnClickListener(EmailClickListener)
    }

    /**
     * This suppresses the lint warning about literal text passed to setText.
     */
    @SuppressLint("SetTextI18n")
    fun bindInvoiceDetails() {
        // These lookups are not null-checked, so every id here must exist in the layout.
        findViewById<TextView>(AppResourceIds.display_tv_company_pay).setText("示例付款方")
        findViewById<TextView>(AppResourceIds.display_tv_company_receive).setText("示例收款方")
        findViewById<TextView>(AppResourceIds.display_tv_invoice_fee).setText("6000元")
        findViewById<TextView>(AppResourceIds.display_tv_time).setText("2019-09-03")
        findViewById<TextView>(AppResourceIds.display_tv_invoice_code).setText("4403180031")
        findViewById<TextView>(AppResourceIds.display_tv_invoice_number).setText("2973303")
    }
}
