/*
 * Shows the carrier's saved transport routes in a vertical list fetched from the server in one
 * request, and lets the user open, add or delete a route. initViews sets up the title bar and
 * attaches a TransportLinesAdapter that reports taps back to this activity through
 * ItemClickListener. initExtra and onRestart both call queryLines, which either fills the adapter
 * or shows the empty view. Tapping a row opens AddLinesActivity with that route's id, while the
 * bottom add button opens it with no bundle. A long-click on a row's close view opens a confirm
 * dialog; confirming calls deleteRoute, and a successful delete reloads the list through
 * initExtra.
 */
package com.ixlerex.carcarriage.activity.manage

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.TransportLinesAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.LinesListBean
import kotlinx.android.synthetic.main.activity_manage_lines.*
import app.ui.binding.ItemClickListener
import lib.common.core.listener.BackClickListener
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

/**
 * Implements ItemClickListener<Int>, so the adapter, built with this activity, sends row taps to
 * onItemClick2 and onItemLongClick.
 */
class TransportLineManageActivity : BaseActivity(), ItemClickListener<Int> {
    /**
     * Stays null until initViews runs; other classes can read it but only this class assigns it.
     */
    var lineAdapter: TransportLinesAdapter? = null
        private set
    /**
     * Never changes, so every query asks for page 1; with a PageSize of 999, one request holds the
     * whole list only when the server has at most 999 routes.
     */
    private val pageIndex = 1
    /**
     * Keeps the most recent confirm dialog so the listeners inside DeleteDialogView can dismiss
     * it; each call to showDeleteConfirm replaces it.
     */
    var deleteDialog: CommonDialog? = null
        private set
    override fun getLayoutId(): Int {
        return R.layout.activity_manage_lines
    }

    override fun initViews() {
        super.initViews()
        manage_line_titleBar?.setDrawableBackground(R.color.common_color_28EACB)
        manage_line_titleBar?.setLeftAllVisibility(true)
        manage_line_titleBar?.setTitle("线路管理")
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        manage_line_recycle.setLayoutManager(layoutManager)
        lineAdapter = TransportLinesAdapter(this)
        manage_line_recycle.setAdapter(lineAdapter)
    }

    override fun initExtra() {
        queryLines()
    }

    // Back from adding or editing a route: the list is loaded again.
    override fun onRestart() {
        super.onRestart()
        queryLines()
    }

