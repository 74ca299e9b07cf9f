/*
 * Shows one electronic invoice. initView sets up the title bar and then requests the invoice for
 * the statement id passed in the launching intent. On success the JSON envelope is checked for a
 * true Success flag. Its Data string is then parsed with fastjson into a CommitTicketModel, which
 * bindInvoiceDetails writes into the layout's text views. A false flag leaves those views as the
 * layout defines them. Download and email taps go to the shared singleton listeners set in
 * initListener.
 */
package com.ixlerex.carcarriage.activity.manage

import android.annotation.SuppressLint
import android.widget.TextView
import app.resid.AppResourceIds
import com.alibaba.fastjson.JSON
import lib.common.core.listener.BackClickListener
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.InvoiceCommitBean.CommitTicketModel
import org.json.JSONObject

/**
 * @包名:   com.ixlerex.carcarriage.activity.manage
 * @类说明:   发票详情页面
 */
class InvoiceDisplayActivity : BaseActivity() {
    override fun initData() {}
    override fun getLayoutId() = R.layout.activity_invoice_display
    override fun initView() {
        super.initView()
        findViewById<TitleBar>(AppResourceIds.invoice_titleBar)?.setLeftAllVisibility(true)
        findViewById<TitleBar>(AppResourceIds.invoice_titleBar)?.setTitle("电子发票")
        // The request is sent from initView, so every time the view is set up the invoice is
        // fetched again.
        loadInvoice()
    }

    /** The invoice of the statement passed as custom_id, as the backend keeps it. */
    private fun loadInvoice() {
        val params: HashMap<String, Any?> = HashMap()
        // A missing bundle and a missing extra both send an empty ScId rather than null.
        params["ScId"] = intent.extras?.getString("custom_id", "") ?: ""
        HttpClient.getInstance().request("https://api.example/carrier/financialNotes/TicketInfoData", this, params,
            object : HttpCallback<String>() {
                override fun onSuccess(data: String?) {
                    // org.json's getBoolean throws JSONException when Success is absent or not a
                    // boolean value.
                    val jsonObject = JSONObject(data)
                    if (jsonObject.getBoolean("Success")) {
                        // Data arrives as a nested JSON string, so it is parsed a second time into
                        // the model.
                        bindInvoiceDetails(JSON.parseObject(jsonObject.getString("Data"), CommitTicketModel::class.java))
                    }
                }
            })
    }

    override fun initListener() {
        findViewById<TitleBar>(AppResourceIds.invoice_titleBar)?.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        findViewById<TextView>(AppResourceIds.display_tv_download)?.setOnClickListener(DownloadClickListener)
        findViewById<QMUIRoundButton>(AppResourceIds.display_btn_email)?.setOnClickListener(EmailClickListener)
    }

    /**
     * Silences the lint warning for text built inside setText, raised by the fee line's string
     * template.
     */
    @SuppressLint("SetTextI18n")
    fun bindInvoiceDetails(ticket: CommitTicketModel) {
        // These lookups are not null-checked, so every id here must exist in the layout. The
        // invoice data holds no invoice code, so display_tv_invoice_code stays empty.
        findViewById<TextView>(AppResourceIds.display_tv_company_pay).setText(ticket.payer?.companyName)
        findViewById<TextView>(AppResourceIds.display_tv_company_receive).setText(ticket.receiver?.companyName)
        // The amount gets the yuan suffix, e.g. 120.5 is shown as "120.5元".
        findViewById<TextView>(AppResourceIds.display_tv_invoice_fee).setText("${ticket.amountMoney}元")
        findViewById<TextView>(AppResourceIds.display_tv_time).setText(ticket.ticketDate)
        findViewById<TextView>(AppResourceIds.display_tv_invoice_number).setText(ticket.invoiceNumber)
    }
}
