/*
 * Shows one level of a province, city or district picker as single-line names. The entry whose
 * name equals selected gets black text on a white background. Each of the three setters swaps in a
 * new selected name and list through setNewData, which rebinds every row.
 */
package com.ixlerex.carcarriage.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.BaseCity
import com.ixlerex.carcarriage.bean.ProvinceBean

// 省市区选择列表
class ThreeChoiceAdapter(
    private var selected: String?,
    data: List<BaseCity>?
) : BaseQuickAdapter<BaseCity, BaseViewHolder>(
    R.layout.item_city_choice_three, data
) {

    override fun convert(helper: BaseViewHolder, item: BaseCity) {
        val itemBtnName = helper.getView<TextView>(R.id.item_btn_city2)
        val name = item.name
        itemBtnName.ellipsize = TextUtils.TruncateAt.END
        itemBtnName.setLines(1)
        itemBtnName.text = name
        // Matching is by name text, so two entries with the same name are both marked.
        if (selected == name) {
            itemBtnName.setTextColor(Color.parseColor("#000000"))
            itemBtnName.setBackgroundColor(Color.WHITE)
        } else {
            itemBtnName.setTextColor(Color.parseColor("#B3000000"))
            // Clearing the background matters because rows are recycled. Without it, a row that
            // once held the selected entry would stay white.
            itemBtnName.setBackgroundDrawable(null)
        }
    }

    // 设置省选择的条件
    fun setProvinceData(selected: String?, list: ArrayList<ProvinceBean>?) {
        this.selected = selected
        super.setNewData(list as List<BaseCity>?)
    }

    // 设置城市选择的条件
    fun setCityData(selected: String?, list: ArrayList<ProvinceBean.CityBean>?) {
        this.selected = selected
        super.setNewData(list as List<BaseCity>?)
    }

    // 设置区域选择的条件
    fun setAreaData(selected: String?, list: ArrayList<ProvinceBean.AreaBean>?) {
        this.selected = selected
        super.setNewData(list as List<BaseCity>?)
    }
}
