/*
 * Shows a company profile read-only and lets the user edit and resubmit it, switching between a
 * display layout and an edit layout in the same screen. On start a background thread parses the
 * bundled province/city/area JSON into provinces, while loadCompanyDetail fetches the profile;
 * returned data leads to display mode, a successful reply without data leads to the edit form. In
 * edit mode the picture selector result arrives in onActivityResult, goes to uploadImage, and the
 * returned URL lands in logoUrl or imgList depending on uploadType and selectedImgIndex. The area
 * picker writes names and ids into the shared address fields, and submitCompanyInfo validates the
 * form, posts it and reloads the detail, which returns the screen to display mode.
 */
package com.ixlerex.carcarriage.activity.manage

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.CommonAssetsUtils
import lib.common.core.utils.ChoicePopup
import lib.core.common.util.ImageLoader
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.LoadingDialogUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.WebSiteActivity
import com.ixlerex.carcarriage.adapter.ImageMultipleAdapter
import com.ixlerex.carcarriage.adapter.ThreeChoiceAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.CompanyInfo
import com.ixlerex.carcarriage.bean.ProvinceBean
import java.io.File
import java.util.regex.Pattern

/**
 * The current mode lives in editMode together with which of the two layouts is visible;
 * setEditMode is the only place that changes either.
 */
class CompanyDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_company
    }

    /**
     * Null until loadCompanyDetail receives data; while null, back and close leave the activity
     * instead of reloading.
     */
    private var companyData : CompanyInfo.CompanyData? = null

    @Volatile
    private var provinces : ArrayList<ProvinceBean>? = null
    /**
     * Second picker column; replaced with the children of the clicked province.
     */
    private var cities:ArrayList<ProvinceBean.CityBean>? = null
    /**
     * Third picker column; replaced with the children of the clicked city and set to null when a
     * province is clicked.
     */
    private var areas:ArrayList<ProvinceBean.AreaBean>? = null

    /**
     * Built on first use in showAreaPickerFrom and reused afterwards.
     */
    private var areaPicker : ChoicePopup? = null

    /**
     * Raw asset text, used only by parseProvinceJson.
     */
    private var provinceJson = ""
    /**
     * Current address selection. These defaults remain, and are what submitCompanyInfo sends,
     * unless company data or the picker replaces them; fillEditForm turns null server values into
     * empty strings, which refreshAddressViews shows as prompts.
     */
    private var provinceName = "辽宁省"
    private var provinceId = "210000"
    private var cityName = "沈阳市"
    private var cityId  = "210100"
    private var areaName = "大东区"
    private var areaId= "210104"

    /**
     * Image URLs shared by both modes: showCompanyDisplay rebuilds it from the server data,
     * uploadImage appends or replaces entries, the edit adapter shows it and submitCompanyInfo
     * sends it.
     */
    private var imgList = ArrayList<String>()

    /**
     * -1 means the next gallery upload is appended; any other value is the position in imgList
     * that it replaces.
     */
    private var selectedImgIndex : Int = -1

    private var imageAdapter = ImageMultipleAdapter(true,9)

    /**
     * 1 routes the next uploaded URL to the logo, 2 to imgList; set just before the picture
     * selector opens.
     */
    private var uploadType = 1

    /**
     * Sent as CompanyLogon; taken from the server in showCompanyDisplay and replaced after a logo
     * upload.
     */
    private var logoUrl = ""

    private var editMode = false

    fun getCompanyData(): CompanyInfo.CompanyData? {
        return companyData
    }

    fun setCompanyData(companyData: CompanyInfo.CompanyData?) {
        this.companyData = companyData
    }

    fun getSelectedImgIndex(): Int {
        return selectedImgIndex
    }

    fun setSelectedImgIndex(selectedImgIndex: Int) {
        this.selectedImgIndex = selectedImgIndex
    }

    fun getImageAdapter(): ImageMultipleAdapter {
        return imageAdapter
    }

    fun getUploadType(): Int {
        return uploadType
    }

    fun setUploadType(uploadType: Int) {
        this.uploadType = uploadType
    }

    fun getLogoUrl(): String {
        return logoUrl
    }

    fun setLogoUrl(logoUrl: String) {
        this.logoUrl = logoUrl
    }

    fun isEditMode(): Boolean {
        return editMode
    }

    /**
     * The edit branch hides the title bar's right button and fills the form; the display branch
     * relies on showCompanyDisplay to make that button visible again.
     */
    private fun setEditMode(editMode: Boolean) {
        if(editMode){
            findViewById<View>(AppResourceIds.company_layout_edt)?.visibility = View.VISIBLE
            findViewById<View>(AppResourceIds.company_layout_display)?.visibility = View.GONE
            findViewById<TitleBar>(AppResourceIds.company_titleBar)?.setRightTvVisibility(false)
            this.editMode = true
            this.fillEditForm()
        }else{
            findViewById<View>(AppResourceIds.company_layout_edt)?.visibility = View.GONE
            findViewById<View>(AppResourceIds.company_layout_display)?.visibility = View.VISIBLE
            this.editMode = false

            this.showCompanyDisplay()
        }
    }

    /**
     * 初始化
     */
    override fun initView() {
        super.initView()
        findViewById<TitleBar>(AppResourceIds.company_titleBar)?.setLeftAllVisibility(true)
        findViewById<TitleBar>(AppResourceIds.company_titleBar)?.setTitle("企业展示")

        initCommonView()

        // Parsing runs in the background so provinces is normally ready when the user opens the
        // area picker.
        this.loadCityJson()
    }

    override fun initData() {
        // The reply to this request decides which mode the screen starts in.
        this.loadCompanyDetail()
    }

    override fun initListener() {
        findViewById<TitleBar>(AppResourceIds.company_titleBar)?.setOnClickListener(object : BackClickListener(){
            override fun onBackClick() {
                // In edit mode with existing data, back discards the edits by reloading the
                // detail, which switches to display mode on success; with no data yet the activity
                // is left. When offline, loadCompanyDetail only shows a toast, so the screen stays
                // in edit mode.
                if(isEditMode()){
                    if(getCompanyData() != null){
                        loadCompanyDetail()
                    }else{
                        onBackPressed()
                    }
                }else{
                    onBackPressed()
                }
            }

            override fun onRightClick(title: String?) {
                super.onRightClick(title)
                // In display mode the right button carries the edit label set in
                // showCompanyDisplay.
                setEditMode(true)
            }

        })
    }

    // -------------- 页面组件初始化 -----------
    /**
     * 初始化编辑表单
     */
    fun fillEditForm(){
        /** 初始化默认数据 */
        getCompanyData()?.let {
            // Copies the saved values into the form; without company data the inputs keep their
            // current text and the address fields their defaults. The listeners below are set
            // again on every entry into edit mode, replacing earlier ones.
            findViewById<EditText>(AppResourceIds.company_edt_name_edt).setText(it.organizationName)
            findViewById<EditText>(AppResourceIds.company_edt_introduce_edt).setText(it.companyIntro)
            findViewById<EditText>(AppResourceIds.company_edt_culture_edt).setText(it.companyCulture)
            findViewById<EditText>(AppResourceIds.company_edt_address_detail_edt).setText(it.address)
            findViewById<EditText>(AppResourceIds.company_edt_website_edt).setText(it.companyNetWork)
            findViewById<EditText>(AppResourceIds.company_edt_contact_tv).setText(it.companyTel)
            findViewById<EditText>(AppResourceIds.company_edt_email_tv).setText(it.companyMail)

            provinceName = it.provinceName ?:""
            cityName = it.cityName ?: ""
            areaName = it.countyName?:""

            provinceId = it.provinceId?:""
            cityId = it.cityId?:""
            areaId = it.countyId?:""

            refreshAddressViews()
        }

        /** logo 头像 */
        ImageLoader.loadImage(this, getLogoUrl(), findViewById<ImageView>(AppResourceIds.company_edt_iv_logo), R.drawable.icon_camera)
        findViewById<ImageView>(AppResourceIds.company_edt_iv_logo)?.setOnClickListener {
            // Marks the next upload as the logo so uploadImage updates logoUrl and this image
            // view.
            setUploadType(1)

            // 初始化相册插件
            openPictureSelector(this, true, 80, 1)
        }
        //图片列表
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(AppResourceIds.company_edt_recycle_culture).layoutManager = manager
        findViewById<RecyclerView>(AppResourceIds.company_edt_recycle_culture).adapter = imageAdapter
        // The adapter receives the shared imgList; uploadImage calls setImages again after
        // changing it.
        imageAdapter.setImages(this.imgList)
        imageAdapter.setListener(object : ImageMultipleAdapter.ImageActionListener{
            override fun onAddClick() {
                setUploadType(2)

                // With -1 the uploaded URL is appended to imgList.
                setSelectedImgIndex(-1)

                // 初始化相册插件
                openPictureSelector(this@CompanyDetailActivity, false, 0, 1)
            }

            override fun onImageClick(imgIndex: Int) {
                setUploadType(2)

                // The uploaded URL will replace the image at imgIndex.
                setSelectedImgIndex(imgIndex)

                // 初始化相册插件
                openPictureSelector(this@CompanyDetailActivity, false, 0, 1)
            }

        })

        //区域切换
        findViewById<TextView>(AppResourceIds.company_edt_tv_province).setOnClickListener {
            // Province, city and area views all open the same picker anchored on the title bar;
            // the picker's current level depends on earlier clicks, not on which view was tapped.
            showAreaPickerFrom(findViewById<TitleBar>(AppResourceIds.company_titleBar))
        }
        findViewById<TextView>(AppResourceIds.company_edt_tv_city).setOnClickListener {
            showAreaPickerFrom(findViewById<TitleBar>(AppResourceIds.company_titleBar))
        }
        findViewById<TextView>(AppResourceIds.company_edt_tv_area).setOnClickListener {
            showAreaPickerFrom(findViewById<TitleBar>(AppResourceIds.company_titleBar))
        }

        findViewById<Button>(AppResourceIds.company_edt_btn_close)?.setOnClickListener {
            // Same rule as the title bar back action: reload when data exists, otherwise leave.
            if(isEditMode()){
                if(getCompanyData() == null){
                    onBackPressed()
                }else{
                    loadCompanyDetail()
                }
            }else{
                onBackPressed()
            }
        }

        findViewById<Button>(AppResourceIds.company_edt_btn_confirm)?.setOnClickListener {
            submitCompanyInfo()
        }
    }

    /**
     * 初始化显示界面
     */
    @SuppressLint("SetTextI18n")
    fun showCompanyDisplay(){
        // Rebuilds the read-only view from companyData and refills imgList from its images, so
        // unsaved edit-mode changes to imgList are dropped here.
        if(getCompanyData() == null){
            return
        }
        getCompanyData()?.let {
            if(imgList.size > 0){
                imgList.clear()
            }

            findViewById<TitleBar>(AppResourceIds.company_titleBar)?.setRightTvVisibility(true)
            findViewById<TitleBar>(AppResourceIds.company_titleBar)?.setRightTvText("编辑")

            //公司logo
            logoUrl = it.companyLogon?:""
            // The default logo drawable is shown when the URL is empty.
            ImageLoader.loadImageWithDefault(this,R.drawable.ic_evaluate_logo_default, logoUrl,findViewById<ImageView>(AppResourceIds.company_display_iv_logo))

            //公司名称
            val companyName = it.organizationName
            findViewById<TextView>(AppResourceIds.company_display_tv_name).text = companyName

            //公司简介
            findViewById<TextView>(AppResourceIds.company_display_tv_introduce).text = it.companyIntro

            //公司文化
            findViewById<TextView>(AppResourceIds.company_display_tv_culture).text = it.companyCulture

            //宣传图片列表
            val manager = LinearLayoutManager(this)
            manager.orientation = LinearLayoutManager.VERTICAL
            findViewById<RecyclerView>(AppResourceIds.company_display_recycle_culture).layoutManager = manager
            // A separate read-only adapter; the editable imageAdapter is not used in this layout.
            val adapter = ImageMultipleAdapter(false,0)
            // This local list holds the server's image entries and shadows the field; entries with
            // a null or empty imagePath are skipped, so three entries of which one has no path
            // leave two URLs in the field imgList.
            val imgList = it.imgList ?: ArrayList()
            imgList.forEach {img ->
                val path = img.imagePath ?: ""
                if(path.isNotEmpty()){
                    this.imgList.add(path)
                }
            }
            adapter.setImages(this.imgList)
            findViewById<RecyclerView>(AppResourceIds.company_display_recycle_culture).adapter = adapter

            //地址
            findViewById<TextView>(AppResourceIds.tv_company_address).text = (it.provinceName ?: "")+(it.cityName ?: "")+(it.countyName ?: "")+(it.address ?: "")

            //邮箱
            val email = it.companyMail?:""
            //电话
            val contact = it.companyTel?:""

            // Each contact row is shown only when its value is non-empty; view_company_tel is
            // shown and hidden together with the email row.
            if(email.isNotEmpty()){
                findViewById<TextView>(AppResourceIds.tv_company_mail).text= email
                findViewById<ImageView>(AppResourceIds.iv_company_mail).visibility = View.VISIBLE
                findViewById<TextView>(AppResourceIds.tv_company_mail).visibility = View.VISIBLE
                findViewById<View>(AppResourceIds.view_company_tel).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(AppResourceIds.iv_company_mail).visibility = View.GONE
                findViewById<TextView>(AppResourceIds.tv_company_mail).visibility = View.GONE
                findViewById<View>(AppResourceIds.view_company_tel).visibility = View.GONE
            }

            if(contact.isNotEmpty()){
                findViewById<TextView>(AppResourceIds.tv_company_tel).text = contact
                findViewById<ImageView>(AppResourceIds.iv_company_tel).visibility = View.VISIBLE
                findViewById<TextView>(AppResourceIds.tv_company_tel).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(AppResourceIds.iv_company_tel).visibility = View.GONE
                findViewById<TextView>(AppResourceIds.tv_company_tel).visibility = View.GONE
            }

            //官网
            val webSite = it.companyNetWork
            // Without a website the contact row is hidden; with one, the row opens WebSiteActivity
            // with the URL under "url" and the company name under "title".
            if(webSite == null || webSite.isEmpty()){
                findViewById<LinearLayout>(AppResourceIds.company_display_ll_contact_1).visibility = View.GONE
                findViewById<TextView>(AppResourceIds.company_display_tv_website).setTextColor(Color.parseColor("#666666"))
            }else{
                findViewById<TextView>(AppResourceIds.company_display_tv_website).text = " 官网"
                findViewById<LinearLayout>(AppResourceIds.company_display_ll_contact_1).visibility = View.VISIBLE
                findViewById<TextView>(AppResourceIds.company_display_tv_website).setTextColor(Color.parseColor("#0079FF"))
                findViewById<LinearLayout>(AppResourceIds.company_display_ll_contact_1).setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("url", webSite)
                    bundle.putString("title", companyName)
                    launchActivity(bundle, WebSiteActivity::class.java)
                }
            }
        }
    }

    /**
     * 刷新地址相关组件
     */
    private fun refreshAddressViews(){
        //地址更新
        if(provinceName.isNotEmpty()){
            // An empty name shows the matching prompt in the normal address color, a chosen one is
            // shown in the darker text color; called after each picker click and when the form is
            // filled.
            findViewById<TextView>(AppResourceIds.company_edt_tv_province).text = provinceName
            findViewById<TextView>(AppResourceIds.company_edt_tv_province).setTextColor(ContextCompat.getColor(this,R.color.common_color_333))
        }else{
            findViewById<TextView>(AppResourceIds.company_edt_tv_province).text = "请选择省"
            findViewById<TextView>(AppResourceIds.company_edt_tv_province).setTextColor(ContextCompat.getColor(this,R.color.common_company_address_normal))
        }

        if(cityName.isEmpty()){
            findViewById<TextView>(AppResourceIds.company_edt_tv_city).text = "请选择市"
            findViewById<TextView>(AppResourceIds.company_edt_tv_city).setTextColor(ContextCompat.getColor(this,R.color.common_company_address_normal))
        }else{
            findViewById<TextView>(AppResourceIds.company_edt_tv_city).text = cityName
            findViewById<TextView>(AppResourceIds.company_edt_tv_city).setTextColor(ContextCompat.getColor(this,R.color.common_color_333))
        }

        if(areaName.isEmpty()){
            findViewById<TextView>(AppResourceIds.company_edt_tv_area).text = "请选择区/县"
            findViewById<TextView>(AppResourceIds.company_edt_tv_area).setTextColor(ContextCompat.getColor(this,R.color.common_company_address_normal))
        }else{
            findViewById<TextView>(AppResourceIds.company_edt_tv_area).text = areaName
            findViewById<TextView>(AppResourceIds.company_edt_tv_area).setTextColor(ContextCompat.getColor(this,R.color.common_color_333))
        }
    }

    // -------------- 加载数据 -----------
    /**
     * 加载城市地址Json
     */
    fun loadCityJson(){
        Thread(Runnable {
            // Runs off the main thread, so this and parseProvinceJson must not touch views.
            provinceJson = CommonAssetsUtils.getInstance().getFromAssets(this@CompanyDetailActivity, "jnd_city.json")
            parseProvinceJson()
        }).start()
    }

    /**
     * 调用接口获取企业信息
     */
    private fun loadCompanyDetail(){
        // Offline, only a toast is shown and nothing changes. A successful reply with data
        // switches to display mode; a successful reply with null data opens the edit form for a
        // new company. Unsuccessful replies and errors are ignored, so the current mode stays.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }

        HttpClient.getInstance().get("https://api.logistics.example/carrier/company/CompanyCultureInfoDetail", this, null, object : HttpCallback<CompanyInfo?>() {
            override fun onSuccess(companyInfo: CompanyInfo?) {
                if (companyInfo?.isSuccess == true) {
                    val mData = companyInfo.data
                    if (mData != null) {
                        setCompanyData(mData)
                        setEditMode(false)
                    } else {
                        setEditMode(true)
                    }
                }
            }

            override fun onFinish() {}
            override fun onStart() {}
            override fun onError(error: String?) {}

        })
    }

    /**
     * 处理数据
     */
    private fun parseProvinceJson(){
        // A new ArrayList is assigned in one step, so readers see either null or the complete
        // list.
        val list = JSON.parseArray(provinceJson, ProvinceBean::class.java) as ArrayList<ProvinceBean>
        provinces = ArrayList(list)
    }

    // -------------- picker -----------
    /**
     * 显示地址弹窗
     */
    private fun showAreaPickerFrom(anchorView: View?){
        // The popup is created once, but its listener is set again on every call, and each handler
        // reads and writes the shared province, city and area fields.
        if (areaPicker == null) {
            val picker = ChoicePopup(this)
            picker.setLayoutRes(R.layout.common_choice_three_area)
            picker.setAnchorView(anchorView)
            picker.setFocusable(true)
            picker.setOutsideTouchable(true)
            picker.setShowShadow(false)
            areaPicker = picker
        }
        areaPicker?.setListener(object : ChoicePopup.Listener {
            override fun onCreateView(contentView: View?) {
                val cancel = contentView?.findViewById<TextView?>(R.id.common_tv_cancel)
                val confirm = contentView?.findViewById<TextView?>(R.id.common_tv_confirm)
                val title = contentView?.findViewById<TextView?>(R.id.common_tv_info)

                val provinceRecycle = contentView?.findViewById<RecyclerView?>(R.id.common_recycle_province)
                val cityRecycle = contentView?.findViewById<RecyclerView?>(R.id.common_recycle_city)
                val areaRecycle = contentView?.findViewById<RecyclerView?>(R.id.common_recycle_area)

                val cityDivider = contentView?.findViewById<View?>(R.id.common_divider_city)

                provinceRecycle?.layoutManager = LinearLayoutManager(this@CompanyDetailActivity, LinearLayoutManager.VERTICAL, false)
                cityRecycle?.layoutManager = LinearLayoutManager(this@CompanyDetailActivity, LinearLayoutManager.VERTICAL, false)
                areaRecycle?.layoutManager = LinearLayoutManager(this@CompanyDetailActivity, LinearLayoutManager.VERTICAL, false)


                // Adapters are built from the lists current at this moment; provinces is still
                // null if parsing has not finished.
                val provinceAdapter = ThreeChoiceAdapter("",provinces)
                val cityAdapter = ThreeChoiceAdapter("",cities)
                val areaAdapter = ThreeChoiceAdapter("",areas)

                provinceRecycle?.adapter = provinceAdapter
                cityRecycle?.adapter = cityAdapter
                areaRecycle?.adapter = areaAdapter

                provinceAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, index: Int) {
                        // Ignores clicks beyond the loaded provinces.
                        if(index >= (provinces?.size ?: 0)) return;
                        provinceName = provinces?.get(index)?.name ?: ""
                        provinceId = provinces?.get(index)?.code ?: ""

                        // Picking a province invalidates the lower levels: after a full selection,
                        // choosing another province leaves only provinceName and provinceId set
                        // until a new city and area are picked.
                        cityName = ""
                        cityId = ""

                        areaName = ""
                        areaId = ""


                        provinceAdapter.setProvinceData(provinceName, provinces)

                        cities = provinces?.get(index)?.children as ArrayList<ProvinceBean.CityBean>
                        areas = null

                        cityAdapter.setCityData("", cities)
                        areaAdapter.setAreaData("", areas)

                        title?.text = provinceName
                        cityDivider?.visibility = View.INVISIBLE
                        refreshAddressViews()
                    }
                })

                cityAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, index: Int) {
                        // This guard checks the adapter's own data size; the province and area
                        // handlers check the backing lists.
                        if(index >= adapter.data.size) return;

                        cityName = cities?.get(index)?.name ?: ""
                        cityId = cities?.get(index)?.code ?: ""

                        areaName = ""
                        areaId = ""

                        // Highlights the picked city and loads its districts into the third
                        // column.
                        cityAdapter.setCityData(cityName, cities)
                        areas = cities?.get(index)?.children as ArrayList<ProvinceBean.AreaBean>

                        areaName = ""
                        areaId = ""

                        cityDivider?.visibility = View.VISIBLE
                        areaAdapter.setAreaData("", areas)


                        // The header shows the path so far, e.g. a province and city joined by
                        // "/".
                        title?.text = provinceName + "/" + cityName
                        refreshAddressViews()
                    }
                })

                areaAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, index: Int) {
                        if(index >= (areas?.size ?: 0)) return;

                        // Completing the third level writes all three names into the form and
                        // closes the popup.
                        areaName = areas?.get(index)?.name ?: ""
                        areaId = areas?.get(index)?.code ?: ""

                        areaAdapter.setAreaData(areaName, areas)

                        title?.text = provinceName + "/" + cityName + "/" + areaName

                        this@CompanyDetailActivity.findViewById<TextView>(AppResourceIds.company_edt_tv_province).text = provinceName
                        this@CompanyDetailActivity.findViewById<TextView>(AppResourceIds.company_edt_tv_city).text = cityName
                        this@CompanyDetailActivity.findViewById<TextView>(AppResourceIds.company_edt_tv_area).text = areaName

                        areaPicker?.dismiss()
                        refreshAddressViews()
                    }
                })

                cancel?.setOnClickListener {
                    areaPicker?.dismiss()
                }

                confirm?.setOnClickListener {
                    // Confirm does not close the popup; closing happens when an area is picked, so
                    // here it only reminds the user while no area is chosen.
                    if (areaId.isEmpty()) {
                        ToastUtils.show("请选择")
                    }
                }
            }

            override fun onShow() {}

            override fun onDismiss() {}
        })

        // Avoids calling show on a popup that is already visible.
        if (areaPicker?.isShowing() == false) {
            areaPicker?.show()
        }
    }

    // -------------- 提交和上传 ---------------
    /**
     * 提交表单
     */
    private fun submitCompanyInfo(){
        // Checks stop at the first failure with a toast. Name, introduction and address detail are
        // required; website, phone and email are checked only when filled in; culture is sent
        // without a check.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }

        val companyName = findViewById<EditText>(AppResourceIds.company_edt_name_edt).text.toString().trim()
        val companyIntroduce = findViewById<EditText>(AppResourceIds.company_edt_introduce_edt).text.toString().trim()
        val companyCulture = findViewById<EditText>(AppResourceIds.company_edt_culture_edt).text.toString().trim()
        val companyAddressDetail = findViewById<EditText>(AppResourceIds.company_edt_address_detail_edt).text.toString().trim()
        val companyWebSite = findViewById<EditText>(AppResourceIds.company_edt_website_edt).text.toString().trim()
        val companyContact = findViewById<EditText>(AppResourceIds.company_edt_contact_tv).text.toString().trim()
        val companyMail = findViewById<EditText>(AppResourceIds.company_edt_email_tv).text.toString().trim()

        //如果哪里没写
        if(companyName.isEmpty()){
            ToastUtils.show("请填写公司名称")
            return
        }

        if(companyIntroduce.isEmpty()){
            ToastUtils.show("请填写公司简介")
            return
        }

        if(companyAddressDetail.isEmpty()){
            ToastUtils.show("请填写公司地址")
            return
        }

        if(companyWebSite.isNotEmpty()){
            // Requires an http, https, ftp or file scheme followed by "://", and the last
            // character must come from the narrower final class, so a value without a scheme, or
            // one ending in a dot or comma, fails.
            val isLiveness = Pattern.matches("^(https?|ftp|file)://[-\\w+&@#/%=~|?!:,.;]+[-\\w+&@#/%=~|]", companyWebSite)
            if(!isLiveness){
                ToastUtils.show("请输入正确的网站地址")
                return
            }
        }

        if(companyContact.isNotEmpty()){
            // The number passes if either pattern matches the whole string. regex takes a 13x,
            // 14x, 15x, 17x or 18x prefix plus eight digits, e.g. 13912345678. regex1 offers a
            // mobile number with optional leading 0, a 400 or 800 number followed by 7 to 10
            // digits or hyphens, or 7 to 8 digits with optional 3 or 4 digit area code and
            // extension, e.g. 024-12345678.
            val regex = "^(((17[0-9]{1})|(13[0-9]{1})|(14[0-9]{1})|(15[0-9]{1})|(18[0-9]{1}))+\\d{8})$"
            val regex1 =	"^(0?(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57])[0-9]{8})|(400|800)([0-9\\-]{7,10})|(([0-9]{4}|[0-9]{3})(-| )?)?([0-9]{7,8})((-| |转)*([0-9]{1,4}))?$"

            val isVerify = Pattern.matches(regex1, companyContact)
            val isVerify1 = Pattern.matches(regex, companyContact)

            if(!isVerify && !isVerify1){
                ToastUtils.show("请输入正确的联系方式")
                return
            }
        }

        if(companyMail.isNotEmpty()){
            // The local part is word characters and hyphens, optionally dot-separated; the domain
            // needs at least one label ending in a dot and a final part of 2 to 6 letters, so a
            // value with no dot after the @ fails.
            val regex = "^([\\w-_]+(?:\\.[\\w-_]+)*)@((?:[a-zA-Z0-9]+(?:-[a-zA-Z0-9]+)*\\.)+[a-zA-Z]{2,6})$"
            val liveness = Pattern.matches(regex, companyMail)

            if(!liveness){
                ToastUtils.show("请输入正确的邮箱")
                return
            }
        }

        val params = HashMap<String, Any>()

        // Empty when there is no companyData yet.
        params["ID"] =getCompanyData()?.id ?: ""
        params["OrganizationName"] = companyName
        params["CompanyLogon"] = getLogoUrl()
        params["CompanyIntro"] = companyIntroduce
        params["CompanyCulture"] = companyCulture
        params["ProvinceId"] = provinceId
        params["ProvinceName"] = provinceName
        params["CityId"] = cityId
        params["CityName"] = cityName
        params["CountyId"] = areaId
        params["CountyName"] = areaName
        params["Address"] = companyAddressDetail
        params["CompanyNetWork"] = companyWebSite
        params["CompanyTel"] = companyContact
        params["CompanyMail"] = companyMail

        // Images are flattened into indexed keys: two URLs give ImgList[0][ImagePath] and
        // ImgList[1][ImagePath].
        for (i in 0 until imgList.size) {
            params["ImgList[$i][ImagePath]"] = imgList[i]
        }

        HttpClient.getInstance().post("https://api.logistics.example/carrier/company/AddOrUpdateCompanyInfo", this, params, false, object : HttpCallback<String>() {
            override fun onFinish() {}
            override fun onStart() {}
            override fun onError(error: String?) {
                ToastUtils.show("提交失败")
            }

            override fun onSuccess(result: String?) {
                // A body that cannot be parsed counts as a failure; on success the reload switches
                // the screen back to display mode.
                val data = try { JSON.parseObject(result, CommonData::class.java) } catch (e: Exception) { null }
                if (data?.isSuccess() == true) {
                    loadCompanyDetail()
                } else {
                    ToastUtils.show("提交失败")
                }
            }

        })
    }

    /**
     * Uploads one file and routes the URL returned in message according to uploadType and
     * selectedImgIndex; the loading dialog is shown in onStart and hidden in onFinish.
     */
    fun uploadImage(file: File) {
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }

        HttpClient.getInstance().upload("https://api.logistics.example/carrier/company/UploadImage", this, file, object : HttpCallback<CommonData?>() {
            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoading("上传中...")
            }

            override fun onSuccess(commonData: CommonData?) {
                if (commonData?.isSuccess() == true) {
                    val imgUrl = commonData.message
                    // The logo is replaced only when a non-empty URL comes back.
                    if (getUploadType() == 1) {
                        if (imgUrl.isNotEmpty()) {
                            setLogoUrl(imgUrl)
                            ImageLoader.loadImage(this@CompanyDetailActivity, getLogoUrl(), findViewById<ImageView>(AppResourceIds.company_edt_iv_logo), R.drawable.icon_camera)
                        }

                    } else if (getUploadType() == 2) {
                        // With three URLs in imgList, index -1 appends a fourth, index 1 replaces
                        // the second and index 5 changes nothing; the adapter is refreshed in all
                        // three cases.
                        if (getSelectedImgIndex() == -1) {
                            imgList.add(imgUrl)
                        } else if (getSelectedImgIndex() < imgList.size) {
                            imgList[getSelectedImgIndex()] = imgUrl
                        }
                        getImageAdapter().setImages(imgList)
                    }
                } else {
                    ToastUtils.show("上传失败")
                }

                LoadingDialogUtils.dismiss(this@CompanyDetailActivity)
            }

            override fun onError(error: String?) {
                ToastUtils.show("上传失败")
            }

        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 188 are handled, and only the first selected item is
        // used.
        if (resultCode == RESULT_OK && requestCode == 188) {
            val filePath: String?
            val selectList: List<LocalMedia?> = PictureSelector.obtainMultipleResult(data)
            if (selectList.size > 0) {
                val media = selectList[0]
                // The compressed file is preferred; otherwise realPath is used on Android 10 and
                // later and path before it.
                filePath = if (media?.isCompressed == true) {
                    media.compressPath
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        media?.realPath
                    } else {
                        media?.path
                    }
                }

                // Without a usable path no upload is started.
                if (TextUtils.isEmpty(filePath)) {
                    return
                }

                uploadImage(File(filePath))
            }
        }

    }
}
