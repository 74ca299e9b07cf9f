/*
 * Shows vehicles in a paged, pull-to-refresh list filtered by a transport-status tab and a search
 * keyword, and lets the user open, add or delete vehicles. Tab switches, search, pull-to-refresh,
 * resume and a successful delete all set pageIndex to 1 and call loadCarList. That method posts
 * the page, size, status and keyword, then either replaces or extends items and passes them to the
 * adapter with the editing flag and status label. The loading flag keeps these triggers from
 * overlapping, and finishRefresh closes whichever refresh indicator is open. Deleting goes through
 * a confirmation dialog whose nested listeners reach back into the activity through deleteDialog
 * and deleteCar.
 */
package com.ixlerex.carcarriage.activity.manage

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.CarCreateActivity
import com.ixlerex.carcarriage.activity.CarsAddActivity
import com.ixlerex.carcarriage.adapter.CarManagerAdapter
import com.ixlerex.carcarriage.bean.CarManageBean
import com.ixlerex.carcarriage.bean.CommonData
import lib.common.core.listener.CommonDialogCallback
import lib.base.core.listener.ItemClickListener as OnItemClickListener
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ChoicePopup as PopupHelper
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

/**
 * The activity is its own refresh/load-more listener and the adapter's item click listener, so
 * list gestures and row taps arrive in the override methods below.
 */