    override fun bindListeners() {
        manage_line_titleBar?.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        manage_line_bottom_add?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openActivity(AddLinesActivity::class.java)
            }
        })
    }

    override fun getStatusBarColor(): Int {
        return R.color.common_color_28EACB
    }

    override fun useStatusBarColor(): Boolean {
        return true
    }

    override fun onItemClick2(position: Int, view: View) {
        // Guards against a stale position: with 3 items loaded, position 3 or higher returns
        // before the list is indexed.
        val size = lineAdapter?.getItems()?.size ?: 0
        if (position >= size) return
        val routeId = lineAdapter!!.getItems()[position].routeId
        val bundle = Bundle()
        // AddLinesActivity receives the route id under the "custom_id" key, which is the only
        // difference from the bare launch made by the add button.
        bundle.putString("custom_id", routeId)
        openActivityWithBundle(bundle, AddLinesActivity::class.java)
    }

    /**
     * 查询线路列表
     */
    fun queryLines() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        val infoMap: MutableMap<String?, Any?> = HashMap()
        infoMap["DepartureName"] = ""
        infoMap["DestinationName"] = ""
        infoMap["PageIndex"] = pageIndex
        infoMap["PageSize"] = 999
        HttpClient.getInstance().request(
            "https://api.transport.example/carrier/commonRoute/CommonRoutesList",
            this,
            infoMap,
            object : HttpCallback<LinesListBean?>() {
                override fun onSuccess(bean: LinesListBean?) {
                    // A null response, or one whose isSuccess is false, is handled like an empty
                    // list: the empty view is shown and the list is hidden.
                    if (bean != null && bean.isSuccess) {
                        val serverLinesList = bean.data?.items
                        val count = serverLinesList?.size!!
                        if (count > 0) {
                            manage_line_empty.setVisibility(View.GONE)
                            manage_line_recycle.setVisibility(View.VISIBLE)
                            if (lineAdapter != null) {
                                lineAdapter!!.setNewData(serverLinesList)
                            }
                        } else {
                            // When the server returns zero routes the adapter keeps whatever items
                            // it held before, and only the recycler is hidden.
                            manage_line_empty.setVisibility(View.VISIBLE)
                            manage_line_recycle.setVisibility(View.GONE)
                        }
                    } else {
                        manage_line_empty.setVisibility(View.VISIBLE)
                        manage_line_recycle.setVisibility(View.GONE)
                    }
                }

                override fun onStart() {}

                override fun onFinish() {}

                override fun onFailure(msg: String?) {}
            })
    }

    override fun onItemLongClick(position: Int, view: View) {
        // Only a long-click on the lines_close view leads to deletion; long-clicks on other views
        // in the row do nothing.
        if (view.getId() == R.id.lines_close) { //删除
            val size = lineAdapter?.getItems()?.size ?: 0
            if (position >= size) return
            val routeId = lineAdapter!!.getItems()[position].routeId
            // A null routeId becomes an empty string, which showDeleteConfirm rejects, so no
            // dialog opens for a route without an id.
            showDeleteConfirm(routeId ?: "")
        }
    }

    /**
     * 弹出删除框
     */
    fun showDeleteConfirm(routeId: String) {
        if (routeId.length == 0) return
        val callback = DeleteDialogView(routeId)
        // The dialog is shown as a fragment tagged "deleteDriver"; its layout, gravity and buttons
        // come from DeleteDialogView.
        deleteDialog = CommonDialog(true, callback)
        if (deleteDialog != null) deleteDialog!!.show(supportFragmentManager, "deleteDriver")
    }

    /**
     * Declared inner so its listeners can reach deleteDialog and deleteRoute on the activity; it
     * keeps the routeId captured when the dialog was opened.
     */
    private inner class DeleteDialogView(private val routeId: String) : CommonDialogCallback {
        override fun getLayoutId(): Int {
            return R.layout.dialog_driver_delete
        }

        override fun bindView(view: View?) {
            // Each lookup yields null when the dialog view is null, and every step below is then
            // skipped.
            val titleView = if (view == null) null else view.findViewById<View>(R.id.delete_title) as TextView?
            val chooseCancelBtn = if (view == null) null else view
                .findViewById<View>(R.id.dialog_card_delete_tv_cancel) as TextView?
            val chooseConfirmBtn = if (view == null) null else view
                .findViewById<View>(R.id.dialog_card_delete_tv_done) as TextView?
            if (titleView != null) {
                titleView.text = "是否删除条线路？"
            }
            if (chooseCancelBtn != null) {
                chooseCancelBtn.setOnClickListener(CancelClickListener())
            }
            if (chooseConfirmBtn != null) {
                chooseConfirmBtn.setOnClickListener(ConfirmDeleteClickListener())
            }
        }

        override fun dismiss() {}
        override fun getGravity(): Int {
            return Gravity.CENTER
        }

        private inner class ConfirmDeleteClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                // Dismisses first and then sends the delete request, which runs whether or not the
                // dialog reference is set.
                if (deleteDialog != null) deleteDialog!!.dismiss()
                deleteRoute(routeId)
            }
        }

        private inner class CancelClickListener : View.OnClickListener {
            override fun onClick(v: View) {
                if (deleteDialog != null) deleteDialog!!.dismiss()
            }
        }
    }

    fun deleteRoute(
        routeId: String?) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        val infoMap: MutableMap<String?, Any?> = HashMap()
        infoMap["RouteId"] = routeId
        HttpClient.getInstance().request(
            "https://api.transport.example/carrier/commonRoute/DelCommonRouteById",
            this,
            infoMap,
            object : HttpCallback<CommonData?>() {
                override fun onSuccess(bean: CommonData?) {
                    // A null response is handled like a failed one: the server message, or the
                    // fallback failure text, is shown and the list is left as it is.
                    if (bean?.isSuccess != true) {
                        ToastUtils.showText(bean?.message ?: "删除失败")
                        return
                    }
                    ToastUtils.showText("删除成功!")
                    // initExtra only calls queryLines, so the list is fetched again to drop the
                    // deleted route.
                    initExtra()
                }

                override fun onStart() {}

                override fun onFinish() {}

                // A failed request shows its error message, or the fallback failure text when the
                // message is null.
                override fun onFailure(msg: String?) {
                    ToastUtils.showText(msg ?: "删除失败")
                }
            })
    }
}
