/*
 * Shows up to 100 messages in one pull-to-refresh page and answers them through the message
 * endpoints. A row tap marks an unread message read and redraws it in place without a reload. The
 * two buttons post an action whose name becomes the last path segment, and they reload the whole
 * list when the server reports success. The adapter is created empty and refilled by each load.
 */
package com.ixlerex.carcarriage.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.MessageAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.MessageBean
import com.ixlerex.carcarriage.bean.MessageItemBean

/**
 * 消息: the account's messages. A tap marks a message read; a driver's request to join
 * (MessageType 12) is agreed or refused, and an agreed one can be cancelled.
 */
class MessageActivity : BaseActivity() {

    private val messageAdapter = MessageAdapter(ArrayList())

    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.common_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(R.id.common_title_bar).setTitle("消息")
        findViewById<RecyclerView>(R.id.common_recycle).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.common_recycle).adapter = messageAdapter
        // Load-more is off because loadData always asks for page 1 of 100 and replaces the list.
        findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setEnableLoadMore(false)
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.common_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setOnRefreshListener { loadData() }
        // Rows already read return early in markRead, so repeated taps send no request.
        messageAdapter.setOnItemClickListener { _, _, position ->
            markRead(messageAdapter.data[position])
        }
        messageAdapter.setOnItemChildClickListener { _, view, position ->
            val item = messageAdapter.data[position]
            // For example, tapping the refuse button on a request whose driverState is 1 posts the
            // cancel action; any other state posts refuse.
            when (view.id) {
                R.id.message_apply_agree -> answerDriver("agree", item)
                // An agreed request shows this button as 取消.
                R.id.message_apply_refuse -> answerDriver(if (item.driverState == 1) "cancel" else "refuse", item)
            }
        }
    }

    override fun loadData() {
        val params = HashMap<String, Any>()
        params["pageIndex"] = 1
        params["pageSize"] = 100
        HttpClient.getInstance().get("http://api.carrier.example/message/list", this, params, object : HttpCallback<MessageBean>() {
            override fun onFinish() {
                // Stops the refresh spinner on every outcome, including an unsuccessful answer
                // that onSuccess ignores.
                findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).finishRefresh()
            }

            override fun onSuccess(data: MessageBean?) {
                if (data == null || !data.isSuccess) return
                val items = data.data?.items ?: ArrayList()
                messageAdapter.setNewData(items)
                // The empty view shows only after a successful answer with no items; a failed
                // answer leaves both the list and the empty view as they were.
                findViewById<View>(R.id.common_empty_view).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    private fun markRead(item: MessageItemBean) {
        if (item.IsRead) return
        HttpClient.getInstance().post("http://api.carrier.example/message/read", this, hashMapOf<String, Any>("Id" to item.id), object : HttpCallback<CommonData>() {
            override fun onSuccess(data: CommonData?) {
                if (data != null && data.isSuccess) {
                    // The item is changed in place and the whole list redrawn instead of being
                    // fetched again.
                    item.IsRead = true
                    messageAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * [action] is agree, refuse or cancel; the list is reloaded to show the new state.
     */
    private fun answerDriver(action: String, item: MessageItemBean) {
        HttpClient.getInstance().post("http://api.carrier.example/message/$action", this, hashMapOf<String, Any>("Id" to item.id), object : HttpCallback<CommonData>() {
            override fun onStart() {
                showLoading()
            }

            override fun onFinish() {
                hideLoading()
            }

            override fun onError(message: String?) {
                ToastUtils.showToast(message)
            }

            override fun onSuccess(data: CommonData?) {
                // The server message is shown for failures as well as successes; the list is
                // reloaded only on success, so the buttons show the new state.
                ToastUtils.showToast(data?.message)
                if (data != null && data.isSuccess) {
                    loadData()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }
}
