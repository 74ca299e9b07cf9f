/*
 * Shows one statement's detail screen: initView reads the statement id from the intent extra
 * custom_id and sets up two vertical lists, and initData's six requests each send that id as ScId,
 * so they rely on initView having stored it. The detail request fills the header text views, and
 * the consignment request hands its list to BillListAdapter. The four log requests refill
 * checkItems, modifyItems, payItems and invoiceItems in place. Four tab buttons choose which of
 * those lists BillDetailCollectionAdapter shows, so a log that arrives after its tab was picked
 * still appears. Both adapters show one placeholder row when their list is null or empty.
 */
package com.ixlerex.carcarriage.activity.manage

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.common.core.listener.BackClickListener
import common.core.app.utils.AddressFormatter
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseActivity
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.BillsDetailBillList
import com.ixlerex.carcarriage.bean.BillsDetailCollectionBean
import kotlinx.android.synthetic.main.activity_bills_done.*

/**
 * 账单详情页面
 */
class BillsDoneActivity : BaseActivity() {

    /**
     * 接收上个页面传过来的账单ID
     */
    private var customId = ""

    /**
     * 运单列表适配器
     */
    private val billListAdapter = BillListAdapter()

    /**
     * 账单数据列表
     */
    private var billList = ArrayList<BillsDetailBillList.InvoiceRecordBean.BillListItem>()

    /**
     * 账单集结
     */
    var checkItems = ArrayList<BillsDetailCollectionBean.InvoiceRecordBean.InvoiceRecordItem>()
    // Each of these lists, like checkItems, belongs to one tab button and one log request; the
    // loaders clear and refill them rather than assigning new lists.
    var modifyItems = ArrayList<BillsDetailCollectionBean.InvoiceRecordBean.InvoiceRecordItem>()
    var payItems = ArrayList<BillsDetailCollectionBean.InvoiceRecordBean.InvoiceRecordItem>()
    var invoiceItems = ArrayList<BillsDetailCollectionBean.InvoiceRecordBean.InvoiceRecordItem>()
    // One adapter serves all four tabs. What it shows depends only on the last setData call, and a
    // loader's notifyDataSetChanged redraws whichever list that is.
    val detailCollectionAdapter = BillDetailCollectionAdapter()

    override fun initView() {
        super.initView()

        // A null intent, missing extras or a missing key all leave customId as an empty string,
        // which every request then sends as ScId.
        customId = intent?.extras?.getString("custom_id","")?:""

        bills_done_titleBar?.setLeftAllVisibility(true)
        // Uses the same color resource that getStatusBarColorRes returns, so the title bar and
        // status bar match.
        bills_done_titleBar?.setDrawableBackground(R.color.common_bill_status)
        bills_done_titleBar?.setTitle("账单详情")

        recycle_bill_list.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        recycle_bill_list.adapter = billListAdapter

        recycle_bill_detail.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        recycle_bill_detail.adapter = detailCollectionAdapter
        // The audit list is attached while still empty, so this list shows its placeholder row
        // until loadAuditLog fills it.
        detailCollectionAdapter.setData(checkItems)
    }

    override fun initData() {
        // Each request writes to its own state (header views, billList or one log list), apart
        // from the shared detail adapter's redraw, so the results do not depend on the order in
        // which the requests complete.
        loadStatementDetail()
        loadConsignmentList()
        loadAuditLog()
        loadAddOrUpdateLog()
        loadTradeLog()
        loadTicketOpenLog()
    }

