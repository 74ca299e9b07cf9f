/*
 * A list page of carrier orders filtered by one execution status taken from its arguments, loaded
 * as a single page of up to 1000 rows with pull-to-refresh. Row taps open the order detail and the
 * dispatch button opens the loading screen, both given the order's id under "custom_id". The
 * refuse button opens a dialog that requires a reason, posts the refusal and reloads the list on
 * success. Callbacks that may land after the view is gone reach it through view?.
 */
package com.ixlerex.carcarriage.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.utils.CommonDialog
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.options.CarrierOrderListDetailActivity
import com.ixlerex.carcarriage.activity.options.TruckLoadingActivity
import com.ixlerex.carcarriage.adapter.OrderALlListAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.OrderAllBean

/**
 * One page of 全部运单: the carrier orders with the ExecutionStatus of the argument "status"
 * (-1 = all). 调度 opens the dispatch page, 拒绝 refuses the order with a reason, a row opens its
 * detail.
 */
class OrderAllSubFragment : BaseFragment() {

    /**
     * Stays -1 both when arguments are missing and when "status" is absent; it is sent unchanged
     * as ExecutionStatus.
     */
    private var executionStatus = -1
    private val orderAdapter = OrderALlListAdapter(ArrayList())
    private var refuseDialog: CommonDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_all_sub
    }

    override fun initView() {
        executionStatus = arguments?.getInt("status", -1) ?: -1
        // The layout's search bar is not used on this page.
        requireView().findViewById<View>(R.id.ll_search).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.common_recycle).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.common_recycle).adapter = orderAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setEnableLoadMore(false)
    }

    override fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setOnRefreshListener { loadData() }
        orderAdapter.setOnItemClickListener { _, _, position ->
            openActivity(orderBundle(position), CarrierOrderListDetailActivity::class.java)
        }
        orderAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.item_btn_bottom -> openActivity(orderBundle(position), TruckLoadingActivity::class.java)
                // A null orderId becomes an empty string here, while orderBundle passes it on as
                // null.
                R.id.item_btn_center -> showRefuseDialog(orderAdapter.data[position].orderId ?: "")
            }
        }
    }

    private fun orderBundle(position: Int): Bundle {
        return Bundle().apply { putString("custom_id", orderAdapter.data[position].orderId) }
    }

    override fun loadData() {
        // Without a network the request is skipped, but the refresh spinner is still stopped so a
        // pull does not hang.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(R.string.common_network_error)
            requireView().findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).finishRefresh()
            return
        }
        val params = HashMap<String, Any>()
        params["PageIndex"] = 1
        params["PageSize"] = 1000
        params["ExecutionStatus"] = executionStatus
        // The false sits in the slot where AccountViewModel passes its showLoading flag.
        HttpClient.getInstance().post("http://api.freight.example/carrier/order/list", this, params, false, object : HttpCallback<OrderAllBean>() {
            override fun onFinish() {
                // Uses view? instead of requireView because the answer can arrive after the view
                // is destroyed, when requireView would throw.
                view?.findViewById<SmartRefreshLayout>(R.id.common_smart_refresh)?.finishRefresh()
            }

            override fun onSuccess(data: OrderAllBean?) {
                if (data == null || !data.isSuccess) return
                val items = data.data?.items ?: ArrayList()
                orderAdapter.setNewData(items)
                view?.findViewById<View>(R.id.common_empty_view)?.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    private fun showRefuseDialog(orderId: String) {
        // refuseDialog is replaced on each call, so the dismiss calls below reach the dialog that
        // these buttons belong to.
        refuseDialog = CommonDialog(false, object : CommonDialogCallback {
            override fun getLayoutId(): Int {
                return R.layout.carrier_dialog_order_fefuse
            }

            override fun bindView(v: View?) {
                if (v == null) return
                val reason = v.findViewById<EditText>(R.id.dialog_et_refuse_reason)
                v.findViewById<TextView>(R.id.refuse_tv_cancel).setOnClickListener { refuseDialog?.dismiss() }
                v.findViewById<TextView>(R.id.refuse_tv_confirm).setOnClickListener {
                    // Only an empty field is rejected; a reason made only of spaces passes.
                    if (TextUtils.isEmpty(reason.text.toString())) {
                        ToastUtils.showToast("请输入拒绝理由")
                        return@setOnClickListener
                    }
                    refuseDialog?.dismiss()
                    refuseOrder(orderId, reason.text.toString())
                }
            }
        })
        refuseDialog?.show(childFragmentManager, "refuseOrder")
    }

    private fun refuseOrder(orderId: String, reason: String) {
        val params = HashMap<String, Any>()
        params["OrderId"] = orderId
        params["CarrierRefusedRemark"] = reason
        HttpClient.getInstance().post("http://api.freight.example/carrier/order/refuse", this, params, false, object : HttpCallback<CommonData>() {
            override fun onSuccess(data: CommonData?) {
                // On success the list is reloaded so it reflects the refusal; otherwise the server
                // message, or a fixed fallback for a null answer, is shown.
                if (data != null && data.isSuccess) {
                    ToastUtils.showToast("已拒绝")
                    loadData()
                } else {
                    ToastUtils.showToast(data?.message ?: "操作失败")
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }
}
