/*
 * Collects a vehicle's plate, transport certificate, type, plate type, plate colour, tonnage,
 * headstock flag and two license photos, then posts them to create a vehicle or to resubmit one
 * that failed review. When started with a "custom_id" extra, initView loads that vehicle, and
 * fillCarInfo fills the form and decides from appStatus whether it stays editable. The pickers set
 * up in initListener write server codes into fields, while the views only show the display text. A
 * photo tap first records photoTarget and currentImageView, and uploadPhoto later reads both to
 * decide where the returned URL goes. submitForm reads the same fields, validates them and chooses
 * the create or update endpoint from reauthorizing.
 */
package com.ixlerex.carcarriage.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import app.cache.AppCache

import lib.common.core.listener.BackClickListener
import lib.common.core.widget.PlatePicker
import lib.core.common.util.ImageLoader
import lib.common.core.utils.LoadingDialogUtils
import app.common.core.utils.LogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission

import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.luck.picture.lib.PictureSelector
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CarListBean
import com.ixlerex.carcarriage.bean.CommonData

import java.io.File
import java.util.regex.Pattern

import org.json.JSONObject

/**
 * Form state lives in the fields below rather than being read back from the views, except the
 * plate, certificate and tonnage texts, which submitForm reads from the views.
 */
class CarCreateActivity : BaseActivity() {

    // 当前上传的是哪一张证件照片
    private var photoTarget: Int = -1

    /**
     * These two values are matched by the when in uploadPhoto; the initial -1 matches neither, so
     * an upload with no target set only shows the success toast.
     */
    private val frontPhotoTarget: Int = 1
    private val backPhotoTarget: Int = 2

    /**
     * Set by requestPhotoPicker before the picker opens; uploadPhoto loads the uploaded URL into
     * whichever view this holds when the upload returns.
     */
    private var currentImageView: ImageView? = null

    /**
     * Kept in a field so the item click handler can dismiss the same dialog it belongs to.
     */
    private var photoChoiceDialog: AlertDialog? = null

    /**
     * True only after fillCarInfo sees appStatus 2; it switches submitForm to the update endpoint
     * and adds VehicleId to the body.
     */
    private var reauthorizing = false
    
    /**
     * Starts true for a new vehicle and is cleared by fillCarInfo for any status but 2; every
     * picker listener and the save button check it, and photo taps open the viewer instead of
     * uploading.
     */
    private var editable = true
    /**
     * Filled by fillCarInfo with the driving license URL first, then the operating license URL,
     * skipping empty ones, and handed to the image viewer.
     */
    private var imageUrls = ArrayList<String>()
    // 是否是车头
    private var headstockFlag :String = ""
    // 车辆类型
    private var vehicleType :String = ""
    // 牌照类型
    private var licensePlateType :String = ""
    // 车牌颜色
    private var plateColor :String = ""
    // 行驶证照片
    private var drivingLicensePicture :String = ""
    // 运营证照片
    private var operatingLicensePicture :String = ""
    /**
     * Empty unless the "custom_id" extra is present; sent as VehicleId only when reauthorizing.
     */
    private var carId = ""
    /**
     * Lazy, so the picker is built on the first plate tap and the same instance is reused on later
     * taps.
     */
    private val platePickerLazy = lazy { PlatePicker() }
    /**
     * The last selection, passed back into show each time the picker opens; fillCarInfo sets only
     * the plate text, so both stay empty for a loaded vehicle.
     */
    private var plateProvince = ""
    private var plateSuffix = ""

