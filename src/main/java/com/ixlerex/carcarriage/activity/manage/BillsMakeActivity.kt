/*
 * Builds a freight statement for one bill. The screen loads the bill detail by scId and fills the
 * form from the bill's first consignment. The user then picks an end time, a pricing unit and a
 * weight basis, and can adjust the fees. updateTotals recalculates whenever the price, add or
 * reduce fields change or a bottom-sheet choice is made, and it stores the results in totalFee and
 * realFee. Saving checks the time range and the totals, merges the bill's stored fields with the
 * edited values into a JSON body and posts it. The date and time pickers share timeBuilder, so the
 * date has to be written before the time is appended.
 */
package com.ixlerex.carcarriage.activity.manage

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.TimePicker

import androidx.core.content.ContextCompat

import lib.common.core.listener.BackClickListener
import lib.common.core.utils.CommonUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.BillData
import com.ixlerex.carcarriage.bean.BillDetailBean
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.ConsignmentData

import java.util.Calendar

/**
 * Keeps the loaded bill and the current fee inputs in fields, so updateTotals, the pickers and the
 * save handler all read the same values.
 */
class BillsMakeActivity : BaseActivity() {
    /**
     * Stays null until bindDetail receives data. The save handler reads its start time and
     * consignment list with fallbacks for the null case.
     */
    private var bill:BillData? = null
    /**
     * Set from the "type" extra in initView and switched back to CREATE by the create tab. No
     * other shown code reads it.
     */
    private var mode = BillMode.CREATE
    /**
     * Read from the "custom_id" extra and sent as the ScId request parameter.
     */
    private var scId:String = ""
    /**
     * Stays empty until the server supplies a usable end time or the user picks both a date and a
     * time. The save handler expects a date part and a time part separated by a space.
     */
    private var endTime = ""
    private var startTime  = ""
    /**
     * Shared by the date listener, which clears it and writes the date, and showTimePicker, which
     * appends the time.
     */
    private var timeBuilder = StringBuilder()
    /**
     * Kept in a field so the time listener, created before the assignment finishes, can still
     * dismiss the dialog.
     */
    private var timePickerDialog: TimePickerDialog? = null

    private var priceType = 0 //1代表元每车，0代表元每吨
    private var feeType = 0 // 1 代表按装车净重计算 2代表按卸车净重计算
    /**
     * Both weights come from the first consignment and default to 0.0. updateTotals multiplies the
     * price by one of them depending on feeType.
     */
    private var truckNetWeight:Double = 0.0
    private var signNetWeight:Double = 0.0
    /**
     * Re-read from the input fields on every updateTotals call.
     */
    private var increaseMoney:Double = 0.0
    private var reduceMoney:Double = 0.0
    /**
     * Comes only from the server data, cannot be edited here, and is always subtracted from the
     * real fee.
     */
    private var damageFee:Double = 0.0

    /**
     * Holds the result of the last successful calculation. Both are submitted as strings.
     */
    private var totalFee:Double = 0.0
    private var realFee:Double = 0.0

    private enum class BillMode{
        CREATE,
        LOADING,;
    }


