/*
 * Shows one bank card passed in by the caller. The intent extras "index" and "data" choose the
 * card artwork and give its JSON fields. The index picks one of three background-and-logo pairs.
 * The JSON is parsed into a CardBean to fill the bank name, number and holder. The delete row
 * opens a confirmation dialog, and confirming it dismisses the dialog and leaves the screen. No
 * delete request is made in this class.
 */
package com.ixlerex.carcarriage.activity

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CardBean
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import lib.common.core.listener.CommonDialogCallback
import lib.core.common.util.ImageLoader

class BankCardDetailActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_card_detail

    override fun initData() {
    }

    override fun initViews() {
        super.initViews()
        val titleBar: TitleBar? = findViewById(AppResourceIds.card_detail_titleBar)
        titleBar?.setLeftAllVisibility(true)
        titleBar?.setTitle("银行卡")

        // Get data from intent
        val index = intent.extras?.getInt("index", 0) ?: 0
        val json = intent.extras?.getString("data", "") ?: ""

        // Set background and logo based on index
        when (index % 3) {
            0 -> {
                ImageLoader.load(this, R.drawable.quanbuyhk_pic_bj_jianshe, findViewById<ImageView?>(AppResourceIds.card_detail_iv_bg))
                ImageLoader.load(this, R.drawable.quanbuyhk_pic_icon_jianshe, findViewById<ImageView?>(AppResourceIds.card_detail_logo))
            }
            1 -> {
                ImageLoader.load(this, R.drawable.quanbuyhk_pic_bj_langzhou, findViewById<ImageView?>(AppResourceIds.card_detail_iv_bg))
                ImageLoader.load(this, R.drawable.quanbuyhk_pic_icon_langzhou, findViewById<ImageView?>(AppResourceIds.card_detail_logo))
            }
            2 -> {
                ImageLoader.load(this, R.drawable.quanbuyhk_pic_bj_nongye, findViewById<ImageView?>(AppResourceIds.card_detail_iv_bg))
                ImageLoader.load(this, R.drawable.quanbuyhk_pic_icon_nongye, findViewById<ImageView?>(AppResourceIds.card_detail_logo))
            }
        }
        
        // Parsing is skipped for the empty default. Non-empty data must be a JSON object that
        // fastjson can map onto CardBean.
        if (json.isNotEmpty()) {
            val card = JSON.parseObject(json, CardBean::class.java)
            findViewById<TextView?>(AppResourceIds.card_detail_bank_name)?.text = card.cardType
            findViewById<TextView?>(AppResourceIds.card_detail_bank_number)?.text = card.cardNumber
            // The holder name gets a fixed Chinese label meaning cardholder.
            findViewById<TextView?>(AppResourceIds.card_detail_person)?.let { it.text = "持卡人:${card.cardPersonName}" }
        }
    }

    override fun initListeners() {
        val titleBar: TitleBar? = findViewById(AppResourceIds.card_detail_titleBar)
        titleBar?.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        // The delete row only opens the confirmation dialog. Nothing is removed until the user
        // confirms.
        findViewById<RelativeLayout>(AppResourceIds.card_detail_ll_delete)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDeleteDialog()
            }
        })
    }
    
    /**
     * Holds the last dialog shown so the button listeners built in bindView can dismiss it. It is
     * replaced each time showDeleteDialog runs.
     */
    var dialog: CommonDialog? = null

    fun showDeleteDialog() {
        // bindView's listeners read the dialog field, which is assigned before show, so it is set by
        // the time a button is tapped.
        val builder = CommonDialog(true, object : CommonDialogCallback {
            override fun bindView(customView: View?) {
                // These ids are looked up inside the custom view passed to bindView, which belongs
                // to the layout getLayoutId names below.
                val cancel = customView?.findViewById<TextView?>(R.id.dialog_card_delete_tv_cancel)
                val done = customView?.findViewById<TextView?>(R.id.dialog_card_delete_tv_done)
                cancel?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        dialog?.dismiss()
                    }
                })
                done?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Confirming dismisses the dialog and then goes back. The detail screen
                        // closes without any delete call from here.
                        dialog?.dismiss()
                        onBackPressed()
                    }
                })
            }
            override fun getLayoutId(): Int = R.layout.dialog_card_delete
            override fun getGravity(): Int = Gravity.CENTER
            override fun dismiss() {}
        })
        dialog = builder
        // The dialog is added to the support fragment manager under the tag "deleteCard".
        builder.show(supportFragmentManager, "deleteCard")
    }
}
