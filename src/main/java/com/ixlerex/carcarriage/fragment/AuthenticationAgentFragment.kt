/*
 * Company carrier authentication screen with an agent: it collects seven document photos and the
 * company, legal-person, address and agent fields, then posts them as one form. Clicking a photo
 * slot first sets currentImageType. It then runs pickImage, the permission request,
 * showPickDialog, the camera or album, onActivityResult and uploadImage, in that order. The upload
 * callback writes the returned URL into the photo field chosen by currentImageType and draws it
 * into pendingImageView. The submit button runs validateInput, builds the parameter map and calls
 * submitAuthentication. showAuditInfo fills everything from server data and sets auditStatus,
 * which decides whether slots are editable or open a preview of photoUrls.
 */
package com.ixlerex.carcarriage.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import common.core.app.utils.AddressFormatter
import lib.core.common.util.ImageLoader
import lib.common.core.utils.LoadingDialogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.yanzhenjie.permission.Action as PermissionCallback
import com.yanzhenjie.permission.AndPermission as PermissionUtils
import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.jnd.recordbean.CityResultBean
import com.luck.picture.lib.PictureSelector
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.CityChoiceActivity
import com.ixlerex.carcarriage.activity.ImageDisplayActivity
import com.ixlerex.carcarriage.bean.CarriierStatus
import com.ixlerex.carcarriage.bean.CommonData
import java.io.File

class AuthenticationAgentFragment : BaseFragment() {

    /**
     * Kept in a field so the item click listener built inside showPickDialog can dismiss the same
     * dialog it belongs to.
     */
    private var dialog: AlertDialog? = null
    /**
     * Set either from the city chooser result or from showAuditInfo; its IDs and names become the
     * six region parameters at submit time.
     */
    private var cityResult: CityResultBean? = null
    /**
     * Starts at 0 so slots stay editable until showAuditInfo stores the server value, which may be
     * null. Only 0 or 4 lets a slot click pick and upload an image; any other value, null
     * included, makes the click open the preview instead.
     */
    private var auditStatus: Int? = 0

    /**
     * Set by pickImage before the permission and picker flow starts, and read only when an upload
     * succeeds, so the image lands in the slot that was clicked.
     */
    private var pendingImageView: ImageView? = null

    // 上传类型
    private var currentImageType = -1
    /**
     * These seven values are only compared with currentImageType in the upload callback; the
     * initial -1 matches none of them, so a successful upload with no slot chosen stores nothing.
     */
    private val legalCardFrontType = 1       // 法人身份证正面
    private val legalCardBackType = 2        // 法人身份证反面
    private val businessLicenseType = 3      // 营业执照
    private val roadPermitType = 4           // 道路运输许可证
    private val agentCardFrontType = 5       // 代理人身份证正面
    private val agentCardBackType = 6        // 代理人身份证反面
    private val agentAuthorizationType = 7   // 代理委托协议

    // 图片URL存储
    private var businessLicensePhoto: String? = ""
    /**
     * Each photo field holds the URL text taken from an upload response or from the audit info;
     * validateInput requires all seven to be non-empty before any text check runs.
     */
    private var roadTransportPermitPhoto: String? = ""
    private var facadeCardPhoto: String? = ""
    private var corporateCardPhoto: String? = ""
    private var agentFacadeCardPhoto: String? = ""
    private var agentCorporateCardPhoto: String? = ""
    private var agentAuthorPhoto: String? = ""

    // 表单数据
    private var companyName: String? = ""
    /**
     * The text fields are overwritten from the EditTexts on every validateInput call, or from
     * server data in showAuditInfo, and are read when the submit parameters are built.
     */
    private var legalName: String? = ""
    private var legalPhone: String? = ""
    private var legalCardNo: String? = ""
    private var socialCreditCode: String? = ""
    /**
     * Never read from an EditText; only the city chooser result or showAuditInfo set it, so it
     * stays empty until a region is chosen and validateInput rejects the form.
     */
    private var areaText = ""
    private var addressDetail = ""

    // 代理人信息
    private var agentIdentityNo: String? = ""
    private var agentName: String? = ""
    private var agentPhone: String? = ""

