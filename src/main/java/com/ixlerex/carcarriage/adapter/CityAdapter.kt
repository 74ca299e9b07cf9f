/*
 * BaseQuickAdapter that shows provinces, cities or areas as button chips and highlights the chip
 * whose name equals selectedCity. The three setters do the same thing for different levels: each
 * one stores the new selection and then replaces the whole list, cast to BaseCity. Taps on a chip
 * are registered as child clicks, so the host handles the actual choice.
 */
package com.ixlerex.carcarriage.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.qmuiteam.qmui.layout.QMUIButton
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.BaseCity
import com.ixlerex.carcarriage.bean.ProvinceBean

class CityAdapter(nowSelect: String, data: List<BaseCity>?) : BaseQuickAdapter<BaseCity, BaseViewHolder>(R.layout.item_city_choices, data) {
    /**
     * Matching is exact string equality on the name, so every item with that name is highlighted
     * and an unmatched value highlights none.
     */
    var selectedCity = nowSelect
    private val colorWhite = Color.parseColor("#ffffff")
    private val colorSelected = Color.parseColor("#00ceff")
    private val colorBorder = Color.parseColor("#ABD9D9D9")
    private val colorText = Color.parseColor("#CC000000")

    fun setProvinces(sel: String, list: ArrayList<ProvinceBean>?) {
        selectedCity = sel
        // The list cast is unchecked because of type erasure; its elements are used as BaseCity
        // only when convert runs.
        super.setNewData(list as List<BaseCity>?)
    }

    fun setCities(sel: String, list: ArrayList<ProvinceBean.CityBean>?) {
        selectedCity = sel
        super.setNewData(list as List<BaseCity>?)
    }

    fun setAreas(sel: String, list: ArrayList<ProvinceBean.AreaBean>?) {
        selectedCity = sel
        super.setNewData(list as List<BaseCity>?)
    }


    override fun convert(holder: BaseViewHolder, city: BaseCity) {
        val mBtn = holder.getView<QMUIButton>(R.id.item_btn_city_btn)
        val name = city.name
        // Chip taps go to the adapter's item-child click listener.
        holder.addOnClickListener(R.id.item_btn_city_btn)
        // Six ems on one line with a middle ellipsis keeps long names inside the chip.
        mBtn.maxEms = 6
        mBtn.setLines(1)
        mBtn.ellipsize = TextUtils.TruncateAt.MIDDLE
        mBtn.setRadius(5)
        // The background is reset to white first so that a recycled, previously selected chip
        // loses its highlight; the selected branch then overrides it.
        mBtn.setBackgroundColor(Color.WHITE)
        mBtn.text = name
        if (selectedCity == name) {
            mBtn.setBorderColor(colorSelected)
            mBtn.setBackgroundColor(colorSelected)
            mBtn.setTextColor(colorWhite)
        } else {
            mBtn.setBorderColor(colorBorder)
            mBtn.setTextColor(colorText)
        }
        // This radius of 10 replaces the 5 set earlier in the same bind.
        mBtn.setRadius(10)
        mBtn.setBorderWidth(1)
    }

}
