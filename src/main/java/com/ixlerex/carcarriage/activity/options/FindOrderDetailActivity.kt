/*
 * Shows the details of one publicly listed freight order and lets a carrier claim part or all of
 * its remaining tonnage. initView reads the order key and a read-only flag from the launching
 * intent, and initData posts that key as JSON to fetch the detail. A successful reply is stored in
 * detailBean and rendered by bindDetailViews. The bottom buttons depend on that stored bean: the
 * left one dials contactTel, which bindDetailViews fills only when not read-only, and the right
 * one opens a tonnage dialog built from the bean's fields. A tonnage that passes the dialog's
 * checks is posted as a form by confirmOrder, and the screen finishes once the server reports
 * success.
 */
package com.ixlerex.carcarriage.activity.options

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import lib.common.core.listener.BackClickListener
import lib.common.core.listener.CommonDialogCallback
import common.core.app.helper.TermFormatter
import common.core.app.utils.AddressFormatter
import lib.core.common.util.ImageLoader
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.FindDetailBean

@Suppress("DEPRECATION")
class FindOrderDetailActivity : BaseActivity() {
    /**
     * Set only by a successful detail load and stays null otherwise; while it is null the grab
     * button sees zero remaining weight and opens nothing.
     */
    private var detailBean: FindDetailBean? = null
    private var choiceDialog: CommonDialog? = null
    /**
     * Read from the "flag" extra with a default of false; when true, bindDetailViews hides all
     * three bottom buttons.
     */
    private var readOnly = false
    /**
     * Order key from the "custom_id" extra, sent as orderId in the detail request; it stays empty
     * if the extra is absent.
     */
    private var customId = ""
    /**
     * Filled from the loaded bean each time the grab button is clicked, not from the intent.
     */
    private var orderId = ""
    /**
     * Number dialled by the left button; it stays empty until bindDetailViews runs in editable
     * mode.
     */
    private var contactTel = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_home_list_detail
    }

    override fun initView() {
        super.initView()
        // Both the intent and its extras are checked, so a launch without extras keeps the
        // defaults of an empty key and editable mode.
        if (intent != null) {
            if (intent.extras != null) {
                customId = intent.extras!!.getString("custom_id", "")
                readOnly = intent.extras!!.getBoolean("flag", false)
            }
        }
        findViewById<TitleBar>(R.id.order_detail_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(R.id.order_detail_title_bar).setTitle("运单详情")
    }

    override fun initData() {
        // The detail request runs only here, once per initialisation; nothing else reloads it.
        loadOrderDetail()
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.order_detail_title_bar).setOnClickListener(object :
            BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        // Uses whatever contactTel holds at click time, which is still empty before the detail has
        // been bound.
        findViewById<QMUIRoundButton>(R.id.activity_list_bottom_left).setOnClickListener {
            PhoneUtils.call(this,contactTel)
        }
        // The center button gets a listener that does nothing, and bindDetailViews keeps it hidden
        // in both modes.
        findViewById<QMUIRoundButton>(R.id.activity_list_bottom_center).setOnClickListener(
            NoOpClickListener
        )
        findViewById<QMUIRoundButton>(R.id.activity_list_bottom_right).setOnClickListener {
            // All values are read from detailBean at click time, with empty strings as fallbacks;
            // orderId is stored in the field as well as passed on.
            orderId = detailBean?.data?.orderId?:""
            val publicWeightResidue = detailBean?.data?.publicWeightResidue
            val shipperPhoto = detailBean?.data?.shipperPhoto?:""
            val shipperCompanyName = detailBean?.data?.shipperCompanyName?:""
            val provideerAdress = detailBean?.data?.provideerAdress?:""
            val receivingAddress = detailBean?.data?.receivingAddress?:""
            // A missing bean or a missing residue becomes 0, which makes showChoiceDialog return
            // without showing anything.
            showChoiceDialog(orderId,publicWeightResidue?:0,shipperPhoto,shipperCompanyName,provideerAdress,receivingAddress)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hands the activity, the same object both request methods receive, to the client's cancel
        // call when the screen is destroyed.
        HttpClient.getInstance().cancel(this)
    }

    private fun showChoiceDialog(orderId:String,maxWeight:Int,shipperPhoto:String,shipperCompanyName:String,pickupAddress:String,receivingAddress:String){
          // Zero remaining weight leaves nothing to claim, so no dialog is created.
          if (maxWeight == 0){
              return
          }
            // The callback supplies the layout, centered gravity and the view binding; its dismiss
            // hook does nothing.
            choiceDialog = CommonDialog(true, object : CommonDialogCallback {
                @SuppressLint("SetTextI18n")
                override fun bindView(view: View?) {
                    val tvTitle: TextView? = view?.findViewById(R.id.common_choice_tv_title)
                    val etContent: EditText? = view?.findViewById(R.id.common_choice_tv_content)
                    val tvConfirm: TextView? = view?.findViewById(R.id.common_choice_tv_confirm)
                    val tvHint: TextView? = view?.findViewById(R.id.common_choice_tv_hint)
                    val pickAddress: TextView? = view?.findViewById(R.id.contact_pick_address)
                    val arrivalAddress: TextView? = view?.findViewById(R.id.contact_arrive_address)
                    val contactCompanyName: TextView? = view?.findViewById(R.id.contact_company_name)
                    val companyLogo: ImageView? = view?.findViewById(R.id.contact_company_logo)
                    tvTitle?.text = "—— 抢单前请核对该货源信息 ——"
                    tvConfirm?.text = "确认"
                    etContent?.hint = "请填写承运吨数"
                    // The hint shows the exact remaining tonnage passed in, which is the upper
                    // bound the checks below enforce.
                    tvHint?.text = "当前订单最多可抢${maxWeight}吨"
                    pickAddress?.text = pickupAddress
                    arrivalAddress?.text = receivingAddress
                    contactCompanyName?.text = "托运公司:$shipperCompanyName"
                    ImageLoader.loadImage(
                        this@FindOrderDetailActivity,
                        R.drawable.driver_default_head,
                        shipperPhoto,
                        companyLogo
                    )
                    tvConfirm?.setOnClickListener {
                        // The input is trimmed before the empty check, so text made only of
                        // whitespace counts as empty.
                        val weight = etContent?.text.toString().trim()
                        if (weight.isNotEmpty()){
                           val intWeight = weight.toInt()
                            // Zero and negative values fall through to the toast saying the amount
                            // cannot be 0.
                            if (intWeight > 0) {
                                // Below 30 t the whole remainder must be taken; otherwise at least 30 t has to remain
                                if (maxWeight >= 30){
                                    // With maxWeight 50, entering 50 confirms the whole remainder
                                    // directly.
                                    if (intWeight == maxWeight){
                                        // The trimmed text, not the parsed number, is what gets
                                        // posted, and the dialog is dismissed at once, before the
                                        // server answers.
                                        confirmOrder(orderId,weight)
                                        choiceDialog?.dismiss()
                                    }else if (intWeight > maxWeight){
                                        ToastUtils.show("承运吨数不能高于剩余吨数")
                                    }else{
                                        // With maxWeight 50, entering 25 leaves 25 and is refused;
                                        // entering 15 leaves 35 and moves on to the minimum check.
                                        if (maxWeight - intWeight < 30){
                                            ToastUtils.show("承运后剩余吨数不能少于30吨")
                                        }else{
                                            // A partial amount must be strictly greater than 10,
                                            // so with maxWeight 50 an input of 15 is confirmed
                                            // while 10 is refused.
                                            if (intWeight > 10){
                                                confirmOrder(orderId,weight)
                                                choiceDialog?.dismiss()
                                            }else{
                                                ToastUtils.show("承运吨数不能少于10吨")
                                            }
                                        }
                                    }
                                }else{
                                    // With maxWeight 20, only 20 is accepted; entering 15 shows
                                    // the toast that the whole remainder must be taken.
                                    if (intWeight == maxWeight){
                                        confirmOrder(orderId,weight)
                                        choiceDialog?.dismiss()
                                    }else{
                                        ToastUtils.show("此订单剩余量小于30吨,必须全部承运才能完成抢单")
                                    }
                                }
                            }else{
                                ToastUtils.show("承运吨数不能为0")
                            }
                        }else{
                            ToastUtils.show("请填写承运吨数")
                        }

                    }
                }

                override fun getLayoutId(): Int {
                    return R.layout.dialog_order_choice_weight
                }

                override fun dismiss() {

                }

                override fun getGravity(): Int {
                    return Gravity.CENTER

                }

            })
            // The dialog is shown through the activity's fragment manager under a fixed tag.
            choiceDialog?.show(supportFragmentManager,"choiceWeightDialog")
    }

    private fun loadOrderDetail() {
        // Without a connection a toast is shown and no request is made, so the views stay unbound
        // and detailBean stays null.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        // The body is JSON with a single orderId field taken from customId.
        val map: MutableMap<String, String> = HashMap()
        map["orderId"] = customId
        HttpClient.getInstance()
            .postJson(
                "https://api.freight.example/carrier/order/PublicOrderDetail",
                this, null, JSON.toJSONString(map),
                object : HttpCallback<FindDetailBean>() {
                    override fun onFinish() {
                        hideLoading()
                    }

                    override fun onStart() {
                        showLoading()
                    }

                    // Only a non-null reply that reports success is kept; anything else leaves
                    // detailBean and the views unchanged.
                    override fun onSuccess(data: FindDetailBean?) {
                        if (data != null && data.isSuccess()) {
                            detailBean = data
                            bindDetailViews()
                        }
                    }

                    override fun onError(message: String?) {

                    }
                })
    }


    /**
     * Posts the chosen tonnage as form fields under the keys OrderId and OrderWeight, capitalised
     * unlike the detail request's orderId.
     */
    private fun confirmOrder(orderId:String,orderWeight:String){
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        val hashMap =  HashMap<String, Any?>()
        hashMap["OrderId"] = orderId
        hashMap["OrderWeight"] = orderWeight
        HttpClient.getInstance().postForm("https://api.freight.example/carrier/order/PublicOrderConfirmCarrier",this,hashMap,
            object : HttpCallback<CommonData>(){
                override fun onFinish() {
                    hideLoading()
                }

                override fun onStart() {
                  showLoadingText("正在抢单...")
                }

                // The error message is shown as a toast and the activity stays open.
                override fun onError(message: String?) {
                    hideLoading()
                    ToastUtils.show(message)
                }

                override fun onSuccess(data: CommonData?) {
                    hideLoading()
                    // Success finishes the activity; a failed reply shows the server's message
                    // instead.
                    if (data != null && data.isSuccess()) {
                      ToastUtils.show("抢单成功")
                      finish()
                    }else{
                        ToastUtils.show(data?.message)
                    }
                }

            }
            )


    }

    @SuppressLint("SetTextI18n")
    private fun bindDetailViews() {
        // Called only after detailBean has been set from a successful reply; the assertions still
        // throw if that reply carries no data.
        val data = detailBean!!.data!!
        // Missing endpoints are replaced by placeholder text before they are passed to the
        // formatter.
        val startingAddress = data.startingAddress?:"未填写"
        val destinationAddress = data.destinationAddress?:"未填写"
        findViewById<TextView>(R.id.order_detail_tv_start)?.text =
            AddressFormatter.formatAddress(startingAddress, "/", 1, 2)
        findViewById<TextView>(R.id.order_detail_tv_destination)?.text =
            AddressFormatter.formatAddress(destinationAddress, "/", 1, 2)
        // The status text on the right is always cleared.
        findViewById<TextView>(R.id.order_detail_status_right).text = ""
        findViewById<TextView>(R.id.order_detail_tv_distance).text = "里程 " + data.mileage_Str + "公里"
        val commanderAsked = data.commanderAsked?:"0"
        var carInfoStr = "不限车长"
        // commanderAsked is divided by 1000 before the unit is appended: for example "9600" shows
        // as 9.6 followed by the metre unit, while null (defaulted to "0"), "0" or an empty value
        // keeps the unlimited-length text.
        if (!TextUtils.isEmpty(commanderAsked) && commanderAsked.toDouble() > 0) {
            carInfoStr = (commanderAsked.toDouble() / 1000.0).toString() + "米"
        }
        findViewById<TextView>(R.id.order_detail_tv_car_info)?.text = "整车 " + (data.vehicleTypeName
            ?: "不限车型") + " " + carInfoStr
        // The loss-rate suffix is added only for a positive rate and is shown in per mille; zero
        // or less adds nothing.
        val loseSpeed = if (data.lossRate > 0) "  允许损耗:≤" + data.lossRate + "‰" else ""
        // priceType 1 labels weight and price per vehicle; any other value labels them per tonne.
        if (data.priceType == 1) {
            // 车计
            findViewById<TextView>(R.id.order_detail_tv_goods_info)?.text =
                data.goodsName + " " + data.publicWeight + "车 " + data.shipperPublicPrice + "元/车" + loseSpeed
        } else {
            //吨计
            findViewById<TextView>(R.id.order_detail_tv_goods_info)?.text =
                data.goodsName + " " + data.publicWeight + "吨 " + data.shipperPublicPrice + "元/吨" + loseSpeed
        }
        // Each time line is built by TermFormatter from an any-time value and a preformatted
        // string.
        val takeTime = TermFormatter.formatTerm(data.takeTermAnyTime, data.takeTerm_Str)
        findViewById<TextView>(R.id.order_detail_tv_options_start_address)?.text =
            "装货地址:" + data.provideerAdress
        findViewById<TextView>(R.id.order_detail_tv_options_start_time)?.text = "装货时间:$takeTime"
        findViewById<TextView>(R.id.order_detail_tv_options_start_contact)?.text =
            "联系人:" + PhoneUtils.formatPhone(data.provideerTel) + "(" + data.provideerName + ")"
        findViewById<TextView>(R.id.order_detail_tv_options_destination_address)?.text =
            "卸货地址:" + data.receivingAddress
        val arrivalTime = TermFormatter.formatTerm(data.arrivalTimeAnyTime, data.arrivalTime_Str)
        findViewById<TextView>(R.id.order_detail_tv_options_destination_time)?.text =
            "卸货时间:$arrivalTime"
        findViewById<TextView>(R.id.order_detail_tv_options_destination_contact)?.text =
            "联系人:" + PhoneUtils.formatPhone(data.receivingTel) + "(" + data.receivingName + ")"
        // The settlement, payment-method and payment fields are joined with slashes into one line.
        val payMethodTerm = data.jsMethod_str + "/" + data.payMethod_str+"/"+data.paymentMethod
        findViewById<TextView>(R.id.order_detail_tv_remark_info)?.text = payMethodTerm
        val orderRemark = data.orderRemark?:""
        // A remark that is blank after trimming is shown as the placeholder instead.
        if (orderRemark.trim().isNotEmpty()) {
            findViewById<TextView>(R.id.order_detail_tv_others_info)?.text = orderRemark
        } else {
            findViewById<TextView>(R.id.order_detail_tv_others_info)?.text = "无"
        }
        ImageLoader.loadImage(
            this,
            R.drawable.driver_default_head,
            data.shipperPhoto,
            findViewById<ImageView>(R.id.order_detail_shipper_logo)
        )
        findViewById<TextView>(R.id.order_detail_shipper_name)?.text = data.shipperName
        findViewById<TextView>(R.id.order_detail_tv_contact)?.text =
            "联系方式:" + PhoneUtils.formatPhone(data.shipperTel)
        findViewById<TextView>(R.id.order_detail_tv_company_name)?.text =
            "公司名称:" + data.shipperCompanyName
        // The trade counts are fixed text, not taken from the reply.
        findViewById<TextView>(R.id.order_detail_tv_shipper_trade)?.text =
            "交易99+ 发货99+"
        // The company address line is always hidden.
        findViewById<TextView>(R.id.order_detail_tv_company_address)?.visibility = View.GONE
        // In read-only mode all three buttons are hidden and contactTel is left empty; otherwise
        // only the left and right buttons show, relabelled for contacting and claiming.
        if (readOnly) {
            findViewById<QMUIRoundButton>(R.id.activity_list_bottom_left).visibility = View.GONE
            findViewById<QMUIRoundButton>(R.id.activity_list_bottom_right).visibility = View.GONE
            findViewById<QMUIRoundButton>(R.id.activity_list_bottom_center).visibility = View.GONE
        } else {
            findViewById<QMUIRoundButton>(R.id.activity_list_bottom_left).text = "联系"
            findViewById<QMUIRoundButton>(R.id.activity_list_bottom_left).visibility = View.VISIBLE
            findViewById<QMUIRoundButton>(R.id.activity_list_bottom_right).visibility = View.VISIBLE
            findViewById<QMUIRoundButton>(R.id.activity_list_bottom_center).visibility = View.GONE
            findViewById<QMUIRoundButton>(R.id.activity_list_bottom_right).text="抢单"
            // isImport 1 selects the provider's number; any other value selects the shipper's.
            contactTel = if (data.isImport == 1){
                data.provideerTel
            }else{
                data.shipperTel
            }
        }
    }


    /**
     * Stateless shared listener for the center button; taps on that button have no effect.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // do nothing.
        }
    }
}