    // 记录图片Url，用来预查看
    private val photoUrls = ArrayList<String>()

    override fun getLayoutId(): Int {
        return R.layout.layout_authentication_company_agent
    }

    override fun initData() {

    }

    /**
     * Audit info handed over before the view exists; initView applies it.
     */
    private var pendingAuditInfo: CarriierStatus.DataBean.AuditInfoBean? = null

    /**
     * By the time this runs the view exists, so a deferred call passes the view check in
     * showAuditInfo and fills the whole form.
     */
    override fun initView() {
        pendingAuditInfo?.let { showAuditInfo(it) }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one toast and returning
     * false. The seven photos come first, then the nine EditTexts are read into the fields, then
     * the text rules run in form order. Returns true only when every check passes.
     */
    private fun validateInput(): Boolean {
        // 验证图片
        if (businessLicensePhoto.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请上传所有要求证件")
            return false
        }
        if (roadTransportPermitPhoto.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请上传所有要求证件")
            return false
        }
        if (facadeCardPhoto.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请上传所有要求证件")
            return false
        }
        if (corporateCardPhoto.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请上传所有要求证件")
            return false
        }
        if (agentFacadeCardPhoto.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请上传所有要求证件")
            return false
        }
        if (agentCorporateCardPhoto.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请上传所有要求证件")
            return false
        }

        if (agentAuthorPhoto.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请上传所有要求证件")
            return false
        }

        // 验证文本输入
        companyName = requireView().findViewById<EditText>(R.id.authentication_company_edt_name).text.toString().trim()
        // Values are trimmed and stored into fields before any text check, so the fields change
        // even if validation then fails; a name of "  Li " is stored as "Li".
        legalName = requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_name).text.toString().trim()
        legalCardNo = requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_card).text.toString().trim()
        legalPhone = requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_phone).text.toString().trim()
        socialCreditCode = requireView().findViewById<EditText>(R.id.authentication_company_edt_social_no).text.toString().trim()
        addressDetail = requireView().findViewById<EditText>(R.id.company_address_area_address).text.toString().trim()
        agentName = requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_name).text.toString().trim()
        agentIdentityNo = requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_card).text.toString().trim()
        agentPhone = requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_phone).text.toString().trim()

        if (companyName.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请填写公司名称")
            return false
        }
        if (legalName.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请填写法人姓名")
            return false
        }
        // Null and empty were rejected just above, so this only rejects a single-character name.
        if ((legalName?.length ?: 0) < 2){
            ToastUtils.showTextRes(activity,R.string.common_name_error_length_legal)
            return false
        }
        if (!AddressFormatter.isChineseName(legalName)){
           ToastUtils.showTextRes(activity,R.string.common_name_error_chinese_legal)
            return false
        }

        if (legalCardNo.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请填写法人身份证号")
            return false
        }
        if (!AddressFormatter.isIdCardNo(legalCardNo)){
            ToastUtils.showText(activity,"法人身份证格式不正确")
            return false
        }


        if (legalPhone.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请填写法人电话")
            return false
        }
        if (!PhoneUtils.isMobileNo(legalPhone)) {
            ToastUtils.showText(activity, "法人手机号不正确")
            return false
        }

        if (socialCreditCode.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请填写公司信用代码")
            return false
        }

        // Accepts 15 to 20 characters inclusive. An 18-character code passes, while 14 or 21
        // characters fail with the same toast.
        val codeLength = socialCreditCode?.length ?: 0
        if (codeLength < 15 || codeLength > 20) {
            ToastUtils.showText(activity, "公司信用代码由15-20位字母或数字组成")
            return false
        }
        // areaText is empty until a region comes back from the chooser or from the audit info.
        if (areaText.isEmpty()) {
            ToastUtils.showText(activity, "请选择所属区域")
            return false
        }
        if (addressDetail.isEmpty()) {
            ToastUtils.showText(activity, "请填写详细信息")
            return false
        }
        if (agentName.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请填写代理人姓名")
            return false
        }
        if ((agentName?.length ?: 0) < 2){
            ToastUtils.showTextRes(activity,R.string.common_name_error_length_agent)
            return false
        }
        if (!AddressFormatter.isChineseName(agentName)){
            ToastUtils.showTextRes(activity,R.string.common_name_error_chinese_agent)
            return false
        }

        if (agentIdentityNo.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请填写代理人身份证号")
            return false
        }
        if (!AddressFormatter.isIdCardNo(agentIdentityNo)){
            ToastUtils.showText(activity,"代理人人身份证格式不正确")
            return false
        }


        if (agentPhone.isNullOrEmpty()) {
            ToastUtils.showText(activity, "请填写代理人手机号")
            return false
        }

        if (!PhoneUtils.isMobileNo(agentPhone)) {
            ToastUtils.showText(activity, "代理人手机号不正确")
            return false
        }

        return true
    }

    private fun pickImage(targetImageView: ImageView) {
        // Stored before the permission check because the target is needed only later, when the
        // asynchronous upload returns.
        pendingImageView =  targetImageView

        // When both storage and camera permissions are already held, the dialog opens at once.
        // Otherwise a runtime request is made: granting opens the same dialog, and denying shows
        // the shared denial toast.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            showPickDialog()
        } else {
            PermissionUtils.with(this)
                .runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .onGranted(object : PermissionCallback<List<String>> {
                    override fun onAction(data: List<String>) {
                        showPickDialog()
                    }
                })
                .onDenied(PermissionDeniedCallback.instance)
                .start()
        }
    }

    private fun showPickDialog() {
        val items = arrayOf("拍照", "相册")
        // The double-bang throws if the fragment is no longer attached to an activity when the
        // dialog is built.
        dialog = AlertDialog.Builder(activity!!)
            .setTitle("请选择")
            .setItems(items, DialogInterface.OnClickListener { _, which ->
                when (which) {
                    // Index 0 is the first item in the items array and opens the camera; index 1
                    // opens the album, and both close the dialog first.
                    0 -> {
                        dialog?.dismiss()
                        LoadingDialogUtils.openCamera(this)
                    }
                    1 -> {
                        dialog?.dismiss()
                        LoadingDialogUtils.openAlbum(this)
                    }
                }
            })
            .create()
        dialog?.show()
    }

    /**
     * One shared instance serves every denied request; the private constructor prevents other
     * instances, and its only effect is a toast.
     */
    private class PermissionDeniedCallback private constructor() : PermissionCallback<List<String>> {

        override fun onAction(data: List<String>) {
            ToastUtils.showRes(R.string.common_permission_denied)
        }

        companion object {

            val instance = PermissionDeniedCallback()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null Intent returns before the result code is even checked, so a cancelled pick with
        // no data does nothing.
        if (data == null) return

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Only the first selected item is used, even if the picker returns several.
                188 -> {
                    val selectedList = PictureSelector.obtainMultipleResult(data)
                    if (selectedList.isNotEmpty()) {
                        val media = selectedList[0]
                        // The compressed path wins when present; otherwise API 29 and above use
                        // realPath and older versions use path. For example, an uncompressed photo
                        // on API 29 uploads from realPath.
                        val filePath = when {
                            media.isCompressed -> media.compressPath
                            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q -> media.realPath
                            else -> media.path
                        }
                        if (filePath.isNullOrEmpty()) return
                        uploadImage(File(filePath))
                    }
                }
                // Matches the request code passed to launchForResult for CityChoiceActivity in
                // setListeners.
                100 -> {
                    if (data.hasExtra("data")) {
                        cityResult = data.getSerializableExtra("data") as CityResultBean?
                        cityResult?.let {
                            // Names are joined with single spaces; province "P", city "C" and
                            // district "D" give "P C D", which is both shown and stored as
                            // areaText.
                            areaText =
                                "${it.provinceName} ${it.cityName} ${it.districtName}"
                            requireView().findViewById<EditText>(R.id.company_address_area).setText(areaText)
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns with a network toast when offline. Otherwise it uploads the file with this fragment
     * as the request owner and shows a loading dialog between onStart and onFinish.
     */
    private fun uploadImage(file: File) {
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }

        HttpClient.getInstance()
            .uploadFile("https://api.freight.example/carrier/consignment/upload", this, file, object : HttpCallback<CommonData?>() {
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

                    val message = data.message
                    // On success the response message is treated as the stored image URL.
                    // currentImageType and pendingImageView are read at response time, so they
                    // must still refer to the slot that started this upload.
                    if (data.isSuccess) {
                        ToastUtils.showText(activity, "上传成功")
                        when (currentImageType) {
                            legalCardFrontType -> { // 法人身份证正面
                                facadeCardPhoto = message
                                ImageLoader.load(activity, message, pendingImageView, R.drawable.src_id_card_front)
                            }
                            legalCardBackType -> { // 法人身份证反面
                                corporateCardPhoto = message
                                ImageLoader.load(activity, message, pendingImageView, R.drawable.src_id_card_back)
                            }
                            businessLicenseType -> { // 营业执照
                                businessLicensePhoto = message
                                ImageLoader.load(activity, message, pendingImageView, R.drawable.src_business_license)
                            }
                            roadPermitType -> { // 道路运输许可证
                                roadTransportPermitPhoto = message
                                ImageLoader.load(activity, message, pendingImageView, R.drawable.src_load_license)
                            }
                            agentCardFrontType -> { // 代理人身份证正面
                                agentFacadeCardPhoto = message
                                ImageLoader.load(activity, message, pendingImageView, R.drawable.src_id_card_front)
                            }
                            agentCardBackType -> { // 代理人身份证反面
                                agentCorporateCardPhoto = message
                                ImageLoader.load(activity, message, pendingImageView, R.drawable.src_id_card_back)
                            }
                            agentAuthorizationType -> { // 代理委托协议
                                agentAuthorPhoto = message
                                ImageLoader.load(activity, message, pendingImageView, R.drawable.src_agent_agreement)
                            }
                        }

                    } else {
                        // A non-success response shows the server's message and leaves the photo
                        // fields unchanged.
                        ToastUtils.show(message)
                    }
                }
                override fun onFailure(msg: String?) {
                    // The transport failure text is shown, with a fixed fallback when it is null.
                    ToastUtils.show(msg ?: "上传失败")
                }
            })
    }

    /**
     * Posts the form parameters with this fragment as the request owner, after the same
     * connectivity check used for uploads.
     */
    private fun submitAuthentication(params: HashMap<String, Any>) {
        if (!NetworkUtils.isConnected(activity)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }

        HttpClient.getInstance().post(
            "https://api.freight.example/driver/account/register/carrierauthentication",
            this,
            params,
            false,
            object : HttpCallback<CommonData?>() {
                override fun onFinish() {
                    hideLoading()
                }
                override fun onStart() {
                    showLoading("提交中...")
                }
                override fun onSuccess(data: CommonData?) {
                    // A null body ends silently; otherwise the server message is always shown, and
                    // only a success closes the screen.
                    if(data==null) return
                    ToastUtils.show(data.message)
                    if (data.isSuccess) {
                        activity?.onBackPressed()
                    }
                }
                override fun onFailure(msg: String?) {
                    ToastUtils.show(msg ?: "提交失败")
                }
            }
        )
    }

    /**
     * Each of the seven image slots follows the same pattern: with status 0 or 4 it records its
     * type constant and picks an image, otherwise it previews a fixed index into photoUrls.
     */
    override fun setListeners() {

        // 法人身份证正面
        requireView().findViewById<ImageView>(R.id.company_legal_card_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (auditStatus == 0 || auditStatus == 4) {
                    currentImageType = legalCardFrontType
                    pickImage(requireView().findViewById<ImageView>(R.id.company_legal_card_iv))
                } else {
                    // Index 0 matches the first URL showAuditInfo adds, the legal front photo;
                    // indexes 1 to 6 follow the order in which showAuditInfo appends.
                    openImagePreview(0)
                }
            }
        })

        // 法人身份证反面
        requireView().findViewById<ImageView>(R.id.company_legal_card_back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (auditStatus == 0 || auditStatus == 4) {
                    currentImageType = legalCardBackType
                    pickImage(requireView().findViewById<ImageView>(R.id.company_legal_card_back_iv))
                } else {
                    openImagePreview(1)
                }
            }
        })

        // 营业执照
        requireView().findViewById<ImageView>(R.id.company_license_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (auditStatus == 0 || auditStatus == 4) {
                    currentImageType = businessLicenseType
                    pickImage(requireView().findViewById<ImageView>(R.id.company_license_iv))
                } else {
                    openImagePreview(2)
                }
            }
        })

        // 道路运输许可证
        requireView().findViewById<ImageView>(R.id.company_load_license).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (auditStatus == 0 || auditStatus == 4) {
                    currentImageType = roadPermitType
                    pickImage(requireView().findViewById<ImageView>(R.id.company_load_license))
                } else {
                    openImagePreview(3)
                }
            }
        })

