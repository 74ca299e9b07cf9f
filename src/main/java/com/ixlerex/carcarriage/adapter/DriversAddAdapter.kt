/*
 * Lists drivers that can be added, each row showing a name and a formatted mobile number, with one
 * placeholder row from layout_no_data when the list is empty. setNewData replaces the list and
 * redraws it. Row and phone clicks are forwarded to the listener with the row position and the
 * clicked view.
 */
package com.ixlerex.carcarriage.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.base.core.listener.ItemClickListener as OnItemActionListener
import common.core.app.utils.AddressFormatter
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.DriversListBean

/**
 * 司机档案添加
 */
class DriversAddAdapter(
    private var items: List<DriversListBean.DataBean.ItemsBean>?,
    private val listener: OnItemActionListener?
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    private lateinit var context:Context





    /**
     * An empty list counts as one row for the placeholder; a null list throws because of !!.
     */
    override fun getItemCount(): Int = if (items!!.isNotEmpty()) {
        items!!.size
    } else {
        1
    }

    /**
     * The type depends only on whether data exists, not on position.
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

        // viewType is handed over as a position, which getItemViewType ignores, so the chosen
        // layout follows the list's state at this moment.
        return if (getItemViewType(viewType) == 0) {
            val items = inflater.inflate(R.layout.layout_no_data, viewGroup, false)
            EmptyViewHolder(items)
        } else {
            val items = inflater.inflate(R.layout.carrier_item_driver_list_coo, viewGroup, false)
            ItemHolder(items)
        }

    }
    /**
     * A null list is accepted here but makes the next getItemCount throw.
     */
    fun setNewData(mList: List<DriversListBean.DataBean.ItemsBean>?) {
        this.items = mList
        notifyDataSetChanged()
    }
    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val nameText = itemView.findViewById<TextView>(R.id.item_driver_info_tv)
        val phoneText = itemView.findViewById<TextView>(R.id.item_driver_info_phone)
        val phoneLayout = itemView.findViewById<LinearLayout>(R.id.item_driver_phone_iv)
        /**
         * Binds items[position]. The click lambdas keep the position from bind time, and the phone
         * click passes the tapped phoneLayout so the listener can tell it from a whole-row click.
         */
        @SuppressLint("SetTextI18n")

        fun bind(position: Int) {
            val items = items!![position]
            nameText.text = items.name
            phoneText.text = AddressFormatter.formatMobile(items.mobileNo)
            phoneLayout.setOnClickListener{v ->
                listener?.onViewClick(position,v)
            }
            itemView.setOnClickListener {
                listener?.onItemClick(position, it)
            }

        }
    }


    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
