/*
 * Shows a paginated list of drivers with pull-to-refresh and load-more, and a second tab with a
 * form for adding a driver, including uploads of identity and licence photos. List loading goes
 * through loadDrivers, which fetches the page named by pageIndex into driversList and hands it to
 * the adapter; onRefresh, onLoadMore, deletions and a returning add screen change pageIndex first,
 * and the isRefreshing flag stops overlapping loads until finishRefresh clears it. An image upload
 * runs in a fixed order: tapping an image slot records imageType and currentImageView, a
 * permission check leads to a camera/gallery chooser, onActivityResult turns the picked file into
 * a path, and uploadImage stores the returned URL in the field that imageType selects.
 * submitDriverForm then validates the typed fields together with those URL fields and posts them.
 */
package com.ixlerex.carcarriage.activity.manage

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lib.common.core.listener.CommonDialogCallback
import lib.base.core.listener.ItemClickListener as OnItemChildClickListener
import common.core.app.utils.AddressFormatter
import lib.core.common.util.ImageLoader
import lib.common.core.utils.LoadingDialogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ChoicePopup as PopupWindowBuilder
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState.Loading
import com.scwang.smart.refresh.layout.constant.RefreshState.Refreshing
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.luck.picture.lib.PictureSelector
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.DriverManagerAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.DriversListBean

import java.io.File

/**
 * Acts as the refresh layout's refresh/load-more listener and as the adapter's click listener, so
 * row taps and row button taps come back to onItemClick and onViewClick.
 */
class DriversManagerActivity : BaseActivity(), OnRefreshLoadMoreListener, OnItemChildClickListener {

    /**
     * Kept as a field so the cancel and confirm listeners inside DeleteDialogBuilder can dismiss
     * the dialog they belong to.
     */
    private var deleteDialog: CommonDialog? = null
    private var popupWindow: PopupWindowBuilder? = null
    private var adapter: DriverManagerAdapter? = null
    /**
     * Backing list for the adapter; a first-page load replaces the whole reference, while later
     * pages are appended to it.
     */
    private var driversList = ArrayList<DriversListBean.DataBean.ItemsBean>()

    /**
     * One-based page number sent to the server; refreshes, deletions, tab switches and returning
     * adds reset it to 1, load-more raises it, and a failed load lowers it again.
     */
    private var pageIndex = 1
    private val pageSize = 30

    /**
     * Form state read by submitDriverForm, where an empty string means "not chosen yet"; the
     * picture fields hold URLs written by uploadImage, and clearFormFields empties every one of
     * them.
     */
    private var sex: String = ""
    private var driverCarType: String = ""
    private var inductionCertificate: String = ""
    private var idPicture: String = ""
    private var idPictureBack: String = ""
    private var driverLicensePicture: String = ""

    /**
     * Starts at -1, which matches none of the four slot constants, so uploadImage stores nothing
     * until a slot has been tapped.
     */
    private var imageType = -1

    /**
     * Slot identifiers that uploadImage compares against imageType to decide which URL field and
     * which placeholder drawable to use.
     */
    private val typeLegalCardFront = 1
    private val typeLegalCardBack = 2
    private val typeLicense = 3
    private val typeCareer = 4

    private val tabAll = 1
    private val tabCreate = 2
    private var currentTab = tabAll

    private var pickerDialog: AlertDialog? = null
    /**
     * The image view that the next successful upload is drawn into; it is set before the
     * permission check so it is already in place when the result arrives.
     */
    private var currentImageView: ImageView? = null

    /**
     * Set when a load starts from refresh, load-more or a returning add screen, and cleared only
     * by finishRefresh; while it is true, further refresh and load-more gestures are ignored.
     */
    private var isRefreshing = false
    private var isEditing = false

    /**
     * Limits the blocking loading dialog to the very first list request; later loads rely on the
     * refresh layout's own indicator.
     */
    private var isFirstLoad = true

    override fun getLayoutId() = R.layout.activity_drivers_manager

