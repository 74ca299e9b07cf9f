/*
 * Lets the user create or edit a route between a departure and a destination, each given as a
 * province/city/district choice plus a typed detailed address. On start, a background thread reads
 * a province tree from an asset JSON file and parses it with fastjson. The result is posted back
 * to the main thread as `provinces`. If the intent carries a non-empty "custom_id", the route
 * detail is fetched and copied into the twelve name/id fields and the text views. Each of the two
 * pickers reads the shared `provinces` list but keeps its own city and area lists. Picker taps,
 * the address watchers and `submitRoute` all read and write the same name/id fields, and
 * submitting requires a district to have been reached on both sides.
 */
package com.ixlerex.carcarriage.activity.manage

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.CommonAssetsUtils
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ChoicePopup as OptionPicker
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.ThreeChoiceAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.LinesListBean
import com.ixlerex.carcarriage.bean.ProvinceBean
import kotlinx.android.synthetic.main.activity_lines_add.*
import org.json.JSONObject

class AddLinesActivity :BaseActivity(){
    /**
     * Each picker is built on its first tap and reused afterwards, but its view listener is
     * replaced every time it is opened.
     */
    var departurePicker: OptionPicker?=null
    var destinationPicker: OptionPicker?=null
    /**
     * Set only by `loadRouteDetail`; its values are copied into the plain fields below, which are
     * what the rest of the class reads.
     */
    var routeItem:LinesListBean.LinesListData.LinesItem?=null
    var provinces:ArrayList<ProvinceBean>?=null//需要显示的省、市、区
    var departureCities:ArrayList<ProvinceBean.CityBean>?=null//省下面的市
    var departureAreas:ArrayList<ProvinceBean.AreaBean>?=null//市下面的区
    /**
     * The destination picker keeps its own drill-down lists, so working in one picker never
     * changes the columns shown by the other.
     */
    var destinationCities:ArrayList<ProvinceBean.CityBean>?=null
    var destinationAreas:ArrayList<ProvinceBean.AreaBean>?=null
    /**
     * An empty value means add mode. A non-empty value switches the button label, triggers the
     * detail fetch and is sent as RouteId on submit.
     */
    var routeId=""
    /**
     * Written by the loader thread and read by `parseProvinces` on that same thread.
     */
    private var cityJson=""
    /**
     * The name/id fields are the selection state sent by `submitRoute`. A name and its id are
     * always set or cleared together, and choosing a higher level clears every level below it.
     */
    var departureProvinceName=""
    var departureProvinceId=""
    var departureCityName=""
    var departureCityId=""
    var departureDistrictName=""
    var departureDistrictId=""
    var destinationProvinceName=""
    var destinationProvinceId=""
    var destinationCityName=""
    var destinationCityId=""
    var destinationDistrictName=""
    var destinationDistrictId=""

