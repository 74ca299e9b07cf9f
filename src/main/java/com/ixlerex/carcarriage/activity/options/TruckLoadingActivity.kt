/*
 * Dispatches one vehicle against a freight order: the user picks a driver, a tractor and an
 * optional trailer, enters a unit fee and a weight, and submits them. initData starts requests for
 * the driver, trailer and tractor lists and for the order detail. The lists fill the pickers, and
 * the detail fills the header views and sets chargingWays, which then decides the fee unit label
 * and how weight is validated. Each picker shows a bottom sheet for short lists; longer lists go
 * to DriverAndCarSearchActivity, and the chosen item comes back in onActivityResult. Saving runs
 * validateInput and then sendVehicle, and canSubmit blocks repeat sends while a request is
 * pending.
 */
package com.ixlerex.carcarriage.activity.options

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import lib.common.core.listener.BackClickListener
import app.common.core.utils.LogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CarListBean
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.DriversListBean
import com.ixlerex.carcarriage.bean.HomeListDetailBean
import kotlinx.android.synthetic.main.activity_truck_loading.*

@SuppressLint("SetTextI18n")
class TruckLoadingActivity : BaseActivity() {

    private var orderDetail: HomeListDetailBean? = null         //货单详情
    // Copied from the order's priceType in refreshOrderViews. A value of 1 means per-vehicle
    // pricing and anything else is treated as per-ton; it stays 0 until the detail arrives.
    private var chargingWays: Int = 0                           //运费计费方式

    private var driver: DriversListBean.DataBean.ItemsBean? = null          //当前选中司机
    private var car: CarListBean.DataBean.ItemsBean? = null                 //当前选中车辆
    private var extraCar: CarListBean.DataBean.ItemsBean? = null            //当前选中车辆挂车

    // Order id read from the "custom_id" extra in initViews and sent as orderId when loading the
    // detail. It stays empty if the extra is missing.
    private var customId = ""           //唯一id
    // unitFee and weight hold the raw input text captured in validateInput, and sendVehicle sends
    // them as they are, so sendVehicle depends on validateInput having run first.
    private var unitFee = ""            //运费单价
    private var weight = ""             //分配重量

    private var drivers = arrayListOf<DriversListBean.DataBean.ItemsBean>() //司机列表
    private var cars = arrayListOf<CarListBean.DataBean.ItemsBean>()        //车辆列表
    private var carExtras = arrayListOf<CarListBean.DataBean.ItemsBean>()   //挂车列表

    // Lists of up to this many items are shown inline in a bottom sheet. Each load asks for
    // pageSize (6) items, so a full first page of 6 exceeds 5 and opens the search screen instead.
    private val maxSheetItems = 5
    // Items requested per list. A list whose size equals this value is passed to the search screen
    // as loadFlag, marking it as a full first page.
    private val pageSize = 6

    // These request codes tell onActivityResult which picker the returned item belongs to.
    private val carRequestCode = 200
    private val carExtraRequestCode = 201
    private val driverRequestCode = 300
    // Cleared before a dispatch request and set back only on a failure reply or an error. On
    // success the activity finishes, so repeated taps cannot send the same dispatch twice.
    private var canSubmit = true
    // Makes initData fetch the order detail only the first time it runs, while the three lists are
    // fetched again on every call.
    private var needLoadDetail = true

    override fun getLayoutId(): Int {
        return R.layout.activity_truck_loading
    }

    override fun initViews() {
        super.initViews()
        activity_truck_title_bar.setLeftAllVisibility(true)
        if (null != intent) {
            if (null != intent.extras) {
                customId = intent!!.extras!!.getString("custom_id", "")
            }
        }
        activity_truck_title_bar.setTitle("调度")
        truck_tv_title.text = "承运信息"
        truck_carrier_number.text = "承运单号"
        truck_carrier_goods.text = "货物信息"
    }

    override fun isFeatureEnabled(): Boolean {
        return true
    }

