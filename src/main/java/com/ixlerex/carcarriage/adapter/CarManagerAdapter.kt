/*
 * RecyclerView adapter for the vehicles under one status, where a single status string and a
 * deletable flag apply to every row. updateData sets the list, status and flag together, and bind
 * reads them to pick the badge (in transit, idle or exception) and to decide whether the delete
 * area shows. An empty list gives one placeholder row instead. A row tap reaches onItemClick and a
 * delete tap reaches onItemChildClick. Per vehicle, bind also sets the driver fields, the plate,
 * the ownership label and the certification text.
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
import lib.base.core.listener.ItemClickListener
import lib.core.common.util.ImageLoader
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CarManageBean

class CarManagerAdapter(var items: List<CarManageBean.DataBean.ItemsBean>?, private val listener: ItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by all rows and compared to three exact strings in bind; any other value matches no
     * branch, so no badge or delete visibility is set.
     */
    private var status: String = "空闲"
    private lateinit var context: Context
    /**
     * Read only in the idle branch; the other statuses always hide the delete area.
     */
    private var deletable: Boolean = false

    /**
     * All three fields are assigned before the notify, so the rebind that follows sees a
     * consistent list, status and flag.
     */
    fun updateData(items: List<CarManageBean.DataBean.ItemsBean>?, deletable: Boolean, status: String) {
        this.items = items
        this.status = status
        this.deletable = deletable
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Shows one placeholder row when empty, otherwise one row per vehicle; items must be
        // non-null.
        return if (items!!.isEmpty()) 1 else items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items!!.isEmpty()) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(itemHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) != 0) {
            (itemHolder as ItemHolder).bind(position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = viewGroup.context
        val inflater = LayoutInflater.from(context)
        // getItemViewType ignores its argument, so passing viewType still picks the right layout.
        val holder: RecyclerView.ViewHolder?
        holder = if (getItemViewType(viewType) == 0) {
            val view = inflater.inflate(R.layout.layout_no_data, viewGroup, false)
            EmptyViewHolder(view)
        } else {
            val view = inflater.inflate(R.layout.item_car_list_new, viewGroup, false)
            ItemHolder(view)
        }
        return holder
    }

    inner class EmptyViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val plateNumberTv: TextView = itemView.findViewById(R.id.item_driver_info_tv)
        private val logoIv: ImageView = itemView.findViewById(R.id.item_driver_status_iv)
        private val statusBtn: QMUIRoundButton = itemView.findViewById(R.id.item_driver_status)
        private val idleBtn: QMUIRoundButton = itemView.findViewById(R.id.item_driver_status_idle)
        private val exceptionBtn: QMUIRoundButton = itemView.findViewById(R.id.item_driver_status_exception)

        private val deleteLayout: LinearLayout = itemView.findViewById(R.id.item_driver_ll_delete)

        private val driverNameTv: TextView = itemView.findViewById(R.id.item_driver_info)
        private val driverTelTv: TextView = itemView.findViewById(R.id.item_driver_tel)
        private val carStatusTv: TextView = itemView.findViewById(R.id.item_car_status)
        private val bottomView: View = itemView.findViewById(R.id.item_car_bottom_view)
        private val typeTv: TextView = itemView.findViewById(R.id.item_driver_type)

        @SuppressLint("SetTextI18n")
        internal fun bind(position: Int) {
            // The logo is a fixed drawable, reloaded on every bind.
            ImageLoader.load(context, R.drawable.icon_car_logo, logoIv)
            // Bottom view is shown only on the last item of a list longer than three
            if (items != null && items?.size ?: 0 > 3 && position == (items?.size ?: 0) - 1) {
                // For example, with 5 items only position 4 shows it, and with 3 items it never
                // shows.
                bottomView.visibility = View.VISIBLE
                // Setting any click listener makes the view clickable, so the no-op listener stops
                // taps on this area from reaching the row's onItemClick.
                bottomView.setOnClickListener(EmptyClickListener)
            } else {
                bottomView.visibility = View.GONE
            }
            // Each branch sets every badge it uses, because holders are recycled across rows.
            when (status) {
                "运输中" -> {
                    statusBtn.visibility = View.VISIBLE
                    statusBtn.text = "在途"
                    driverTelTv.visibility = View.VISIBLE
                    // In transit, the delete area is hidden whatever the deletable flag says.
                    deleteLayout.visibility = View.GONE
                    exceptionBtn.visibility = View.GONE
                    idleBtn.visibility = View.GONE
                }
                "空闲" -> {
                    // The idle badge shows the status string itself.
                    idleBtn.text = status
                    exceptionBtn.visibility = View.GONE
                    idleBtn.visibility = View.VISIBLE
                    statusBtn.visibility = View.GONE
                    if (deletable) {
                        deleteLayout.visibility = View.VISIBLE
                        // The listener is reassigned on each bind, so it reports this row's
                        // position along with deleteLayout as the view.
                        deleteLayout.setOnClickListener { listener?.onItemChildClick(position, deleteLayout) }
                    } else {
                        deleteLayout.visibility = View.GONE
                    }
                }
                "异常" -> {
                    exceptionBtn.text = status
                    exceptionBtn.visibility = View.VISIBLE
                    idleBtn.visibility = View.GONE
                    statusBtn.visibility = View.GONE
                    deleteLayout.visibility = View.GONE
                }
            }
            val bean = items!![position]
            val driverName = bean.driverName
            val driverTel = bean.driverTel
            if (driverName != null && driverName.isNotEmpty()) {
                driverNameTv.visibility = View.VISIBLE
                driverNameTv.text = "$driverName"
            } else {
                driverNameTv.visibility = View.GONE
            }
            if (driverTel != null && driverTel.isNotEmpty()) {
                driverTelTv.text = "$driverTel"
                driverTelTv.visibility = View.VISIBLE
            } else {
                // An empty phone number uses INVISIBLE, which keeps its space, while an empty
                // driver name above uses GONE, which collapses it.
                driverTelTv.visibility = View.INVISIBLE
            }
            plateNumberTv.text = bean.plateNumber
            // The plate TextView is passed as the view, not itemView.
            itemView.setOnClickListener { listener?.onItemClick(position, plateNumberTv) }
            // isCreator 1 gets the 企业车辆 label, 2 gets 合作车辆, and any other value hides the label
            // and clears the status text.
            when (bean.isCreator) {
                1 -> {
                    typeTv.text = "企业车辆"
                    val appStatus = bean.appStatus
                    typeTv.visibility = View.VISIBLE
                    // appStatus 0 shows 认证中 only under the idle status and clears it otherwise, 1
                    // clears it, and 2 shows the server-supplied appStatus_Text; any other value
                    // leaves the text untouched.
                    when (appStatus) {
                        0 -> {
                            if ("空闲" == status) {
                                carStatusTv.text = "认证中"
                            } else {
                                carStatusTv.text = ""
                            }
                        }
                        1 -> {
                            carStatusTv.text = ""
                        }
                        2 -> {
                            carStatusTv.text = bean.appStatus_Text
                        }
                    }
                }
                2 -> {
                    typeTv.text = "合作车辆"
                    typeTv.visibility = View.VISIBLE
                    carStatusTv.text = ""
                }
                else -> {
                    typeTv.visibility = View.GONE
                    carStatusTv.text = ""
                }
            }
        }
    }

    /**
     * One shared no-op listener, used only to make the bottom view consume clicks.
     */
    object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }
}
