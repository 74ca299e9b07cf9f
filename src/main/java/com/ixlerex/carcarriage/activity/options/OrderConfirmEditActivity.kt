/*
 * Lets a carrier edit and confirm a consignment's sign-off details: the sign number, the sign and
 * load weights, and two sets of photos. initData fetches the consignment by the id from the
 * launching intent, and fillOrderViews copies it into the text fields and into the two path lists
 * that back the image grids. Tapping a grid cell records which list (signMode) and which slot
 * (signImageIndex or loadImageIndex) is being edited, checks permissions and opens the album or
 * camera. onActivityResult uploads the chosen file, and the returned path is appended to that list
 * or replaces that slot. submitEditedOrder checks every field and posts everything as indexed form
 * parameters, returning RESULT_OK on success.
 */
package com.ixlerex.carcarriage.activity.options

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.common.core.listener.BackClickListener
import base.common.core.listener.ImageItemClickListener as ImageItemListener
import lib.common.core.utils.LoadingDialogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.yanzhenjie.permission.AndPermission
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.luck.picture.lib.PictureSelector
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.ImageAddAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.OrderConfirmData
import java.io.File

class OrderConfirmEditActivity : BaseActivity() {
    private var orderData: OrderConfirmData ?= null
    /**
     * Each grid's listener sets this before picking, and the upload callback reads it to choose
     * which list gets the new path, so it always reflects the grid tapped last.
     */
    private var signMode = false//true时上传的图片属于签收图片，否则属于装车图片
    private var pickerDialog: AlertDialog ?= null
    /**
     * Stays empty when the intent has no "custom_id" extra; it is sent as "id" when loading and as
     * "ConsignmentId" when submitting.
     */
    private var consignmentId = ""
    /**
     * Each adapter is built around the same list object it displays, so every change to a list is
     * followed by setImages to refresh its grid.
     */
    val signImagePaths = ArrayList<String>()
    val loadImagePaths = ArrayList<String>()
    val signImageAdapter = ImageAddAdapter(signImagePaths)
    val loadImageAdapter = ImageAddAdapter(loadImagePaths)
    /**
     * A value of -1 means the next uploaded image is appended; any other value is the index of the
     * path it replaces.
     */
    private var signImageIndex = -1//控制签收图片显示的位置
    private var loadImageIndex = -1//控制装车图片显示的位置
    override fun getLayoutId(): Int {
        return R.layout.carrier_activity_confirm_edit
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initViews() {
        super.initViews()
        findViewById<TitleBar>(com.ixlerex.carcarriage.R.id.confirm_edit_title_bar).setLeftAllVisibility(true)
        if(intent != null){
            if(intent.extras != null){
                // getString with a default returns "" rather than null when the key is missing.
                consignmentId = intent.extras!!.getString("custom_id","")
            }
        }
        findViewById<TitleBar>(com.ixlerex.carcarriage.R.id.confirm_edit_title_bar).setTitle("编辑")
        findViewById<RecyclerView>(R.id.confirm_edit_tv_sign_rv).apply {
            // Both grids show three images per row.
            layoutManager = GridLayoutManager(this@OrderConfirmEditActivity,3)
            adapter = signImageAdapter
        }
        findViewById<RecyclerView>(R.id.confirm_edit_tv_load_rv).apply {
            layoutManager = GridLayoutManager(this@OrderConfirmEditActivity,3)
            adapter = loadImageAdapter
        }
    }

    override fun initData() {
        loadOrderDetail()
    }

    override fun bindListeners() {
        findViewById<TitleBar>(com.ixlerex.carcarriage.R.id.confirm_edit_title_bar).setOnClickListener(object :BackClickListener(){
            override fun onBackClick() {
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.confirm_edit_confirm).setOnClickListener {
            submitEditedOrder()
        }
        signImageAdapter.setListener(object : ImageItemListener {
            override fun onDeleteClick(position: Int, view: View) {
                signMode = true
                // Removes by the adapter position, so position must be inside signImagePaths.
                signImagePaths.removeAt(position)
                signImageAdapter.setImages(signImagePaths)
            }

            override fun onItemClick(position: Int, view: View) {
                signMode = true
                // With two paths, tapping position 1 sets the index to 1 (replace), while position
                // 2, or any tap on an empty list, gives -1 (append).
                signImageIndex = if(signImagePaths.size == 0 || position >= signImagePaths.size) -1 else position
                checkPermissionAndPick()
            }

        })

        loadImageAdapter.setListener(object : ImageItemListener {
            override fun onDeleteClick(position: Int, view: View) {
                signMode = false
                loadImagePaths.removeAt(position)
                loadImageAdapter.setImages(loadImagePaths)
            }

            override fun onItemClick(position: Int, view: View) {
                signMode = false
                // Same rule as the sign grid: an index inside loadImagePaths means replace,
                // anything else means append.
                loadImageIndex = if(loadImagePaths.size == 0 || position >= loadImagePaths.size) -1 else position
                checkPermissionAndPick()
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 188 with RESULT_OK is handled, and only the first selected item is
        // used.
        if(resultCode == RESULT_OK && requestCode == 188){
            val selectList = PictureSelector.obtainMultipleResult(data)
            if(selectList.size>0){
                val media = selectList[0]
                // Uses the compressed path when the picker compressed the image, otherwise the
                // plain path; on API 29 and above both cases are replaced by realPath.
                var chosenFile =
                    if (media.isCompressed) {
                        media.compressPath
                    } else {
                        media.path
                    }
                if(Build.VERSION.SDK_INT >= 29){
                    chosenFile = if (media.isCompressed) {
                        media.realPath
                    } else {
                        media.realPath
                    }
                }
                uploadImage(chosenFile)
            }
        }
    }

    /**
     * Shows a network-error toast and sends nothing when offline. On success the server's message
     * field holds the stored image path, which goes into the list chosen by signMode when the
     * response arrives.
     */
    fun uploadImage(chosenFile: String){
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        val file = File(chosenFile)
        HashMap<String, Any>().put("image", file)
        HttpClient.getInstance().uploadFile(
            "https://api.logistics.example/carrier/consignment/upload",
            this,
            file,
            object : HttpCallback<CommonData>() {
                override fun onSuccess(message: CommonData?) {
                    if(message != null && message.isSuccess){
                        ToastUtils.showToast("上传成功")
                        val path = message.message
                        if(signMode){
                            // -1 appends the path; any other index overwrites the image the user
                            // tapped.
                            if(signImageIndex == -1){
                                signImagePaths.add(path)
                            }else{
                                signImagePaths[signImageIndex] = path
                            }
                            signImageAdapter.setImages(signImagePaths)
                        }else{
                            if(loadImageIndex == -1){
                                loadImagePaths.add(path)
                            }else{
                                loadImagePaths[loadImageIndex] = path
                            }
                            loadImageAdapter.setImages(loadImagePaths)
                        }
                    }else{
                        // Covers both a null response and one whose success flag is false; the
                        // lists are left unchanged.
                        ToastUtils.showToast("上传失败")
                    }
                }

                override fun onFinish() {
                    // Runs after success or error and hides the loading view shown in onStart.
                    this@OrderConfirmEditActivity.dismissLoading()
                }

                override fun onError(msg: String?) {
                    ToastUtils.showToast(msg)
                }

                override fun onStart() {
                    this@OrderConfirmEditActivity.showLoadingMessage("上传中...")
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every request in this class is started with this activity as an argument, and the same
        // activity is passed here when the screen is destroyed.
        HttpClient.getInstance().cancel(this)
    }

    /**
     * If both storage and camera permissions are held, the chooser opens at once; otherwise they
     * are requested at runtime, the chooser opens only when granted, and a denial shows a toast.
     */
    fun checkPermissionAndPick(){
        if (AndPermission.hasPermissions(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        ) {
            showPhotoChoiceDialog()
        }else {
            AndPermission
                .with(this).runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted { showPhotoChoiceDialog() }
                .onDenied { ToastUtils.showToast(R.string.common_permission_denied) }
                .start()
        }
    }

    private fun showPhotoChoiceDialog() {
        val items = arrayOf("相册", "拍照")
        pickerDialog = AlertDialog.Builder(this)
            .setTitle("请选择")
            .setItems(items, object : DialogInterface.OnClickListener {

                override fun onClick(di: DialogInterface, position: Int) {
                    // Item 0 opens the album and item 1 the camera; either way the picked image
                    // comes back through onActivityResult.
                    when (position) {
                        0 -> {
                            pickerDialog?.dismiss()
                            LoadingDialogUtils.openAlbum(this@OrderConfirmEditActivity)
                        }
                        1 -> {
                            pickerDialog?.dismiss()
                            LoadingDialogUtils.openCamera(this@OrderConfirmEditActivity)
                        }
                    }
                }
            }).create()
        pickerDialog?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun fillOrderViews(){
        if (orderData != null) {
            val bean = orderData!!.data
            if (bean != null) {
                findViewById<TextView>(R.id.confirm_edit_goods_name).text = bean.goodName
                findViewById<TextView>(R.id.confirm_edit_goods_name_2).text = bean.goodName
                findViewById<TextView>(R.id.confirm_edit_tv_pick_up_time).text = bean.signTiem
                findViewById<TextView>(R.id.confirm_edit_tv_load_time).text = bean.loadCar
                findViewById<TextView>(R.id.confirm_edit_tv_sign_no).text = "签收单号 "
                findViewById<TextView>(R.id.confirm_edit_tv_sign_pic).text = "签收图片"
                findViewById<TextView>(R.id.confirm_edit_tv_load_pic).text = "装车图片"
                findViewById<TextView>(R.id.confirm_edit_tv_sign_weight).text = "签收重量"
                findViewById<TextView>(R.id.confirm_edit_tv_load_weight).text = "装车重量"
                // Weights are numbers in the response and are written into the edit fields as text
                // via toString.
                findViewById<EditText>(R.id.confirm_edit_edt_load_weight).setText(bean.loadWehiht.toString())
                findViewById<EditText>(R.id.confirm_edit_edt_sign_weight).setText(bean.signWegiht.toString())
                val signPictrue = bean.signPictrue
                val loadPictrue = bean.loadPictrue
                val signTotal = signPictrue.size
                for (index in 0 until signTotal){
                    val item = signPictrue[index]
                    signImagePaths.add(item.picturePath)
                }
                val loadTotal = loadPictrue.size
                for(index in 0 until loadTotal){
                    val item = loadPictrue[index]
                    loadImagePaths.add(item.picturePath)
                }
                // The grids are only refreshed when a list gained entries, so an order with no
                // pictures leaves the adapter as it was built.
                if(signImagePaths.size > 0){
                    signImageAdapter.setImages(signImagePaths)
                }
                if(loadImagePaths.size > 0){
                    loadImageAdapter.setImages(loadImagePaths)
                }
                findViewById<EditText>(R.id.confirm_edit_edt_sign_no).setText(bean.signNumber)
            }
        }
    }

    /**
     * Uses the same offline guard as uploadImage. Only a non-null response with the success flag
     * set is stored and shown; other responses leave the screen empty apart from any onError
     * toast.
     */
    fun loadOrderDetail(){
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        val params = HashMap<String, Any>()
        params["id"] = consignmentId
        HttpClient.getInstance().post(
            "https://api.logistics.example/driver/consignment/consignmentdetail",
            this, params, object : HttpCallback<OrderConfirmData>() {
                override fun onSuccess(message: OrderConfirmData?) {
                    if (message != null && message.isSuccess) {
                       orderData = message
                        fillOrderViews()
                    }
                }

                override fun onFinish() {
                    this@OrderConfirmEditActivity.dismissLoading()
                }

                override fun onError(msg: String?) {
                    ToastUtils.showToast(msg)
                }

                override fun onStart() {
                    this@OrderConfirmEditActivity.showLoading()
                }
            }
        )
    }

    /**
     * Fields are checked in a fixed order, and the first failure shows its toast and stops. For
     * example, an empty sign number is reported even if the weights are also empty.
     */
    private fun submitEditedOrder(){
        val signNumber = findViewById<EditText>(R.id.confirm_edit_edt_sign_no).text.toString()
        val signWeight = findViewById<EditText>(R.id.confirm_edit_edt_sign_weight).text.toString()
        val loadWeight = findViewById<EditText>(R.id.confirm_edit_edt_load_weight).text.toString()
        if(TextUtils.isEmpty(signNumber)){
            ToastUtils.showToast("请填写签收编号")
            return
        }
        if(TextUtils.isEmpty(signWeight)){
            ToastUtils.showToast("请填写签收重量")
            return
        }
        if(TextUtils.isEmpty(loadWeight)){
            ToastUtils.showToast("请填装车重量")
            return
        }
        if(signImagePaths.size == 0){
            ToastUtils.showToast("请上传签收图片")
            return
        }
        if(loadImagePaths.size == 0){
            ToastUtils.showToast("请上传装车图片")
            return
        }

        val params = HashMap<String, Any>()
        params["ConsignmentId"] = consignmentId
        params["SignNumber"] = signNumber
        params["SignWeight"] = signWeight
        params["LoadWeight"] = loadWeight
        // Two sign images give keys ListSignImg[0] and ListSignImg[1], with the paths in list
        // order.
        var total = signImagePaths.size
        for(index in 0 until total){
            params["ListSignImg[$index]"] = signImagePaths[index]
        }

        total = loadImagePaths.size
        for(index in 0 until total){
            params["ListLoadImg[$index]"] = loadImagePaths[index]
        }

        HttpClient.getInstance().postWithFlag(
            "https://api.logistics.example/carrier/receipt/editandconfirm",
            this, params,false, object : HttpCallback<CommonData>() {
                override fun onSuccess(message: CommonData?) {
                    // A null response is ignored; onFinish still hides the loading view.
                    if(message == null){
                        return
                    }
                    if (message.isSuccess) {
                        ToastUtils.showToast("修改成功")
                        // The result is set before leaving so the caller receives RESULT_OK when
                        // this screen closes.
                        setResult(RESULT_OK)
                        onBackPressed()
                    }else{
                        ToastUtils.showToast(message.message)
                    }
                }

                override fun onFinish() {
                    this@OrderConfirmEditActivity.dismissLoading()
                }

                override fun onError(msg: String?) {
                    ToastUtils.showToast(msg)
                }

                override fun onStart() {
                    this@OrderConfirmEditActivity.showLoadingMessage("请稍后...")
                }
            }
        )
    }
}