class CarsManagerActivity : BaseActivity(), OnRefreshLoadMoreListener,
    OnItemClickListener {
    /**
     * Null until initView builds it, so every use goes through a ?. call.
     */
    private var adapter: CarManagerAdapter? = null
    /**
     * Set when a reload trigger is accepted; updateTabs, search, onRefresh and onLoadMore skip
     * their reload while it is true. The request's onStart clears it, and so does finishRefresh.
     */
    private var loading = false
    /**
     * Lets only the first list request of this activity show the blocking loading view; that
     * request's onStart turns it off.
     */
    private var firstLoad = true
    /**
     * Delete-editing mode for the list, toggled from the popup and passed to the adapter.
     * Switching to status 2 or 100 sets it back to false, while switching to 0 leaves it
     * unchanged.
     */
    private var editing = false
    /**
     * Sent as TransportStatus. The tabs set it to 0, 2 or 100, and it decides which tab is
     * highlighted and whether the popup shows the edit entry.
     */
    private var transportStatus = 0
    /**
     * Holds the most recently built popup, so the menu's click handlers can dismiss it.
     */
    private var popupWindow: PopupHelper? = null
    /**
     * Holds the current delete confirmation. Other code can read it, so the dialog's nested click
     * listeners can dismiss it through the activity, but only this class replaces it.
     */
    var deleteDialog: CommonDialog? = null
        private set
    /**
     * Rows shown in the list. A page 1 response may replace this reference with the returned list,
     * so the adapter receives the current list through updateData after each load.
     */
    private var items: ArrayList<CarManageBean.DataBean.ItemsBean> = ArrayList()
    /**
     * The 1-based page to request next. Load-more increments it, and a failed request with a page
     * above 1 decrements it again.
     */
    private var pageIndex = 1
    /**
     * Rows per request. A page shorter than this is taken as the last one and turns load-more off.
     */
    private val pageSize = 30
    /**
     * Label for the current status, passed to the adapter with the rows; updateTabs keeps it in
     * step with transportStatus.
     */
    private var statusText = "空闲"

    /**
     * Sets up the title bar, refresh listener and list. When the launching intent has extras, its
     * "type" value becomes the starting status, and updateTabs styles that tab and loads page 1.
     * Without extras, status 0 stays and no tab styling happens here.
     */
    override fun initView() {
        super.initView()
        val intent = getIntent()
        val extras = intent.extras
        val title = findViewById<TextView>(R.id.title_bar_title)
        title.setText("车辆管理")
        val rightText = findViewById<TextView>(R.id.title_bar_right_tv)
        rightText.setText("编辑")
        val rightIcon = findViewById<ImageView>(R.id.title_bar_right)
        rightIcon.setVisibility(View.VISIBLE)
        initRefresh(findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh))
        findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).setOnRefreshLoadMoreListener(this)
        // The adapter gets this activity as its click listener, which routes row taps to
        // onItemClick and onItemChildClick.
        adapter = CarManagerAdapter(this.items, this)
        val recycle = findViewById<RecyclerView>(R.id.drivers_manager_recycle)
        recycle.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        val recycler = findViewById<RecyclerView>(R.id.drivers_manager_recycle)
        recycler?.setAdapter(this.adapter)
        if (extras != null) {
            // A missing "type" key falls back to status 0.
            this.transportStatus = extras.getInt("type", 0)
            this.updateTabs()
        }
    }

    // Tabs by transport status: 0 idle, 2 in transport, 100 abnormal
    private fun updateTabs() {
        // The selected tab gets the solid colour and a visible underline. The other two get the
        // translucent grey and an INVISIBLE underline, which still takes up its space, so the tab
        // row does not shift.
        val selectedColor = Color.parseColor("#228BFF")
        val normalColor = Color.parseColor("#B0999999")
        // A status other than 0, 2 or 100 matches no branch. The styling and statusText then stay
        // as they were, but the list is still reloaded with that status.
        when (this.transportStatus) {
            0 -> {
                statusText = "空闲"
                findViewById<TextView>(R.id.drivers_manage_all).setTextColor(selectedColor)
                findViewById<TextView>(R.id.drivers_manage_center).setTextColor(normalColor)
                findViewById<TextView>(R.id.drivers_manage_create).setTextColor(normalColor)
                findViewById<View>(R.id.driver_manage_line_all)?.setVisibility(View.VISIBLE)
                findViewById<View>(R.id.driver_manage_line_center)?.setVisibility(View.INVISIBLE)
                findViewById<View>(R.id.driver_manage_line_create)?.setVisibility(View.INVISIBLE)
            }
            2 -> {
                editing = false
                statusText = "运输中"
                findViewById<TextView>(R.id.drivers_manage_all).setTextColor(normalColor)
                findViewById<TextView>(R.id.drivers_manage_center).setTextColor(selectedColor)
                findViewById<TextView>(R.id.drivers_manage_create).setTextColor(normalColor)
                findViewById<View>(R.id.driver_manage_line_all)?.setVisibility(View.INVISIBLE)
                findViewById<View>(R.id.driver_manage_line_center)?.setVisibility(View.VISIBLE)
                findViewById<View>(R.id.driver_manage_line_create)?.setVisibility(View.INVISIBLE)
            }
            100 -> {
                editing = false
                statusText = "异常"
                findViewById<TextView>(R.id.drivers_manage_all).setTextColor(normalColor)
                findViewById<TextView>(R.id.drivers_manage_center).setTextColor(normalColor)
                findViewById<TextView>(R.id.drivers_manage_create).setTextColor(selectedColor)
                findViewById<View>(R.id.driver_manage_line_all)?.setVisibility(View.INVISIBLE)
                findViewById<View>(R.id.driver_manage_line_center)?.setVisibility(View.INVISIBLE)
                findViewById<View>(R.id.driver_manage_line_create)?.setVisibility(View.VISIBLE)
            }
        }
        // Skipped while loading is set. In that case the new status is only used by the next
        // request that gets built.
        if (!this.loading) {
            this.loading = true
            this.pageIndex = 1
            this.loadCarList()
        }
    }

    /**
     * Called by the base class and by onResume. Unlike the other triggers, it neither checks nor
     * sets loading.
     */
    override fun loadData() {
        this.loadCarList()
    }

    override fun initListener() {
        val backLayout = findViewById<LinearLayout>(R.id.ll_title_back)
        backLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                this@CarsManagerActivity.onBackPressed()
            }
        })
        // Search restarts from page 1; loadCarList reads the keyword from the search box when it
        // builds the request.
        findViewById<ImageView>(R.id.iv_by_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (!this@CarsManagerActivity.loading) {
                    this@CarsManagerActivity.loading = true
                    this@CarsManagerActivity.pageIndex = 1
                    this@CarsManagerActivity.loadCarList()
                }
            }
        })
        val rightText = findViewById<TextView>(R.id.title_bar_right_tv)
        // Hides the text action that initView labels, leaving the icon that opens the popup menu.
        rightText?.setVisibility(View.GONE)
        val rightIcon = findViewById<ImageView>(R.id.title_bar_right)
        rightIcon?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                this@CarsManagerActivity.showPopup(findViewById<ImageView>(R.id.title_bar_right))
            }
        })
        val allTab = findViewById<TextView>(R.id.drivers_manage_all)
        allTab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Each tab clears the search box before reloading, so the new status is listed
                // without the previous keyword. Tapping the tab that is already selected does
                // nothing.
                if (this@CarsManagerActivity.transportStatus != 0) {
                    this@CarsManagerActivity.findViewById<EditText>(R.id.search_edt)
                        .setText("")
                    this@CarsManagerActivity.transportStatus = 0
                    this@CarsManagerActivity.pageIndex = 1
                    this@CarsManagerActivity.updateTabs()
                }
            }
        })
        val centerTab = findViewById<TextView>(R.id.drivers_manage_center)
        centerTab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (this@CarsManagerActivity.transportStatus != 2) {
                    this@CarsManagerActivity.findViewById<EditText>(R.id.search_edt)
                        .setText("")
                    this@CarsManagerActivity.transportStatus = 2
                    this@CarsManagerActivity.pageIndex = 1
                    this@CarsManagerActivity.updateTabs()
                }
            }
        })
        val createTab = findViewById<TextView>(R.id.drivers_manage_create)
        createTab?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                if (this@CarsManagerActivity.transportStatus != 100) {
                    this@CarsManagerActivity.findViewById<EditText>(R.id.search_edt).setText("")
                    this@CarsManagerActivity.transportStatus = 100
                    this@CarsManagerActivity.pageIndex = 1
                    this@CarsManagerActivity.updateTabs()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cars_manager
    }

    /**
     * Pull-to-refresh reloads page 1. If a reload is already pending, the gesture starts nothing,
     * and that request's finishRefresh later ends the indicator.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!this.loading) {
            this.loading = true
            this.pageIndex = 1
            this.loadCarList()
        }
    }

    /**
     * Example: after pages 1 and 2 have loaded, pageIndex becomes 3. If that request fails,
     * onError sets it back to 2, so the next pull asks for page 3 again.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!this.loading) {
            this.loading = true
            this.pageIndex++
            this.loadCarList()
        }
    }

    /**
     * Only the delete button inside a row reacts here, and it asks for confirmation with that
     * row's id before anything is sent.
     */
    override fun onItemChildClick(position: Int, childView: View?) {
        if (childView?.id == R.id.item_driver_ll_delete) {
            val item = items[position]
            val id = item.id
            confirmDelete(id)
        }
    }

    /**
     * The bounds check ignores taps on positions the list no longer holds. isCreator 1 opens the
     * vehicle screen with the id under custom_id, 2 shows a permission toast, and any other value
     * does nothing.
     */
    override fun onItemClick(position: Int, childView: View?) {
        if (position >= this.items.size) {
            return
        }
        val bundle = Bundle()
        val carInfo = this.items[position]
        val isCreator = carInfo.isCreator
        if (isCreator == 1) {
            val id = carInfo.id
            bundle.putString("custom_id", id)
            this.openActivity(bundle, CarCreateActivity::class.java)
        } else if (isCreator == 2) {
            ToastUtils.show("你没有权限查看合作车辆信息！")
        }
    }

    /**
     * Reloads page 1 each time the screen comes back, so the list is also refreshed after the add
     * and create screens opened from the popup close.
     */
    public override fun onResume() {
        super.onResume()
        this.pageIndex = 1
        this.loadData()
    }

    /**
     * Passes this activity to HttpClient.cancel; every request in this class is issued with the
     * same activity as its second argument.
     */
    public override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }

    /**
     * Builds a new popup on each tap and stores it in popupWindow before its content is wired, so
     * each menu handler dismisses the popup currently on screen.
     */
    private fun showPopup(it: View?) {
        if (it == null) {
            return
        }
        val popup = PopupHelper(this)
        popup.setContentLayout(R.layout.dialog_car_pop)
        popup.setAnchorView(it)
        popup.setFocusable(true)
        popup.setOutsideTouchable(true)
        popup.setBackgroundDim(false)
        popupWindow = popup
        popup.setViewCallback(object : PopupHelper.ViewCallback {
            @SuppressLint("SetTextI18n")
            override fun onViewCreated(view: View?) {
                val coo = view?.findViewById<TextView>(R.id.pop_car_coo)
                val create = view?.findViewById<TextView>(R.id.pop_car_create)
                val edit = view?.findViewById<TextView>(R.id.pop_car_edit)
                // Adding a vehicle starts a screen for a result with request code 102, while the
                // create entry opens its screen without extras.
                coo?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: View?) {
                        this@CarsManagerActivity.popupWindow?.dismiss()
                        this@CarsManagerActivity.openActivityForResult(
                            CarsAddActivity::class.java,
                            102
                        )
                    }
                })
                create?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(it: View?) {
                        this@CarsManagerActivity.popupWindow?.dismiss()
                        this@CarsManagerActivity.openActivity(CarCreateActivity::class.java)
                    }
                })
                // The delete/done entry appears only on status 0, and its label shows the editing
                // mode as it was when the popup was built.
                if (this@CarsManagerActivity.transportStatus == 0) {
                    edit?.setVisibility(View.VISIBLE)
                    if (!editing) {
                        edit?.setText("删除")
                    } else {
                        edit?.setText("完成")
                    }
                } else {
                    edit?.setVisibility(View.GONE)
                }
                if (edit != null) {
                    // Toggles editing and passes the same rows back to the adapter with the new
                    // flag, so the list enters or leaves delete mode without a network request.
                    edit.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(it: View?) {
                            this@CarsManagerActivity.popupWindow?.dismiss()
                            if (this@CarsManagerActivity.editing) {
                                this@CarsManagerActivity.editing = false
                                edit.setText("删除")
                            } else {
                                this@CarsManagerActivity.editing = true
                                edit.setText("完成")
                            }
                            adapter?.updateData(this@CarsManagerActivity.items, editing, statusText)
                        }
                    })
                }
            }

            override fun onShow() {
            }

            override fun onDismiss() {
            }
        })
        // Reads the field into a local val so the null check smart-casts; show is called only when
        // this popup is not already showing.
        val popupWindow = this.popupWindow
        if (popupWindow == null) {
            return
        }
        if (!popupWindow.isShowing()) {
            popupWindow.show(true)
        }
    }

    /**
     * Posts the id to the delete endpoint, with the loading view shown for the whole call. A
     * success flag reloads the list from page 1. A null body or a failure flag shows a fixed
     * toast, and onError shows the server message or falls back to that same text.
     */
    private fun deleteCar(carId: String) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            val params: MutableMap<String?, Any?> = HashMap()
            params["id"] = carId
            HttpClient.getInstance().request(
                "https://api.freight.example/carrier/truck/delete",
                this,
                params,
                object : HttpCallback<CommonData>() {
                    override fun onStart() {
                        this@CarsManagerActivity.showLoading()
                    }

                    override fun onFinish() {
                        this@CarsManagerActivity.hideLoading()
                    }

                    override fun onSuccess(data: CommonData?) {
                        if (data != null && data.isSuccess()) {
                            this@CarsManagerActivity.pageIndex = 1
                            this@CarsManagerActivity.loadCarList()
                        } else {
                            ToastUtils.show("删除失败")
                        }
                    }

                    override fun onError(msg: String?) {
                        ToastUtils.show(msg ?: "删除失败")
                    }
                })
        } else {
            // Without network no request is made; only the error toast is shown.
            ToastUtils.showRes(R.string.common_network_error)
        }
    }

    /**
     * Creates a new dialog for each delete tap and stores it in deleteDialog, replacing any
     * earlier reference. The id reaches the confirm listener inside DeleteDialogCallback.
     */
    private fun confirmDelete(id: String) {
        this.deleteDialog =
            CommonDialog(true, DeleteDialogCallback(this, id))
        this.deleteDialog?.show(supportFragmentManager, "deleteDriver")
    }

    /**
     * Clears loading and ends whichever indicator is active, either pull-to-refresh or load-more;
     * in any other layout state only the flag changes.
     */
    private fun finishRefresh() {
        this.loading = false
        val layout = findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh)
        when (layout.getState()) {
            RefreshState.Refreshing -> layout.finishRefresh()
            RefreshState.Loading -> layout.finishLoadMore()
            else -> {
            }
        }
    }

    /**
     * Requests one page for the current status and keyword. Without network it shows a toast and
     * calls finishRefresh, so the indicator closes and loading is cleared even though no request
     * runs.
     */
    private fun loadCarList() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            finishRefresh()
        } else {
            val params: MutableMap<String?, Any?> = HashMap()
            params["pageIndex"] = pageIndex
            params["pageSize"] = pageSize
            params["TransportStatus"] = transportStatus
            val searchEdt = findViewById<EditText>(R.id.search_edt)
            params["KeyWord"] = searchEdt.getText().toString()
            params["OrganizationCode"] = ""
            HttpClient.getInstance().request(
                "https://api.freight.example/carrier/truck/TruckAllStatusList",
                this,
                params,
                object : HttpCallback<CarManageBean>() {
                    // A per-request flag, so only the request that showed the loading view hides
                    // it.
                    private var showedLoading = false

                    override fun onStart() {
                        if (firstLoad) {
                            this@CarsManagerActivity.showLoading()
                            showedLoading = true
                            firstLoad = false
                        }
                        // loading is cleared as soon as the call is issued rather than when the
                        // response arrives, so refresh, search and tab changes can start another
                        // request.
                        this@CarsManagerActivity.loading = false
                    }

                    override fun onFinish() {
                        if (showedLoading) {
                            this@CarsManagerActivity.hideLoading()
                        }
                        // The refresh or load-more indicator is ended once the response has
                        // arrived.
                        this@CarsManagerActivity.finishRefresh()
                    }

                    // A null body or a body without the success flag is ignored, and the current
                    // rows stay on screen.
                    override fun onSuccess(bean: CarManageBean?) {
                        if (bean == null) {
                            return
                        }
                        if (bean.isSuccess()) {
                            // Page 1 replaces the rows: a null or empty list clears them, and a
                            // non-empty list becomes the new items.
                            if (pageIndex == 1) {
                                val data = bean.getData()
                                val dataArr = data?.getItems()
                                if (dataArr == null) {
                                    items.clear()
                                } else if (dataArr.size > 0) {
                                    items = dataArr as ArrayList<CarManageBean.DataBean.ItemsBean>
                                } else {
                                    items.clear()
                                }
                                // Branches on whether the first page came back full or short. For
                                // example, 12 rows against a pageSize of 30 takes the
                                // setEnableLoadMore(false) branch, and exactly 30 takes setEnableLoadMore(true).
                                if (items.size < this@CarsManagerActivity.pageSize) {
                                    this@CarsManagerActivity.findViewById<SmartRefreshLayout>(
                                        R.id.drivers_manager_smart_refresh
                                    ).setEnableLoadMore(false)
                                } else {
                                    this@CarsManagerActivity.findViewById<SmartRefreshLayout>(
                                        R.id.drivers_manager_smart_refresh
                                    ).setEnableLoadMore(true)
                                }
                            } else {
                                // Later pages are appended. A null or short page turns load-more
                                // off, while a full page leaves it as it was, so another pull
                                // requests the next page.
                                val data = bean.getData()
                                val newItems = data.getItems()
                                items.addAll(newItems)
                                if (newItems == null || newItems.size < this@CarsManagerActivity.pageSize) {
                                    this@CarsManagerActivity.findViewById<SmartRefreshLayout>(
                                        R.id.drivers_manager_smart_refresh
                                    ).setEnableLoadMore(false)
                                }
                            }
                            // Passes the rows to the adapter together with the current editing
                            // mode and status label.
                            adapter?.updateData(items, editing, statusText)
                        }
                    }

                    // Steps pageIndex back so a failed load-more is retried with the same page;
                    // page 1 stays at 1. A null message shows no toast.
                    override fun onError(msg: String?) {
                        if (this@CarsManagerActivity.pageIndex > 1) {
                            this@CarsManagerActivity.pageIndex--
                        }
                        if (msg != null) {
                            ToastUtils.show(msg)
                        }
                    }
                })
        }
    }

    /**
     * Dialog content for the delete confirmation. It supplies the layout and gravity and binds
     * cancel and confirm to listeners that act through the owning activity and the captured car
     * id.
     */
    private class DeleteDialogCallback(
        private val activity: CarsManagerActivity,
        private val carId: String
    ) :
        CommonDialogCallback {
        override fun getLayoutId(): Int {
            return R.layout.dialog_driver_delete
        }

        override fun bindView(view: View?) {
            val title = view?.findViewById<TextView>(R.id.delete_title)
            val cancel = view?.findViewById<TextView>(R.id.dialog_card_delete_tv_cancel)
            val confirm = view?.findViewById<TextView>(R.id.dialog_card_delete_tv_done)
            title?.setText("是否删除该车辆？")
            cancel?.setOnClickListener(CarsManagerActivity.DeleteDialogCallback.CancelDeleteListener(
                this
            ))
            confirm?.setOnClickListener(CarsManagerActivity.DeleteDialogCallback.ConfirmDeleteListener(
                this
            ))
        }

        /**
         * Does nothing; the two listeners close the dialog by calling dismiss on the activity's
         * deleteDialog.
         */
        override fun dismiss() {
        }

        override fun getGravity(): Int {
            return 17
        }

        /**
         * Cancel only closes the dialog, and no request is sent.
         */
        private class CancelDeleteListener(private val callback: CarsManagerActivity.DeleteDialogCallback) :
            View.OnClickListener {
            override fun onClick(it: View?) {
                val dialog = this.callback.activity.deleteDialog
                dialog?.dismiss()
            }
        }

        /**
         * Closes the dialog first, then sends the delete for the captured id; deleteCar's success
         * handler reloads the list.
         */
        private class ConfirmDeleteListener(private val callback: CarsManagerActivity.DeleteDialogCallback) :
            View.OnClickListener {
            override fun onClick(it: View?) {
                val dialog = this.callback.activity.deleteDialog
                dialog?.dismiss()
                this.callback.activity.deleteCar(
                    this.callback.carId
                )
            }
        }
    }
}