    override fun initExtra() {

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_lines_add
    }
    override fun initViews() {
        super.initViews()
        line_add_titleBar.setLeftAllVisibility(true)
        line_add_titleBar?.setTitle("新增线路")
        // The trailing `?: ""` also covers a missing extras bundle, so an activity started without
        // extras is in add mode.
        routeId = intent.extras?.getString("custom_id","")?:""
        // `loadCityData` only starts a thread and returns, so `provinces` can still be null when
        // the detail request or a picker runs.
        loadCityData()
        loadRouteDetail()
    }
    //加载路线详情（传入路线id，为修改线路）
    private fun loadRouteDetail(){
        // An empty id returns before the button label is changed, leaving the add-mode label.
        if(routeId.isEmpty())
        {
            return
        }
        // The label changes before the connectivity check, so even offline the screen shows it is
        // editing.
        line_add_done.text="修改"
        if(NetworkUtils.isConnected(this)){
            val params = HashMap<String, Any>()
            params["RouteId"] = routeId
            HttpClient.getInstance()
                .post("https://api.carrier-routes.example/carrier/commonRoute/CommonRouteDetailById", this, params, object : HttpCallback<String>() {
                    override fun onStart() {

                    }

                    override fun onSuccess(s: String?) {
                        val object1 = JSONObject(s?:"") as JSONObject
                        // The Data string is deserialized into `LinesItem` only when the Success
                        // flag is true. A false flag leaves every field empty.
                        if(object1.getBoolean("Success")){
                            val data = object1.getString("Data")
                             routeItem= JSON.parseObject<LinesListBean.LinesListData.LinesItem>(data, LinesListBean.LinesListData.LinesItem::class.java)
                            if(routeItem != null){
                                // The loaded ids go into the same fields that submit reads, so
                                // saving without reopening a picker resends the stored province,
                                // city and district ids; nulls become "".
                                departureProvinceName=routeItem?.departureProvinceName?:""
                                departureCityName=routeItem?.departureCityName?:""
                                departureDistrictName=routeItem?.departureDistrictName?:""
                                departureProvinceId=routeItem?.departureProvinceId?:""
                                departureCityId=routeItem?.departureCityId?:""
                                departureDistrictId=routeItem?.departureDistrictId?:""
                                destinationProvinceName=routeItem?.destinationProvinceName?:""
                                destinationCityName=routeItem?.destinationCityName?:""
                                destinationDistrictName=routeItem?.destinationDistrictName?:""
                                destinationProvinceId=routeItem?.destinationProvinceId?:""
                                destinationCityId=routeItem?.destinationCityId?:""
                                destinationDistrictId=routeItem?.destinationDistrictId?:""
                                // The display text is the three names joined with "/". For
                                // example, province A, city B and district C show as "A/B/C".
                                tv_start_choice.text=departureProvinceName+"/"+departureCityName+"/"+departureDistrictName
                                tv_destination_choice.text=destinationProvinceName+"/"+destinationCityName+"/"+destinationDistrictName
                                // The fields are filled before `setText`. The watchers clear the
                                // box when no province is set, so this order keeps the loaded
                                // address.
                                edt_start_choice.setText(routeItem?.departureAddress)
                                edt_destination_choice.setText(routeItem?.destinationAddress)
                            }

                        }

                    }

                    override fun onFinish() {

                    }

                    override fun onError(message: String?) {

                    }

                })

        }else{
            // When offline, only a toast is shown and nothing is retried.
            ToastUtils.showToast(R.string.common_network_error)

        }
    }
    //解析省市区json数据
    private fun parseProvinces(){
        val parsed = ArrayList<ProvinceBean>()
        // Runs on the loader thread. Only the finished list is handed to the main thread, where
        // the pickers read `provinces`.
        val provinceList = JSON.parseArray<ProvinceBean>(cityJson, ProvinceBean::class.java)
        parsed.addAll(provinceList as ArrayList<ProvinceBean>)
        runOnUiThread { provinces = parsed }
    }
    override fun bindListeners() {
        line_add_titleBar?.setOnClickListener(object :BackClickListener(){
            override fun onBackClick() {
                onBackPressed()
            }

        })

        line_add_done?.setOnClickListener {
            submitRoute()
        }
        tv_start_choice?.setOnClickListener {
            showDeparturePicker(tv_start_choice)
        }
        tv_destination_choice?.setOnClickListener {
            showDestinationPicker(tv_destination_choice)
        }
        // Each address box gets its own watcher, which checks only its side's province fields.
        edt_start_choice.addTextChangedListener(StartAddressWatcher())
        edt_destination_choice.addTextChangedListener(DestinationAddressWatcher())
    }
    //显示起始地选择弹窗
    private fun showDeparturePicker(anchor: View) {
        // The anchor is set only when the picker is created. Later taps pass the same text view,
        // so the picker does not need to be rebuilt.
        if (departurePicker == null) {
            departurePicker = OptionPicker(this).apply {
                setLayoutId(R.layout.common_choice_three_area)
                setAnchorView(anchor)
                setFullWidth(true)
                setCancelable(true)
                setAnimated(false)
            }
        }
        // `onBindView` builds new adapters from the current lists, so reopening the picker shows
        // the cities and areas from the last drill-down.
        departurePicker?.setViewListener(object : OptionPicker.ViewListener {
            @SuppressLint("SetTextI18n")
            override fun onBindView(view: View?) {
                val cancel: TextView? = view?.findViewById(R.id.common_tv_cancel)
                val confirm: TextView? = view?.findViewById(R.id.common_tv_confirm)
                val tv_info: TextView? = view?.findViewById(R.id.common_tv_info)
                val recyclerViewProvince: RecyclerView? = view?.findViewById(R.id.common_recycle_province)
                val recyclerViewCity: RecyclerView? = view?.findViewById(R.id.common_recycle_city)
                val recyclerViewArea: RecyclerView? =view?.findViewById(R.id.common_recycle_area)
                val dividerCity:View?=view?.findViewById(R.id.common_divider_city)
                recyclerViewProvince?.layoutManager= LinearLayoutManager(this@AddLinesActivity, RecyclerView.VERTICAL, false)
                recyclerViewCity?.layoutManager= LinearLayoutManager(this@AddLinesActivity, RecyclerView.VERTICAL, false)
                recyclerViewArea?.layoutManager= LinearLayoutManager(this@AddLinesActivity, RecyclerView.VERTICAL, false)
                // The three columns get separate adapters. The city and area columns start from
                // whatever lists the previous session left, which may be null.
                val provinceAdapter=ThreeChoiceAdapter("", provinces)
                val cityAdapter=ThreeChoiceAdapter("", departureCities)
                val areaAdapter=ThreeChoiceAdapter("", departureAreas)
                recyclerViewProvince?.adapter=provinceAdapter
                recyclerViewCity?.adapter=cityAdapter
                recyclerViewArea?.adapter=areaAdapter
                // A province tap clears the city and district fields, fills the city column with
                // that province's children and empties the area column. It also blanks the anchor
                // text, because the choice is now incomplete. For example, with "A/B/C" shown,
                // tapping province D sets the info line to "D" and the anchor to "".
                provinceAdapter.setOnItemClickListener { _, _, index  ->
                    if(index>=provinces?.size?:0){
                        return@setOnItemClickListener
                    }
                    departureProvinceName = provinces?.get(index)?.name?:""
                    departureProvinceId = provinces?.get(index)?.code?:""
                    departureCityName=""
                    departureCityId=""
                    departureDistrictName=""
                    departureDistrictId=""
                    // The divider stays hidden until a city level exists.
                    dividerCity?.visibility=View.INVISIBLE
                    provinceAdapter.setProvinceData(departureProvinceName, provinces)
                    departureCities = provinces?.get(index)?.children as ArrayList<ProvinceBean.CityBean>
                    departureAreas = null
                    cityAdapter.setCityData(departureCityName, departureCities)
                    areaAdapter.setAreaData(departureDistrictName,departureAreas)
                    tv_info?.text = departureProvinceName
                    (anchor as TextView).text=""
                }
                // A city tap clears only the district, loads that city's children into the area
                // column and shows "province/city" in the info line.
                cityAdapter.setOnItemClickListener { adapter, view, index  ->
                    if(index>=adapter.data.size){
                        return@setOnItemClickListener
                    }
                    departureCityName = departureCities?.get(index)?.name?:""
                    departureCityId = departureCities?.get(index)?.code?:""
                    departureDistrictName=""
                    departureDistrictId=""
                    dividerCity?.visibility=View.VISIBLE
                    cityAdapter.setCityData(departureCityName, departureCities)
                    departureAreas =departureCities?.get(index)?.children as ArrayList<ProvinceBean.AreaBean>
                    departureDistrictName=""//清空上次选择的区
                    departureDistrictId=""
                    areaAdapter.setAreaData(departureDistrictName,departureAreas)
                    tv_info?.text = departureProvinceName+"/"+departureCityName
                    (anchor as TextView).text=""
                }
                // A district tap completes the choice. It writes "province/city/district" to both
                // the info line and the anchor, then closes the picker.
                areaAdapter.setOnItemClickListener { _, _, index ->
                    if(index>=departureAreas?.size?:0){
                        return@setOnItemClickListener
                    }
                    departureDistrictName = departureAreas?.get(index)?.name?:""
                    departureDistrictId = departureAreas?.get(index)?.code?:""
                    areaAdapter.setAreaData(departureDistrictName,departureAreas)
                    val selector="$departureProvinceName/$departureCityName/$departureDistrictName"
                    tv_info?.text =selector
                    (anchor as TextView).text=selector
                    departurePicker?.dismiss()
                }
                // Cancel does not reset any field. A partial province or city choice stays stored
                // while the anchor text may be blank.
                cancel?.setOnClickListener {
                    departurePicker?.dismiss()
                }
                // Confirm closes the picker only once a district id is set; otherwise it shows a
                // toast and stays open.
                confirm?.setOnClickListener {
                    if(departureDistrictId.isEmpty()){
                        ToastUtils.showToast("请选择")
                        return@setOnClickListener
                    }
                    departurePicker?.dismiss()
                }
            }

            override fun onShow() {

            }

            override fun onDismiss() {

            }

        })
        // `show` is skipped while the picker is already visible, so a double tap does not stack
        // it.
        if (departurePicker?.isShowing==false){
            departurePicker?.show()
        }
    }
    //选择目的地
    private fun showDestinationPicker(anchor: View) {
        // This picker mirrors the departure one, with two differences: it writes to the
        // destination fields and lists, and it updates `tv_destination_choice` directly instead of
        // the anchor.
        if (destinationPicker == null) {
            destinationPicker = OptionPicker(this).apply {
                setLayoutId(R.layout.common_choice_three_area)
                setAnchorView(anchor)
                setFullWidth(true)
                setCancelable(true)
                setAnimated(false)
            }
        }
        destinationPicker?.setViewListener(object : OptionPicker.ViewListener {
            @SuppressLint("SetTextI18n")
            override fun onBindView(view: View?) {
                val cancel: TextView? = view?.findViewById(R.id.common_tv_cancel)
                val confirm: TextView? = view?.findViewById(R.id.common_tv_confirm)
                val tv_info: TextView? = view?.findViewById(R.id.common_tv_info)
                val recyclerViewProvince: RecyclerView? = view?.findViewById(R.id.common_recycle_province)
                val recyclerViewCity: RecyclerView? = view?.findViewById(R.id.common_recycle_city)
                val recyclerViewArea: RecyclerView? =view?.findViewById(R.id.common_recycle_area)
                val dividerCity:View?=view?.findViewById(R.id.common_divider_city)
                recyclerViewProvince?.layoutManager= LinearLayoutManager(this@AddLinesActivity, RecyclerView.VERTICAL, false)
                recyclerViewCity?.layoutManager= LinearLayoutManager(this@AddLinesActivity, RecyclerView.VERTICAL, false)
                recyclerViewArea?.layoutManager= LinearLayoutManager(this@AddLinesActivity, RecyclerView.VERTICAL, false)
                val provinceAdapter=ThreeChoiceAdapter("", provinces)
                val cityAdapter=ThreeChoiceAdapter("", destinationCities)
                val areaAdapter=ThreeChoiceAdapter("", destinationAreas)
                recyclerViewProvince?.adapter=provinceAdapter
                recyclerViewCity?.adapter=cityAdapter
                recyclerViewArea?.adapter=areaAdapter
                provinceAdapter.setOnItemClickListener { _, _, index  ->
                    if(index>=provinces?.size?:0){
                        return@setOnItemClickListener
                    }
                    destinationProvinceName = provinces?.get(index)?.name?:""
                    destinationProvinceId = provinces?.get(index)?.code?:""
                    destinationCityName=""
                    destinationCityId=""
                    destinationDistrictName=""
                    destinationDistrictId=""
                    dividerCity?.visibility=View.INVISIBLE
                    provinceAdapter.setProvinceData(destinationProvinceName, provinces)
                    destinationCities = provinces?.get(index)?.children as ArrayList<ProvinceBean.CityBean>
                    destinationAreas = null
                    cityAdapter.setCityData(destinationCityName, destinationCities)
                    areaAdapter.setAreaData(destinationDistrictName,destinationAreas)
                    tv_info?.text = destinationProvinceName
                    // The destination label is cleared on a province change, for the same reason
                    // as on the departure side.
                    tv_destination_choice?.text=""
                }
                // This bound check uses `destinationCities` rather than the adapter's data size.
                cityAdapter.setOnItemClickListener { _, _, index  ->
                    if(index>=destinationCities?.size?:0){
                        return@setOnItemClickListener
                    }
                    destinationCityName = destinationCities?.get(index)?.name?:""
                    destinationCityId = destinationCities?.get(index)?.code?:""
                    destinationDistrictName=""
                    destinationDistrictId=""
                    dividerCity?.visibility=View.VISIBLE
                    cityAdapter.setCityData(destinationCityName, destinationCities)
                    // The area list is replaced with the tapped city's children, and the district
                    // was cleared just above, so no stale district survives a city change.
                    destinationAreas =destinationCities?.get(index)?.children as ArrayList<ProvinceBean.AreaBean>
                    areaAdapter.setAreaData(destinationDistrictName,destinationAreas)
                    tv_info?.text = "$destinationProvinceName/$destinationCityName"
                    tv_destination_choice?.text=""
                }
                areaAdapter.setOnItemClickListener { _, _, index ->
                    if(index>=destinationAreas?.size?:0){
                        return@setOnItemClickListener
                    }
                    destinationDistrictName = destinationAreas?.get(index)?.name?:""
                    destinationDistrictId = destinationAreas?.get(index)?.code?:""
                    areaAdapter.setAreaData(destinationDistrictName,destinationAreas)
                    val selector="$destinationProvinceName/$destinationCityName/$destinationDistrictName"
                    tv_info?.text =selector
                    tv_destination_choice?.text=selector
                    destinationPicker?.dismiss()
                }
                cancel?.setOnClickListener {
                    destinationPicker?.dismiss()
                }
                confirm?.setOnClickListener {
                    if(destinationDistrictId.isEmpty()){
                        ToastUtils.showToast("请选择")
                        return@setOnClickListener
                    }
                    destinationPicker?.dismiss()

                }
            }

            override fun onShow() {

            }

            override fun onDismiss() {

            }

        })
        if (destinationPicker?.isShowing==false){
            destinationPicker?.show()
        }
    }
    //提交新增或修改的线路
    private fun submitRoute(){
        // Connectivity is checked before validation, so an offline user sees the network error
        // even when fields are empty.
        if(NetworkUtils.isConnected(this)){
            val params = HashMap<String, Any>()
            val departureAddress=edt_start_choice.text.toString().trim()
            val destinationAddress=edt_destination_choice.text.toString().trim()
            // The checks run in order: departure district, departure address, destination
            // district, destination address. The first failure shows a toast and stops. A district
            // id is checked because a picker sets it only after a province and a city.
            if(departureDistrictId.isEmpty()){
                ToastUtils.showToast("请选择起始地")
                return
            }
            if(departureAddress.isEmpty()){
                ToastUtils.showToast("请输入起始地详细地址")
                return
            }
            if(destinationDistrictId.isEmpty()){
                ToastUtils.showToast("请选择目的地")
                return
            }
            if(destinationAddress.isEmpty()){
                ToastUtils.showToast("请输入目的地详细地址")
                return
            }
            params["DepartureProvinceId"]=departureProvinceId
            params["DepartureProvinceName"]=departureProvinceName
            params["DepartureCityId"]=departureCityId
            params["DepartureCityName"]=departureCityName
            params["DepartureDistrictId"]=departureDistrictId
            params["DepartureDistrictName"]=departureDistrictName
            params["DepartureAddress"]=departureAddress
            // Both sides' coordinates are always sent as 0.
            params["DepartureLongitude"]=0
            params["DepartureLatitude"]=0
            params["DestinationProvinceId"]=destinationProvinceId
            params["DestinationProvinceName"]=destinationProvinceName
            params["DestinationCityId"]=destinationCityId
            params["DestinationCityName"]=destinationCityName
            params["DestinationDistrictId"]=destinationDistrictId
            params["DestinationDistrictName"]=destinationDistrictName
            params["DestinationAddress"]=destinationAddress
            params["DestinationLongitude"]=0
            params["DestinationLatitude"]=0
            // The same endpoint handles add and update, and RouteId is included only in edit mode.
            if(routeId.isNotEmpty())//修改线路id
            {
                params["RouteId"] = routeId
            }

            HttpClient.getInstance()
                .postWithFlag("https://api.carrier-routes.example/carrier/commonRoute/AddOrUpdateCommonRoute", this, params,false, object : HttpCallback<CommonData>() {
                    override fun onStart() {

                    }


                    // On success the toast text depends on `routeId`, and the screen closes. A
                    // response whose success flag is false, and any error, leave the screen open
                    // with no message.
                    override fun onSuccess(data: CommonData?) {
                        data?.let {
                            if(data.isSuccess){
                                if(routeId.isEmpty()){
                                    ToastUtils.showToast("添加成功")
                                }
                                else{
                                    ToastUtils.showToast("修改成功")
                                }
                                onBackPressed()
                            }
                        }

                    }

                    override fun onFinish() {

                    }

                    override fun onError(message: String?) {

                    }
                })
        }else{
            ToastUtils.showToast(R.string.common_network_error)
        }
    }
    //加载省市区json数据
    private fun loadCityData(){
        // The asset is read off the main thread. `parseProvinces` runs on the same thread and then
        // posts the result to the main thread.
        Thread(Runnable {
            cityJson = CommonAssetsUtils.getInstance().readAssets(this, "jnd_city.json")
            parseProvinces()
        }).start()

    }