// 代理人身份证正面
        requireView().findViewById<ImageView>(R.id.agent_card_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (auditStatus == 0 || auditStatus == 4) {
                    currentImageType = agentCardFrontType
                    pickImage(requireView().findViewById<ImageView>(R.id.agent_card_iv))
                } else {
                    openImagePreview(4)
                }
            }
        })

// 代理人身份证反面
        requireView().findViewById<ImageView>(R.id.agent_card_back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (auditStatus == 0 || auditStatus == 4) {
                    currentImageType = agentCardBackType
                    pickImage(requireView().findViewById<ImageView>(R.id.agent_card_back_iv))
                } else {
                    openImagePreview(5)
                }
            }
        })

//代理委托协议
        requireView().findViewById<ImageView>(R.id.agent_card_authentication_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (auditStatus == 0 || auditStatus == 4) {
                    currentImageType = agentAuthorizationType
                    pickImage(requireView().findViewById<ImageView>(R.id.agent_card_authentication_iv))
                } else {
                    openImagePreview(6)
                }
            }
        })
        // 区域选择
        requireView().findViewById<EditText>(R.id.company_address_area).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (auditStatus == 0 || auditStatus == 4) {
                    // The region chooser opens only in an editable status; otherwise the click
                    // does nothing.
                    launchForResult(CityChoiceActivity::class.java, 100)
                }
            }
        })
        // 提交按钮
        if (auditStatus == 0 || auditStatus == 4) {
            val btn =
                requireView().findViewById<TextView>(R.id.authentication_agent_commit)
            btn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (validateInput()) {
                        val params: HashMap<String, Any> = HashMap<String, Any>().apply {
                            // Values left null become empty strings; the keys are sent exactly as
                            // written.
                            put("LegalFacadeCarNo", facadeCardPhoto ?: "")
                            put("LegalCorporateCarNo", corporateCardPhoto ?: "")
                            put("BusinessLicense", businessLicensePhoto ?: "")
                            put("RoadTransportPermitPhoto", roadTransportPermitPhoto ?: "")
                            put("companyName", companyName ?: "")
                            put("LegalName", legalName ?: "")
                            put("LegalCarNo", legalCardNo ?: "")
                            put("LegalPersonTel", legalPhone ?: "")
                            put("SocialCreditCode", socialCreditCode ?: "")

// 使用 elvis 操作符提供默认值
                            put("ProvinceID", cityResult?.provinceID ?: "")
                            put("ProvinceName", cityResult?.provinceName ?: "")
                            put("CityID", cityResult?.cityID ?: "")
                            put("CityName", cityResult?.cityName ?: "")
                            put("DistrictID", cityResult?.districtID ?: "")
                            put("DistrictName", cityResult?.districtName ?: "")
                            put("CompanyAddress", addressDetail)
                            // FromPlat and RequestType are fixed values on every submission.
                            put("FromPlat", 3)
                            put("RequestType", 1)

                            // 代理人信息
                            put("AppAgentModel[AgencyAuthorization]", agentAuthorPhoto ?: "")
                            // Agent values are sent under bracketed AppAgentModel keys, spelled as
                            // they stand, including the Agetnt forms.
                            put("AppAgentModel[AgetntFacadeCardPhoto]", agentFacadeCardPhoto ?: "")
                            put("AppAgentModel[AgetntCorporateCardPhoto]", agentCorporateCardPhoto ?: "")
                            put("AppAgentModel[AgentName]", agentName ?: "")
                            put("AppAgentModel[AgentIdentityNo]", agentIdentityNo ?: "")
                            put("AppAgentModel[AgetntMobileNo]", agentPhone ?: "")
                        }
                        // Runs only after validateInput has refreshed every text field from the
                        // form, so the map holds the values just checked.
                        submitAuthentication(params)
                    }
                }
            })
        }

    }

    /**
     * Cancels requests registered under this fragment, the same object passed when each upload and
     * submit was started, so their callbacks no longer run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }

    /**
     * Returns quietly on an empty list, a detached fragment or an index outside 0 until size minus
     * one. Otherwise it opens ImageDisplayActivity with the whole URL list and the starting index.
     */
    private fun openImagePreview(position: Int) {
        if(photoUrls.size==0) return
        if (activity == null || position < 0 || position >= photoUrls.size) {
            return
        }
        val intent = Intent(activity, ImageDisplayActivity::class.java)
        intent.putExtra("image_urls", photoUrls)
        intent.putExtra("image_index", position)
        activity?.startActivity(intent)
    }

    @SuppressLint("SetTextI18n")
    fun showAuditInfo(carrierInfo: CarriierStatus.DataBean.AuditInfoBean) {
        if (view == null) {
            pendingAuditInfo = carrierInfo
            return
        }
        // This replaces the default 0, which decides both the click behaviour and the lock state
        // set at the end of this method.
        auditStatus = carrierInfo.auditStatus
        cityResult = CityResultBean(
            carrierInfo.provinceID, carrierInfo.provinceName, carrierInfo.cityID,
            carrierInfo.cityName, carrierInfo.districtID, carrierInfo.districtName
        )
        socialCreditCode = carrierInfo.organizationCode
        companyName = carrierInfo.organizationName
        addressDetail = carrierInfo.address
        areaText =
            carrierInfo.provinceName + " " + carrierInfo.cityName + " " + carrierInfo.districtName
        legalName = carrierInfo.legalRepresentative
        legalPhone = carrierInfo.legalPersonTel
        legalCardNo = carrierInfo.legalCarNo
        socialCreditCode = carrierInfo.socialCreditCode

        requireView().findViewById<EditText>(R.id.authentication_company_edt_name).setText(companyName)
        requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_name).setText(legalName)
        // Identity numbers and phones are first shown through the mask helpers; the status-4
        // branch below swaps them back to the raw values.
        requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_card).setText(AddressFormatter.maskIdCardNo(legalCardNo))
        requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_phone).setText(AddressFormatter.maskPhone(legalPhone))
        requireView().findViewById<EditText>(R.id.authentication_company_edt_social_no).setText(socialCreditCode)
        requireView().findViewById<EditText>(R.id.company_address_area).setText(areaText)
        requireView().findViewById<EditText>(R.id.company_address_area_address).setText(addressDetail)
        facadeCardPhoto = carrierInfo.facadeCardPhoto
        corporateCardPhoto = carrierInfo.corporateCardPhoto
        businessLicensePhoto = carrierInfo.businesslicensePhoto
        roadTransportPermitPhoto = carrierInfo.roadTransportPermitPhoto
        // URLs are appended only when non-empty, so a missing photo shifts every later photo one
        // index forward in the preview list.
        if(!facadeCardPhoto.isNullOrEmpty()){
            photoUrls.add(facadeCardPhoto!!)
        }

        if(!corporateCardPhoto.isNullOrEmpty()){
            photoUrls.add(corporateCardPhoto!!)
        }

        if (!businessLicensePhoto.isNullOrEmpty()){
            photoUrls.add(businessLicensePhoto!!)
        }

        if(!roadTransportPermitPhoto.isNullOrEmpty()){
            photoUrls.add(roadTransportPermitPhoto!!)
        }

        // Each load passes a placeholder drawable for its slot, matching the drawable the upload
        // callback uses for that slot.
        ImageLoader.load(
            activity,
            facadeCardPhoto,
            requireView().findViewById<ImageView>(R.id.company_legal_card_iv),
            R.drawable.src_id_card_front
        )

        ImageLoader.load(
            activity,
            corporateCardPhoto,
            requireView().findViewById<ImageView>(R.id.company_legal_card_back_iv),
            R.drawable.src_id_card_back
        )
        ImageLoader.load(
            activity,
            businessLicensePhoto,
            requireView().findViewById<ImageView>(R.id.company_license_iv),
            R.drawable.src_business_license
        )
        ImageLoader.load(
            activity,
            roadTransportPermitPhoto,
            requireView().findViewById<ImageView>(R.id.company_load_license),
            R.drawable.src_load_license
        )

        // 设置代理人信息
        agentIdentityNo = carrierInfo.agentIdentityNo
        agentName = carrierInfo.agentName
        agentPhone = carrierInfo.agetntMobileNo
        agentCorporateCardPhoto = carrierInfo.agetntCorporateCardPhoto
        agentFacadeCardPhoto = carrierInfo.agetntFacadeCardPhoto
        agentAuthorPhoto = carrierInfo.agentAuthorPhoto

        requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_phone)
            .setText(AddressFormatter.maskPhone(agentPhone))
        requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_card)
            .setText(AddressFormatter.maskIdCardNo(agentIdentityNo))
        requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_name)
            .setText(agentName)

        ImageLoader.load(
            activity,agentAuthorPhoto,requireView().findViewById<ImageView>(R.id.agent_card_authentication_iv),
            R.drawable.src_agent_agreement
        )
        ImageLoader.load(
            activity,agentFacadeCardPhoto,requireView().findViewById<ImageView>(R.id.agent_card_iv),
            R.drawable.src_id_card_front_agent
        )
        ImageLoader.load(
            activity,agentCorporateCardPhoto,requireView().findViewById<ImageView>(R.id.agent_card_back_iv),
            R.drawable.src_id_card_back_agent
        )

        // Agent photos are appended after the company ones in this order: agent front, agent
        // back, authorization (previews 4, 5, 6).
        if(!agentFacadeCardPhoto.isNullOrEmpty()){
            photoUrls.add(agentFacadeCardPhoto!!)
        }

        if(!agentCorporateCardPhoto.isNullOrEmpty()){
            photoUrls.add(agentCorporateCardPhoto!!)
        }
        if(!agentAuthorPhoto.isNullOrEmpty()){
            photoUrls.add(agentAuthorPhoto!!)
        }

        // Any status other than 4, including 0 and null, hides the submit button and makes all
        // text fields unfocusable.
        if(auditStatus==null||auditStatus!=4){
            requireView().findViewById<TextView>(R.id.authentication_agent_commit).visibility = View. GONE
            requireView().findViewById<EditText>(R.id.company_address_area).isFocusable = false
            requireView().findViewById<EditText>(R.id.company_address_area_address).isFocusable = false
            requireView().findViewById<EditText>(R.id.authentication_company_edt_name).isFocusable = false
            requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_name).isFocusable = false
            requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_card).isFocusable = false
            requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_phone).isFocusable = false
            requireView().findViewById<EditText>(R.id.authentication_company_edt_social_no).isFocusable = false
            requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_phone).isFocusable = false
            requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_card).isFocusable = false
            requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_name).isFocusable = false
        }else{
            requireView().findViewById<TextView>(R.id.authentication_agent_commit).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.authentication_agent_commit).text = "重新认证"
            // Because validateInput reads the EditTexts, the raw numbers replace the masked text
            // here so a resubmission sends and checks the real values.
            requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_card).setText(legalCardNo)
            requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_card).setText(agentIdentityNo)
            requireView().findViewById<EditText>(R.id.authentication_company_edt_legal_phone).setText(legalPhone)
            requireView().findViewById<EditText>(R.id.authentication_company_edt_agent_phone).setText(agentPhone)
        }
    }
}