    @SuppressLint("SetTextI18n")
    private fun updateTotals():Boolean{
        val strAdd = findViewById<EditText>(R.id.bill_make_edt_fee_add).text.toString()
        val strReduce = findViewById<EditText>(R.id.bill_make_edt_fee_reduce).text.toString()
        // An empty or non-numeric add or reduce amount counts as 0.0, so a half-typed entry such
        // as "-" subtracts nothing.
        if (strAdd.isNotEmpty()){
            increaseMoney = strAdd.toDoubleOrNull() ?: 0.0
        }else{
            increaseMoney = 0.0
        }
        if (strReduce.isNotEmpty()){
            reduceMoney = strReduce.toDoubleOrNull() ?: 0.0
        }else{
            reduceMoney = 0.0
        }
        val editFee = findViewById<EditText>(R.id.bill_make_edt_fee).text.toString()
        if (editFee.isEmpty()){
            ToastUtils.show("请填写运费单价")
            return false
        }
        // A non-numeric price becomes 0.0 and fails the check below with the same message as an
        // empty price.
        val fee = editFee.toDoubleOrNull() ?: 0.0
        if (fee <=0){
            ToastUtils.show("请填写运费单价")
            return false
        }
        // Per-vehicle pricing ignores weights and feeType and applies no rounding. Example: price
        // 800 with +50, −20 and a damage fee of 10 gives a total of 800.0 and a real fee of 820.0.
        if (priceType == 1){
            totalFee = fee
            realFee = fee + increaseMoney - reduceMoney - damageFee
            findViewById<TextView>(R.id.bill_make_tv_fee_total).text = "$totalFee 元"
            findViewById<TextView>(R.id.bill_make_tv_fee_total_real).text = "$realFee 元"
            return true
        }
        // With feeType 0, no basis is chosen, so the user is asked to pick one. Example:
        // 35.5 per ton with feeType 1 and 30.12 t loaded gives 1069.26. Adding 100, subtracting 50
        // and a damage fee of 20 gives a realFee of 1099.26.
        if (feeType == 1){
            totalFee = fee * truckNetWeight
        }else if (feeType == 2){
            totalFee = fee * signNetWeight
        }else{
            ToastUtils.show("请选择计费方式")
            return false
        }
        // The total goes through CommonUtils.formatDoubleStr with 2 and is parsed back, so the
        // stored number is the one shown. The real fee is then computed from that reformatted
        // total and reformatted the same way.
        var str = CommonUtils.formatDoubleStr(totalFee,2)
        totalFee = str.toDouble()
        findViewById<TextView>(R.id.bill_make_tv_fee_total).text = "$totalFee 元"
        realFee = totalFee + increaseMoney - reduceMoney - damageFee
        str = CommonUtils.formatDoubleStr(realFee,2)
        realFee = str.toDouble()
        findViewById<TextView>(R.id.bill_make_tv_fee_total_real).text = "$realFee 元"
        return true
    }

