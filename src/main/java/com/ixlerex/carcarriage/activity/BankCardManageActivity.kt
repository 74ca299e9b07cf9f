/*
 * Shows the user's bank cards in a vertical RecyclerView and links to the screens for adding a
 * card and for viewing one. initViews sets up the title bar and then calls loadCards, which fills
 * cardList with fixed entries and builds the adapter over that same list. initListeners wires the
 * back button, the two add controls and the item click. The item click depends on cardAdapter
 * already existing when it runs.
 */
package com.ixlerex.carcarriage.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lib.common.core.listener.BackClickListener

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.BankCardAdapter
import com.ixlerex.carcarriage.bean.CardBean

class BankCardManageActivity : BaseActivity() {

    /**
     * Backing list handed to BankCardAdapter, so a row position indexes straight into it.
     */
    val cardList: ArrayList<CardBean> = arrayListOf()
    /**
     * Stays null until loadCards creates it, and each loadCards call replaces it.
     */
    private var cardAdapter: BankCardAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_card_manager

    override fun initData() {
    }

    override fun initViews() {
        super.initViews()
        findViewById<TitleBar>(R.id.card_manage_titleBar)?.setTitle("银行卡")
        findViewById<TitleBar>(R.id.card_manage_titleBar)?.setLeftAllVisibility(true)
        // The empty view is shown first, but loadCards runs right after and switches to the list
        // view, so the empty state never stays visible here.
        findViewById<LinearLayout>(R.id.card_manage_ll_empty)?.visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.card_manage_ll)?.visibility = View.GONE
        loadCards()
    }

    override fun initListeners() {
        findViewById<TitleBar>(R.id.card_manage_titleBar)?.setOnClickListener(object :
            BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        findViewById<Button>(R.id.card_manage_btn_add)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                launchActivity(BankCardAddActivity::class.java)
            }
        })
        findViewById<ImageView>(R.id.card_manage_iv_add)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                launchActivity(BankCardAddActivity::class.java)
            }
        })
        // Because of the safe call, the listener is attached only if loadCards has already set
        // cardAdapter before initListeners runs.
        cardAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The adapter was built over cardList itself, so the clicked position selects the
                // same card the row shows.
                val cardBean: CardBean = cardList[position]
                val bundle: Bundle = Bundle()
                // The detail screen receives the row index under "index" and the card serialized
                // to JSON by fastjson under "data".
                bundle.putInt("index",position)
                bundle.putString("data",JSON.toJSONString(cardBean))
                launchActivityWithExtras(bundle,BankCardDetailActivity::class.java)
            }
        })
    }

    /**
     * Adds four fixed cards to cardList without clearing it, so each call appends four more
     * entries. The empty view is hidden and the list container shown.
     */
    private fun loadCards() {
        findViewById<LinearLayout>(R.id.card_manage_ll_empty)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.card_manage_ll)?.visibility = View.VISIBLE
        // A fresh vertical layout manager is attached on each call.
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.card_manage_recycleView)?.layoutManager = linearLayoutManager
        val bean = CardBean()
        bean.setData("农业银行", "6067 5501 4280 0502 19", "张三")
        val bean1 = CardBean()
        bean1.setData("招商银行", "6067 5501 4280 0502 18", "张三")
        val bean2 = CardBean()
        bean2.setData("建设银行", "6067 5501 4280 0502 17", "张三")
        val bean3 = CardBean()
        bean3.setData("农业银行", "6067 5501 4280 0502 16", "张三")
        cardList.add(bean)
        cardList.add(bean1)
        cardList.add(bean2)
        cardList.add(bean3)
        // A new adapter wraps the whole cardList, including entries added by earlier calls.
        cardAdapter = BankCardAdapter(cardList)
        findViewById<RecyclerView>(R.id.card_manage_recycleView)?.adapter = cardAdapter
    }
}