    /**
     * The departure address watcher does all of its work in `onTextChanged`; the other callbacks
     * are empty.
     */
    private inner class StartAddressWatcher : TextWatcher{
        private var temp = ""
        var selectionStart = 0
        var selectionEnd = 0

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        /**
         * With no departure province chosen, any non-empty text is wiped and a toast is shown.
         * Setting the text to null re-enters the watcher with empty text, which skips the toast
         * and returns.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            temp = s.toString()
            if(departureProvinceName.isEmpty()||departureProvinceId.isEmpty()){
                if(temp.isNotEmpty()){
                    ToastUtils.showToast("请先选择起始地")
                    edt_start_choice.text=null
                }
                return
            }
            // The selection is read after the change, so for typing it sits just past the inserted
            // character.
            selectionStart = edt_start_choice.selectionStart
            selectionEnd = edt_start_choice.selectionEnd
            // Past 20 characters, the character before the cursor is removed. For example, typing
            // a 21st character at the end gives a cursor of 21, so `delete(20, 21)` removes it.
            // The deletion re-enters the watcher with 20 characters, which passes.
            if (temp.length > 20) {
                ToastUtils.showToast("输入的字数超过最大限制！")
                edt_start_choice.text.delete(selectionStart-1, selectionEnd)
            }
        }

    }
    /**
     * The destination address watcher follows the same rules against the destination province
     * fields.
     */
    private inner class DestinationAddressWatcher : TextWatcher{
        private var temp = ""
        var selectionStart = 0
        var selectionEnd = 0

        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            temp = s.toString()
            // Checks only the destination province, so an address can be typed once a province is
            // picked, even before a city or district is chosen.
            if(destinationProvinceName.isEmpty()||destinationProvinceId.isEmpty()){
                if(temp.isNotEmpty()){
                    ToastUtils.showToast("请先选择目的地")
                    edt_destination_choice.text=null
                }
                return
            }
            selectionStart = edt_destination_choice.selectionStart
            selectionEnd = edt_destination_choice.selectionEnd
            // Uses the same 20-character limit and deletion step as the departure box.
            if (temp.length > 20) {
                ToastUtils.showToast("输入的字数超过最大限制！")
                edt_destination_choice.text.delete(selectionStart-1, selectionEnd)
            }

        }

    }

}
