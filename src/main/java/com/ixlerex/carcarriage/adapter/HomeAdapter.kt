/*
 * Fills a fixed four-row home dashboard in a RecyclerView from one HomeData.DataBean. Each
 * position is its own view type, so onCreateViewHolder inflates a distinct layout per row and
 * onBindViewHolder casts the holder back to the matching inner class before calling its bind.
 * Assigning homeData triggers a full rebind. Each bind reads the shared homeData, usually resets
 * its counters, and copies counts from entries whose status matches. Taps on the tiles are posted
 * as integer codes on the default EventBus instead of being handled here.
 */
package com.ixlerex.carcarriage.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.EventBus as MessageBus
import shared.core.common.event.Event as MessageEvent

import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.HomeData

class HomeAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Assigned from the parent in onCreateViewHolder, so reading it before the first holder is
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Shared source for every holder's bind. While it is null the top row keeps whatever its
     * layout shows, and the other rows show zeros.
     */
    var homeData: HomeData.DataBean? = null
        set(value) {
            field = value
            // Rebinds all four rows, because any row may read any part of the data. Without this,
            // new data would appear only when a row happens to be rebound for another reason.
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position equals view type (see getItemViewType), so each cast matches the holder built
        // for that position. Changing the mapping in only one of the two methods would make these
        // casts throw ClassCastException.
        when(position){
            0 -> {
                val topHolder = holder as HomeViewTopHolder
                topHolder.bind()
            }
            1 -> {
                val item1Holder = holder as HomeViewItem1Holder
                item1Holder.bind()
            }
            2 -> {
                val item2Holder = holder as HomeViewItem2Holder
                item2Holder.bind()
            }
            3 -> {
                val itemCarHolder = holder as HomeViewItemCarHolder
                itemCarHolder.bind()
            }
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Overwritten on every holder creation with the parent's context, which the holders' views
        // already share.
        context = parent.context
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        return when (viewType) {
            0 -> {
                val view = layoutInflater.inflate(R.layout.layout_home_item_top, parent, false)
                HomeViewTopHolder(view)
            }
            1 -> {
                val view = layoutInflater.inflate(R.layout.layout_home_item_1, parent, false)
                HomeViewItem1Holder(view)
            }
            2 -> {
                val view = layoutInflater.inflate(R.layout.layout_home_item_2, parent, false)
                HomeViewItem2Holder(view)
            }
            3 -> {
                // Position 3 uses the layout_home_item_4 resource and the vehicle-count holder.
                val view = layoutInflater.inflate(R.layout.layout_home_item_4, parent, false)
                HomeViewItemCarHolder(view)
            }
            else -> {
                val view = layoutInflater.inflate(R.layout.layout_home_item_4, parent, false)
                HomeViewItem2Holder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // The row count is fixed, so all four rows render even before any data arrives.
        return 4
    }

    // Looks up a child view; a missing view fails the cast to the non-null type
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findView(view: View, id: Int): T {
        return view.findViewById<View>(id) as T
    }

    // Posts the clicked entry's code on the message bus
    private fun trackClick(info: Int) {
        MessageBus.getDefault().post(MessageEvent.of(info))
    }

    override fun getItemViewType(position: Int): Int {
        // Giving each row its own type means RecyclerView never recycles one row's holder into
        // another position, which the casts in onBindViewHolder rely on.
        return position
    }

    /**
     * Six consignment status tiles. Titles are fixed text set once at creation, and counts are
     * filled in bind by matching each entry's statusText against the same labels.
     */
    inner class HomeViewItem2Holder(itemView: View): RecyclerView.ViewHolder(itemView){
        private val consignment1: TextView = findView(itemView, R.id.item_consignment_tv_1)
        private val consignment2: TextView = findView(itemView, R.id.item_consignment_tv_2)
        private val consignment3: TextView = findView(itemView, R.id.item_consignment_tv_3)
        private val consignment4: TextView = findView(itemView, R.id.item_consignment_tv_4)
        private val consignment5: TextView = findView(itemView, R.id.item_consignment_tv_5)
        private val consignment6: TextView = findView(itemView, R.id.item_consignment_tv_6)

        private val title1: TextView = findView(itemView, R.id.item2_tv_title_1)
        private val title2: TextView = findView(itemView, R.id.item2_tv_title_2)
        private val title3: TextView = findView(itemView, R.id.item2_tv_title_3)
        private val title4: TextView = findView(itemView, R.id.item2_tv_title_4)
        private val title5: TextView = findView(itemView, R.id.item2_tv_title_5)
        private val title6: TextView = findView(itemView, R.id.item2_tv_title_6)

        private val itemLayout1 = findView<LinearLayout>(itemView, R.id.item_item2_ll_1)
        private val itemLayout2 = findView<LinearLayout>(itemView, R.id.item_item2_ll_2)
        private val itemLayout3 = findView<LinearLayout>(itemView, R.id.item_item2_ll_3)
        private val itemLayout4 = findView<LinearLayout>(itemView, R.id.item_item2_ll_4)
        private val itemLayout5 = findView<LinearLayout>(itemView, R.id.item_item2_ll_5)
        private val itemLayout6 = findView<LinearLayout>(itemView, R.id.item_item2_ll_6)

        init {
            // These labels must stay identical to the strings matched in bind, because counts are
            // routed by exact text equality.
            title1.text = "待接受"
            title2.text = "待装车"
            title3.text = "运输中"
            title4.text = "待卸货"
            title5.text = "已签收"
            title6.text = "待到装货点"

            // INVISIBLE keeps the sixth tile's space in the layout, and its listener and count are
            // still set up.
            itemLayout6.visibility = View.INVISIBLE

            // Each tile posts its own code. The codes are not sequential, so this mapping exists
            // only in these listeners.
            itemLayout1.setOnClickListener {
                trackClick(9)
            }
            itemLayout2.setOnClickListener {
                trackClick(11)
            }
            itemLayout3.setOnClickListener {
                trackClick(12)
            }
            itemLayout4.setOnClickListener {
                trackClick(23)
            }
            itemLayout5.setOnClickListener {
                trackClick(14)
            }
            itemLayout6.setOnClickListener {
                trackClick(70)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(){
            // Reset first, because a status missing from the new data would otherwise keep the
            // count from an earlier bind.
            consignment1.text = "0"
            consignment2.text = "0"
            consignment3.text = "0"
            consignment4.text = "0"
            consignment5.text = "0"
            consignment6.text = "0"
            val consignment = homeData?.consignment
            // Unknown labels are ignored, and if two entries share a label the later one wins. For
            // example, entries (third label, 5) then (third label, 2) leave the third tile showing
            // 2.
            consignment?.forEach {
                val num = it.count.toString()
                when(it.statusText){
                    "待接受" -> {
                        consignment1.text = num
                    }
                    "待装车" -> {
                        consignment2.text = num
                    }
                    "运输中" -> {
                        consignment3.text = num
                    }
                    "待卸货" -> {
                        consignment4.text = num
                    }
                    "已签收" -> {
                        consignment5.text = num
                    }
                    "待到装货点" -> {
                        consignment6.text = num
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Six total tiles whose titles come from the data rather than fixed text. Counts come from the
     * receipt list (status 1 only) and from the consignment list, matched by label.
     */
    inner class HomeViewItem1Holder(itemView: View): RecyclerView.ViewHolder(itemView){
        private val total1: TextView = findView(itemView, R.id.item_total_tv_1)
        private val total3: TextView = findView(itemView, R.id.item_total_tv_3)
        private val total5: TextView = findView(itemView, R.id.item_total_tv_5)

        private val total1Title: TextView = findView(itemView, R.id.item_total_tv_1_title)
        private val total3Title: TextView = findView(itemView, R.id.item_total_tv_3_title)
        private val total5Title: TextView = findView(itemView, R.id.item_total_tv_5_title)

        private val total2: TextView = findView(itemView, R.id.item_total_tv_2)
        private val totalDone: TextView = findView(itemView, R.id.item_total_tv_done)
        private val total6: TextView = findView(itemView, R.id.item_total_tv_6)

        private val total2Title: TextView = findView(itemView, R.id.item_total_tv_2_title)
        private val totalDoneTitle: TextView = findView(itemView, R.id.item_total_tv_done_title)
        private val total6Title: TextView = findView(itemView, R.id.item_total_tv_6_title)

        private val rowLayout1 = findView<LinearLayout>(itemView, R.id.item_item3_rl_1)
        private val rowLayout2 = findView<LinearLayout>(itemView, R.id.item_item3_rl_2)
        private val rowLayout3 = findView<LinearLayout>(itemView, R.id.item_item3_rl_3)
        private val rowLayout4 = findView<LinearLayout>(itemView, R.id.item_item3_rl_4)
        private val rowLayout5 = findView<LinearLayout>(itemView, R.id.item_item3_rl_5)
        private val rowLayout6 = findView<LinearLayout>(itemView, R.id.item_item3_rl_6)

        init {
            rowLayout1.setOnClickListener {
                trackClick(15)
            }
            rowLayout2.setOnClickListener {
                trackClick(16)
            }
            rowLayout3.setOnClickListener {
                trackClick(17)
            }
            rowLayout4.setOnClickListener {
                trackClick(18)
            }
            rowLayout5.setOnClickListener {
                trackClick(22)
            }
            rowLayout6.setOnClickListener {
                trackClick(24)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(){
            // These six counts start at "0" so that a status absent from the data shows zero
            // instead of a stale value.
            total1.text = "0"
            total3.text = "0"
            total5.text = "0"
            total2.text = "0"
            totalDone.text = "0"
            total6.text = "0"
            // Only the counts are reset. Titles are not, so a status missing from the data keeps
            // the title from the layout or an earlier bind.
            val consignment = homeData?.consignment
            val consignmentDone = homeData?.receipt
            consignmentDone?.forEach {
                // Only receipt entries with status 1 are shown, filling both the count and the
                // title of the third tile. A later status-1 entry overwrites an earlier one.
                if(it.status == 1){
                    total3.text = it.count.toString()
                    total3Title.text = it.statusText
                }
            }

            consignment?.forEach {
                val num = it.count.toString()
                // Labels not listed here have no effect, since this when has no else branch. The
                // same label appearing twice leaves the last entry's count.
                when(val statusText = it.statusText){
                    "新货源" -> {
                        total1.text = num
                        total1Title.text = statusText
                    }
                    "待结算" -> {
                        total5.text = num
                        total5Title.text = statusText
                    }
                    "全部订单" -> {
                        total2.text = num
                        total2Title.text = statusText
                    }
                    "已结算" -> {
                        totalDone.text = num
                        totalDoneTitle.text = statusText
                    }
                    "待开票" -> {
                        total6.text = num
                        total6Title.text = statusText
                    }
                }
            }
        }
    }

    inner class HomeViewItem3Holder protected constructor(): RecyclerView.ViewHolder(null as View){

    }

    /**
     * Header row with two counters. Unlike the other rows it resets nothing, so if homeData or
     * header is null, or a status is absent, the previous text stays.
     */
    inner class HomeViewTopHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private val acceptLayout: RelativeLayout = findView(itemView, R.id.item_top_qm_rl_accept)
        private val truckLayout: RelativeLayout = findView(itemView, R.id.item_top_qm_rl_truck)

        private val acceptNumberTv: TextView = findView(itemView, R.id.item_top_tv_accept_number)
        private val truckNumberTv: TextView = findView(itemView, R.id.item_top_tv_truck_number)
        private val acceptNumberTitle: TextView = findView(itemView, R.id.item_top_tv_accept_number_title)
        private val truckNumberTitle: TextView = findView(itemView, R.id.item_top_tv_truck_number_title)

        init {
            // Both header tiles post their codes on the bus just like the other rows.
            acceptLayout.setOnClickListener {
                trackClick(1)
            }
            truckLayout.setOnClickListener {
                trackClick(2)
            }
        }

        fun bind(){
            homeData?.header?.forEach {
                val status = it.status
                val title = it.statusText
                // Matches by numeric status rather than text. Status 4 fills the first counter and
                // status 2 the second, and every other status is skipped. Repeated statuses leave
                // the last entry's values.
                when(status){
                    4 -> {
                        acceptNumberTv.text = it.count.toString()
                        acceptNumberTitle.text = title
                    }
                    2 -> {
                        truckNumberTv.text = it.count.toString()
                        truckNumberTitle.text = title
                    }
                }
            }
        }
    }

    /**
     * Vehicle row with three counters filled from sumTotal, matched by statusText.
     */
    inner class HomeViewItemCarHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        private val idleLayout: LinearLayout = findView(itemView, R.id.item_car_rl_idle)
        private val loadingLayout: LinearLayout = findView(itemView, R.id.item_car_rl_loading)
        private val exceptionLayout: LinearLayout = findView(itemView, R.id.item_car_rl_exception)

        private val idleTv: TextView = findView(itemView, R.id.item_car_tv_idle)
        private val loadingTv: TextView = findView(itemView, R.id.item_car_tv_loading)
        private val exceptionTv: TextView = findView(itemView, R.id.item_car_tv_exception)

        init {
            // These three tiles post consecutive codes 19, 20 and 21.
            idleLayout.setOnClickListener {
                trackClick(19)
            }
            loadingLayout.setOnClickListener {
                trackClick(20)
            }
            exceptionLayout.setOnClickListener {
                trackClick(21)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(){
            // Reset so that a category missing from sumTotal shows 0 instead of an older count.
            idleTv.text = "0"
            loadingTv.text = "0"
            exceptionTv.text = "0"
            homeData?.sumTotal?.forEach {
                val status = it.statusText
                // total is converted with toInt before display. If total is a floating type this
                // truncates toward zero, so a total of 3.9 shows as 3.
                val num = it.total.toInt().toString()
                // Labels other than the three below are ignored, and a repeated label keeps the
                // last value.
                when(status){
                    "空闲车辆" -> {
                        idleTv.text = num
                    }
                    "在途车辆" -> {
                        loadingTv.text = num
                    }
                    "异常车辆" -> {
                        exceptionTv.text = num
                    }
                }
            }
        }
    }
}
