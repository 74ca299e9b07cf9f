/*
 * RecyclerView adapter that lists vehicle plate numbers, or shows one placeholder row from
 * layout_no_data when the list is empty. Each row sends two kinds of clicks to the optional
 * listener: a tap on the whole row goes to onItemClick, and a tap on the add layout goes to
 * onItemChildClick. setNewData swaps the list and redraws every row.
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
import lib.base.core.listener.ItemClickListener
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CarListBean

class CarAddAdapter(var items: List<CarListBean.DataBean.ItemsBean>?, private val listener: ItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context

    override fun getItemCount(): Int {
        // An empty list still yields one row so the placeholder can show, e.g. 0 items gives 1 row
        // and 3 items give 3 rows; items must be non-null because of the !! here.
        return if (items!!.isEmpty()) 1 else items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type ignores position and depends only on emptiness: 0 is the placeholder and 1 is a
        // plate row.
        return if (items!!.isEmpty()) 0 else 1
    }

    override fun onBindViewHolder(itemHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != 0) {
            (itemHolder as ItemHolder).bind(position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The context is taken from the parent on each create; it is lateinit, so it can only be
        // read after the first holder exists.
        context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        // getItemViewType ignores its argument, so passing viewType still gives the type
        // RecyclerView asked for.
        val holder: RecyclerView.ViewHolder?
        holder = if (getItemViewType(viewType) == 0) {
            val view = inflater.inflate(R.layout.layout_no_data, viewGroup, false)
            EmptyViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_car_list_coo, viewGroup, false)
            ItemHolder(view)
        }
        return holder
    }

    /**
     * Replaces the list reference and rebinds all rows, since notifyDataSetChanged gives no finer
     * change detail.
     */
    fun setNewData(mList: List<CarListBean.DataBean.ItemsBean>?) {
        this.items = mList
        notifyDataSetChanged()
    }

    inner class EmptyViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val plateTv: TextView = itemView.findViewById(R.id.item_driver_info_tv)
        val clickLayout: LinearLayout = itemView.findViewById(R.id.car_coo_ll_add)

        @SuppressLint("SetTextI18n")
        internal fun bind(position: Int) {
            val bean = items!![position]
            plateTv.text = bean.plateNumber
            // The position is captured at bind time, and the listeners are reset on every bind, so
            // a recycled view reports its current row.
            clickLayout.setOnClickListener { v -> listener?.onItemChildClick(position, v) }
            itemView.setOnClickListener { v -> listener?.onItemClick(position, v) }
        }

    }

}