    // The four requests start back to back and may finish in any order. Nothing waits for them, so
    // tapping a picker before its list arrives finds it empty and shows the "none available"
    // toast.
    override fun initData() {
        loadDrivers()
        loadCarExtras()
        loadCars()
        if (needLoadDetail) {
            loadOrderDetail()
            needLoadDetail = false
        }

    }

    override fun initListeners() {
        activity_truck_title_bar.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })

        truck_ll_driver.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // An empty list also results from a failed or unfinished load, because the list
                // loaders ignore errors.
                if (drivers.size == 0) {
                    ToastUtils.showToast("没有可选司机，请先添加司机")
                    return
                }
                if (drivers.size <= maxSheetItems) {
                    val builder = QMUIBottomSheet.BottomListSheetBuilder(this@TruckLoadingActivity)
                    for (item in drivers) {
                        // Each label is "name(mobile)". The tag handed back on click is this
                        // label, and it is written into the driver field.
                        builder.addItem(item.name + "(" + item.mobileNo + ")")
                    }
                    builder.setTitle("请选择司机")
                    builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                        override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                            // position indexes drivers directly because the items were added in
                            // list order.
                            driver = drivers[position]
                            dialog?.dismiss()
                            truck_dispatch_driver_value.text = tag
                            onDriverTelChanged(driver?.mobileNo ?: "")
                        }
                    })
                    builder.build().show()
                } else {
                    val bundle = Bundle()
                    bundle.putString("flag", "choice_driver")
                    // The whole list is passed as JSON, and the search screen returns the chosen
                    // item as JSON under "data" (parsed in onActivityResult).
                    bundle.putString("data", JSON.toJSONString(drivers))
                    bundle.putBoolean("loadFlag", drivers.size == pageSize)
                    startActivityForResult(bundle, DriverAndCarSearchActivity::class.java, driverRequestCode)
                }
            }
        })

        truck_ll_car.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A car can only be picked after a driver is chosen. The trailer picker has no
                // such check.
                if (driver == null) {
                    ToastUtils.showContextToast(this@TruckLoadingActivity, "请先选择司机")
                    return
                }
                if (cars.size == 0) {
                    ToastUtils.showToast("没有可选车辆，请先添加或关联车辆")
                    return
                }
                if (cars.size <= maxSheetItems) {
                    val builder = QMUIBottomSheet.BottomListSheetBuilder(this@TruckLoadingActivity)//声明布局的builder
                    for (item in cars) {
                        builder.addItem(item.plateNumber)
                    }
                    builder.setTitle("请选择车辆")

                    builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                        override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {

                            car = cars[position]
                            dialog?.dismiss()
                            truck_dispatch_car_value.text = tag
                        }
                    })
                    builder.build().show()
                } else {
                    val bundle = Bundle()
                    bundle.putString("flag", "choice_car")
                    bundle.putString("data", JSON.toJSONString(cars))
                    bundle.putBoolean("loadFlag", cars.size == pageSize)
                    startActivityForResult(bundle, DriverAndCarSearchActivity::class.java, carRequestCode)
                }
            }
        })

        truck_ll_car_extra.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (carExtras.size == 0) {
                    // The trailer is optional: validateInput never checks extraCar, and
                    // sendVehicle sends an empty trailer plate when none is chosen.
                    ToastUtils.showToast("没有可选挂车,此项可不填")
                    return
                }
                if (carExtras.size <= maxSheetItems) {
                    val builder = QMUIBottomSheet.BottomListSheetBuilder(this@TruckLoadingActivity)//声明布局的builder
                    for (item in carExtras) {
                        builder.addItem(item.plateNumber)
                    }
                    builder.setTitle("请选择挂车(选填)")

                    builder.setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
                        override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {

                            extraCar = carExtras[position]
                            dialog?.dismiss()
                            truck_dispatch_car_eatra_value.text = tag
                        }
                    })
                    builder.build().show()
                } else {
                    val bundle = Bundle()
                    bundle.putString("flag", "choice_car_extra")
                    bundle.putString("data", JSON.toJSONString(carExtras))
                    bundle.putBoolean("loadFlag", carExtras.size == pageSize)
                    startActivityForResult(bundle, DriverAndCarSearchActivity::class.java, carExtraRequestCode)
                }
            }
        })

        truck_action_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The network check runs before validation, so with no connection the inputs are
                // not checked at all.
                if (NetworkUtils.isNetworkAvailable(this@TruckLoadingActivity)) {
                    if (validateInput()) {
                        sendVehicle()
                    }
                } else {
                    ToastUtils.showContextToastRes(this@TruckLoadingActivity, R.string.common_network_error)
                }
            }
        })
    }

    // Checks run in order, and the first failure shows a toast and returns false. Example: per-ton
    // order with residualWeight 20, fee "250" and weight "30". Both pass their range checks, but
    // 30 > 20, so the weight field is cleared and false is returned. With chargingWays 1 the
    // remaining-weight check is skipped, so the weight only has to lie in (0, 100).
    private fun validateInput(): Boolean {
        if (driver == null) {
            ToastUtils.showContextToast(this, "请选择司机")
            return false
        }
        if (car == null) {
            ToastUtils.showContextToast(this, "请选择车辆")
            return false
        }
        unitFee = truck_et_fee.text.toString()
        weight = truck_et_weight.text.toString()
        if (TextUtils.isEmpty(unitFee)) {
            ToastUtils.showContextToast(this, "请输入运费单价")
            return false
        }
        // The fee is accepted in the range (0, 10,000,000].
        if (unitFee.toDouble() <= 0 || unitFee.toDouble() > 10000000) {
            ToastUtils.showContextToast(this, "请输入正确的运费单价")
            return false
        }
        if (TextUtils.isEmpty(weight)) {
            ToastUtils.showContextToast(this, "请输入分配重量")
            return false
        }
        // The weight must lie strictly between 0 and 100 under either charging way.
        if (weight.toDouble() <= 0 || weight.toDouble() >= 100) {
            ToastUtils.showContextToast(this, "请分配正确的重量")
            return false
        }
        val applyWeight = weight.toDouble()
        // Falls back to 0.0 when the detail or its residualWeight is missing. Because chargingWays
        // is also still 0 then, any weight fails the remaining-weight check until the detail
        // loads.
        val residual = if (orderDetail?.data?.residualWeight != null) orderDetail?.data?.residualWeight ?: 0.0 else 0.0
        if (chargingWays != 1) {
            if (applyWeight <= 0) {
                ToastUtils.showContextToast(this, "请输入合法重量,重量应>0吨")
                return false
            }
            if (applyWeight > residual) {
                ToastUtils.showContextToast(this, "已超出可分配重量,请重新分配")
                truck_et_weight.setText("")
                return false
            }
        }
        return true
    }

    /**
     * 获取司机列表
     */
    private fun loadDrivers() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return
        }
        val params = hashMapOf<String, Any>()
        // Only the first page of pageSize drivers is requested.
        params["pageIndex"] = 1
        params["pageSize"] = pageSize
        params["AuditRange"] = 0
        HttpClient.getInstance().request("https://api.freight.example/carrier/driver/list", this, params, object : HttpCallback<DriversListBean>() {
            override fun onSuccess(bean: DriversListBean?) {
                // A successful reply replaces the list. If items is absent or is not an ArrayList,
                // the list becomes empty.
                drivers = (bean?.data?.items as? ArrayList<DriversListBean.DataBean.ItemsBean>) ?: arrayListOf()

            }

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onError(errorMsg: String?) {

            }
        })
    }

    /**
     * 获取挂车车辆列表
     */
    private fun loadCarExtras() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return
        }
        val params = hashMapOf<String, Any>()
        // IsHeadstock false selects trailers; loadCars calls the same endpoint with true to get
        // tractors.
        params["IsHeadstock"] = false
        params["pageIndex"] = 1
        params["pageSize"] = pageSize
        params["status"] = 0
        HttpClient.getInstance().request("https://api.freight.example/carrier/truck/list", this, params, object : HttpCallback<CarListBean>() {
            override fun onSuccess(bean: CarListBean?) {
                carExtras = (bean?.data?.items as? ArrayList<CarListBean.DataBean.ItemsBean>) ?: arrayListOf()

            }

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onError(errorMsg: String?) {

            }
        })
    }

    /**
     * 获取车辆列表
     */
    private fun loadCars() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return
        }
        val params = hashMapOf<String, Any>()
        params["IsHeadstock"] = true
        params["pageIndex"] = 1
        params["pageSize"] = pageSize
        params["status"] = 0
        HttpClient.getInstance().request("https://api.freight.example/carrier/truck/list", this, params, object : HttpCallback<CarListBean>() {
            override fun onSuccess(bean: CarListBean?) {
                // Replaces the tractor list. A null or non-ArrayList items value gives an empty
                // list.
                cars = (bean?.data?.items as? ArrayList<CarListBean.DataBean.ItemsBean>) ?: arrayListOf()

            }

            override fun onStart() {

            }

            override fun onFinish() {

            }

            override fun onError(errorMsg: String?) {

            }
        })
    }

    /**
     * 获取货单详情
     */
    private fun loadOrderDetail() {
        // Unlike the list loaders, this one reports a missing network, because the detail drives
        // both the header and the weight validation.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToastRes(R.string.common_network_error)
            return
        }
        val params = HashMap<String, Any>()
        params["orderId"] = customId
        // The params map is also serialized and sent as the JSON body, so orderId travels in both.
        HttpClient.getInstance().requestJson("https://api.freight.example/carrier/order/listDetail", this, params, JSON.toJSONString(params),
                object : HttpCallback<HomeListDetailBean>() {
                    override fun onSuccess(bean: HomeListDetailBean?) {
                        // Only a successful reply replaces orderDetail. Otherwise it stays null
                        // and validateInput falls back to a residual of 0.
                        if (null != bean && bean.isSuccess) {
                            //刷新默认数据
                            orderDetail = bean
                            refreshOrderViews()
                        }
                    }

                    override fun onStart() {
                        showLoading()
                    }

                    override fun onFinish() {
                        hideLoading()
                    }

                    override fun onError(errorMsg: String?) {
                        ToastUtils.showToast(errorMsg)
                    }
                })
    }

    /**
     * 刷新货单默认数据
     */
    private fun refreshOrderViews() {
        // Called only after orderDetail has been set, which is why the non-null assertion holds
        // here. row!! below still throws if data is null.
        val row = orderDetail!!.data

        truck_carrier_number_value.text = row?.orderNumber

        truck_carrier_goods_info.text = StringBuilder().append(row?.goodsName).append(" | ")
                .append(row?.unitPrice_Str).append(" | ").append(row?.shipperCompanyName).toString()

        // Example: per-ton order, total 30.0, left 12.5, shows done "17.5吨" and remaining "12.5吨".
        // Per-vehicle order, total 10.0, left 4.0, shows "6车" and "4车"; toInt drops any fraction.
        val total = row!!.goodsWeight                                                        //货物总量
        val left = row.residualWeight                                                        //货物未运部分

        this.chargingWays = row.priceType                                                                   //运费计费方式
        if (this.chargingWays == 1) {
            truck_tv_fee_unit.text = "元/车"
            truck_carrier_done_weight_value?.text = ((total - left).toInt().toString() + "车")
            truck_carrier_real_weight_value?.text = (left.toInt().toString() + "车")
        } else {
            truck_tv_fee_unit.text = "元/吨"
            truck_carrier_done_weight_value?.text = ((total - left).toString() + "吨")
            truck_carrier_real_weight_value?.text = (left.toString() + "吨")
        }
    }

    /**
     * 派车
     */
    private fun sendVehicle() {
        // canSubmit is cleared before the request starts, so a second tap during the request
        // returns here.
        if (!canSubmit) return
        canSubmit = false
        val plateBackNumber = extraCar?.plateNumber ?: ""
        val params = HashMap<String, Any>()
        // A single dispatch entry is encoded as form keys of the form list[0][Field].
        params["list[0][OrderId]"] = orderDetail?.data?.orderId.toString()            //货单id
        params["list[0][PlateNumber]"] = car?.plateNumber ?: ""                    //车牌号
        params["list[0][PlateBackNumber]"] = plateBackNumber                          //挂车车牌号
        params["list[0][DriverName]"] = driver?.name ?: ""                          //司机姓名
        params["list[0][DriverId]"] = driver?.driverId ?: ""                        //司机ID
        params["list[0][Weight]"] = weight                                            //承运重量
        params["list[0][DriverTel]"] = driver?.mobileNo ?: ""                       //司机电话
        params["list[0][DeliveryAddressId]"] = orderDetail?.data?.receivingAddressId ?: ""              //收货地址ID
        params["list[0][DeliveryAddress]"] = orderDetail?.data?.receivingAddress ?: ""                  //收货地址
        params["list[0][CarriageUnitExpenses]"] = unitFee                              //运费单价(元/车，元/吨)
        params["list[0][CarriageExpenses]"] = 0                                          //总运费
        params["list[0][ChargingWays]"] = chargingWays                                  //计费方式(计费方式(0:每吨 1:每车))
        // Logs the full parameter map, including the driver's name and phone, as JSON.
        LogUtils.log("派车参数", JSON.toJSONString(params))
        HttpClient.getInstance().submit("https://api.freight.example/carrier/order/sendVehicle", this, params, false, object : HttpCallback<CommonData>() {
            override fun onSuccess(data: CommonData?) {
                if (null == data) return
                if (data.isSuccess) {
                    ToastUtils.showToast("派车成功")
                    // Finishing closes the screen, so canSubmit is left false.
                    finish()
                } else {
                    // A failure reply shows the server message and re-enables submission, so the
                    // user can correct the input and retry.
                    ToastUtils.showToast(data.message)
                    canSubmit = true
                }
            }

            override fun onStart() {
                showLoadingWithText("请稍后...")
            }

            override fun onFinish() {
                hideLoading()
            }

            override fun onError(errorMsg: String?) {
                ToastUtils.showToast(errorMsg)
                canSubmit = true
            }
        })
    }

    // The result is used only when it is RESULT_OK and carries extras. Each branch parses the
    // "data" JSON into the matching item type and updates its field. The driver field shows only
    // the name here, unlike the sheet's "name(mobile)" label.
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (null == intent) return
        if (resultCode == Activity.RESULT_OK) {
            val bd = intent.extras
            if (null == bd) return

            when (requestCode) {
                carRequestCode -> {
                    val tmp = bd.getString("data")
                    car = JSON.parseObject(tmp, CarListBean.DataBean.ItemsBean::class.java)
                    truck_dispatch_car_value.text = car?.plateNumber
                }
                driverRequestCode -> {
                    val tmp = bd.getString("data")
                    driver = JSON.parseObject(tmp, DriversListBean.DataBean.ItemsBean::class.java)
                    truck_dispatch_driver_value.text = driver?.name
                    onDriverTelChanged(driver?.mobileNo ?: "")
                }
                carExtraRequestCode -> {
                    val tmp = bd.getString("data")
                    extraCar = JSON.parseObject(tmp, CarListBean.DataBean.ItemsBean::class.java)
                    truck_dispatch_car_eatra_value.text = extraCar?.plateNumber ?: ""
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending requests that were started with this activity passed in.
        HttpClient.getInstance().cancelRequests(this)
    }

    // Called with the selected driver's mobile number from both the bottom sheet and the
    // search-screen path, or with "" when the number is null.
    fun onDriverTelChanged(phone: String) {

    }
}
