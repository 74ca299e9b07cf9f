/*
 * Runs the company carrier authentication screen: the user attaches four document photos, fills in
 * company and legal-representative fields, picks a region and submits everything in one POST. Each
 * photo goes through a permission check, a camera or album choice, onActivityResult and then
 * uploadImage. The upload's success callback stores the returned URL in the slot named by
 * currentImageType and draws it into targetImageView. bindAuditInfo fills the same fields from an
 * existing audit record, or holds it in pendingAuditInfo until initView if there is no view yet.
 * auditStatus gates editing: 0 and 4 allow picking and submitting, and other values only allow
 * previews.
 */
package com.ixlerex.carcarriage.fragment

import android.Manifest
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
import app.resid.AppResourceIds
import common.core.app.utils.AddressFormatter
import lib.core.common.util.ImageLoader
import lib.common.core.utils.LoadingDialogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.yanzhenjie.permission.Action as PermissionAction
import com.yanzhenjie.permission.AndPermission as PermissionManager
import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.jnd.recordbean.CityResultBean
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.CityChoiceActivity
import com.ixlerex.carcarriage.activity.ImageDisplayActivity
import com.ixlerex.carcarriage.bean.CarriierStatus
import com.ixlerex.carcarriage.bean.CommonData
import java.io.File

class AuthenticationSelfFragment : BaseFragment() {

    /**
     * Set by pickImage just before the picker opens and read when an upload succeeds, so the
     * uploaded URL is drawn into whichever ImageView was tapped last.
     */
    var targetImageView: ImageView? = null
    /**
     * Kept so that the item click handler in showPickOptions can dismiss the dialog it belongs to.
     */
    private var pickerDialog: AlertDialog? = null

    private var cityResult: CityResultBean? = null

    /**
     * Starts at 0, which the click handlers treat as editable; bindAuditInfo overwrites it, and a
     * null value is treated as locked.
     */
    private var auditStatus: Int? = 0 //审核状态

    /**
     * Holds one of the four type constants below, written by the image click handlers before
     * pickImage. uploadImage reads it only when the response arrives, so starting a second pick
     * before the first upload finishes sends the first URL to the second slot.
     */
    private var currentImageType: Int = -1 //当前操作的是那张
    private val facadeCardType = 1 //身份证正面照
    private val backCardType = 2 //身份证反面照
    private val licenseType = 3 //营业执照
    private val loadLicenseType = 4 //道路运输证

    /**
     * Server URLs of the uploaded photos; validateForm requires all four to be non-empty, and the
     * submit handler sends them unchanged.
     */
    var businessLicensePhoto: String? = ""
    var roadTransportPhoto: String? = ""
    var facadeCardPhoto: String? = ""
    var corporateCardPhoto: String? = ""

    var companyName: String? = ""
    private var legalName: String? = ""
    private var legalPhone: String? = ""
    private var legalCarNo: String? = ""

    private var socialCreditCode: String? = ""

    /**
     * Space-joined region text derived from cityResult; validateForm only checks that it is
     * non-empty, while the request sends the separate IDs and names from cityResult.
     */
    private var addressArea = ""
    var addressDetail: String? = ""