    override fun initListener() {
        bills_done_titleBar?.setOnClickListener(object :BackClickListener(){
            override fun onBackClick() {
                onBackPressed()
            }
        })

        // Looked up once and shared by the four tab listeners. The chosen tab gets selectedBg and
        // white text, and the other three get a null background and black text.
        val selectedBg = ContextCompat.getDrawable(this,R.drawable.bill_bg_btn_carrier)
        val textColorNormal = ContextCompat.getColor(this,R.color.common_black)
        val textColorSelected = ContextCompat.getColor(this,R.color.common_white)

        /**
         * 审核记录
         */
        bill_detail_tv_check?.setOnClickListener(object : View.OnClickListener{
            // Each handler sets the background, text color and selected flag of all four buttons,
            // not only the two that change, so any sequence of clicks leaves exactly one button
            // highlighted.
            override fun onClick(v: View?) {
                bill_detail_tv_check.setBackgroundDrawable(selectedBg)
                bill_detail_tv_modify.setBackgroundDrawable(null)
                bill_detail_tv_pay.setBackgroundDrawable(null)
                bill_detail_tv_invoice.setBackgroundDrawable(null)

                bill_detail_tv_check.setTextColor(textColorSelected)
                bill_detail_tv_modify.setTextColor(textColorNormal)
                bill_detail_tv_pay.setTextColor(textColorNormal)
                bill_detail_tv_invoice.setTextColor(textColorNormal)

                setTabSelected(bill_detail_tv_check,true)
                setTabSelected(bill_detail_tv_modify,false)
                setTabSelected(bill_detail_tv_pay,false)
                setTabSelected(bill_detail_tv_invoice,false)

                // setData also calls notifyDataSetChanged, so the switch redraws at once,
                // including the placeholder row if the audit list is still empty.
                detailCollectionAdapter.setData(checkItems)
            }
        })
        /**
         * 账单修改
         */
        bill_detail_tv_modify?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                bill_detail_tv_check.setBackgroundDrawable(null)
                bill_detail_tv_modify.setBackgroundDrawable(selectedBg)
                bill_detail_tv_pay.setBackgroundDrawable(null)
                bill_detail_tv_invoice.setBackgroundDrawable(null)

                bill_detail_tv_check.setTextColor(textColorNormal)
                bill_detail_tv_modify.setTextColor(textColorSelected)
                bill_detail_tv_pay.setTextColor(textColorNormal)
                bill_detail_tv_invoice.setTextColor(textColorNormal)

                setTabSelected(bill_detail_tv_check,false)
                setTabSelected(bill_detail_tv_modify,true)
                setTabSelected(bill_detail_tv_pay,false)
                setTabSelected(bill_detail_tv_invoice,false)

                // Shows the placeholder row until loadAddOrUpdateLog has returned items.
                detailCollectionAdapter.setData(modifyItems)
            }
        })
        /**
         * 交易记录
         */
        bill_detail_tv_pay?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                bill_detail_tv_check.setBackgroundDrawable(null)
                bill_detail_tv_modify.setBackgroundDrawable(null)
                bill_detail_tv_pay.setBackgroundDrawable(selectedBg)
                bill_detail_tv_invoice.setBackgroundDrawable(null)

                bill_detail_tv_check.setTextColor(textColorNormal)
                bill_detail_tv_modify.setTextColor(textColorNormal)
                bill_detail_tv_pay.setTextColor(textColorSelected)
                bill_detail_tv_invoice.setTextColor(textColorNormal)

                setTabSelected(bill_detail_tv_check,false)
                setTabSelected(bill_detail_tv_modify,false)
                setTabSelected(bill_detail_tv_pay,true)
                setTabSelected(bill_detail_tv_invoice,false)

                // Shows the placeholder row until loadTradeLog has returned items.
                detailCollectionAdapter.setData(payItems)
            }
        })
        /**
         * 开票记录
         */
        bill_detail_tv_invoice?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                bill_detail_tv_check.setBackgroundDrawable(null)
                bill_detail_tv_modify.setBackgroundDrawable(null)
                bill_detail_tv_pay.setBackgroundDrawable(null)
                bill_detail_tv_invoice.setBackgroundDrawable(selectedBg)

                bill_detail_tv_check.setTextColor(textColorNormal)
                bill_detail_tv_modify.setTextColor(textColorNormal)
                bill_detail_tv_pay.setTextColor(textColorNormal)
                bill_detail_tv_invoice.setTextColor(textColorSelected)

                setTabSelected(bill_detail_tv_check,false)
                setTabSelected(bill_detail_tv_modify,false)
                setTabSelected(bill_detail_tv_pay,false)
                setTabSelected(bill_detail_tv_invoice,true)

                // Shows the placeholder row until loadTicketOpenLog has returned items.
                detailCollectionAdapter.setData(invoiceItems)
            }
        })
    }

    override fun getStatusBarColorRes(): Int {
        return R.color.common_bill_status
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bills_done
    }

    // Fetches the statement header. Unlike the other loaders, it checks isSuccess before using the
    // result.
    private fun loadStatementDetail(){
        val params = HashMap<String, Any>()
        params["ScId"] = customId
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/StatementDetail",this,params,false,object : HttpCallback<BillsDetailCollectionBean>(){
            // Each loader shows the loading indicator from the start of its own request and
            // dismisses it when that request finishes.
            override fun onStart() {
                showLoading()
            }

            override fun onFinish() {
                dismissLoading()
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: BillsDetailCollectionBean?) {
                data?.let {
                    // isSuccess is compared with true, so both false and null leave the header
                    // views unchanged.
                    if(it.isSuccess==true){
                        tv_title_value_1.text = data.data?.statementNumber
                        // Example: ticketState_str 已开票 with a null ticketNo gives 已开票(发票号:暂无).
                        tv_title_value_2.text = "${data.data?.ticketState_str}(发票号:${data.data?.ticketNo?:"暂无"})"
                        // An issued invoice (1 已开票, 3 已代开) opens from its status.
                        if (data.data?.ticketState == 1 || data.data?.ticketState == 3) {
                            tv_title_value_2.setOnClickListener {
                                openActivityWithBundle(Bundle().apply { putString("custom_id", customId) }, InvoiceDisplayActivity::class.java)
                            }
                        }
                        tv_title_value_3.text = data.data?.shipperCompanyName
                        tv_title_value_4.text = data.data?.carrierCompanyName
                    }
                }
            }

            override fun onError(errorMsg: String?) {

            }

        })
    }

    // Fetches the trade records that the pay tab shows.
    private fun loadTradeLog(){
        val params = HashMap<String, Any>()
        params["ScId"] = customId
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/StatementTradeLog",this,params,false,object : HttpCallback<BillsDetailCollectionBean>(){
            override fun onStart() {
                showLoading()
            }

            override fun onFinish() {
                dismissLoading()
            }

            override fun onSuccess(data: BillsDetailCollectionBean?) {
                // A null response, data or items leaves payItems as it was.
                data?.data?.items?.let {
                    // The list is filled in place, so an adapter already holding it shows the
                    // records after the redraw.
                    payItems.clear()
                    payItems.addAll(it)
                    detailCollectionAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(errorMsg: String?) {

            }

        })
    }

    // Fetches the invoicing records that the invoice tab shows.
    private fun loadTicketOpenLog(){
        val params = HashMap<String, Any>()
        params["ScId"] = customId
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/StatementTicketOpenLog",this,params,false,object : HttpCallback<BillsDetailCollectionBean>(){
            override fun onStart() {
                showLoading()
            }

            override fun onFinish() {
                dismissLoading()
            }

            override fun onSuccess(data: BillsDetailCollectionBean?) {
                // A null response, data or items leaves invoiceItems as it was.
                data?.data?.items?.let {
                    // The list is filled in place, so an adapter already holding it shows the
                    // records after the redraw.
                    invoiceItems.clear()
                    invoiceItems.addAll(it)
                    detailCollectionAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(errorMsg: String?) {

            }

        })
    }

    // Fetches the consignments on this statement for the upper list.
    private fun loadConsignmentList(){
        val params = HashMap<String, Any>()
        params["ScId"] = customId
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/StatementConsignmentListDetail",this,params,false,object : HttpCallback<BillsDetailBillList>(){
            override fun onStart() {
                showLoading()
            }

            override fun onFinish() {
                dismissLoading()
            }

            override fun onSuccess(data: BillsDetailBillList?) {
                // A null response, data or items keeps the list the adapter already has.
                data?.data?.items?.let {
                    // The response list is stored and passed by reference, and the adapter drops
                    // its previous list for it.
                    billList = it as ArrayList<BillsDetailBillList.InvoiceRecordBean.BillListItem>
                    billListAdapter.setData(billList)
                }
            }

            override fun onError(errorMsg: String?) {

            }

        })
    }

    // Fetches the bill-modification records that the modify tab shows.
    private fun loadAddOrUpdateLog(){
        val params = HashMap<String, Any>()
        params["ScId"] = customId
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/StatementAddOrUpdateLog",this,params,false,object : HttpCallback<BillsDetailCollectionBean>(){
            override fun onStart() {
                showLoading()
            }

            override fun onFinish() {
                dismissLoading()
            }

            override fun onSuccess(data: BillsDetailCollectionBean?) {
                // A null response, data or items leaves modifyItems as it was.
                data?.data?.items?.let {
                    // The list is filled in place, so an adapter already holding it shows the
                    // records after the redraw.
                    modifyItems.clear()
                    modifyItems.addAll(it)
                    detailCollectionAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(errorMsg: String?) {

            }

        })
    }

    // Fetches the audit records, the list the detail adapter starts with.
    private fun loadAuditLog(){
        val params = HashMap<String, Any>()
        params["ScId"] = customId
        HttpClient.getInstance().request("https://api.freight.example/carrier/statement/StatementAuditLog",this,params,false,object : HttpCallback<BillsDetailCollectionBean>(){
            override fun onStart() {
                showLoading()
            }

            override fun onFinish() {
                dismissLoading()
            }

            override fun onSuccess(data: BillsDetailCollectionBean?) {
                // A null response, data or items leaves checkItems as it was.
                data?.data?.items?.let {
                    checkItems.clear()
                    checkItems.addAll(it)
                    // The adapter holds the audit list from the start because the audit tab is
                    // the one shown before any tab is clicked; the list is filled in place.
                    detailCollectionAdapter.notifyDataSetChanged()
                }
            }

            override fun onError(errorMsg: String?) {

            }

        })
    }

    // Lists the consignments on the statement. A null or empty list gives one item of type 1, the
    // placeholder view; otherwise each consignment gets one item of type 2.
    class BillListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){

        private var items: MutableList<BillsDetailBillList.InvoiceRecordBean.BillListItem>? = null
        /**
         * Taken from the parent in onCreateViewHolder and used by bindItem for color lookups. It
         * is null until the first holder is created, which is why each lookup checks it.
         */
        private var context: Context? = null

        override fun getItemViewType(position: Int): Int {
            // The position is ignored: every row has the same type, decided only by whether items
            // has entries.
            return if(items==null||items?.isEmpty()==true) 1 else 2
        }

        /**
         * Example: items null or empty gives a count of 1, the placeholder row; three consignments
         * give 3.
         */
        override fun getItemCount() = if(items==null||items?.isEmpty()==true) 1 else items!!.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when(getItemViewType(position)){
                // The placeholder layout is shown as inflated, with nothing bound.
                1 ->{

                }
                2 ->{
                    (holder as Holder).bindItem(position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            context = parent.context
            // viewType is passed where a position is expected. This works because getItemViewType
            // ignores its argument, so the holder type follows the list's current emptiness.
            return if(getItemViewType(viewType)==1){
                // Inflated against parent, like the collection adapter, so the view's own
                // layout_ attributes are applied.
                EmptyHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_no_data_only_txt, parent, false))
            }else{
                Holder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bill_detail_list, parent, false))
            }
        }

        /**
         * Keeps a reference to the caller's list and redraws every row. Later changes made to that
         * list need their own notify call.
         */
        fun setData(mList: MutableList<BillsDetailBillList.InvoiceRecordBean.BillListItem>){
            this.items=mList
            notifyDataSetChanged()
        }

        inner class EmptyHolder(itemView: View):RecyclerView.ViewHolder(itemView){

        }

        /**
         * Looks up the seventeen numbered value views plus the ratio and damage-fee views once per
         * holder, so rebinding a recycled row only sets text and colors.
         */
        inner class Holder(itemView:View):RecyclerView.ViewHolder(itemView){
            val sysCode = itemView.findViewById<TextView>(R.id.bill_list_tv_value_1)
            val signNo = itemView.findViewById<TextView>(R.id.bill_list_tv_value_2)
            val goodsInfo = itemView.findViewById<TextView>(R.id.bill_list_tv_value_3)
            val shipperName = itemView.findViewById<TextView>(R.id.bill_list_tv_value_4)
            val plateDriver = itemView.findViewById<TextView>(R.id.bill_list_tv_value_5)
            val startAddress = itemView.findViewById<TextView>(R.id.bill_list_tv_value_6)
            val destAddress = itemView.findViewById<TextView>(R.id.bill_list_tv_value_7)
            val receiverName = itemView.findViewById<TextView>(R.id.bill_list_tv_value_8)
            val carrierName = itemView.findViewById<TextView>(R.id.bill_list_tv_value_9)
            val increaseFee = itemView.findViewById<TextView>(R.id.bill_list_tv_value_10)
            val reduceFee = itemView.findViewById<TextView>(R.id.bill_list_tv_value_11)
            val receivableFee = itemView.findViewById<TextView>(R.id.bill_list_tv_value_12)
            val realPayment = itemView.findViewById<TextView>(R.id.bill_list_tv_value_13)
            val truckWeight = itemView.findViewById<TextView>(R.id.bill_list_tv_value_14)
            val signWeight = itemView.findViewById<TextView>(R.id.bill_list_tv_value_15)
            val remark = itemView.findViewById<TextView>(R.id.bill_list_tv_value_16)
            val signDate = itemView.findViewById<TextView>(R.id.bill_list_tv_value_17)
            val differenceRatio = itemView.findViewById<TextView>(R.id.bill_list_tv_value_percent)
            val damageFee = itemView.findViewById<TextView>(R.id.bill_list_tv_value_ps)

            @SuppressLint("SetTextI18n")
            fun bindItem(position: Int) {
                // A position past the end returns without writing anything, so the row keeps what
                // it showed before.
                if (position >= (items?.size ?: 0)) {
                    return
                }
                val item = items?.get(position)

                // A missing ratio shows as blank text.
                val differenceRatio_v = item?.differenceRatio ?: ""
                differenceRatio.text = differenceRatio_v

                val damageFee_v = item?.agentDamagefee ?: ""
                // The blank branch writes empty text because holders are recycled; without it, a
                // row could keep a previous consignment's fee. Example: 15 shows as 15 元.
                if(damageFee_v.isEmpty()){
                    damageFee.text = ""
                }else{
                    damageFee.text = damageFee_v +" 元"
                }

                // The two fee values default to empty strings so the checks below can tell an
                // absent fee from a given one. The other fields stay nullable and go straight into
                // text.
                val increaseFee_v = item?.agentReceivablefeeIncrease?:""
                val reduceFee_v = item?.agentReceivablefeeReduce?:""
                val startAddress_v = item?.startingAddress
                val destAddress_v = item?.destinationAddress
                val sysCode_v = item?.sysCode
                val signNo_v = item?.signNo
                val goodsName_v = item?.goodsName
                val receivableFee_v = item?.agentReceivablefee
                val realPayment_v = item?.agentRealPaymen
                val signDate_v = item?.signDate_str
                val truckWeight_v = item?.truck_NetWeight
                val signWeight_v = item?.sign_NetWeight
                val priceType_v = item?.priceType
                val carrierUnitPrice_v = item?.carrierUnitPrice
                val carrierName_v = item?.carrier_CompanyName
                val shipperName_v = item?.shipper_CompanyName
                val receiverName_v = item?.reveiver_CompanyName
                val remark_v = item?.remark

                val driverName_v = item?.driverName
                val plateNumber_v = item?.plateNumber

                val formatStartAddress_v = AddressFormatter.formatAddress(startAddress_v,"/",1,2)
                val formatDestAddress_v = AddressFormatter.formatAddress(destAddress_v,"/",1,2)

                startAddress.text = formatStartAddress_v
                destAddress.text = formatDestAddress_v
                // Example: plate P1 and driver D1 give P1 (司机:D1).
                plateDriver.text = "$plateNumber_v (司机:${driverName_v})"
                sysCode.text = sysCode_v
                signNo.text = signNo_v
                // priceType 1 prices per vehicle (元/车); any other value, including null, prices
                // per ton. Example: goods G, unit price 50, priceType 2 gives G | 50 元/吨.
                if(priceType_v==null||priceType_v!=1){
                    goodsInfo.text = "$goodsName_v | $carrierUnitPrice_v 元/吨"
                }else{
                    goodsInfo.text = "$goodsName_v | $carrierUnitPrice_v 元/车"
                }
                shipperName.text = shipperName_v
                receiverName.text = receiverName_v
                carrierName.text = carrierName_v
                remark.text = remark_v
                // The two weights get opposite signs: 30 and 29.5 show as +30 吨 and -29.5 吨.
                truckWeight.text = "+${truckWeight_v} 吨"
                signWeight.text = "-${signWeight_v} 吨"
                receivableFee.text = "${receivableFee_v} 元"
                realPayment.text = "${realPayment_v} 元"
                signDate.text = signDate_v

                // Every branch sets both text and color, because a recycled view keeps the last
                // color it was given. A zero or negative increase shows 无, the same as an empty
                // one. Example: 12.5 gives + 12.5 元 in common_carrier_start, and 0 gives 无.
                if(increaseFee_v.isEmpty()){
                    increaseFee.text = "无"
                    if(context!=null){
                        increaseFee.setTextColor(ContextCompat.getColor(context!!,R.color.common_black_alpha_87))
                    }
                }else{
                    if(increaseFee_v.toDouble()>0){
                        increaseFee.text = "+ $increaseFee_v 元"
                        if(context!=null){
                            increaseFee.setTextColor(ContextCompat.getColor(context!!,R.color.common_carrier_start))
                        }
                    }else{
                        increaseFee.text = "无"
                        if(context!=null){
                            increaseFee.setTextColor(ContextCompat.getColor(context!!,R.color.common_black_alpha_87))
                        }
                    }
                }
                // Reductions follow the same rule, with a minus sign and common_red: 3 gives - 3
                // 元, and -2 or an empty value gives 无 in the default color.
                if(reduceFee_v.isEmpty()){
                    reduceFee.text = "无"
                    if(context!=null){
                        reduceFee.setTextColor(ContextCompat.getColor(context!!,R.color.common_black_alpha_87))
                    }
                }else{
                    if(reduceFee_v.toDouble()>0){
                        reduceFee.text = "- $reduceFee_v 元"
                        if(context!=null){
                            reduceFee.setTextColor(ContextCompat.getColor(context!!,R.color.common_red))
                        }
                    }else{
                        reduceFee.text = "无"
                        if(context!=null){
                            reduceFee.setTextColor(ContextCompat.getColor(context!!,R.color.common_black_alpha_87))
                        }
                    }
                }
            }
        }
    }

    // Shows one of the four log lists as rows of operator, operation type, time and remark. Like
    // BillListAdapter, it shows a single placeholder row when the list is null or empty.
    class BillDetailCollectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
        private var items: MutableList<BillsDetailCollectionBean.InvoiceRecordBean.InvoiceRecordItem>? = null

        override fun getItemViewType(position: Int): Int {
            return if(items==null||items?.isEmpty()==true) 1 else 2
        }

        override fun getItemCount() = if(items==null||items?.isEmpty()==true) 1 else items!!.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when(getItemViewType(position)){
                1 ->{

                }
                2 ->{
                    (holder as Holder).bindItem(position)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // As in BillListAdapter, getItemViewType ignores the viewType passed here, so the
            // choice depends on whether items is empty now.
            return if(getItemViewType(viewType)==1){
                EmptyHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.layout_no_data_only_txt, parent, false))
            }else{
                Holder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_bill_detail_collection, parent, false))
            }
        }

        /**
         * The tabs change content by calling this with another list. The list being replaced is
         * left as it is, so its loader can still fill it.
         */
        fun setData(mList: MutableList<BillsDetailCollectionBean.InvoiceRecordBean.InvoiceRecordItem>){
            this.items=mList
            notifyDataSetChanged()
        }

        inner class EmptyHolder(itemView: View):RecyclerView.ViewHolder(itemView){

        }

        /**
         * Looks up the four value views once per holder; bindItem sets all four on every bind, so
         * no text from a previous record is left on a recycled row.
         */
        inner class Holder(itemView:View):RecyclerView.ViewHolder(itemView){
            val operName = itemView.findViewById<TextView>(R.id.collection_tv_value_1)
            val operTypeName = itemView.findViewById<TextView>(R.id.collection_tv_value_2)
            val createTime = itemView.findViewById<TextView>(R.id.collection_tv_value_3)
            val remark = itemView.findViewById<TextView>(R.id.collection_tv_value_4)

            fun bindItem(position: Int) {
                // Skipping past-the-end positions also makes the !! below hold: reaching it means
                // items is non-null and has more than position entries.
                if (position >= (items?.size ?: 0)) {
                    return
                }
                val item = items!![position]

                operName.text = item.operName
                // A null or empty type or remark shows 无, while operName and createTime_str are
                // written as they come.
                if(item.operTypeName.isNullOrEmpty()){
                    operTypeName.text = "无"
                }else{
                    operTypeName.text = item.operTypeName
                }
                createTime.text = item.createTime_str
                if(item.remark.isNullOrEmpty()){
                    remark.text = "无"
                }else{
                    remark.text = item.remark
                }
            }
        }
    }
}
