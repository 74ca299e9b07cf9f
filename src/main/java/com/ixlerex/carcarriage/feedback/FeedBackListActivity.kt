/*
 * Lists the account's feedback from one request of up to 999 rows. The rows are kept as raw
 * fastjson JSONObjects instead of a bean and bound into Android's two-line list item. The title
 * bar's right button opens the writing screen. Because onResume reloads, the list shows new
 * feedback on return as well as on first display, and pull-to-refresh runs the same load.
 */
package com.ixlerex.carcarriage.feedback

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import lib.common.core.listener.BackClickListener
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.FeedBackAndModifyActivity

/**
 * 我的反馈: the feedback this account sent (content, time, reply), and the way to write one
 * (FeedBackAndModifyActivity with the extra "type", 2). Reloaded on every return.
 */
class FeedBackListActivity : BaseActivity() {

    private val feedbackAdapter = object : BaseQuickAdapter<JSONObject, BaseViewHolder>(android.R.layout.simple_list_item_2, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: JSONObject) {
            val reply = item.getString("Reply")
            helper.setText(android.R.id.text1, item.getString("Contents"))
            // A null or empty Reply reads 待回复; otherwise the second line is the time, two spaces,
            // then 回复: followed by the reply.
            helper.setText(android.R.id.text2, item.getString("CreateTime") + "  " + if (TextUtils.isEmpty(reply)) "待回复" else "回复: $reply")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_list
    }

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.common_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(R.id.common_title_bar).setTitle(R.string.common_suggest_feedback)
        findViewById<TitleBar>(R.id.common_title_bar).setRightTvText("我要反馈")
        findViewById<RecyclerView>(R.id.common_recycle).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.common_recycle).adapter = feedbackAdapter
        findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setEnableLoadMore(false)
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.common_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }

            override fun onRightClick(text: String?) {
                // Forwards this page's own type extra, defaulting to 2, so whatever type opened
                // this list is passed on unchanged.
                openActivity(Bundle().apply { putInt("type", intent.getIntExtra("type", 2)) }, FeedBackAndModifyActivity::class.java)
            }
        })
        findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setOnRefreshListener { loadFeedback() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on each return from the writing screen, so no result callback
        // is needed.
        loadFeedback()
    }

    private fun loadFeedback() {
        val params = HashMap<String, Any>()
        params["pageIndex"] = 1
        params["pageSize"] = 999
        HttpClient.getInstance().get("http://api.carrier.example/driver/consignment/feedbacklist", this, params, object : HttpCallback<JSONObject>() {
            override fun onFinish() {
                findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).finishRefresh()
            }

            override fun onSuccess(data: JSONObject?) {
                // getBooleanValue reads a missing Success as false, so such answers are ignored.
                if (data == null || !data.getBooleanValue("Success")) return
                // A missing Data or Items gives an empty list, which shows the empty view; each
                // Items element is cast to JSONObject.
                val items = data.getJSONObject("Data")?.getJSONArray("Items")?.map { it as JSONObject } ?: emptyList()
                feedbackAdapter.setNewData(items)
                findViewById<View>(R.id.common_empty_view).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }
}