    /**
     * Non-empty photo URLs from bindAuditInfo, in the order front card, back card, business
     * license, road permit; previewImage indexes into it. The list is only appended to, so each
     * call of bindAuditInfo adds its URLs after any already present.
     */
    private val imageUrls = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.layout_authentication_company_self
    }

    /**
     * Audit info handed over before the view exists; initView applies it.
     */
    private var pendingAuditInfo: CarriierStatus.DataBean.AuditInfoBean? = null

    /**
     * Applies audit info that reached bindAuditInfo while the fragment had no view.
     */
    override fun initView() {
        pendingAuditInfo?.let { bindAuditInfo(it) }
    }

    /**
     * Each of the four photo tiles either opens a preview or starts a pick for its own slot. The
     * status is read at click time, so a later bindAuditInfo changes what a tap does.
     */
    override fun initListener() {
        requireView()
            .findViewById<ImageView>(AppResourceIds.company_legal_card_iv)
            .setOnClickListener {
                // Any status other than 0 or 4, null included, opens the preview instead of the
                // picker.
                if (auditStatus != 0 && auditStatus != 4) {
                    previewImage(0)
                } else {
                    currentImageType = facadeCardType
                    pickImage(
                        requireView().findViewById(AppResourceIds.company_legal_card_iv)
                    )
                }
            }
        requireView()
            .findViewById<ImageView>(AppResourceIds.company_legal_card_back_iv)
            .setOnClickListener {
                if (auditStatus != 0 && auditStatus != 4) {
                    previewImage(1)
                } else {
                    currentImageType = backCardType
                    pickImage(
                        requireView().findViewById(AppResourceIds.company_legal_card_back_iv)
                    )
                }
            }
        requireView()
            .findViewById<ImageView>(AppResourceIds.company_license_iv)
            .setOnClickListener {
                if (auditStatus != 0 && auditStatus != 4) {
                    previewImage(2)
                } else {
                    currentImageType = licenseType
                    pickImage(
                        requireView().findViewById(AppResourceIds.company_license_iv)
                    )
                }
            }

        requireView()
            .findViewById<ImageView>(AppResourceIds.company_load_license)
            .setOnClickListener {
                if (auditStatus != 0 && auditStatus != 4) {
                    previewImage(3)
                } else {
                    currentImageType = loadLicenseType
                    pickImage(
                        requireView().findViewById(AppResourceIds.company_load_license)
                    )
                }
            }

        requireView()
            .findViewById<EditText>(AppResourceIds.company_address_area)
            .setOnClickListener {
                if (auditStatus != 0 && auditStatus != 4) {
                    return@setOnClickListener
                }
                // Request code 100 is the one onActivityResult matches to read the chosen region.
                openActivityForResult(CityChoiceActivity::class.java, 100)
            }

        // Unlike the click handlers above, this check runs once, when the listeners are installed.
        // If the status already locks the form at that moment, the submit button never gets a
        // listener.
        if (auditStatus != 0 && auditStatus != 4) {
            return
        }

        requireView()
            .findViewById<TextView>(AppResourceIds.authentication_agent_commit)
            .setOnClickListener {
                if (!validateForm()) {
                    return@setOnClickListener
                }

                // Keys are the server's field names, and null fields are sent as empty strings.
                // The region comes from cityResult, which is filled either by the city picker or
                // by bindAuditInfo.
                val params = HashMap<String, Any>()
                params["LegalFacadeCarNo"] = facadeCardPhoto ?: "" //法人正面照
                params["LegalCorporateCarNo"] = corporateCardPhoto ?: "" //法人反面照
                params["BusinessLicense"] = businessLicensePhoto ?: "" //营业执照照片
                params["RoadTransportPermitPhoto"] = roadTransportPhoto ?: "" //道路运输照片
                params["companyName"] = companyName ?: "" //公司名称
                params["LegalName"] = legalName ?: "" //法人名称
                params["LegalCarNo"] = legalCarNo ?: "" //法人身份证号
                params["LegalPersonTel"] = legalPhone ?: "" //法人电话
                params["SocialCreditCode"] = socialCreditCode ?: "" //社会信用代码
                params["ProvinceID"] = cityResult?.provinceID ?: ""
                params["ProvinceName"] = cityResult?.provinceName ?: ""
                params["CityID"] = cityResult?.cityID ?: ""
                params["CityName"] = cityResult?.cityName ?: ""
                params["DistrictID"] = cityResult?.districtID ?: ""
                params["DistrictName"] = cityResult?.districtName ?: ""
                params["CompanyAddress"] = addressDetail ?: "" //详细地址
                params["FromPlat"] = 3
                params["RequestType"] = 0
                submitAuthentication(params)
            }
    }

    override fun initData() {}

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so the user sees one
     * message at a time: photos first, then the text fields from top to bottom, then region and
     * address.
     */
    private fun validateForm(): Boolean {
        if (TextUtils.isEmpty(businessLicensePhoto)) {
            ToastUtils.showText(activity, "请上传所有要求证件照片")
            return false
        }
        if (TextUtils.isEmpty(roadTransportPhoto)) {
            ToastUtils.showText(activity, "请上传所有要求证件照片")
            return false
        }
        if (TextUtils.isEmpty(facadeCardPhoto)) {
            ToastUtils.showText(activity, "请上传所有要求证件照片")
            return false
        }

        if (TextUtils.isEmpty(corporateCardPhoto)) {
            ToastUtils.showText(activity, "请上传所有要求证件照片")
            return false
        }

        // The text fields are copied into the fragment's fields only here, after the photo checks
        // pass; the submit handler reads those fields, so it relies on this method having run
        // first.
        companyName = requireView()
            .findViewById<EditText>(AppResourceIds.authentication_company_edt_name)
            .text.toString().trim()

        legalName = requireView()
            .findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_name)
            .text.toString().trim()

        legalCarNo = requireView()
            .findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_card)
            .text.toString().trim()

        legalPhone = requireView()
            .findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_phone)
            .text.toString().trim()

        socialCreditCode = requireView()
            .findViewById<EditText>(AppResourceIds.authentication_company_edt_social_no)
            .text.toString().trim()

        addressDetail = requireView()
            .findViewById<EditText>(AppResourceIds.company_address_area_address)
            .text.toString().trim()

        if (TextUtils.isEmpty(companyName)) {
            ToastUtils.showText(activity, "请填写公司名称")
            return false
        }

        if (TextUtils.isEmpty(legalName)) {
            ToastUtils.showText(activity, "请填写法人姓名")
            return false
        }
        // Length is counted in characters, so a one-character name fails here before
        // AddressFormatter.isChineseName is consulted, and a two-character name goes on to that
        // check.
        if ((legalName?.length ?: 0) < 2) {
            ToastUtils.showTextRes(activity, R.string.common_name_error_length_legal)
            return false
        }
        if (!AddressFormatter.isChineseName(legalName)) {
            ToastUtils.showTextRes(activity, R.string.common_name_error_chinese_legal)
            return false
        }

        if (TextUtils.isEmpty(legalCarNo)) {
            ToastUtils.showText(activity, "请填写法人身份证号")
            return false
        }

        if (!AddressFormatter.isIdCardNo(legalCarNo)) {
            ToastUtils.showText(activity, "法人身份证格式不正确")
            return false
        }

        if (TextUtils.isEmpty(legalPhone)) {
            ToastUtils.showText(activity, "请填写法人电话")
            return false
        }

        if (!PhoneUtils.isMobileNumber(legalPhone)) {
            ToastUtils.showMessage("法人手机号不正确")
            return false
        }

        if (TextUtils.isEmpty(socialCreditCode)) {
            ToastUtils.showText(activity, "请填写公司信用代码")
            return false
        }

        // Only the length is checked: an 18-character code passes, while 14 or 21 characters fail.
        val length = socialCreditCode?.length ?: 0
        if (length < 15 || length > 20) {
            ToastUtils.showText(activity, "公司信用代码由15-20位字母或数字组成")
            return false
        }

        // addressArea is set only by the city picker result or by bindAuditInfo, never by typing,
        // so this fails until a region has been chosen.
        if (TextUtils.isEmpty(addressArea)) {
            ToastUtils.showText(activity, "请选择所属区域")
            return false
        }

        if (TextUtils.isEmpty(addressDetail)) {
            ToastUtils.showText(activity, "请填写详细信息")
            return false
        }

        return true
    }

    /**
     * Handles two request codes: 188 carries the picture selector result and leads to an upload,
     * and 100 carries the CityChoiceActivity result. A null intent returns at once, whatever the
     * result code.
     */
    override fun onActivityResult(i: Int, r: Int, data: Intent?) {
        super.onActivityResult(i, r, data)
        data ?: return
        if (r == Activity.RESULT_OK) {
            if (i == 188) {
                val mediaLs: List<LocalMedia?> = PictureSelector.obtainMultipleResult(data)
                if (mediaLs.isNotEmpty()) {
                    val media = mediaLs[0]
                    // Path preference: the compressed file if the selector compressed it,
                    // otherwise realPath on Android 10 (API 29) and later and path before that.
                    // Only the first selected item is used, and an empty path skips the upload.
                    var tfp: String? =
                        if (media?.isCompressed == true) {
                            media.compressPath
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                media?.realPath ?: ""
                            } else {
                                media?.path ?: ""
                            }
                        }
                    if (!TextUtils.isEmpty(tfp)) {
                        uploadImage(File(tfp))
                    }
                }
            } else if (i == 100) {
                // The picker returns a serializable CityResultBean under "data"; a missing extra
                // or a null bean leaves the previous region untouched.
                if (data.hasExtra("data")) {
                    cityResult = data.getSerializableExtra("data") as CityResultBean?
                    if (cityResult != null) {
                        // Joined with single spaces, the same format bindAuditInfo builds; names
                        // A, B and C give "A B C" in the area field.
                        addressArea =
                            cityResult!!.provinceName + " " + cityResult!!.cityName + " " + cityResult!!.districtName;
                        requireView()
                            .findViewById<EditText>(AppResourceIds.company_address_area)
                            .setText(addressArea)
                    }
                }
            }
        }
    }

    /**
     * The target view is stored before the permission request, so it is in place whether the
     * options open now or only after the user grants storage and camera access.
     */
    private fun pickImage(t: ImageView) {
        targetImageView = t
        //检查存储和相机权限
        if (!PermissionManager.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            PermissionManager.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(object : PermissionAction<List<String>> {
                    override fun onAction(p0: List<String>) {
                        showPickOptions()
                    }
                })
                .onDenied(PermissionDeniedCallback)
                .start()
            return
        }

        showPickOptions()
    }

    /**
     * Item 0 opens the camera and item 1 the album through LoadingDialogUtils, with this fragment
     * as the host; any other index does nothing.
     */
    private fun showPickOptions() {
        val items = arrayOf("拍照", "相册")
        val dialog = AlertDialog
            .Builder(activity!!)
            .setTitle("请选择")
            .setItems(items, object : DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    if (p1 == 0) {
                        pickerDialog?.dismiss()
                        LoadingDialogUtils.openCamera(this@AuthenticationSelfFragment)
                    } else if (p1 == 1) {
                        pickerDialog?.dismiss()
                        LoadingDialogUtils.openAlbum(this@AuthenticationSelfFragment)
                    }
                }
            }).create()
        pickerDialog = dialog
        pickerDialog?.show()
    }

    /**
     * Shared by every permission request in this fragment. A denial only shows a toast, so
     * currentImageType and targetImageView keep the values of the abandoned pick.
     */
    private object PermissionDeniedCallback : PermissionAction<List<String>> {
        override fun onAction(data: List<String>) {
            ToastUtils.showMessageRes(R.string.common_permission_denied)
        }
    }

    /**
     * Shows only a toast when no network is available. Otherwise the loading indicator is shown in
     * onStart and hidden in onFinish, and the server's message is shown for any non-null reply.
     */
    private fun submitAuthentication(param: HashMap<String, Any>) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showMessageRes(R.string.common_network_error)
            return
        }
        HttpClient.getInstance().post("https://api.carrier.example/driver/account/register/carrierauthentication", this, param,
            false, object : HttpCallback<CommonData?>() {
                override fun onFinish() {
                    dismissLoading()
                }

                override fun onStart() {
                    showLoading("提交中...")
                }

                override fun onSuccess(data: CommonData?) {
                    data ?: return
                    ToastUtils.showMessage(data.message)
                    // Only a reply flagged isSuccess leaves the screen, through the activity's
                    // back handling; a failed reply keeps the form filled so the user can correct
                    // it.
                    if (data.isSuccess) {
                        activity?.onBackPressed()
                    }
                }

                override fun onError(p0: String?) {
                    ToastUtils.show(p0 ?: "提交失败")
                }

            }
        )
    }

    /**
     * Holds the record if the view does not exist yet. Otherwise it copies every field into the
     * fragment state and the widgets and loads the four photos with their placeholder drawables.
     * It then either locks the form or, for status 4, shows the resubmit button.
     */
    @SuppressLint("SetTextI18n")
    fun bindAuditInfo(bean: CarriierStatus.DataBean.AuditInfoBean) {
        if (view == null) {
            pendingAuditInfo = bean
            return
        }
        auditStatus = bean.auditStatus
        cityResult = CityResultBean(
            bean.provinceID,
            bean.provinceName,
            bean.cityID,
            bean.cityName,
            bean.districtID,
            bean.districtName
        )

        //基本信息
        socialCreditCode = bean.organizationCode
        companyName = bean.organizationName
        addressDetail = bean.address
        addressArea = bean.provinceName + " " + bean.cityName + " " + bean.districtName
        legalName = bean.legalRepresentative
        legalPhone = bean.legalPersonTel
        legalCarNo = bean.legalCarNo
        // This replaces the organizationCode value assigned a few lines up, so socialCreditCode
        // ends up holding bean.socialCreditCode.
        socialCreditCode = bean.socialCreditCode
        requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_name)
            .setText(companyName)
        requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_name)
            .setText(legalName)
        // The identity number and phone are shown masked here; the status 4 branch below puts the
        // unmasked values back so they can be edited and resubmitted.
        requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_card)
            .setText((AddressFormatter.maskIdCardNo(legalCarNo)))
        requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_phone)
            .setText(AddressFormatter.maskPhone(legalPhone))
        requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_social_no)
            .setText(socialCreditCode)
        requireView().findViewById<EditText>(AppResourceIds.company_address_area)
            .setText(addressArea)
        requireView().findViewById<EditText>(AppResourceIds.company_address_area_address)
            .setText(addressDetail)

        //重新认证的图片
        facadeCardPhoto = bean.facadeCardPhoto
        corporateCardPhoto = bean.corporateCardPhoto

        businessLicensePhoto = bean.businesslicensePhoto
        roadTransportPhoto = bean.roadTransportPermitPhoto

        // Positions follow only the photos that are present: with no front-card URL, position 0
        // holds the back card.
        if (!TextUtils.isEmpty(facadeCardPhoto)) {
            imageUrls.add(facadeCardPhoto!!)
        }
        if (!TextUtils.isEmpty(corporateCardPhoto)) {
            imageUrls.add(corporateCardPhoto!!)
        }
        if (!TextUtils.isEmpty(businessLicensePhoto)) {
            imageUrls.add(businessLicensePhoto!!)
        }
        if (!TextUtils.isEmpty(roadTransportPhoto)) {
            imageUrls.add(roadTransportPhoto!!)
        }
        ImageLoader.load(
            activity, facadeCardPhoto,
            requireView().findViewById(AppResourceIds.company_legal_card_iv),
            R.drawable.src_id_card_front
        )
        ImageLoader.load(
            activity, corporateCardPhoto,
            requireView().findViewById<ImageView>(AppResourceIds.company_legal_card_back_iv),
            R.drawable.src_id_card_back
        )
        ImageLoader.load(
            activity, businessLicensePhoto,
            requireView().findViewById(AppResourceIds.company_license_iv),
            R.drawable.src_business_license
        )
        ImageLoader.load(
            activity, roadTransportPhoto,
            requireView().findViewById(AppResourceIds.company_load_license),
            R.drawable.src_load_license
        )
        // Any status other than 4, null included, hides the submit button and makes the text
        // fields non-focusable. The photo tiles keep their listeners, whose own status check
        // chooses between preview and pick.
        if (auditStatus == null || auditStatus != 4) {
            val view =
                requireView().findViewById<TextView>(AppResourceIds.authentication_agent_commit)
            view.visibility = View.GONE
            //不能修改
            requireView().findViewById<EditText>(AppResourceIds.company_address_area).isFocusable =
                false
            requireView().findViewById<EditText>(AppResourceIds.company_address_area_address).isFocusable =
                false
            requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_name).isFocusable =
                false
            requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_name).isFocusable =
                false
            requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_card).isFocusable =
                false
            requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_phone).isFocusable =
                false
            requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_social_no).isFocusable =
                false
        } else {
            val view =
                requireView().findViewById<TextView>(AppResourceIds.authentication_agent_commit)
            view.visibility = View.VISIBLE
            view.setText("重新认证")

            // Overwrites the masked values set above with the full identity number and phone.
            requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_card).setText(
                legalCarNo
            )
            requireView().findViewById<EditText>(AppResourceIds.authentication_company_edt_legal_phone).setText(
                legalPhone
            )
        }
    }

    //上传图片
    private fun uploadImage(file: File) {
        // Uploads one image file; a missing network ends with a toast and no request.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showMessageRes(R.string.common_network_error)
            return
        }

        HttpClient.getInstance()
            .uploadFile("https://api.carrier.example/carrier/consignment/upload", this, file,
                object : HttpCallback<CommonData?>() {
                    override fun onFinish() {
                        dismissLoading()
                    }

                    override fun onStart() {
                        showLoading("上传中...")
                    }

                    override fun onSuccess(data: CommonData?) {
                        if (data == null) {
                            ToastUtils.showMessage("上传失败")
                            return
                        }
                        // On success the message field holds the stored URL; on failure the same
                        // field is shown as the error text.
                        val url = data.message
                        if (data.isSuccess) {
                            ToastUtils.showText(activity, "上传成功")
                            // The slot is chosen by currentImageType at response time; with the
                            // initial -1 no branch matches, so the URL is not stored anywhere.
                            when (currentImageType) {
                                facadeCardType -> {
                                    facadeCardPhoto = url
                                    ImageLoader.load(
                                        activity, url, targetImageView,
                                        R.drawable.src_id_card_front
                                    )
                                }
                                backCardType -> {
                                    corporateCardPhoto = url
                                    ImageLoader.load(
                                        activity, url, targetImageView,
                                        R.drawable.src_id_card_back
                                    )
                                }
                                licenseType -> {
                                    businessLicensePhoto = url
                                    ImageLoader.load(
                                        activity, url, targetImageView,
                                        R.drawable.src_business_license
                                    )
                                }
                                loadLicenseType -> {
                                    roadTransportPhoto = url
                                    ImageLoader.load(
                                        activity, url, targetImageView,
                                        R.drawable.src_load_license
                                    )
                                }
                            }
                        } else {
                            ToastUtils.showMessage(url)
                        }
                    }

                    override fun onError(p0: String?) {
                        ToastUtils.show(p0 ?: "上传失败")
                    }
                })
    }

    /**
     * index is a position in imageUrls, not a slot number. The activity receives the whole list
     * plus the start index, and an empty list or an out-of-range index opens nothing.
     */
    private fun previewImage(index: Int) {
        val act = activity
        act ?: return

        if (imageUrls.size == 0) {
            return
        }

        if (0 <= index && index < imageUrls.size) {
            val i = Intent(act, ImageDisplayActivity::class.java)
            i.putExtra("image_urls", imageUrls)
            i.putExtra("image_index", index)
            act.startActivity(i)
        }
    }

    /**
     * Passes this fragment to HttpClient.cancel, the same object given to post and uploadFile as
     * their second argument.
     */
    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
