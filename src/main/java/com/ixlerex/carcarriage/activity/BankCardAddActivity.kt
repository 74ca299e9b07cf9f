/*
 * Shows the bind-bank-card form. Tapping add swaps the form for a result view. updateResultView
 * hides the form container and shows either the success or the fail section. The title bar and
 * both result back buttons all call onBackPressed. Views are found with nullable lookups, so an id
 * missing from the layout is skipped.
 */
package com.ixlerex.carcarriage.activity

import android.view.View
import android.widget.Button
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener

class BankCardAddActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_card_add

    override fun initData() {
    }

    override fun initViews() {
        super.initViews()
        // findViewById returns null when the id is absent from the layout. The safe calls then
        // skip that step without crashing.
        val titleBar: TitleBar? = findViewById(AppResourceIds.card_add_titleBar)
        titleBar?.setLeftAllVisibility(true)
        titleBar?.setTitle("绑定银行卡")
    }

    override fun initListeners() {
        val titleBar: TitleBar? = findViewById(AppResourceIds.card_add_titleBar)
        titleBar?.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        
        // The success and fail sections each have their own back button, and both simply leave the
        // screen.
        val btnSuccessBack: Button? = findViewById(AppResourceIds.card_add_success_back)
        btnSuccessBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        
        val btnFailBack: Button? = findViewById(AppResourceIds.card_add_fail_back)
        btnFailBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        
        val btnAdd: Button? = findViewById(AppResourceIds.card_add_btn_add)
        btnAdd?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Always passes true: the add tap shows the success section without checking the
                // form or calling the server.
                updateResultView(true)
            }
        })
    }
    
    // Switches between the success and the fail result view
    fun updateResultView(isSuccess: Boolean) {
        val titleBar: TitleBar? = findViewById(AppResourceIds.card_add_titleBar)
        // The title changes from the binding wording to plain bank card for both outcomes.
        titleBar?.setTitle("银行卡")
        
        if (isSuccess) {
            // Hide container / fail layout
            findViewById<android.widget.LinearLayout>(AppResourceIds.card_add_ll_fail)?.visibility = View.GONE
            findViewById<androidx.core.widget.NestedScrollView>(AppResourceIds.card_add_container)?.visibility = View.GONE
            
            // Show success layout
            findViewById<android.widget.LinearLayout>(AppResourceIds.card_add_ll_success)?.visibility = View.VISIBLE
        } else {
             // Hide success layout / container
             findViewById<android.widget.LinearLayout>(AppResourceIds.card_add_ll_success)?.visibility = View.GONE
             findViewById<androidx.core.widget.NestedScrollView>(AppResourceIds.card_add_container)?.visibility = View.GONE
             
             // Show fail layout
             findViewById<android.widget.LinearLayout>(AppResourceIds.card_add_ll_fail)?.visibility = View.VISIBLE
        }
    }
}
