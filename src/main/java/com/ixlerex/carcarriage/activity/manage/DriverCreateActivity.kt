/*
 * Collects a driver's registration details and posts them to a save endpoint: name, phone, ID
 * number, sex, licence class and four document photos. It can also show an existing driver's
 * record passed in the intent. initView reads the optional record, fills the fields and sets
 * readOnly, and initListener then attaches the pickers only when that flag allows. Tapping a photo
 * slot sets currentImageType and hands the view to chooseImage, which opens a camera/gallery
 * dialog once permissions are held. onActivityResult then picks a file path, and uploadImage
 * stores the returned URL in the field that matches the slot. submitForm checks the fields in a
 * fixed order, stops at the first problem and posts everything as one map.
 */
package com.ixlerex.carcarriage.activity.manage

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import lib.common.core.listener.BackClickListener
import common.core.app.utils.AddressFormatter
import lib.core.common.util.ImageLoader
import lib.common.core.utils.LoadingDialogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.luck.picture.lib.PictureSelector
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.ImageDisplayActivity
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.DriversListBean
import kotlinx.android.synthetic.main.carrier_activity_driver_add.*
import java.io.File

class DriverCreateActivity : BaseActivity() {

  /**
   * Image view of the photo slot last tapped; chooseImage sets it only in editable mode, and
   * uploadImage loads the new picture into it.
   */
  var currentImageView: ImageView? = null

  /**
   * True when showing an existing record whose audit status is not 4; photo taps then open the
   * viewer instead of the picker.
   */
  private var readOnly: Boolean = false
  private var pickerDialog: AlertDialog? = null
  /**
   * Non-empty URLs of an existing record in slot order: front ID, back ID, licence, certificate.
   * Read-only mode passes them to the image viewer.
   */
  private var imageUrls = ArrayList<String>()

  /**
   * Values chosen through dialogs or uploads rather than typed; an empty string means not yet set,
   * which submitForm rejects. The four picture fields hold URLs, either from the passed record or
   * returned by the upload endpoint.
   */
  private var sex = ""
  private var driverLicenseType = ""
  private var inductionCertificate = ""
  private var idPicture = ""
  private var idPictureBack = ""
  private var driverLicensePicture = ""

  /**
   * Slot that the next upload result belongs to; it stays -1 until a slot is tapped, and a result
   * arriving at -1 matches no branch in uploadImage, so its URL is not stored.
   */
  private var currentImageType: Int = -1
  private val frontIdType = 1
  private val backIdType = 2
  private val licenseType = 3
  private val careerType = 4

  private var driverId = ""

  /**
   * 查看大图或者上传图片
   */
  fun chooseImage(view: ImageView) {
    // Editable mode goes to the source picker, first requesting storage and camera permission when
    // either is missing; a denial only shows a toast.
    if (!readOnly) {
      currentImageView = view
      if (AndPermission.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
        showImageSourceDialog()
      } else {
        AndPermission.with(this)
            .runtime()
            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
            .onGranted(Action<List<String>> {
              showImageSourceDialog()
            })
            .onDenied(Action<List<String>> {
              ToastUtils.showToast(R.string.common_permission_denied)
            })
            .start()
      }
    } else {
      // Read-only mode opens the viewer at index 0 whichever slot was tapped, and does nothing
      // when the record had no photos.
      if (imageUrls.size > 0) {
        val intent = Intent(this, ImageDisplayActivity::class.java)
        intent.putExtra("image_urls", imageUrls)
        intent.putExtra("image_index", 0)
        startActivity(intent)
      }
    }
  }


  /**
   * A new dialog is built on each call; item 0 starts the camera and item 1 the gallery, and the
   * chosen picture comes back through onActivityResult.
   */
  private fun showImageSourceDialog() {
    val items = arrayOf("拍照", "相册")
    pickerDialog = AlertDialog.Builder(this)
        .setTitle("请选择")
        .setItems(items) { di, i ->
          when (i) {
            0 -> {
              pickerDialog?.dismiss()
              LoadingDialogUtils.openCamera(this@DriverCreateActivity)
            }
            1 -> {
              pickerDialog?.dismiss()
              LoadingDialogUtils.openGallery(this@DriverCreateActivity)
            }
          }
        }.create()
    pickerDialog?.show()

  }


