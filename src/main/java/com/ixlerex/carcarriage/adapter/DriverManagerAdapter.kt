/*
 * Shows a driver list in a RecyclerView, with one placeholder row from layout_no_data when the
 * list is empty. updateItems swaps in a new list and delete-mode flag, then redraws every row.
 * ItemHolder.bind fills each row from the current list and mode. Row, phone and delete clicks go
 * to the listener with the row position, so the listener tells the actions apart by the view it
 * receives. The context captured in onCreateViewHolder is reused by bind for image loading, so
 * holders must be created before they are bound.
 */
package com.ixlerex.carcarriage.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.base.core.listener.ItemClickListener as OnItemActionListener
import lib.core.common.util.ImageLoader
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.DriversListBean

/**
 * 司机管理适配器
 */
class DriverManagerAdapter(
    private var items: List<DriversListBean.DataBean.ItemsBean>?,
    private val listener: OnItemActionListener?
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private lateinit var context:Context
    /**
     * When true, rows show the delete control instead of the phone icon; it changes only through
     * updateItems.
     */
    private var deleteMode = false

    /**
     * Passing null here makes the next count or bind throw, since those read items with !!.
     */
    fun updateItems(items: List<DriversListBean.DataBean.ItemsBean>?,deleteMode:Boolean) {
        this.items = items
        this.deleteMode = deleteMode
        notifyDataSetChanged()
    }


    /**
     * An empty list still reports one row so the placeholder appears; a null list throws.
     */
    override fun getItemCount(): Int = if (items!!.isNotEmpty()) {
        items!!.size
    } else {
        1
    }

    /**
     * Position is ignored: every row is type 1 when there is data, and the single row is type 0
     * when the list is empty.
     */
    override fun getItemViewType(position: Int): Int = if (items!!.isNotEmpty()) {
        1
    } else {
        0
    }
    override fun onBindViewHolder(itemHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != 0) {
            itemHolder as ItemHolder
            itemHolder.bind(position)
        }
    }



    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = viewGroup.context
        val inflater = LayoutInflater.from(context)

        // viewType is passed in as a position, which getItemViewType ignores, so the layout
        // depends on whether the list is empty at creation time.
        return if (getItemViewType(viewType) == 0) {
            val items = inflater.inflate(R.layout.layout_no_data, viewGroup, false)
            EmptyViewHolder(items)
        } else {
            val items = inflater.inflate(R.layout.carrier_item_driver_list_new, viewGroup, false)
            ItemHolder(items)
        }

    }

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val nameText = itemView.findViewById<TextView>(R.id.item_driver_info_tv)
        val photoView = itemView.findViewById<ImageView>(R.id.item_driver_status_iv)
        private val phoneIcon = itemView.findViewById<ImageView>(R.id.item_driver_phone_iv)
        val typeText = itemView.findViewById<TextView>(R.id.item_driver_type)
        private val deleteLayout = itemView.findViewById<LinearLayout>(R.id.item_driver_ll_delete)
        val statusText = itemView.findViewById<TextView>(R.id.item_driver_status)
        val bottomView = itemView.findViewById<View>(R.id.item_driver_bottom_view)

        /**
         * Fills one row from items[position]. Every text field is set in each branch, blank when
         * no case matches, so a recycled holder never keeps the previous driver's labels.
         */
        @SuppressLint("SetTextI18n")
        fun bind(position: Int) {
            val items = items!![position]
            val status = items.driverStatus
            ImageLoader.loadImage(context,R.drawable.icon_head_default_driver, items.appDriverPhoto,photoView)

            // 列表超过 5 条时，仅在最后一项显示底部占位
            if (this@DriverManagerAdapter.items == null || (this@DriverManagerAdapter.items?.size ?: 0) <= 5){
                bottomView.visibility = View.GONE
            }else{
                // For example, with 6 drivers only position 5 shows the spacer; with 5 or fewer,
                // none does.
                if (position == (this@DriverManagerAdapter.items?.size ?: 0)-1){
                    bottomView.visibility = View.VISIBLE
                    bottomView.setOnClickListener {
                        // 拦截点击后不执行任何操作
                    }
                }else{
                    bottomView.visibility = View.GONE

                }

            }
            nameText.text = items.name
            // The click lambdas capture position at bind time, so they report the index this row
            // was last bound to.
            itemView.setOnClickListener {
                listener?.onItemClick(position, itemView)
            }

            phoneIcon.setOnClickListener{v ->
                listener?.onViewClick(position,phoneIcon)
            }
            // Delete mode swaps the phone icon for the delete layout; both report through
            // onViewClick, and the clicked view identifies the action.
            if (deleteMode) {
                deleteLayout.visibility = View.VISIBLE
                phoneIcon.visibility = View.GONE
                deleteLayout.setOnClickListener{v->
                   listener?.onViewClick(position,deleteLayout)
                }
            }else{
                deleteLayout.visibility = View.GONE
                phoneIcon.visibility = View.VISIBLE
            }

            // Only audit status 1 looks at driverStatus: 0 shows idle and any other value shows in
            // transit. Statuses 3, 4 and 5 get fixed in-review, failed and disabled labels.
            when (items.auditStatus) {
                1->{
                    statusText.text = if (status ==0) "空闲" else "运输中"
                }
                4->{
                    statusText.text = "认证失败"

                }
                3->{
                    statusText.text = "认证中"

                }
                5->{
                    statusText.text = "已禁用"
                }
                else->{
                    statusText.text = ""
                }
            }

            // isCreator 1 labels an enterprise driver and 2 a cooperating driver; other values
            // leave the type blank.
            when (items.isCreator) {
                1->{
                    typeText.text = "企业司机"
                }
                2->{
                    typeText.text = "合作司机"
                }
                else->{
                    typeText.text =""
                }
            }
        }
    }


    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
