/*
 * Binds each EmployeeModel in the list to one item_carrier_employee_list row. The contact name and
 * mobile go into two text views, and the department name becomes the label of a round button.
 */
package com.ixlerex.carcarriage.activity.discuss.adapter

import android.widget.Button
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.discuss.model.EmployeeModel

class EmployeeAdapter (data: MutableList<EmployeeModel>?) : BaseQuickAdapter<EmployeeModel, BaseViewHolder>(R.layout.item_carrier_employee_list, data) {
    override fun convert(helper: BaseViewHolder, employeeModel: EmployeeModel) {
        val btnDepartment: Button? = helper.getView<QMUIRoundButton>(R.id.item_employee_btn_department)
        val tvName = helper.getView<TextView>(R.id.item_employee_tv_name)
        val tvPhone = helper.getView<TextView>(R.id.item_employee_tv_phone)

        val name = employeeModel.contactName
        val phone = employeeModel.mobile
        // A null department name shows a fixed placeholder label on the button rather than blank
        // text. A null name or phone just leaves its text view empty.
        val department = employeeModel.departmentName ?: "部门"

        tvName?.text = name
        tvPhone?.text = phone
        btnDepartment?.text = department
    }

}
