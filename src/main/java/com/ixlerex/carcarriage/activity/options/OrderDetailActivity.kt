/*
 * Shows one transport task: initView reads the consignment id and task type from the launching
 * intent, initData posts that id to the consignment-info endpoint, and a successful reply is
 * stored and bound to the layout's text views. customId and orderType are shared by loadDetail,
 * the title-bar and status-tap handlers, and the location launch, so they must be read before the
 * request goes out. plateNumber is filled only while binding, so the location action uses an empty
 * plate until a reply has arrived. A result code of 100 with RESULT_OK reloads the details.
 */
package com.ixlerex.carcarriage.activity.options

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resid.AppResourceIds
import app.net.longitude.LongitudeRequest
import lib.common.core.listener.BackClickListener
import lib.common.core.helper.ParamHelper
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.OrderDetailBean

/**
 * 任务详情 页面
 */
class OrderDetailActivity : BaseActivity() {
    /**
     * Stays null until onSuccess accepts a reply; bindDetailViews dereferences it with !!, which
     * holds only because it is called right after this is assigned.
     */
    private var orderDetail: OrderDetailBean? = null
    /**
     * An empty id when the extra is missing; the request is still sent with that empty
     * ConsignmentId.
     */
    private var customId: String = ""
    /**
     * -1 when no "type" extra exists; 5 and 101 add the location button, and 101 also changes what
     * a tap on the status text does.
     */
    private var orderType: Int = -1
    /**
     * The same string is shown as the right-hand title text and matched in onRightClick, so
     * changing it changes both at once.
     */
    private val locationTitle: String = "车辆定位"
    private val qmLocation by lazy { LongitudeRequest() }
    /**
     * Empty until bindDetailViews runs.
     */
    private var plateNumber: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    override fun initView() {
        super.initView()
        if (null != intent) {
            if (intent.extras != null) {
                // The extras are read only when both the intent and its bundle are present;
                // otherwise the field defaults stay.
                customId = intent!!.extras!!.getString("custom_id", "")
                orderType = intent!!.extras!!.getInt("type", -1)
            }
        }
        findViewById<TitleBar>(AppResourceIds.order_detail_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(AppResourceIds.order_detail_title_bar).setTitle("任务详情")
        val progressView = findViewById<QMUIRoundRelativeLayout>(AppResourceIds.oder_detail_progress)
        progressView.visibility =
            View.VISIBLE
        // Only types 5 and 101 set up the right-hand text; any other value leaves the title bar's
        // right side untouched.
        when (orderType) {
            5,
            101 -> {
                findViewById<TitleBar>(AppResourceIds.order_detail_title_bar).setRightTvVisibility(true)
                findViewById<TitleBar>(AppResourceIds.order_detail_title_bar).setRightTvText(locationTitle, true)
                findViewById<TitleBar>(AppResourceIds.order_detail_title_bar).setRightTvTextColor(
                    ContextCompat.getColor(this, R.color.common_white)
                )
            }
        }
    }


    /**
     * Also called from onActivityResult, so every reload runs the network check and the request
     * again.
     */
    override fun initData() {
        loadDetail()
    }

    override fun initListener() {
        findViewById<TitleBar>(AppResourceIds.order_detail_title_bar).setOnClickListener(object :
            BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }

            // v is the tapped text, so a click is treated as the location action only when it
            // equals locationTitle.
            override fun onRightClick(v: String?) {
                super.onRightClick(v)
                if (locationTitle == v) {
                    // 查看车辆位置
                    val url = ParamHelper.instance.buildUrl(plateNumber, "https://web.freight.example")
                    val podDetailMaps = Bundle()
                    podDetailMaps.putString("custom_id", customId)
                    podDetailMaps.putString("trace_url", url)
                    podDetailMaps.putInt("type", orderType)
                    // The target screen gets the id, the built URL and the same type value this
                    // screen was opened with.
                    launchActivity(podDetailMaps, TransportTracingActivity::class.java)
                }

            }
        })
        // The number is read from the view at tap time, so a tap before the details load passes
        // whatever text the view held from the layout.
        findViewById<TextView>(AppResourceIds.item_tv_name_pick_phone).setOnClickListener {
            PhoneUtils.call(
                this,
                findViewById<TextView>(AppResourceIds.item_tv_name_pick_phone).text.toString()
            )
        }
        findViewById<TextView>(AppResourceIds.item_tv_name_accept_phone).setOnClickListener {
            PhoneUtils.call(
                this,
                findViewById<TextView>(AppResourceIds.item_tv_name_accept_phone).text.toString()
            )
        }
        findViewById<TextView>(AppResourceIds.order_detail_carrier_phone_number).setOnClickListener {
            PhoneUtils.call(
                this,
                findViewById<TextView>(AppResourceIds.order_detail_carrier_phone_number).text.toString()
            )
        }