    /**
     * Appends a space and "HH:mm:ss" to whatever date timeBuilder already holds, then writes the
     * result to endTime and to the given label. Example: hour 14, minute 7 appends " 14:07:00".
     */
    private fun showTimePicker(textView: TextView) {
        // On API 21 and above the dialog uses the holo light theme. Both branches use identical
        // listeners and open at the current hour and minute in 24-hour mode.
        timePickerDialog = if (Build.VERSION.SDK_INT >= 21) {
            TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT,
                object  : TimePickerDialog.OnTimeSetListener{
                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                        timeBuilder.append(" ")
                        if (hourOfDay < 10) timeBuilder.append("0").append(hourOfDay)
                        else timeBuilder.append(hourOfDay)
                        timeBuilder.append(":")
                        if (minute < 10) timeBuilder.append("0").append(minute)
                        else timeBuilder.append(minute)
                        timeBuilder.append(":").append("00")
                        timePickerDialog?.dismiss()
                        textView.text = timeBuilder.toString()
                        endTime = timeBuilder.toString()
                        textView.text = endTime
                        // Switching to the selected colour marks the end time as chosen by the
                        // user.
                        textView.setTextColor(ContextCompat.getColor(this@BillsMakeActivity,R.color.common_bill_select))
                    }
                },Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),true)
        }else{
            TimePickerDialog(this,
                object  : TimePickerDialog.OnTimeSetListener{
                    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
                        timeBuilder.append(" ")
                        if (hourOfDay < 10) timeBuilder.append("0").append(hourOfDay)
                        else timeBuilder.append(hourOfDay)
                        timeBuilder.append(":")
                        if (minute < 10) timeBuilder.append("0").append(minute)
                        else timeBuilder.append(minute)
                        timeBuilder.append(":").append("00")
                        timePickerDialog?.dismiss()
                        textView.text = timeBuilder.toString()
                        endTime = timeBuilder.toString()
                        textView.text = endTime
                        textView.setTextColor(ContextCompat.getColor(this@BillsMakeActivity,R.color.common_bill_select))
                    }
                },Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE),true)
        }
        timePickerDialog?.show()
    }

    /**
     * Posts the body as JSON. The loading indicator is shown in onStart and hidden in onFinish.
     */
    private fun submitStatement(body:HashMap<String,Any?>){
        HttpClient.getInstance().postJson(
            "https://api.freight.example/carrier/statement/SubmitStatementAndAudit",
            this,null,JSON.toJSONString(body),
            object : HttpCallback<CommonData>() {
                override fun onStart() {
                    showLoading()
                }

                override fun onFinish() {
                   hideLoading()
                }

                override fun onSuccess(t: CommonData?) {
                    // On success the screen is left through onBackPressed. A failed or null
                    // response shows the server message, or an empty toast if there is none.
                    if (t != null && t.isSuccess){
                        ToastUtils.show("操作成功")
                        this@BillsMakeActivity.onBackPressed()
                    }else{
                        val msg = t?.message ?: ""
                        ToastUtils.show(msg)
                    }
                }

                // Network errors show the error text. The loading indicator is hidden in
                // onFinish.
                override fun onError(error: String?) {
                    ToastUtils.show(if (error.isNullOrEmpty()) "网络错误" else error)
                }
            }
        )
    }

    /**
     * Sends scId as ScId and passes the result to bindDetail even when it is null. bindDetail
     * handles the null case.
     */
    private fun loadDetail(){
        val params = HashMap<String,Any?>()
        params["ScId"] = scId
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/CarrierWSCStatementDetail",
            this,params,false,
            object : HttpCallback<BillDetailBean>() {
                override fun onStart() {
                    showLoading()
                }

                override fun onFinish() {
                    hideLoading()
                }

                override fun onSuccess(t: BillDetailBean?) {
                    bindDetail(t)
                }

                override fun onError(error: String?) {
                    ToastUtils.show(if (error.isNullOrEmpty()) "网络错误" else error)
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun bindDetail(detail:BillDetailBean?){
        if (detail == null){
            return
        }
        bill = detail.data

        if (bill == null){
            return
        }

        // Without a server start time, the current time formatted by CommonUtils.getTime is shown.
        // The save handler later splits this value on a space.
        startTime = bill!!.startTime_str ?: CommonUtils.getTime(System.currentTimeMillis())
        findViewById<ImageView>(R.id.bill_make_iv_start_time).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.bill_make_tv_start_time).text = startTime
        val eTime = bill?.endTime


        // A missing, empty or minimum-date placeholder end time leaves endTime empty and shows the
        // prompt instead.
        if (eTime == null || TextUtils.isEmpty(eTime)){
            findViewById<TextView>(R.id.bill_make_tv_end_time).text = "请选择账单结束时间"
        }else{ //has End Time
            if (eTime.contains("0001-01-01")){
                findViewById<TextView>(R.id.bill_make_tv_end_time).text = "请选择账单结束时间"
            }else{
                endTime = eTime
                findViewById<TextView>(R.id.bill_make_tv_end_time).text =  eTime
            }
        }

        // Only the first consignment is read, both here and when the body is built on save.
        val data = bill!!.consignmentList!![0] //账单中的子数据
        val increase = data.increaseMoney
        val reduce = data.reduceMoney
        // Only positive amounts are prefilled. A zero leaves the field blank, which updateTotals
        // reads as 0.0.
        if (!increase.isNullOrEmpty() && increase.toDouble() > 0){
            findViewById<EditText>(R.id.bill_make_edt_fee_add)?.setText(increase)
        }

        if (!reduce.isNullOrEmpty() && reduce.toDouble() > 0){
            findViewById<EditText>(R.id.bill_make_edt_fee_reduce)?.setText(reduce)
        }

        val remark = data.remark
        if (!remark.isNullOrEmpty()){
            findViewById<EditText>(R.id.bill_make_tv_remark)?.setText(remark)
        }


        findViewById<ImageView>(R.id.bill_make_iv_end_time).visibility = View.VISIBLE
        var tempDamageFee = data.damagefee ?: ""

        // An empty damage fee shows "0 元" and counts as 0.0.
        if (tempDamageFee.isEmpty()){
            findViewById<TextView>(R.id.bill_make_tv_fee_deamefee).text = "0 元"
            damageFee = 0.0
        }else{
            damageFee = tempDamageFee.toDouble()
            findViewById<TextView>(R.id.bill_make_tv_fee_deamefee).text = "$damageFee 元"
        }
        findViewById<TextView>(R.id.bill_make_tv_company).text = data.shipperCompanyName ?: ""

        truckNetWeight = data.truck_NetWeight ?: 0.0
        signNetWeight = data.sign_NetWeight ?: 0.0

        findViewById<TextView>(R.id.bill_make_tv_weight_pick).text = "$truckNetWeight 吨"
        findViewById<TextView>(R.id.bill_make_tv_weight_load).text = "$signNetWeight 吨"

        // Any value other than 1 or 2 shows the prompt to choose a basis, and updateTotals refuses
        // per-ton totals until one is chosen.
        feeType = data.feeType ?: 0
        when (feeType) {
            1 -> {
                findViewById<TextView>(R.id.bill_make_tv_pay_method).text = "按装车净重计算"
            }
            2 -> {
                findViewById<TextView>(R.id.bill_make_tv_pay_method).text = "按卸车净重计算"
            }
            else -> {
                findViewById<TextView>(R.id.bill_make_tv_pay_method).text = "请选择计费方式"
            }
        }
        findViewById<ImageView>(R.id.bill_make_iv_pay_method).visibility = View.VISIBLE
        // This setText runs before the text watchers are registered below, so it does not trigger
        // updateTotals. Until an input changes, the totals shown are the server's receivablefee
        // and realPaymen.
        findViewById<EditText>(R.id.bill_make_edt_fee).setText(data.agentPrice ?: "")
        priceType = data.priceType ?: 0
        // Any priceType other than 1 is shown and calculated as per ton.
        if (priceType == 1){
            findViewById<TextView>(R.id.bill_make_tv_fee_unit).text = "元/车"
        }else{
            findViewById<TextView>(R.id.bill_make_tv_fee_unit).text = "元/吨"
        }
        findViewById<TextView>(R.id.bill_make_tv_goods_fee).text = "${data.goodsPrice ?: "" } 元/吨"
        findViewById<TextView>(R.id.bill_make_tv_fee_total).text = "${bill?.receivablefee.toString() } 元"
        findViewById<TextView>(R.id.bill_make_tv_fee_total_real).text = "${bill?.realPaymen.toString()} 元"

        // Declared outside the click listener so the date callback can dismiss the dialog it
        // belongs to.
        var datePicker: DatePickerDialog? = null
        findViewById<LinearLayout>(R.id.bill_make_ll_end_time)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                datePicker = if (Build.VERSION.SDK_INT >= 21){
                    DatePickerDialog(this@BillsMakeActivity,
                        AlertDialog.THEME_HOLO_LIGHT,
                        object : DatePickerDialog.OnDateSetListener{
                            override fun onDateSet(
                                view: DatePicker?,
                                year: Int,
                                monthOfYear: Int,
                                dayOfMonth: Int
                            ) {

                                // monthOfYear is zero-based, so values below 9 are months 1 to 9
                                // and get a leading zero. Example: monthOfYear 2 becomes "03", and
                                // dayOfMonth 5 becomes "05".
                                val mouth = if (monthOfYear < 9) "0${monthOfYear + 1}"
                                else {
                                    (monthOfYear + 1).toString()
                                }
                                val day = if (dayOfMonth < 10) "0$dayOfMonth"
                                else dayOfMonth.toString()
                                datePicker?.dismiss()
                                // Clearing first means the time appended next produces a single
                                // "yyyy-MM-dd HH:mm:ss" string. If the time dialog is cancelled,
                                // endTime keeps its earlier value.
                                timeBuilder.clear()
                                timeBuilder.append(year).append("-")
                                    .append(mouth).append("-").append(day)

                                showTimePicker(findViewById<TextView>(R.id.bill_make_tv_end_time))
                            }
                        },
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                }else{
                     DatePickerDialog(this@BillsMakeActivity,
                        object : DatePickerDialog.OnDateSetListener{
                            override fun onDateSet(
                                view: DatePicker?,
                                year: Int,
                                monthOfYear: Int,
                                dayOfMonth: Int
                            ) {
                                val mouth = if (monthOfYear < 9) "0${monthOfYear + 1}"
                                else {
                                    (monthOfYear + 1).toString()
                                }
                                val day = if (dayOfMonth < 10) "0$dayOfMonth"
                                else dayOfMonth.toString()
                                datePicker?.dismiss()
                                timeBuilder.clear()
                                timeBuilder.append(year).append("-")
                                    .append(mouth).append("-").append(day)
                                showTimePicker(findViewById<TextView>(R.id.bill_make_tv_end_time))
                            }
                        },
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                }
                datePicker?.show()
            }
        })


        // Item 0 sets feeType 1 (loading net weight) and item 1 sets feeType 2 (unloading net
        // weight). The label shows the item's tag, and the totals are recalculated.
        findViewById<LinearLayout>(R.id.bill_make_ll_pay_method)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val builder = QMUIBottomSheet.BottomListSheetBuilder(this@BillsMakeActivity)
                builder.addItem("按装车重量计算")
                    .addItem("按卸车净重计算")
                    .setTitle("请选择计费方式")
                    .setOnSheetItemClickListener(object : QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener{
                        override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                            dialog?.dismiss()
                            if (position == 0){
                                feeType = 1
                            } else if (position == 1){
                                feeType = 2
                            }
                            findViewById<TextView>(R.id.bill_make_tv_pay_method)
                                .setTextColor(ContextCompat.getColor(this@BillsMakeActivity,R.color.common_bill_select))
                             findViewById<TextView>(R.id.bill_make_tv_pay_method).text = tag
                            updateTotals()
                        }
                    })
                val bottomSheet = builder.build()
                bottomSheet.show()
            }
        })

        // priceType is set directly to the item position, so item 0 gives 0 (per ton) and item 1
        // gives 1 (per vehicle), matching the branch in updateTotals.
        findViewById<TextView>(R.id.bill_make_tv_fee_unit)?.setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    val builder = QMUIBottomSheet.BottomListSheetBuilder(this@BillsMakeActivity)
                    builder.addItem("元/吨").addItem("元/车").setTitle("请选择运费单价")
                        .setOnSheetItemClickListener(object :QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener{
                            override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                                priceType = position
                                dialog?.dismiss()
                                findViewById<TextView>(R.id.bill_make_tv_fee_unit).text = tag
                                updateTotals()
                            }
                        })
                    val bottom = builder.build()
                    bottom.show()
                }
            }
        )

        // The unit icon opens the same sheet with the same effect as tapping the unit text.
        findViewById<ImageView>(R.id.bill_make_iv_fee_unit)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val builder = QMUIBottomSheet.BottomListSheetBuilder(this@BillsMakeActivity)
                builder.addItem("元/吨").addItem("元/车").setTitle("请选择运费单价")
                    .setOnSheetItemClickListener(object :QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener{
                        override fun onClick(dialog: QMUIBottomSheet?, itemView: View?, position: Int, tag: String?) {
                            dialog?.dismiss()
                            priceType = position
                            findViewById<TextView>(R.id.bill_make_tv_fee_unit).text = tag
                            updateTotals()
                        }
                    })
                val bottom = builder.build()
                bottom.show()
            }
        })


        // Every keystroke in the price, add or reduce field recalculates the totals. An invalid
        // state shows its toast again on each change.
        findViewById<EditText>(R.id.bill_make_edt_fee).addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateTotals()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        findViewById<EditText>(R.id.bill_make_edt_fee_add)?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateTotals()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        findViewById<EditText>(R.id.bill_make_edt_fee_reduce)?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateTotals()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * With no extras, type defaults to 1 and the screen opens in CREATE mode. Extras without a
     * "type" key give 0, which selects LOADING mode. The detail load starts in either case.
     */
    override fun initView() {
        super.initView()
        val extra = intent.extras
        val type = extra?.getInt("type",0) ?: 1

        scId = extra?.getString("custom_id","") ?: ""

        findViewById<TitleBar>(R.id.bill_make_titleBar)?.setLeftAllVisibility(true)
        if (type == 1){//开始结算
            findViewById<TitleBar>(R.id.bill_make_titleBar)?.setTitle("开始结算")
            mode = BillMode.CREATE
        }else{//待审核
            findViewById<TitleBar>(R.id.bill_make_titleBar)?.setTitle("待审核")
            mode = BillMode.LOADING
        }
        loadDetail()
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.bill_make_titleBar)?.setOnClickListener(object : BackClickListener(){
            override fun onLeftClick() {
               onBackPressed()
            }
        })

        // Does nothing if the mode is already CREATE. Otherwise it highlights the create tab, dims
        // the adjust tab and shows the create layout.
        findViewById<RelativeLayout>(R.id.bill_make_rl_create)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (mode == BillMode.CREATE){
                    return
                }
                mode = BillMode.CREATE
                findViewById<TextView>(R.id.bill_make_tv_create)?.setTextColor(Color.parseColor("#0079FF"))
                findViewById<View>(R.id.bill_make_line_create)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.bill_make_tv_adjust)?.setTextColor(Color.parseColor("#5C999999"))
                findViewById<View>(R.id.bill_make_line_adjust)?.visibility = View.INVISIBLE
                findViewById<View>(R.id.bill_make_layout_create)?.visibility = View.VISIBLE
            }
        })


        findViewById<QMUIRoundButton>(R.id.bill_make_btn_cancel)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Recalculates the totals on demand, using the same checks and toasts as the field
        // listeners.
        findViewById<QMUIRoundButton>(R.id.bill_make_btn_repeat)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                updateTotals()
            }
        })

        findViewById<QMUIRoundButton>(R.id.bill_make_btn_save)?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // Checks run in a fixed order: start time, end time present, end time parseable,
                // day order, time order on the same day, totals, and then the price text. The
                // first failure stops the save.
                if (startTime.isEmpty()){
                    ToastUtils.show("账单开始时间不能为空")
                    return
                }

                // Both splits run before the emptiness check. Splitting an empty end time yields a
                // single empty element.
                val split1 = startTime.split(" ")
                val split2 = endTime.split(" ")
                if (endTime.isEmpty()){
                    ToastUtils.showWithContext(this@BillsMakeActivity,"请选择账单结束时间")
                    return
                }
                // Zero-padded fixed-width fields make numeric order match time order. "yyyy-MM-dd"
                // becomes the number yyyyMMdd, and "09:05:00" becomes 90500. The start time needs a
                // space-separated date and time part, or indexing [1] throws; an end time without
                // one asks the user to pick it again.
                val startDay = split1[0].replace("-","").toLong()
                val startHour = split1[1].replace(":","").toLong()

                // toLongOrNull and getOrNull make a malformed or date-only end time show the
                // prompt instead of throwing.
                val endDay = split2[0].replace("-","").toLongOrNull()
                val endHour = split2.getOrNull(1)?.replace(":","")?.toLongOrNull()
                if (endDay == null || endHour == null){
                    ToastUtils.showWithContext(this@BillsMakeActivity,"请选择账单结束时间")
                    return
                }
                // Days are compared first. For example, a start day of 20250310 against an end day
                // of 20250309 is rejected. Times are compared only when the days are equal, so a
                // start of 80000 against an end of 75959 is also rejected.
                if (startDay > endDay){
                    ToastUtils.showWithContext(this@BillsMakeActivity,"账单结束时间不能小于开始时间")
                    return
                }

                if (startDay == endDay && startHour >= endHour){
                    ToastUtils.showWithContext(this@BillsMakeActivity,"账单结束时间必须大于开始时间")
                    return
                }

                // Recalculating right before the body is built makes the submitted amounts match
                // the current inputs.
                val calculateSuccess = updateTotals()
                if (!calculateSuccess){
                    return
                }
                val editPrice = findViewById<EditText>(R.id.bill_make_edt_fee).text.toString()
                if (TextUtils.isEmpty(editPrice)){
                    ToastUtils.show("请填写运费单价")
                    return
                }
                val remark = findViewById<EditText>(R.id.bill_make_tv_remark).text.toString()

                val body = HashMap<String,Any?>()
                // The start fields are taken from the bill, not from startTime, so the
                // current-time fallback shown on screen is never submitted.
                body["StartTime"] = bill?.startTime ?: ""
                body["StartTime_str"] = bill?.startTime_str ?: ""
                body["EndTime"] = endTime
                body["Receivablefee"] = totalFee.toString()
                body["RealPaymen"] = realFee.toString()
                body["Remark"] = remark

                val consignmentList:ArrayList<Any?> = ArrayList()

                val consignment = HashMap<String,Any>()

                // The first consignment, or null when the list is missing or empty. Every copied
                // field then falls back to "" or 0.0.
                val demo = if (!bill?.consignmentList.isNullOrEmpty()) {
                    bill?.consignmentList!![0]
                }else{
                    null
                }

                consignment["ConsignmentId"] = demo?.consignmentId ?: ""
                consignment["AgentPrice"] = editPrice
                consignment["GoodsPrice"] = demo?.goodsPrice ?: ""
                consignment["Truck_NetWeight"] = demo?.truck_NetWeight ?: 0.0
                consignment["Sign_NetWeight"] = demo?.sign_NetWeight ?: 0.0
                consignment["Damagefee"] = demo?.damagefee ?: ""
                // Money values are sent as strings, while FeeType and PriceType are sent as
                // integers.
                consignment["Receivablefee"] = totalFee.toString()
                consignment["RealPaymen"] = realFee.toString()
                consignment["FeeType"] = feeType
                consignment["PriceType"] = priceType
                consignment["IncreaseMoney"] = increaseMoney.toString()
                consignment["ReduceMoney"] = reduceMoney.toString()
                consignment["DifferenceRatio"] = demo?.differenceRatio ?: ""
                consignment["AllowDamage"] = demo?.allowDamage ?: ""
                consignment["Remark"] = remark

                consignment["ShipperOrganizationCode"] = demo?.shipperOrganizationCode ?: ""
                consignment["ShipperCompanyName"] = demo?.shipperCompanyName ?: ""
                consignment["CarrierOrganizationCode"] = demo?.carrierOrganizationCode ?: ""
                consignment["CarrierCompanyName"] = demo?.carrierCompanyName ?: ""
                consignment["AgentOrganizationCode"] = demo?.agentOrganizationCode ?: ""
                consignment["AgentOrganizationName"] = demo?.agentOrganizationName ?: ""
                consignment["ProjectId"] = demo?.projectId ?: ""

                consignmentList.add(consignment)

                body["ConsignmentList"] = consignmentList
                submitStatement(body)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bills_make
    }

    /**
     * Loading is started from initView, so nothing is done here.
     */
    override fun initData() {
    }
}