    /**
     * Points the adapter at the same driversList instance the activity fills and passes this
     * activity as its click listener.
     */
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.title_bar_title).text = "司机管理"
        setupRefreshLayout(findViewById(R.id.drivers_manager_smart_refresh))
        findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).setOnRefreshLoadMoreListener(this)
        adapter = DriverManagerAdapter(driversList, this)
        findViewById<RecyclerView>(R.id.drivers_manager_recycle).layoutManager =
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.drivers_manager_recycle).adapter = adapter
    }

    /**
     * Loads whatever page pageIndex names, so callers that want the first page reset pageIndex
     * before calling.
     */
    override fun initData() {
        loadDrivers()
    }

    override fun initListener() {
        findViewById<LinearLayout>(R.id.ll_title_back)?.setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.title_bar_right)?.setOnClickListener {
            showCarPopup(findViewById(R.id.title_bar_right))
        }
        // Switching to the list tab shows the search box, the list and the top-right menu, hides
        // the form, and reloads from page 1.
        findViewById<TextView>(R.id.drivers_manage_all)?.setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_title_right)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.drivers_manage_all).setTextColor(Color.parseColor("#228BFF"))
            findViewById<TextView>(R.id.drivers_manage_create).setTextColor(Color.parseColor("#B0999999"))
            findViewById<View>(R.id.driver_manage_line_all).visibility = View.VISIBLE
            findViewById<View>(R.id.driver_manage_line_create).visibility = View.INVISIBLE
            findViewById<QMUIRoundLinearLayout>(R.id.ll_search).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).visibility = View.VISIBLE
            findViewById<NestedScrollView>(R.id.scroll_create).visibility = View.GONE
            currentTab = tabAll
            pageIndex = 1
            initData()
        }
        // Switching to the form tab only changes visibility and currentTab; it triggers no load
        // and keeps anything already typed in the form.
        findViewById<TextView>(R.id.drivers_manage_create)?.setOnClickListener {
            findViewById<LinearLayout>(R.id.ll_title_right)?.visibility = View.GONE
            findViewById<TextView>(R.id.drivers_manage_create).setTextColor(Color.parseColor("#228BFF"))
            findViewById<TextView>(R.id.drivers_manage_all).setTextColor(Color.parseColor("#B0999999"))
            findViewById<View>(R.id.driver_manage_line_all).visibility = View.INVISIBLE
            findViewById<View>(R.id.driver_manage_line_create).visibility = View.VISIBLE
            findViewById<QMUIRoundLinearLayout>(R.id.ll_search).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).visibility = View.GONE
            findViewById<NestedScrollView>(R.id.scroll_create).visibility = View.VISIBLE
            currentTab = tabCreate
        }
        // Each image slot sets imageType before asking for permission, because uploadImage reads
        // imageType only after the picker returns.
        findViewById<ImageView>(R.id.company_legal_card_iv).setOnClickListener { view ->
            imageType = typeLegalCardFront
            checkPermissionAndPick(findViewById(R.id.company_legal_card_iv))
        }
        findViewById<ImageView>(R.id.company_legal_card_back_iv).setOnClickListener { view ->
            imageType = typeLegalCardBack
            checkPermissionAndPick(findViewById(R.id.company_legal_card_back_iv))
        }
        findViewById<ImageView>(R.id.company_license_iv).setOnClickListener { view ->
            imageType = typeLicense
            checkPermissionAndPick(findViewById(R.id.company_license_iv))
        }
        findViewById<ImageView>(R.id.company_load_license).setOnClickListener { view ->
            imageType = typeCareer
            checkPermissionAndPick(findViewById(R.id.company_load_license))
        }
        // Stores the tag that the bottom sheet passes back for the chosen item in sex and shows it
        // on the field; submitDriverForm rejects the form while sex is still empty.
        findViewById<TextView>(R.id.drivers_sex).setOnClickListener { v ->


            val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            builder.addItem("男")
            builder.addItem("女")
            builder.setTitle("请选择性别")
            builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String) {
                    sex = tag
                    findViewById<TextView>(R.id.drivers_sex).text = sex
                    dialog?.dismiss()
                }
            })

            val mBottomSheet = builder.build()
            mBottomSheet?.show()
        }
        // Same pattern as the sex picker, this time for the licence class; the fixed list of class
        // codes is offered and the chosen tag goes into driverCarType.
        findViewById<TextView>(R.id.driver_car_type).setOnClickListener { v ->
            val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            builder.addItem("A1")
            builder.addItem("A2")
            builder.addItem("A3")
            builder.addItem("B1")
            builder.addItem("B2")
            builder.addItem("C1")
            builder.addItem("C2")
            builder.addItem("C3")
            builder.addItem("E")
            builder.addItem("F")
            builder.addItem("M")
            builder.addItem("N")
            builder.addItem("P")
            builder.setTitle("请选择准驾车型")
            builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String) {
                    driverCarType = tag
                    findViewById<TextView>(R.id.driver_car_type).text = driverCarType
                    dialog?.dismiss()
                }
            })

            val mBottomSheet = builder.build()
            mBottomSheet?.show()
        }
        // Connectivity is checked before any validation, so an offline tap shows only the network
        // message and never the field checks.
        findViewById<TextView>(R.id.drivers_add_save).setOnClickListener { view ->
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.showRes(R.string.common_network_error)
                return@setOnClickListener
            }
            submitDriverForm()
        }
    }

    /**
     * Needs both storage and camera permission; when both are already held the chooser opens at
     * once, otherwise it opens only from the grant callback, and a denial shows a toast instead.
     */
    private fun checkPermissionAndPick(imageView: ImageView?) {
        currentImageView = imageView
        if (AndPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
            showImageSourceDialog()
        else AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .onGranted(object : Action<MutableList<String>> {
                override fun onAction(data: MutableList<String>?) {
                    showImageSourceDialog()
                }
            }).onDenied(PermissionDeniedCallback).start()
    }

    /**
     * Stateless, so a single object instance serves every permission request.
     */
    private object PermissionDeniedCallback : Action<MutableList<String>> {
        override fun onAction(data: MutableList<String>?) {
            ToastUtils.showRes(R.string.common_permission_denied)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCarPopup(view: View?) {
        if (view == null) return
        val builder = PopupWindowBuilder(this)
        builder.setLayoutId(R.layout.dialog_car_pop)
        builder.setAnchorView(view)
        builder.setFocusable(true)
        builder.setOutsideTouchable(true)
        builder.setBackgroundDim(false)
        popupWindow = builder
        popupWindow?.setCallback(object : PopupWindowBuilder.Callback {
            override fun onViewCreated(pop: View?) {
                val coo_view = pop?.findViewById<TextView>(R.id.pop_car_coo)
                val create_view = pop?.findViewById<TextView>(R.id.pop_car_create)
                val edit_view = pop?.findViewById<TextView>(R.id.pop_car_edit)
                coo_view?.visibility = View.GONE
                create_view?.text = "添加合作司机"
                create_view?.setOnClickListener {
                    popupWindow?.dismiss()
                    launchForResult(DriversAddActivity::class.java, 100)
                }

                // the delete/finish toggle only applies to the full driver list
                if (currentTab == tabAll) {
                    edit_view?.visibility = View.VISIBLE
                    if (isEditing) {
                        edit_view?.text = "完成"
                    } else {
                        edit_view?.text = "删除"
                    }
                } else edit_view?.visibility = View.GONE

                // The next time the popup opens, it labels this item from the value of isEditing
                // that was just flipped.
                edit_view?.setOnClickListener {
                    popupWindow?.dismiss()
                    isEditing = !isEditing
                    adapter?.updateItems(driversList, isEditing)
                }

            }

            override fun onShow() {

            }

            override fun onDismiss() {

            }
        })
        // Shows the popup only when it is not already visible, so repeated taps do not stack
        // copies.
        if (popupWindow == null) return
        if (popupWindow?.isShowing() == false) {
            popupWindow?.show(true)
        }
    }

    /**
     * Item 0 opens the camera and item 1 opens the gallery, both through LoadingDialogUtils; the
     * picked file comes back through onActivityResult under request code 188.
     */
    private fun showImageSourceDialog() {
        val options = arrayOf("拍照", "相册")
        pickerDialog = AlertDialog.Builder(this).setTitle("请选择").setItems(options) { dialog, which ->
            when (which) {
                0 -> {
                    pickerDialog?.dismiss()
                    LoadingDialogUtils.openCamera(this)
                }

                1 -> {
                    pickerDialog?.dismiss()
                    LoadingDialogUtils.openGallery(this)
                }
            }
        }.create()
        pickerDialog?.show()
    }


    /**
     * Restarts paging at page 1; a pull that arrives while another load is still running is
     * ignored.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        if (!isRefreshing) {
            isRefreshing = true
            pageIndex = 1
            loadDrivers()
        }
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure with one toast, so a
     * one-letter name reports the length error and never reaches the name format, phone or picture
     * checks. Only a form that passes every check is posted, and a successful save empties the
     * form so the next driver can be entered.
     */
    private fun submitDriverForm() {
        val name = findViewById<EditText>(R.id.driver_edt_name).text.toString().trim()
        val phone = findViewById<EditText>(R.id.driver_edt_phone).text.toString().trim()
        val legalCardNo = findViewById<EditText>(R.id.drivers_edt_legal_card).text.toString().trim()

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showText(this, "请填写姓名")
            return
        }

        if (name.length < 2) {
            ToastUtils.showRes(this, R.string.common_name_error_length)
            return
        }

        if(!AddressFormatter.isChineseName(name)) {
            ToastUtils.showRes(this,R.string.common_name_error_chinese)
            return
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showText(this, "请填写手机号")
            return
        }

        if(!PhoneUtils.isMobile(phone)) {
            ToastUtils.showText(this, "手机号格式不正确")
            return
        }

        if (TextUtils.isEmpty(legalCardNo)) {
            ToastUtils.showText(this, "请填写身份证号码")
            return
        }

        if(!AddressFormatter.isIdCard(legalCardNo)) {
            ToastUtils.showText(this, "请填写正确的身份证号码")
            return
        }

        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showText(this, "请选择性别")
            return
        }

        if (TextUtils.isEmpty(driverCarType)) {
            ToastUtils.showText(this, "请选择驾驶证类型")
            return
        }
        if (TextUtils.isEmpty(idPicture)) {
            ToastUtils.showText(this, "请上传身份证正面照片")
            return
        }
        if (TextUtils.isEmpty(idPictureBack)) {
            ToastUtils.showText(this, "请上传身份证反面照片")
            return
        }
        if (TextUtils.isEmpty(driverLicensePicture)) {
            ToastUtils.showText(this, "请上传驾驶证照片")
            return
        }
        // The keys are the server's field names; the three required picture URLs come from earlier
        // uploads.
        val params = HashMap<String, Any>()
        params["Name"] = name
        params["MobileNo"] = phone
        params["IDNumber"] = legalCardNo
        params["Sex"] = sex
        params["DriverLicenseType"] = driverCarType
        // The career certificate slot is the one picture the checks above do not require, so its
        // key is sent only after that image has been uploaded.
        if (!TextUtils.isEmpty(inductionCertificate))
            params["InductionCertificate"] = inductionCertificate
        params["IDPicture"] = idPicture
        params["IDPictureBack"] = idPictureBack
        params["DriverLicensePicture"] = driverLicensePicture

        HttpClient.getInstance().post("https://api.example/carrier/driver/save", this, params, false, object : HttpCallback<CommonData>(){
            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoading("提交中...")
            }

            override fun onError(message: String?) {
                ToastUtils.showText(message ?: "提交失败")
            }

            override fun onSuccess(data: CommonData?) {
                // A null body produces no message; only a body with isSuccess false shows the
                // server's text.
                if (data == null) return
                if (data.isSuccess){
                    ToastUtils.showText("提交成功,等待平台审核")
                    clearFormFields()
                }else {
                    ToastUtils.showText(data.message)
                }
            }

        })
    }

    /**
     * After a successful delete the list is reloaded from page 1 instead of removing the row
     * locally, so what is shown matches the server; a successful delete shows no toast.
     */
    private fun deleteDriverById(driverId: String) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        } else {
            val params = HashMap<String, Any>()
            params["id"] = driverId
            HttpClient.getInstance().delete("https://api.example/carrier/driver/delete", this, params, object : HttpCallback<CommonData>() {
                override fun onFinish() {
                    hideLoading()
                }

                override fun onStart() {
                    showLoading()
                }

                override fun onError(message: String?) {
                    ToastUtils.showText(message ?: "删除失败")
                }

                override fun onSuccess(data: CommonData?) {
                    if (data == null) return
                    if (data.isSuccess) {
                        pageIndex = 1
                        loadDrivers()
                    }
                }

            })
        }
    }

    /**
     * Tells row buttons apart by view id: the delete area opens a confirmation dialog for that
     * driver, and the phone icon dials the row's mobile number. The phone branch returns early
     * when position is past the end of driversList.
     */
    override fun onViewClick(position: Int, view: View?) {
        val viewId = view?.id
        if (viewId == R.id.item_driver_ll_delete) {
            val itemsBean = driversList?.get(position)
            val driverId = itemsBean.driverId
            showDeleteDialog(driverId)
        } else if (viewId == R.id.item_driver_phone_iv) {
            if (position >= driversList.size) return
            val itemsBean = driversList?.get(position)
            PhoneUtils.call(this, itemsBean.mobileNo)
        }
    }

    /**
     * Creates a new dialog for every request and stores it in deleteDialog, so the buttons always
     * dismiss the dialog currently on screen.
     */
    private fun showDeleteDialog(driverId: String) {
        deleteDialog = CommonDialog(true, DeleteDialogBuilder(driverId))
        deleteDialog?.show(supportFragmentManager, "deleteDriver")
    }

    /**
     * Supplies the delete dialog's layout, centred placement and button wiring; it is an inner
     * class so its listeners can reach deleteDialog and deleteDriverById, and it keeps the id of
     * the driver to delete.
     */
    private inner class DeleteDialogBuilder(private val driverId: String) : CommonDialogCallback {
        override fun getLayoutId(): Int {
            return R.layout.dialog_driver_delete
        }

        override fun bindView(view: View?) {
            val tvTitle = view?.findViewById<TextView>(R.id.delete_title)
            val tvCancel = view?.findViewById<TextView>(R.id.dialog_card_delete_tv_cancel)
            val tvDone = view?.findViewById<TextView>(R.id.dialog_card_delete_tv_done)

            tvTitle?.text = "是否删除该司机？"

            tvCancel?.setOnClickListener(CancelDeleteClickListener())
            tvDone?.setOnClickListener(ConfirmDeleteClickListener())
        }

        override fun dismiss() {}

        override fun getGravity(): Int {
            return Gravity.CENTER
        }

        private inner class CancelDeleteClickListener : View.OnClickListener {
            override fun onClick(view: View) {
                deleteDialog?.dismiss()
            }
        }

        /**
         * Closes the dialog before starting the request, so the dialog and the loading indicator
         * are never on screen together.
         */
        private inner class ConfirmDeleteClickListener : View.OnClickListener {
            override fun onClick(view: View) {
                deleteDialog?.dismiss()
                deleteDriverById(driverId)
            }
        }
    }

    /**
     * Clears the guard that stops overlapping loads, then ends whichever indicator is active: finishLoadMore()
     * while in the Loading state, finishRefresh() while Refreshing.
     */
    private fun finishRefresh() {
        isRefreshing = false
        when (findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).state) {
            Loading -> findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).finishLoadMore()
            Refreshing -> findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).finishRefresh()
            else -> {
            }
        }
    }

    /**
     * Without a network connection it still calls finishRefresh, so a pull or load-more spinner
     * stops and the isRefreshing guard is cleared. The request sends the page number, the page
     * size of 30 and a fixed AuditRange of 1.
     */
    private fun loadDrivers() {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            finishRefresh()
            return
        }
        val params = HashMap<String, Any>()
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize
        params["AuditRange"] = 1

        HttpClient.getInstance().get("https://api.example/carrier/driver/list", this, params, object : HttpCallback<DriversListBean>(){
            // finishRefresh runs here on both success and error, so the isRefreshing guard is
            // always released once a request ends.
            override fun onFinish() {
               if (isFirstLoad){
                   hideLoading()
                   isFirstLoad = false
               }
                finishRefresh()
            }

            override fun onStart() {
             if (isFirstLoad){
                 showLoading()
             }
            }

            // Rolls the page back so the next load-more asks for the same page again: a failed
            // request for page 3 leaves pageIndex at 2, and the next load-more requests 3 once
            // more. Page 1 is never lowered.
            override fun onError(message: String?) {
                if (pageIndex > 1) pageIndex--
                ToastUtils.showText(message ?: "加载失败")
            }

            override fun onSuccess(data: DriversListBean?) {
                if (data == null) return
                if (data.isSuccess){
                    // The first page replaces the list, and a missing items list turns into an
                    // empty list, so the adapter never receives null.
                    if (pageIndex == 1){
                        driversList = data.data?.items as ArrayList<DriversListBean.DataBean.ItemsBean>? ?: ArrayList()
                        // With pageSize 30, a first page of 12 items calls setEnableLoadMore(false) and a full
                        // page of 30 calls setEnableLoadMore(true); a shorter later page turns it off.
                        if (driversList.size < pageSize){
                            findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).setEnableLoadMore(false)
                        }else
                            findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).setEnableLoadMore(true)
                    }else{
                        // Later pages are appended to the list the adapter already holds.
                        driversList.addAll(data.data.items)
                        if (data.data.items.size < pageSize)
                            findViewById<SmartRefreshLayout>(R.id.drivers_manager_smart_refresh).setEnableLoadMore(false)
                    }
                    // Runs after either branch and passes the current editing mode along, so newly
                    // loaded rows also show delete controls while editing is on.
                    adapter?.updateItems(driversList, isEditing)
                }
            }

        })

    }

    /**
     * Returns the form to its starting state: every value field is emptied, the pickers show their
     * prompt text again, and each image slot gets its placeholder back. A submit right after this
     * stops at the first check.
     */
    private fun clearFormFields() {
        sex = ""
        driverCarType = ""
        inductionCertificate = ""
        idPicture = ""
        idPictureBack = ""
        driverLicensePicture = ""
        findViewById<EditText>(R.id.driver_edt_name).setText("")
        findViewById<EditText>(R.id.driver_edt_phone).setText("")
        findViewById<EditText>(R.id.drivers_edt_legal_card).setText("")
        findViewById<TextView>(R.id.drivers_sex).text = "请选择性别"
        findViewById<TextView>(R.id.driver_car_type).text = "请选择驾驶证类型"

        ImageLoader.loadRes(this, R.drawable.src_id_card_front, findViewById(R.id.company_legal_card_iv), R.drawable.src_id_card_front)
        ImageLoader.loadRes(this, R.drawable.src_id_card_back, findViewById(R.id.company_legal_card_back_iv), R.drawable.src_id_card_back)
        ImageLoader.loadRes(this, R.drawable.src_drive_license, findViewById(R.id.company_license_iv), R.drawable.src_drive_license)
        ImageLoader.loadRes(this, R.drawable.src_career, findViewById(R.id.company_load_license), R.drawable.src_career)

    }

    /**
     * On success the response's message field holds the uploaded file's URL; imageType chooses
     * which picture field receives it and which placeholder is used while currentImageView loads
     * it. With imageType 2, for example, the URL goes to idPictureBack and the back-of-card
     * placeholder is used. When no slot constant matches, nothing is stored.
     */
    private fun uploadImage(file: File) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        HttpClient.getInstance().upload("https://api.example/carrier/consignment/upload", this, file, object : HttpCallback<CommonData>() {
            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoading("上传中...")
            }

            override fun onError(message: String?) {
                ToastUtils.showText(message ?: "上传失败")
            }

            override fun onSuccess(data: CommonData?) {
                if (data == null) {
                    ToastUtils.showText("上传失败")
                    return
                }
                // The same message field serves as the URL on success and as the error text on
                // failure.
                val fileUrl = data.message
                if (data.isSuccess) {
                    ToastUtils.showText(this@DriversManagerActivity, "上传成功")
                    if (imageType == typeLegalCardFront) {
                        idPicture = fileUrl
                        ImageLoader.loadUrl(this@DriversManagerActivity, fileUrl, currentImageView, R.drawable.src_id_card_front)
                    } else if (imageType == typeLegalCardBack) {
                        idPictureBack = fileUrl
                        ImageLoader.loadUrl(this@DriversManagerActivity, fileUrl, currentImageView, R.drawable.src_id_card_back)
                    } else if (imageType == typeLicense) {
                        driverLicensePicture = fileUrl
                        ImageLoader.loadUrl(this@DriversManagerActivity, fileUrl, currentImageView, R.drawable.src_drive_license)
                    } else if (imageType == typeCareer) {
                        inductionCertificate = fileUrl
                        ImageLoader.loadUrl(this@DriversManagerActivity, fileUrl, currentImageView, R.drawable.src_career)
                    }
                } else {
                    ToastUtils.showText(fileUrl)
                }
            }
        })
    }

    /**
     * Moves to the next page only when no other load is running, so two quick swipes cannot skip a
     * page.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (!isRefreshing) {
            isRefreshing = true
            pageIndex++
            loadDrivers()
        }
    }

    /**
     * Request 100 comes from the add screen and reloads page 1; isRefreshing is set so gestures
     * wait until that load finishes. For request 188, only the first picked item is used. A
     * compressed item uses androidQToPath on Android 10 and newer and compressPath below that; an
     * uncompressed item uses realPath or path. An uncompressed pick on API 30, for example,
     * uploads realPath, and an empty path uploads nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK) {
            isRefreshing = true
            pageIndex = 1
            loadDrivers()
        } else {
            if (data == null) return
            if (resultCode == RESULT_OK) {
                if (requestCode == 188) { // 选择图片
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList.size > 0) {
                        val localMedia = selectList[0]
                        val path = if (localMedia.isCompressed) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                localMedia.androidQToPath
                            } else localMedia.compressPath
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            localMedia.realPath
                        } else localMedia.path
                        if (!TextUtils.isEmpty(path)) {
                            val file = File(path)
                            uploadImage(file)
                        }
                    }
                }
            }
        }
    }

    override fun hasCustomTitleBar(): Boolean {
        return true
    }

    /**
     * Asks HttpClient to cancel the calls that were started with this activity passed in, so they
     * are not left pending after the screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }

    /**
     * A row with isCreator 1 opens DriverCreateActivity with the whole item serialized by fastjson
     * under the key "data"; a row with isCreator 2 only shows a no-permission toast, and any other
     * value does nothing.
     */
    override fun onItemClick(position: Int, view: View?) {
        val itemsBean = driversList?.get(position)
        if (itemsBean.isCreator == 1) {
            val bundle = Bundle()
            bundle.putString("data", JSON.toJSONString(itemsBean))
            launch(bundle, DriverCreateActivity::class.java)
        } else if (itemsBean.isCreator == 2) {
            ToastUtils.showText("你没有权限查看合作司机信息！")
        }
    }
}