        // For type 101 the status tap just closes this screen; for every other type it opens the
        // progress screen with only the consignment id.
        findViewById<TextView>(AppResourceIds.order_detail_status).setOnClickListener {
            if (orderType == 101) {
                this.onBackPressed()
            } else {
                val podDetailMaps = Bundle()
                podDetailMaps.putString("custom_id", customId)
                launchActivity(podDetailMaps, OrderTaskProgressActivity::class.java)
            }
        }
    }

    /**
     * Only request code 100 with RESULT_OK triggers a reload; other codes and cancelled results
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            100 -> {
                if (resultCode == RESULT_OK) {
                    initData()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with passing this as the second argument to post in loadDetail.
        HttpClient.getInstance().unregister(this)
    }

    private fun loadDetail() {
        // When offline the method returns before onStart, so no loading indicator appears and the
        // old contents stay on screen.
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.show(R.string.common_network_error)
            return
        }

        val maps = HashMap<String, Any>()
        maps["ConsignmentId"] = customId
        HttpClient.getInstance().post(
            "https://api.freight.example/consignment/ConsignmentInfo",
            this,
            maps,
            object : HttpCallback<OrderDetailBean>() {
                override fun onStart() {
                    showLoading()
                }

                override fun onFinish() {
                    hideLoading()
                }

                // A null reply or one whose isSuccess is false is dropped without a toast, leaving
                // the previous contents and orderDetail unchanged.
                override fun onSuccess(t: OrderDetailBean?) {
                    if (null != t && t.isSuccess) {
                        orderDetail = t
                        bindDetailViews()
                    }
                }

                override fun onFailure(error: String?) {
                    // An empty or null message falls back to the generic network-error string.
                    if (error.isNullOrEmpty()) ToastUtils.show(R.string.common_network_error) else ToastUtils.show(error)
                }
            }
        )


    }

    @SuppressLint("SetTextI18n")
    private fun bindDetailViews() {
        val detailData = orderDetail!!.data
        val tracing = detailData.tracing
        findViewById<TextView>(AppResourceIds.order_detail_time).text = tracing.businessTime_str
            ?: ""
        findViewById<TextView>(AppResourceIds.order_detail_status).text =
            tracing.transportStatus_str
                ?: ""
        findViewById<TextView>(AppResourceIds.order_detail_car).text = tracing.bussinessDesction
            ?: ""
        findViewById<TextView>(AppResourceIds.detail_goods_name).text = detailData.goodsName
            ?: ""
        // 计费方式：1代表 按车(后添加字样“元/车”)；其他代表 按吨(后添加字样“元/吨”)
        val unitCar = detailData.carriageUnitExpenses
        // A missing vehicle type shows 车型不限.
        val carType = detailData.vehicleType_str ?: "车型不限"
        val totalPriceType = detailData.chargingWays
        val builder = StringBuilder()
        // Each value is appended in its toString form. For example, weight 30, unit price 50 and
        // chargingWays 1 give "30吨 50元/车 " followed by the packaging text. A null bzMethod_str
        // leaves a trailing space.
        builder.append(detailData.goods_Weight).append("吨").append(" ").append(unitCar)
        if (totalPriceType == 1) {
            builder.append("元/车")
        } else {
            builder.append("元/吨")
        }
        builder.append(" ").append(detailData.bzMethod_str ?: "")
        findViewById<TextView>(AppResourceIds.detail_goods_weight).text = builder.toString()
        // 装货
        findViewById<TextView>(AppResourceIds.item_name_1).text = detailData.carrier_CompanyName ?: ""
        findViewById<TextView>(AppResourceIds.item_tv_address).text = detailData.pickup_Adress ?: ""
        findViewById<TextView>(AppResourceIds.item_tv_name_pick).text = detailData.pickup_LinkMan ?: ""
        findViewById<TextView>(AppResourceIds.item_tv_name_pick_phone).text =
            detailData.pickup_LinkPhone ?: ""
        // 收货
        findViewById<TextView>(AppResourceIds.item_name_2).text =
            detailData.reveiver_CompanyName ?: ""
        findViewById<TextView>(AppResourceIds.item_tv_detail).text =
            detailData.reveiver_Adress ?: ""
        findViewById<TextView>(AppResourceIds.item_tv_name_accept).text =
            detailData.reveiver_LinkMan ?: ""
        findViewById<TextView>(AppResourceIds.item_tv_name_accept_phone).text =
            detailData.reveiver_LinkPhone ?: ""
        // 损耗
        findViewById<TextView>(AppResourceIds.order_detail_loss_percent).text =
            "" + detailData.lossRate + "‰"
        val accountType = detailData.paymentMethod ?: ""
        val payType = detailData.jsMethod_str ?: ""
        // The text is 未填写 only when both parts are empty. If just one part is empty, the tab
        // separator is still written as a leading or trailing tab.
        findViewById<TextView>(AppResourceIds.order_detail_pay_way).text =
            if (accountType.isEmpty() && payType.isEmpty()) "未填写" else "$accountType\t$payType"
        // 车型、车长
        findViewById<TextView>(AppResourceIds.order_detail_car_type).text = carType

        // commanderAsked holds millimetres. For example, 9600 shows as "9.6 米". A null or
        // non-positive value shows 车长不限.
        val carLengthMm = detailData.commanderAsked ?: 0.0
        if (carLengthMm > 0) {
            // 以毫米为单位，换算成米
            val carLengthStr = carLengthMm / 1000.0
            // A Double always prints a decimal part, so 12000 shows as "12.0 米".
            findViewById<TextView>(AppResourceIds.order_detail_car_length).text = "$carLengthStr 米"
        } else {
            findViewById<TextView>(AppResourceIds.order_detail_car_length).text = "车长不限"
        }
        // 此车磅差信息
        val truckNetWeight = detailData.truck_NetWeight
        val signNetWeight = detailData.sign_NetWeight
        // Any positive truck weight is prefixed with a plus, so 0.5 shows "+0.5吨". Zero or
        // negative values blank the field.
        if (truckNetWeight > 0) {
            findViewById<TextView>(AppResourceIds.item_weight_truck).text =
                "+" + truckNetWeight + "吨"
        } else {
            findViewById<TextView>(AppResourceIds.item_weight_truck).text = ""
        }

        // Any positive sign weight is prefixed with a minus, so 1.2 shows "-1.2吨". Zero or
        // negative values blank the field.
        if (signNetWeight > 0) {
            findViewById<TextView>(AppResourceIds.item_weight_sign).text =
                "-" + signNetWeight + "吨"
        } else {
            findViewById<TextView>(AppResourceIds.item_weight_sign).text = ""
        }

        // 司机信息
        findViewById<TextView>(AppResourceIds.order_detail_driver_title).text = "司机信息"
        findViewById<TextView>(AppResourceIds.order_detail_driver_name).text = "司机姓名"
        findViewById<TextView>(AppResourceIds.order_detail_driver_carrier).text = "运单号"
        // This is the only place the location action's plate value is set.
        plateNumber = detailData.plateNumber ?: ""
        // Each missing part gets its own placeholder, so a reply with neither name nor plate shows
        // "司机未知|车牌暂无".
        findViewById<TextView>(AppResourceIds.order_detail_driver_name_value).text =
            (detailData.driverName ?: "司机未知") + "|" + (detailData.plateNumber ?: "车牌暂无")
        findViewById<TextView>(AppResourceIds.order_detail_driver_carrier_number).text =
            detailData.sysCode


        // 货主信息

        findViewById<TextView>(AppResourceIds.order_detail_owner_title).text = "货主信息"
        findViewById<TextView>(AppResourceIds.title_7).text = "货主"
        findViewById<TextView>(AppResourceIds.title_8).text = "电话"
        findViewById<TextView>(AppResourceIds.title_9).text = "承运单号"
        findViewById<TextView>(AppResourceIds.order_detail_carrier_phone).text =
            detailData.shipper_LinkMan
        findViewById<TextView>(AppResourceIds.order_detail_carrier_phone_number).text =
            detailData.shipper_LinkPhone
        findViewById<TextView>(AppResourceIds.order_detail_orderNo).text =
            detailData.carrier_OrderNumber
    }
}