    override fun getLayoutId(): Int {
        return R.layout.carrier_activity_cars_create
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.drivers_manager_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        // The text is built by concatenation, e.g. province "粤" and suffix "B12345" give
        // "粤B12345", which submitForm later reads back and checks against its plate pattern.
        findViewById<TextView>(R.id.car_create_edt_platformNumber)?.setOnClickListener {
            if (!editable) return@setOnClickListener
            getPlatePicker().show(this, plateProvince, plateSuffix, it, object : PlatePicker.PlateSelectListener {
                @SuppressLint("SetTextI18n")
                override fun onSelected(province: String, suffix: String) {
                    plateProvince = province
                    plateSuffix = suffix
                    (it as TextView).text = "$plateProvince$plateSuffix"
                }
            })
        }
        // photoTarget is set before the picker starts so that the later upload result can tell
        // which license field the URL belongs to.
        findViewById<ImageView>(R.id.company_legal_card_iv).setOnClickListener {
            photoTarget = frontPhotoTarget
            requestPhotoPicker(findViewById<ImageView>(R.id.company_legal_card_iv))
        }
        findViewById<ImageView>(R.id.company_legal_card_back_iv).setOnClickListener {
            photoTarget = backPhotoTarget
            requestPhotoPicker(findViewById<ImageView>(R.id.company_legal_card_back_iv))
        }
        // The tag is the item text itself, "是" or "否", so headstockFlag keeps that text;
        // submitForm turns it into a boolean by comparing with "是".
        findViewById<TextView>(R.id.car_create_tv_head).setOnClickListener {
            if (!editable) return@setOnClickListener
            val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            builder.addItem("是")
            builder.addItem("否")
            builder.setTitle("是否是车头")
            builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                    headstockFlag = tag!!
                    findViewById<TextView>(R.id.car_create_tv_head).text = headstockFlag
                    dialog?.dismiss()
                }

            })
            builder.build().show()
        }
        // Sheet rows are added in list order, so the clicked position indexes the same list: the
        // field keeps list[position].code while the view shows the row text.
        val list = AppCache.getCarTypes()
        findViewById<TextView>(R.id.car_create_tv_type).setOnClickListener {
            if (!editable) return@setOnClickListener
            val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            list.map {
                builder.addItem(it.content)
            }
            builder.setTitle("请选择车辆类型")
            builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                    vehicleType = list[position].code!!
                    findViewById<TextView>(R.id.car_create_tv_type).text = tag
                    dialog?.dismiss()
                }
            })
            builder.build().show()
        }
        // Both lists are read once here and used by the two sheets below with the same
        // position-to-code mapping as the vehicle type sheet.
        val plateColorList = AppCache.getCarColors()
        val platformTypeList = AppCache.getCarLicenseTypes()
        findViewById<TextView>(R.id.car_create_license_type).setOnClickListener {
            if (!editable) return@setOnClickListener
            val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            platformTypeList.map {
                builder.addItem(it.content)
            }
            builder.setTitle("请选择牌照类型")
            builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                    licensePlateType = platformTypeList[position].code!!
                    findViewById<TextView>(R.id.car_create_license_type).text = tag
                    dialog?.dismiss()
                }
            })
            builder.build().show()
        }
        findViewById<TextView>(R.id.car_create_platform_color).setOnClickListener {
            if (!editable) return@setOnClickListener
            val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            plateColorList.map {
                builder.addItem(it.content)
            }
            builder.setTitle("请选择车牌颜色")
            builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                    plateColor = plateColorList[position].code!!
                    findViewById<TextView>(R.id.car_create_platform_color).text = tag
                    dialog?.dismiss()
                }
            })
            builder.build().show()
        }
        // In read-only mode the button does nothing; otherwise the network is checked before any
        // validation runs.
        findViewById<TextView>(R.id.car_create_save).setOnClickListener {
            if (editable) {
                if (!NetworkUtils.isAvailable(this)) {
                    ToastUtils.showRes(R.string.common_network_error)
                    return@setOnClickListener
                }
                submitForm()
            }
        }
    }

    override fun initData() {
    }



    override fun initView() {
        super.initView()
        findViewById<TitleBar>(R.id.drivers_manager_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(R.id.drivers_manager_title_bar).setTitle("创建车辆")
        // The presence of "custom_id" is what turns the screen from creating into showing an
        // existing vehicle.
        intent.extras?.let {
            if (it.containsKey("custom_id")) {
                carId = it.getString("custom_id") ?: ""
                loadCarDetail(carId)
            }
        }
    }

    /**
     * The result is used only when the response has Success true; a false Success, a failure or an
     * unavailable network leaves the form as initView set it, apart from a toast for the network
     * case.
     */
    private fun loadCarDetail(carId: String){
        if (!NetworkUtils.isAvailable(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        val map = HashMap<String, Any>()
        map["carId"] = carId
        HttpClient.getInstance().get("https://api.freight.example/carrier/truck/TransportVehicleDetailById", this, map, object : HttpCallback<String>() {
            override fun onFinish() {
            }

            override fun onStart() {
            }

            override fun onSuccess(data: String) {
                // org.json's getBoolean throws when "Success" is missing; "Data" is passed on as a
                // JSON string and parsed again by fillCarInfo.
                val json = JSONObject(data)
                if (json.getBoolean("Success")) {
                    fillCarInfo(json.getString("Data"))
                }
            }

            override fun onFailure(msg: String?) {
            }

        })
    }

    /**
     * Always opens the viewer at index 0, whichever image was tapped, and does nothing when no URL
     * was collected.
     */
    private fun loadImage() {
        if (imageUrls.size > 0) {
            val intent = Intent(this, ImageDisplayActivity::class.java)
            intent.putExtra("image_urls", imageUrls)
            intent.putExtra("image_index", 0)
            startActivity(intent)
        }
    }

    /**
     * With permissions already granted the choice dialog opens at once; otherwise it opens from
     * the grant callback, and a denial only shows a toast.
     */
    private fun requestPhotoPicker(view: ImageView) {
        if (editable) {
            currentImageView = view
            if (AndPermission.hasPermissions(
                    this@CarCreateActivity, "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"
                )
            ) {
                showPhotoChoiceDialog()
            } else {
                AndPermission.with(this@CarCreateActivity).runtime()
                    .permission(
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"
                    )
                    .onGranted(object : Action<List<String>> {
                        override fun onAction(data: List<String>?) {
                            showPhotoChoiceDialog()
                        }
                    }).onDenied(object : Action<List<String>> {
                        override fun onAction(data: List<String>?) {
                            ToastUtils.showRes(R.string.common_permission_denied)
                        }
                    }).start()
            }
        } else {
            loadImage()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun fillCarInfo(json: String) {
        // A null parse result stops here, leaving every field and view untouched.
        val data = JSON.parseObject(json, CarListBean.DataBean.ItemsBean::class.java) ?: return
        // Status 2 keeps the form editable, shows the fail reason (or "未填写" when it is null) and
        // relabels the save button "重新认证"; any other status hides the button and locks the form.
        if (data.appStatus == 2){
            findViewById<TextView>(R.id.car_tv_failed).visibility = View.VISIBLE
            findViewById<TextView>(R.id.car_tv_failed).text = "认证失败:${data.failReason ?: "未填写"}"
            editable = true
            reauthorizing = true
            findViewById<TextView>(R.id.car_create_save).visibility = View.VISIBLE
            findViewById<TextView>(R.id.car_create_save).text = "重新认证"
        }else{
            findViewById<TextView>(R.id.car_tv_failed).visibility = View.GONE
            findViewById<TextView>(R.id.car_create_save).visibility = View.GONE
            editable = false
            reauthorizing = false
        }
        findViewById<TitleBar>(R.id.drivers_manager_title_bar).setTitle("车辆信息")
        // The codes are copied into the fields, so a resubmission passes submitForm's checks
        // without reopening the pickers; the views get the matching display texts below.
        vehicleType = data.vehicleType
        licensePlateType = data.licensePlateTypeCode
        plateColor = data.plateColor
        drivingLicensePicture = data.drivingLicensePicture
        operatingLicensePicture = data.operatingLicensePicture

        val frontPhotoUrl = drivingLicensePicture
        val backPhotoUrl = operatingLicensePicture

        // The guards keep empty URLs out of the viewer list, while ImageLoader below still
        // receives them together with the placeholder drawables.
        if (!TextUtils.isEmpty(frontPhotoUrl)) {
            imageUrls.add(frontPhotoUrl)
        }
        if (!TextUtils.isEmpty(backPhotoUrl)) {
            imageUrls.add(backPhotoUrl)
        }
        ImageLoader.load(
            this, frontPhotoUrl, findViewById<ImageView>(R.id.company_legal_card_iv),
            R.drawable.src_driving_license
        )
        ImageLoader.load(
            this, backPhotoUrl, findViewById<ImageView>(R.id.company_legal_card_back_iv),
            R.drawable.src_load_license
        )

        findViewById<TextView>(R.id.car_create_edt_platformNumber).text = data.plateNumber
        // Clearing focusability is what makes these two EditTexts read-only when editable is
        // false.
        findViewById<EditText>(R.id.car_create_edt_transport_num).isFocusable = editable
        findViewById<EditText>(R.id.car_create_edt_transport_num).setText(data.roadTransportCertificateNumber)
        findViewById<TextView>(R.id.car_create_tv_type).text = data.vehicleType_Str
        findViewById<TextView>(R.id.car_create_license_type).text = data.licensePlateTypeCodeText
        findViewById<TextView>(R.id.car_create_platform_color).text = data.plateColorText
        findViewById<EditText>(R.id.car_create_weight).isFocusable = editable
        findViewById<EditText>(R.id.car_create_weight).setText("${data.tonnageDWT}")
        // Maps the boolean to the same "是"/"否" text the headstock sheet produces, so submitForm
        // compares it the same way.
        if (data.isIsHeadstock) {
            findViewById<TextView>(R.id.car_create_tv_head).text = "是"
            headstockFlag = "是"
        } else {
            findViewById<TextView>(R.id.car_create_tv_head).text = "否"
            headstockFlag = "否"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without an Intent are dropped before the request code is looked at; only code
        // 188 with RESULT_OK is handled.
        if (data == null) {
            return
        }
        //处理返回逻辑
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            val selectMedias = PictureSelector.obtainMultipleResult(data)
            // Only the first selected item is used.
            if (selectMedias.size > 0) {
                val selectedFile = selectMedias[0]
                var path: String?
                LogUtils.debug("相册选择","手机版本${Build.VERSION.SDK_INT}\n是否小于Q:--${Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q}")
                LogUtils.info("相册选择", JSON.toJSONString(selectedFile))
                // A compressed item uses compressPath and an uncompressed one uses path, but on
                // Android Q and later androidQToPath or realPath replaces them; a null or empty
                // result skips the upload.
                if (selectedFile.isCompressed) {
                    path = selectedFile.compressPath
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = selectedFile.androidQToPath
                    }
                } else {
                    path = selectedFile.path
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        path = selectedFile.realPath
                    }
                }
                if (path != null && !TextUtils.isEmpty(path)) {
                    uploadPhoto(File(path))
                }
            }
        }
    }

    /**
     * The loading dialog opens in onStart and closes in onFinish; on success the message field
     * carries the uploaded URL, and on failure that same field is shown as the error text.
     */
    private fun uploadPhoto(file: File) {
        if (!NetworkUtils.isAvailable(this@CarCreateActivity)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        HttpClient.getInstance().upload("https://api.freight.example/carrier/consignment/upload", this@CarCreateActivity, file, object : HttpCallback<CommonData?>() {
            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoading("上传中...")
            }

            override fun onSuccess(data: CommonData?) {
                if (data == null) {
                    ToastUtils.show("上传失败")
                    return
                }
                val url = data.message
                if (data.isSuccess) {
                    ToastUtils.showWithContext(this@CarCreateActivity, "上传成功")
                    // The URL goes to the driving license field for target 1 and the operating
                    // license field for target 2, and is shown in currentImageView.
                    when (photoTarget) {
                        frontPhotoTarget -> {
                            drivingLicensePicture = url
                            ImageLoader.load(
                                this@CarCreateActivity, url, currentImageView,
                                R.drawable.src_id_card_back
                            )
                        }
                        backPhotoTarget -> {
                            operatingLicensePicture = url
                            ImageLoader.load(
                                this@CarCreateActivity, url, currentImageView,
                                R.drawable.src_id_card_front
                            )
                        }
                    }
                }else{
                    ToastUtils.show(url)
                }
            }

            override fun onFailure(msg: String?) {
                ToastUtils.show(msg ?: "上传失败")
            }
        })
    }

    /**
     * Item 0 opens the camera and item 1 the album; each dismisses the dialog first.
     */
    private fun showPhotoChoiceDialog() {
        val items = arrayOf("拍照", "相册")
        photoChoiceDialog = AlertDialog.Builder(this@CarCreateActivity).setTitle("请选择")
            .setItems(items, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    when (which) {
                        0 -> {
                            photoChoiceDialog?.dismiss()
                            LoadingDialogUtils.openCamera(this@CarCreateActivity)
                        }
                        1 -> {
                            photoChoiceDialog?.dismiss()
                            LoadingDialogUtils.openAlbum(this@CarCreateActivity)
                        }
                    }
                }
            }).create()
        photoChoiceDialog?.show()
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: plate, plate
     * pattern, certificate, certificate length, the three codes, tonnage, headstock, then both
     * photo URLs.
     */
    private fun submitForm() {
        val platformNumber = findViewById<TextView>(R.id.car_create_edt_platformNumber).text.toString().trim()
        val transportCertificateNumber = findViewById<EditText>(R.id.car_create_edt_transport_num).text.toString().trim()
        val tonnageDWTStr = findViewById<EditText>(R.id.car_create_weight).text.toString().trim()
        if (TextUtils.isEmpty(platformNumber)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请填写车牌号")
            return
        }
        if (!Pattern.matches("([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}(([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))|([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]{1})", platformNumber)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请填写正确的车牌号")
            return
        }
        if (TextUtils.isEmpty(transportCertificateNumber)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请填写道路运输证")
            return
        }
        // The length is counted in characters and inclusive at both ends, so "1234567" passes and
        // "123456" is rejected.
        if (!(transportCertificateNumber.length >= 7 && transportCertificateNumber.length <= 15)){
            ToastUtils.show("请填写正确的道路运输证")
            return
        }
        if (TextUtils.isEmpty(vehicleType)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请选择车辆类型")
            return
        }
        if (TextUtils.isEmpty(licensePlateType)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请选择牌照类型")
            return
        }
        if (TextUtils.isEmpty(plateColor)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请选择车牌颜色")
            return
        }
        if (TextUtils.isEmpty(tonnageDWTStr)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请填写载重")
            return
        }
        // The number is used only for the range check (a text that is no number is out of it);
        // the trimmed string itself is what gets sent.
        val tonnageDWT = tonnageDWTStr.toDoubleOrNull()
        // Only text that is no number or is above 99.9 is rejected here, e.g. "100" fails while
        // "99.9" passes.
        if (tonnageDWT == null || tonnageDWT > 99.9) {
            ToastUtils.showWithContext(this@CarCreateActivity, "车辆载重范围0.1-99.9吨")
            return
        }
        if (TextUtils.isEmpty(headstockFlag)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请选择是否是车头")
            return
        }
        if (TextUtils.isEmpty(drivingLicensePicture)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请上传行驶证照片")
            return
        }
        if (TextUtils.isEmpty(operatingLicensePicture)) {
            ToastUtils.showWithContext(this@CarCreateActivity, "请上传道路运输证照片")
            return
        }
        // Keys are the request body names; tonnage is sent as the trimmed text and IsHeadstock as
        // a boolean.
        val map = HashMap<String, Any>()
        map["DrivingLicensePicture"] = drivingLicensePicture
        map["OperatingLicensePicture"] = operatingLicensePicture
        map["PlateNumber"] = platformNumber
        map["RoadTransportCertificateNumber"] = transportCertificateNumber
        map["VehicleType"] = vehicleType
        map["LicensePlateTypeCode"] = licensePlateType
        map["PlateColor"] = plateColor
        map["TonnageDWT"] = tonnageDWTStr
        map["IsHeadstock"] = "是" == headstockFlag
        // Only a resubmission names the vehicle; a new vehicle body has no VehicleId.
        if (reauthorizing){
            map["VehicleId"] = carId
        }
        // reauthorizing alone chooses between the update and save endpoints.
        val url = if (reauthorizing)  "https://api.freight.example/carrier/truck/UpdateTransportVehicleById" else "https://api.freight.example/carrier/truck/save"
        HttpClient.getInstance().post(url, this, map, false, object : HttpCallback<CommonData?>() {
            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoading("提交中...")
            }

            // A null body is ignored without a toast; on success the screen closes through
            // onBackPressed.
            override fun onSuccess(data: CommonData?) {
                if (data == null) return
                if (data.isSuccess) {
                    ToastUtils.show("提交成功,等待平台审核")
                    onBackPressed()
                } else {
                    ToastUtils.show(data.message)
                }
            }

            override fun onFailure(msg: String?) {
                ToastUtils.show(msg ?: "提交失败")
            }
        })
    }

    /**
     * Cancels requests by this activity, which every HttpClient call here passes as its context
     * argument.
     */
    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }

    /**
     * Reading value builds the picker on the first call and returns the same instance after that.
     */
    private fun getPlatePicker(): PlatePicker {
        return platePickerLazy.value
    }
}
