/*
 * Loads the billing data for one statement, shows it in an editable form, and submits the
 * completed invoice back to the server. loadTicketInfo fetches a CommitTicketModel keyed by
 * customId, and fillFormFields copies it into the views. The user then edits fields, the rate
 * watcher recomputes the tax amount, and the date and time pickers build the invoice timestamp in
 * the shared timeBuilder. submitInvoice checks the form field by field, writes the values back
 * into ticketModel, wraps it with customId in an InvoiceCommitBean and posts it as JSON. customId
 * must be set before loadTicketInfo runs, and submitInvoice only posts once ticketModel has been
 * loaded.
 */
package com.ixlerex.carcarriage.activity.manage

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import lib.common.core.listener.BackClickListener
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.InvoiceCommitBean
import com.ixlerex.carcarriage.bean.InvoiceCommitBean.CommitTicketModel

import kotlinx.android.synthetic.main.activity_invoice_make.*

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import org.json.JSONObject

/**
 * Screen hooks come from BaseActivity: initView reads the statement id, initData starts the load,
 * and initListener wires the form's controls.
 */
class InvoiceMakeActivity : BaseActivity() {

    /**
     * Holds the server's invoice record and stays null until loadTicketInfo succeeds.
     * submitInvoice edits this same object before serializing it, so fields the form does not
     * touch keep their loaded values.
     */
    var ticketModel: CommitTicketModel? = null

    /**
     * Kept as fields so each picker's own callback can dismiss the dialog it belongs to.
     */
    var timePickerDialog: TimePickerDialog? = null
    var datePickerDialog: DatePickerDialog? = null

    /**
     * Tracks which of the company and person buttons is drawn as selected; a tap on the already
     * selected one does nothing.
     */
    private var titleType = TitleType.COMPANY

    /**
     * Statement id from the launching intent. It is the ScId parameter of the load and the single
     * entry of statementIdList on submit.
     */
    var customId: String = ""

    //开票时间
    private var ticketDate = ""

    /**
     * Empty until a type is picked from the bottom sheet; submitInvoice refuses to post while it
     * is empty.
     */
    private var ticketTypeName: String = ""

    /**
     * Shared by both pickers: the date callback clears it and writes "yyyy-MM-dd", and the time
     * callback appends " HH:mm:00". A cancel on the time dialog rewinds it to ticketDate.
     */
    private var timeBuilder = StringBuilder()

    /**
     * colorDark marks a field holding a chosen or computed value; colorGray is the placeholder
     * tone used when the rate is cleared.
     */
    private var colorDark = Color.parseColor("#040508")
    private var colorGray = Color.parseColor("#3B000000")

    override fun initView() {
        super.initView()
        // Missing extras and a missing key both fall back to "", so customId is never null.
        customId = intent.extras?.getString("custom_id", "") ?: ""

        invoice_titleBar?.setLeftAllVisibility(true)
        invoice_titleBar?.setTitle("待开票")
    }

    override fun initData() {
        // Fetches the ticket record; until it arrives the form has no loaded values, and each
        // submit tap retries the load.
        loadTicketInfo()
    }