  @SuppressLint("SetTextI18n")
  override fun initView() {
    super.initView()
    drivers_manager_title_bar.setLeftAllVisibility(true)
    drivers_manager_title_bar.setTitle("注册司机")
    // Extras carry a JSON record under "data" when an existing driver is opened; without them the
    // screen stays an empty, editable registration form.
    val bundle = intent.extras
    if (bundle != null) {
      //修改司机状态传来实体
      val mBean = JSON.parseObject(bundle.getString("data"), DriversListBean.DataBean.ItemsBean::class.java)
      if (mBean != null) {
        readOnly = true
        var idPictureBackUrl = ""
        val failReason = mBean.failReason ?: ""
        //不同状态的返回不同界面的数据
        when (mBean.auditStatus) {
          4 -> {
            readOnly = false
            carrier_create_driver_failReason?.visibility = View.VISIBLE
            carrier_create_driver_failReason?.text = "失败原因:$failReason"
            drivers_add_save.visibility = View.VISIBLE
            drivers_add_save?.text = "重新认证"
          }
          else -> {
            readOnly = true
            carrier_create_driver_failReason?.visibility = View.GONE
            drivers_add_save.visibility = View.GONE
          }
        }
        // Copying the record into the fields lets a resubmission pass validation without uploading
        // the photos again, and a non-empty driverId makes submitForm include DriverId.
        driverId = mBean.driverId ?: ""
        sex = mBean.sex ?: ""
        driverLicenseType = mBean.driverLicenseType ?: ""
        inductionCertificate = mBean.inductionCertificate ?: ""
        idPicture = mBean.idPicture ?: ""
        idPictureBack = mBean.idPictureBack ?: ""
        driverLicensePicture = mBean.driverLicensePicture ?: ""

        drivers_manager_title_bar.setTitle("司机信息")
        // Only focusability is switched, so in read-only mode the text fields cannot be edited.
        driver_edt_name.isFocusable = !readOnly
        driver_edt_phone.isFocusable = !readOnly
        drivers_edt_legal_card.isFocusable = !readOnly
        drivers_sex.text = sex
        driver_car_type.text = driverLicenseType

        driver_edt_name.setText(mBean.name)
        drivers_edt_legal_card.setText(mBean.idNumber)
        driver_edt_phone.setText(mBean.mobileNo)
        mBean.idPictureBack?.let {
          idPictureBackUrl = it
        }

        // Empty URLs are skipped, so imageUrls can hold fewer than four entries and its indexes
        // need not match the slots.
        if (!TextUtils.isEmpty(idPicture)) {
          imageUrls.add(idPicture)
        }
        if (!TextUtils.isEmpty(idPictureBackUrl) && idPictureBackUrl != null) {
          imageUrls.add(idPictureBackUrl)
        }
        if (!TextUtils.isEmpty(driverLicensePicture)) {
          imageUrls.add(driverLicensePicture)
        }

        if (!TextUtils.isEmpty(inductionCertificate)) {
          imageUrls.add(inductionCertificate)
        }

        // Each slot gets its own placeholder drawable, which keeps the slot distinguishable when
        // its URL is empty.
        ImageLoader.loadImage(this, idPicture, company_legal_card_iv, R.drawable.src_id_card_front)
        ImageLoader.loadImage(this, idPictureBackUrl, company_legal_card_back_iv, R.drawable.src_id_card_back)
        ImageLoader.loadImage(this, driverLicensePicture, company_license_iv, R.drawable.src_drive_license)
        ImageLoader.loadImage(this, inductionCertificate, company_load_license, R.drawable.src_career)

      }
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.carrier_activity_driver_add
  }

  override fun initData() {

  }

  override fun initListener() {
    //返回
    drivers_manager_title_bar.setOnClickListener(object : BackClickListener() {
      override fun onBackClick() {
        onBackPressed()
      }
    })
    // Every slot records its type before calling chooseImage, so the later upload result is
    // written to the matching field.
    company_legal_card_iv.setOnClickListener {
      currentImageType = frontIdType
      //身份证--正面
      chooseImage(company_legal_card_iv)
    }
    company_legal_card_back_iv.setOnClickListener {
      currentImageType = backIdType
      //身份证---反面
      chooseImage(company_legal_card_back_iv)
    }
    company_license_iv.setOnClickListener {
      currentImageType = licenseType
      //行驶证照片
      chooseImage(company_license_iv)
    }
    company_load_license.setOnClickListener {
      currentImageType = careerType
      //从业资格证
      chooseImage(company_load_license)
    }
    // The sex picker is attached only when readOnly is false at this point; the tag of the tapped
    // sheet item is stored as sex and shown in the field.
    if (!readOnly) {
      drivers_sex.setOnClickListener {
        val bottomSheet = QMUIBottomSheet.BottomListSheetBuilder(this)
        bottomSheet.addItem("男")
        bottomSheet.addItem("女")
        bottomSheet.setTitle("请选择性别")
        bottomSheet.setOnSheetItemClickListener { sheet, view, i, tag ->
          sex = tag
          drivers_sex.text = sex
          sheet?.dismiss()
        }
        val build = bottomSheet.build()
        build.show()
      }
    }
    // Licence classes are offered as a fixed list, and the tapped item's tag becomes
    // driverLicenseType unchanged.
    if (!readOnly) {
      //准驾车型获取
      driver_car_type.setOnClickListener {
        val bottomSheet = QMUIBottomSheet.BottomListSheetBuilder(this)
        bottomSheet.addItem("A1")
        bottomSheet.addItem("A2")
        bottomSheet.addItem("A3")
        bottomSheet.addItem("B1")
        bottomSheet.addItem("B2")
        bottomSheet.addItem("C1")
        bottomSheet.addItem("C2")
        bottomSheet.addItem("C3")
        bottomSheet.addItem("E")
        bottomSheet.addItem("F")
        bottomSheet.addItem("M")
        bottomSheet.addItem("N")
        bottomSheet.addItem("P")
        bottomSheet.setTitle("请选择准驾车型")
        bottomSheet.setOnSheetItemClickListener { sheet, view, i, tag ->
          driverLicenseType = tag
          driver_car_type.text = driverLicenseType
          sheet?.dismiss()
        }
        val buildz = bottomSheet.build()
        buildz.show()
      }
    }
    // Connectivity is checked before any validation, so an offline tap shows only the network
    // toast.
    drivers_add_save.setOnClickListener {
      if (!NetworkUtils.isNetworkConnected(this)) {
        ToastUtils.showToast(R.string.common_network_error)
      } else {
        submitForm()
      }
    }
  }

  /**
   * 提交表单
   */
  private fun submitForm() {
    // Photos are checked first, then name, phone, ID number, sex and licence class; the first
    // empty or invalid value shows its toast and returns, so each tap reports one error.
    val name = driver_edt_name.text.toString().trim()
    val phone = driver_edt_phone.text.toString().trim()
    val code = drivers_edt_legal_card.text.toString().trim()

    if (TextUtils.isEmpty(idPicture)) {
      ToastUtils.showToast(this, "请上传身份证正面照片")
      return
    }

    if (TextUtils.isEmpty(idPictureBack)) {
      ToastUtils.showToast(this, "请上传身份证反面照片")
      return
    }

    if (TextUtils.isEmpty(driverLicensePicture)) {
      ToastUtils.showToast(this, "请上传行驶证照片")
      return
    }

    if (TextUtils.isEmpty(inductionCertificate)) {
      ToastUtils.showToast(this, "请上传从业资格证")
      return
    }

    if (TextUtils.isEmpty(name)) {
      ToastUtils.showToast(this, "请填写姓名")
      return
    } else if (name.length < 2) {
      ToastUtils.showToast(this, R.string.common_name_error_length)
      return
    } else if (!AddressFormatter.isChineseName(name)) {
      ToastUtils.showToast(this, R.string.common_name_error_chinese)
      return
    }


    if (TextUtils.isEmpty(phone)) {
      ToastUtils.showToast(this, "请填写手机号")
      return
    } else if (!PhoneUtils.isMobileNumber(phone)) {
      ToastUtils.showToast(this, "手机号格式不正确")
      return
    }

    if (TextUtils.isEmpty(code)) {
      ToastUtils.showToast(this, "请填写身份证号码")
      return
    }else  if (!AddressFormatter.isIdCardNumber(code)) {
      ToastUtils.showToast(this, "请填写正确的身份证号码")
      return
    }

    if (TextUtils.isEmpty(sex)) {
      ToastUtils.showToast(this, "请选择性别")
      return
    }

    if (TextUtils.isEmpty(driverLicenseType)) {
      ToastUtils.showToast(this, "请选择驾驶证类型")
      return
    }

    // Keys are the field names sent to the server; DriverId is added only when an existing record
    // was loaded, and an empty driverId leaves it out.
    val key = HashMap<String, Any>()
    if (this.driverId.isNotEmpty()) {
      key["DriverId"] = driverId
    }
    key["Name"] = name
    key["MobileNo"] = phone
    key["IDNumber"] = code
    key["Sex"] = sex
    key["DriverLicenseType"] = driverLicenseType
    if (!TextUtils.isEmpty(inductionCertificate)) {
      key["InductionCertificate"] = inductionCertificate
    }
    key["IDPicture"] = idPicture
    key["IDPictureBack"] = idPictureBack
    key["DriverLicensePicture"] = driverLicensePicture


    // The loading dialog covers the request. A success flag closes the screen, a failure flag
    // shows the server's message, and a null body is ignored without any toast.
    HttpClient.getInstance().post("https://api.carrier.example/carrier/driver/save", this, key, false, object : HttpCallback<CommonData>() {
      override fun onStart() {
        showLoading("提交中...")
      }

      override fun onFinish() {
        hideLoading()
      }

      override fun onSuccess(data: CommonData?) {
        if (data == null) return
        if (data.isSuccess) {
          ToastUtils.showToast("添加成功,等待平台审核")
          onBackPressed()
        } else {
          ToastUtils.showToast(data.message)
        }
      }

      override fun onFailure(t: String?) {
        // An empty or null failure text falls back to a generic message.
        ToastUtils.showToast(this@DriverCreateActivity, t?.takeIf { it.isNotEmpty() } ?: "提交失败")
      }
    })

  }

  /**
   * 拍照后上传图片结果
   */
  fun uploadImage(file: File) {
    // When offline, no upload starts and the picked file is discarded.
    if (!NetworkUtils.isNetworkConnected(this@DriverCreateActivity)) {
      ToastUtils.showToast(R.string.common_network_error)
      return
    }

    HttpClient.getInstance().upload("https://api.carrier.example/carrier/consignment/upload", this, file, object : HttpCallback<CommonData>() {
      override fun onStart() {
        showLoading("上传中...")
      }

      override fun onFinish() {
        hideLoading()
      }

      override fun onSuccess(data: CommonData?) {
        if (data == null) {
          ToastUtils.showToast("上传失败")
          return
        }

        // On success the response's message carries the uploaded file's URL; otherwise the same
        // field holds the error text shown in the else branch.
        val url = data.message
        if (data.isSuccess) {
          ToastUtils.showToast(this@DriverCreateActivity, "上传成功")
          // The slot type recorded at tap time decides which field gets the URL and which
          // placeholder is used while the new picture loads into currentImageView.
          when (currentImageType) {
          //身份证正面照片
            frontIdType -> {
              idPicture = url
              ImageLoader.loadImage(this@DriverCreateActivity, url, currentImageView, R.drawable.src_id_card_front)
            }
          //身份证反面照片
            backIdType -> {
              idPictureBack = url
              ImageLoader.loadImage(this@DriverCreateActivity, url, currentImageView, R.drawable.src_id_card_back)
            }

          //行驶证照片
            licenseType -> {
              driverLicensePicture = url
              ImageLoader.loadImage(this@DriverCreateActivity, url, currentImageView, R.drawable.src_drive_license)
            }
          //从业资格证照片
            careerType -> {
              inductionCertificate = url
              ImageLoader.loadImage(this@DriverCreateActivity, url, currentImageView, R.drawable.src_career)
            }
          }

        } else {
          ToastUtils.showToast(url)
        }
      }

      override fun onFailure(t: String?) {
        ToastUtils.showToast(this@DriverCreateActivity, t?.takeIf { it.isNotEmpty() } ?: "上传失败")
      }

    })
  }

  /**
   * Only an OK result with request code 188 and a non-null intent is handled, and only the first
   * selected item is uploaded.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (data == null) return
    if (Activity.RESULT_OK == resultCode) {
      // 图片选择结果回调
      if (requestCode == 188) {
        val selectList = PictureSelector.obtainMultipleResult(data)
        if (selectList.size > 0) {
          val media = selectList[0]
          var path: String?
          if (media.isCompressed) {
            // On Android 10 (Q) and later the real path is used whether or not the image was
            // compressed; on older versions the compressed path is preferred after compression.
            path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
              media.realPath else media.compressPath
          } else {
            path = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
              media.realPath else media.path
          }

          // An empty path skips the upload without a message.
          if (!TextUtils.isEmpty(path)) {
            uploadImage(File(path))
          }
        }
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pending requests that were started with this activity passed in are cancelled here.
    HttpClient.getInstance().cancel(this)
  }
}