    override fun initListener() {
        //返回点击
        invoice_titleBar?.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })

        //税率
        invoice_edt_rate.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            @SuppressLint("SetTextI18n")
            override fun onTextChanged(charSequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Runs on every edit and also when fillFormFields calls setText, so the loaded
                // rate gets its tax amount shown without any user input.
                val trim = invoice_edt_rate.text.toString()
                if (trim.isNotEmpty()) {
                    // The field holds a percentage, so "6" becomes 0.06; text that does not parse,
                    // such as "." alone, counts as 0.
                    val doubleRate: Double = (trim.toDoubleOrNull() ?: 0.0) / 100.0
                    // Without a loaded record the base amount is 1.0, so the label then shows rate
                    // / 100 itself.
                    val doubleMoney = ticketModel?.amountMoney?.toDouble() ?: 1.0
                    val doubleReal: Double = doubleRate * doubleMoney

                    var resultText = "0.0"
                    // Zero, negative and unparsable rates all leave the text at "0.0".
                    if (doubleReal > 0) {
                        resultText = try {
                            val numberInstance = NumberFormat.getNumberInstance()
                            // Rounds away from zero to at most two decimals, e.g. 12.341 becomes
                            // "12.35". Grouping is off because this text is what submitInvoice
                            // later sends as taxMoney.
                            numberInstance.isGroupingUsed = false
                            numberInstance.roundingMode = RoundingMode.UP
                            numberInstance.maximumFractionDigits = 2
                            numberInstance.format(doubleReal)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // If formatting throws, the raw double is shown unrounded, e.g.
                            // "12.341".
                            doubleReal.toString()
                        }
                    }

                    invoice_tv_rate.text =
                        "$resultText 元"

                    invoice_tv_rate.setTextColor(colorDark)
                } else {
                    // Clearing the field resets the label to the gray zero placeholder;
                    // submitInvoice still rejects the empty rate.
                    invoice_tv_rate.text = "0.0 元"

                    invoice_tv_rate.setTextColor(colorGray)
                }
            }

            override fun afterTextChanged(p0: Editable?) {}
        })

        //增值税种类选择
        invoice_tv_type?.setOnClickListener {
            // Offers the two invoice types in a QMUI bottom sheet, rebuilt on each tap.
            val builder = QMUIBottomSheet.BottomListSheetBuilder(this)
            builder.addItem("增值税普通发票")
            builder.addItem("增值税专用发票")
            builder.setTitle("请选择发票类型")
            builder.setOnSheetItemClickListener { sheet, _, _, tag ->
                sheet?.dismiss()
                // The clicked item's tag becomes both the stored type name submitted later and the
                // label text.
                ticketTypeName = tag

                invoice_tv_type.text = ticketTypeName

                invoice_tv_type.setTextColor(colorDark)
            }
            builder.build().show()
        }

        //抬头类型：公司/个人
        invoice_tv_company?.setOnClickListener {
            // Returning early keeps repeated taps from reapplying the same backgrounds.
            if (titleType == TitleType.COMPANY) return@setOnClickListener
            titleType = TitleType.COMPANY

            // The selected button gets the gradient background and white text; the other loses its
            // background and turns gray.
            invoice_tv_company.setBackgroundResource(R.mipmap.icon_btn_radius_gradient)
            invoice_tv_person.setBackgroundResource(0)

            invoice_tv_person.setTextColor(Color.parseColor("#3B000000"))
            invoice_tv_company.setTextColor(Color.WHITE)

        }
        invoice_tv_person?.setOnClickListener {
            if (titleType == TitleType.PERSON) return@setOnClickListener
            titleType = TitleType.PERSON

            invoice_tv_company.setBackgroundResource(0)
            invoice_tv_person.setBackgroundResource(R.mipmap.icon_btn_radius_gradient)

            invoice_tv_company.setTextColor(Color.parseColor("#3B000000"))
            invoice_tv_person.setTextColor(Color.WHITE)
        }

        //开票时间
        invoice_tv_invoice_time?.setOnClickListener {
            // Only the Lollipop-and-later branch passes the holo light theme; both branches build
            // the same "yyyy-MM-dd" string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                datePickerDialog =
                    DatePickerDialog(
                        this, AlertDialog.THEME_HOLO_LIGHT,
                        { _, year, month, day ->
                            val m = if (month < 9) {
                                "0${month + 1}"
                            } else "${month + 1}"

                            // The picker's month is zero-based, hence month + 1 and the month < 9
                            // test: index 8 gives "09", index 9 gives "10". Days are one-based and
                            // padded below 10.
                            val d = if (day < 10) {
                                "0$day"
                            } else "$day"

                            // Clearing first discards an earlier pick, so a second date choice
                            // replaces the first instead of being appended to it.
                            timeBuilder.clear()
                            timeBuilder.append(year).append("-").append(m).append("-")
                                .append(d)

                            datePickerDialog?.dismiss()

                            // The date alone is not committed; ticketDate only changes once a time
                            // is confirmed.
                            showTimePicker()
                        },
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    )
            } else {
                // The pre-Lollipop branch uses the default dialog theme; the string it builds
                // matches the branch above.
                datePickerDialog =
                    DatePickerDialog(this, { _, year, month, day ->
                        val m = if (month < 9) {
                            "0${month + 1}"
                        } else "${month + 1}"

                        val d = if (day < 10) {
                            "0$day"
                        } else "$day"

                        timeBuilder.clear()
                        timeBuilder.append(year).append("-").append(m).append("-")
                            .append(d)

                        datePickerDialog?.dismiss()

                        showTimePicker()
                    },
                        Calendar.getInstance().get(Calendar.YEAR),
                        Calendar.getInstance().get(Calendar.MONTH),
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                    )
            }
            // The dialog opens on today's date each time, not on the last chosen one.
            datePickerDialog?.show()
        }

        invoice_make_done?.setOnClickListener {
            submitInvoice()
        }
    }

    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    fun showTimePicker() {
        // Opens at the current hour and minute in 24-hour mode, so hour runs 0 to 23.
        timePickerDialog =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                TimePickerDialog(
                    this, AlertDialog.THEME_HOLO_LIGHT,
                    { _, hour, minute ->
                        timeBuilder.append(" ")
                        // Hour and minute are zero-padded, e.g. 7 and 5 append " 07:05:00";
                        // seconds are always "00".
                        if (hour < 10) {
                            timeBuilder.append("0").append(hour)
                        } else {
                            timeBuilder.append(hour)
                        }
                        timeBuilder.append(":")
                        if (minute < 10) {
                            timeBuilder.append("0").append(minute)
                        } else {
                            timeBuilder.append(minute)
                        }
                        timeBuilder.append(":").append("00")
                        // Confirming commits the full timestamp to ticketDate and to the label;
                        // the cancel listener later restores from this value.
                        ticketDate = timeBuilder.toString()
                        timePickerDialog?.dismiss()
                        invoice_tv_invoice_time.text =
                            timeBuilder.toString()
                        invoice_tv_invoice_time.setTextColor(colorDark)
                    },
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                    Calendar.getInstance().get(Calendar.MINUTE),
                    true
                )
            } else {
                // Builds the same " HH:mm:00" suffix with padStart instead of explicit branches.
                TimePickerDialog(
                    this,
                    { _, hour, minute ->
                        timeBuilder.append(" ").append(hour.toString().padStart(2, '0')).append(":")
                            .append(minute.toString().padStart(2, '0'))
                            .append(":")
                            .append("00")
                        ticketDate = timeBuilder.toString()
                        timePickerDialog?.dismiss()
                        invoice_tv_invoice_time.text =
                            timeBuilder.toString()
                        invoice_tv_invoice_time.setTextColor(colorDark)
                    },
                    Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                    Calendar.getInstance().get(Calendar.MINUTE),
                    true
                )
            }
        // Cancelling replaces the date just written into the builder with ticketDate, which is
        // empty if no time was ever confirmed.
        timePickerDialog?.setOnCancelListener {
            timeBuilder.setLength(0)
            timeBuilder.append(ticketDate)
        }
        timePickerDialog?.show()
    }

    private fun submitInvoice() {
        // With no record loaded there is nothing to fill, so it starts a new load and the user
        // must tap again.
        if (ticketModel == null) {
            loadTicketInfo()
            return
        }
        // ticketDate is read from the builder, not from the label. If the time dialog is
        // cancelled after a date pick, the builder is restored to the last confirmed value.
        ticketDate = timeBuilder.toString()

        //收发方公共信息
        val trim =
            invoice_edt_rate.text.toString().trim()//税率
        val invoiceNumber = invoice_tv_edt_number.text.toString().trim()//发票号码

        //付款方
        val payName = invoice_edt_pay_name.text.toString().trim()//名称
        val payPhone = invoice_edt_pay_phone.text.toString().trim()//电话
        val payBank = invoice_edt_pay_bank.text.toString().trim()//银行账号
        val payBankArea = invoice_edt_pay_bank_area.text.toString().trim()//开户行
        val payAddress = invoice_edt_pay_address.text.toString().trim()//地址
        val payFlag = invoice_edt_pay_flag.text.toString().trim()//纳税标识
        val payPostAddress = invoice_edt_pay_post_address.text.toString().trim()//邮寄地址
        val payPre = invoice_edt_pay_post_pre.text.toString().trim()//邮编

        //收款方
        val receiverName = invoice_edt_receiver_name.text.toString()//名称
        // Receiver values are taken as typed, without trim, and are sent that way.
        val receiverPhone = invoice_edt_receiver_phone.text.toString()//电话
        val receiverBank = invoice_edt_receiver_bank.text.toString()//银行账号
        val receiverBankArea = invoice_edt_receiver_bank_area.text.toString()//开户行
        val receiverAddress = invoice_edt_receiver_address.text.toString()//地址
        val receiverFlag = invoice_edt_receiver_flag.text.toString()//纳税标识

        // The statement list carries just this screen's customId.
        val commitBean = InvoiceCommitBean()
        commitBean.statementIdList = ArrayList()
        (commitBean.statementIdList as ArrayList<String>).add(customId)

        //发票总金额
        val money = invoice_tv_money.text.toString().replace("元", "").trim()
        // The amount comes from the label filled by fillFormFields with the "元" suffix removed,
        // not from user input.
        if (money.isEmpty()) {
            ToastUtils.show("开票金额不能为空")
            return
        }

        //发票类型
        if (ticketTypeName.isEmpty()) {
            ToastUtils.show("请选择发票类型")
            return
        }

        //税率
        if (trim.isEmpty()) {
            ToastUtils.show("请填写税率")
            return
        }

        //发票号码
        if (invoiceNumber.isEmpty()) {
            ToastUtils.show("请填写发票号码")
            return
        }

        //开票日期
        if (ticketDate.trim().isEmpty()) {
            ToastUtils.show("请选择开票日期")
            return
        }

        // Checks run in form order and stop at the first empty field, so one tap shows at most one
        // toast. The payer address is collected but is not among the required fields.
        if (payName.isEmpty()) {
            ToastUtils.show("请填写付款公司名称")
            return
        }

        if (payPhone.isEmpty()) {
            ToastUtils.show("请填写付款方电话")
            return
        }

        if (payBank.isEmpty()) {
            ToastUtils.show("请填写付款方银行账号")
            return
        }

        if (payBankArea.isEmpty()) {
            ToastUtils.show("请填写付款方开户行")
            return
        }

        if (payFlag.isEmpty()) {
            ToastUtils.show("请填写付款方纳税人识别号")
            return
        }

        if (payPostAddress.isEmpty()) {
            ToastUtils.show("请填写付款方邮寄地址")
            return
        }

        if (payPre.isEmpty()) {
            ToastUtils.show("请填写付款方邮寄地址邮编")
            return
        }

        if (receiverName.isEmpty()) {
            ToastUtils.show("请填写收款公司名称")
            return
        }

        if (receiverPhone.isEmpty()) {
            ToastUtils.show("请填写收款方电话")
            return
        }

        if (receiverBank.isEmpty()) {
            ToastUtils.show("请填写收款方银行账号")
            return
        }

        if (receiverBankArea.isEmpty()) {
            ToastUtils.show("请填写收款方开户行")
            return
        }

        if (receiverAddress.isEmpty()) {
            ToastUtils.show("请填写收款方公司地址")
            return
        }

        if (receiverFlag.isEmpty()) {
            ToastUtils.show("请填写收款方纳税识别号")
            return
        }

        //添加数据
        /*发票头部信息*/
        ticketModel?.amountMoney = money
        // Values go into the loaded ticketModel itself, whose payer and receiver objects are
        // filled below.
        ticketModel?.invoiceNumber = invoiceNumber
        ticketModel?.mailAddress = payPostAddress
        ticketModel?.mailAddressPost = payPre

        // taxMoney is the formatted amount already shown in the rate label, not recomputed here.
        ticketModel?.taxMoney =
            invoice_tv_rate.text.toString().replace("元", "")

        /*发票税率*/
        ticketModel?.taxRate = trim

        /*发票日期*/
        ticketModel?.ticketDate = ticketDate

        /*开票类型*/
        ticketModel?.ticketTypeName = ticketTypeName

        // If the record came back without payer or receiver, the ?. calls skip those assignments
        // and that party stays null in the request.
        val payer = ticketModel?.payer

        val receiver = ticketModel?.receiver

        /*付款方信息*/
        payer?.tel = payPhone
        payer?.taxpayerIdentityNumber = payFlag
        payer?.address = payAddress
        payer?.bankAccount = payBank
        payer?.openingBank = payBankArea
        payer?.companyName = payName

        /*收款方信息*/
        receiver?.tel = receiverPhone
        receiver?.taxpayerIdentityNumber = receiverFlag
        receiver?.address = receiverAddress
        receiver?.bankAccount = receiverBank
        receiver?.openingBank = receiverBankArea
        receiver?.companyName = receiverName

        // This later assignment, with trim applied, is the taxMoney value that gets serialized.
        ticketModel?.taxMoney =
            invoice_tv_rate?.text.toString().replace("元", "").trim()

        commitBean.ticketModel = ticketModel

        // fastjson turns the whole bean, including statementIdList and the edited ticketModel,
        // into the request body.
        val commitContent = JSON.toJSONString(commitBean)

        HttpClient.getInstance()
            .requestJson("https://api.example/carrier/financialNotes/SubmitTicketInfo", this, null, commitContent, object : HttpCallback<CommonData>() {
                override fun onStart() {}

                override fun onSuccess(data: CommonData?) {
                    // Only a non-null response with isSuccess closes the screen; any other reply
                    // shows its message and leaves the form open for another try.
                    if (data != null&&data.isSuccess) {
                        ToastUtils.show(data.message)
                        onBackPressed()
                    }else{
                        ToastUtils.show(data?.message)
                    }
                }

                override fun onFinish() {}
                override fun onError(error: String?) {
                    ToastUtils.show(error)
                }
            })
    }


    private fun loadTicketInfo() {
        val params: HashMap<String, Any?> = HashMap()
        // The server looks the record up by this statement id.
        params["ScId"] = customId

        HttpClient.getInstance().request(
            "https://api.example/carrier/financialNotes/TicketInfoData",
            this,
            params,
            object : HttpCallback<String>() {
                override fun onStart() {}

                override fun onSuccess(data: String?) {
                    // The raw body is parsed by hand: a null or non-object body makes JSONObject
                    // throw inside this callback, and a missing Success key makes getBoolean
                    // throw.
                    val jsonObject = JSONObject(data)
                    val isSuccess = jsonObject.getBoolean("Success")
                    // When Success is false nothing is shown and ticketModel keeps its previous
                    // value.
                    if (isSuccess) {
                        val dataStr = jsonObject.getString("Data")
                        // The Data string is parsed again with fastjson into the model that
                        // submitInvoice later edits and sends.
                        ticketModel = JSON.parseObject(dataStr, CommitTicketModel::class.java)
                        fillFormFields()
                    }
                }

                override fun onFinish() {}
                override fun onError(error: String?) {
                    ToastUtils.show(error)
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun fillFormFields() {
        // Sets the amount label that submitInvoice reads back after stripping "元".
        invoice_tv_money.text = ticketModel?.amountMoney + "元"
        invoice_tv_money.setTextColor(colorDark)

        // setText fires the rate watcher, so the tax amount label is computed from the loaded rate
        // and amount.
        invoice_edt_rate.setText(ticketModel?.taxRate ?: "")

        // Only name, address, taxpayer number and phone are prefilled for each party; bank fields,
        // mailing fields and the invoice number are left as they are.
        invoice_edt_pay_name.setText(ticketModel?.payer?.companyName ?: "")
        invoice_edt_pay_address.setText(ticketModel?.payer?.address ?: "")
        invoice_edt_pay_flag.setText(ticketModel?.payer?.taxpayerIdentityNumber ?: "")
        invoice_edt_pay_phone.setText(ticketModel?.payer?.tel ?: "")

        invoice_edt_receiver_name.setText(ticketModel?.receiver?.companyName ?: "")
        invoice_edt_receiver_address.setText(ticketModel?.receiver?.address ?: "")
        invoice_edt_receiver_flag.setText(ticketModel?.receiver?.taxpayerIdentityNumber ?: "")
        invoice_edt_receiver_phone.setText(ticketModel?.receiver?.tel ?: "")
    }

    /**
     * The layout whose synthetic view ids the code above refers to.
     */
    override fun getLayoutId(): Int = R.layout.activity_invoice_make

    enum class TitleType {
        COMPANY, PERSON
    }

}
