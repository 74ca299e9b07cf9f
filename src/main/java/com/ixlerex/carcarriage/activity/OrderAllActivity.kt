/*
 * Shows orders in a scrollable tab strip over a ViewPager, with one OrderAllSubFragment per order
 * status. setupViews builds the fragments before it attaches the adapter. The adapter reads
 * fragmentList and titles by position, and the TabLayout takes its tab labels from the adapter's
 * page titles. Views are looked up through findViewCached, which stores findViewById results in a
 * map created on first use.
 */
package com.ixlerex.carcarriage.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.google.android.material.tabs.TabLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.fragment.OrderAllSubFragment

class OrderAllActivity : BaseActivity() {
    //fragment
    val fragmentList= arrayListOf<OrderAllSubFragment>()

    /**
     * Must match statusCodes in length and order: tab 1 "新任务" gets status 4. getCount uses
     * titles.size while getItem indexes fragmentList, so a longer titles list would throw
     * IndexOutOfBoundsException.
     */
    val titles= listOf("全部","新任务","调度中","调度完成","已拒绝","已取消","已完结")

    //订单状态码，与 titles 按位置一一对应
    val statusCodes= listOf(-1,4,2,6,5,7,3)

    //适配器
    private val pagerAdapter=OrderAllFragmentAdapter(supportFragmentManager)

    //已查找过的控件缓存
    var viewCache: HashMap<Int, View?>? = null
    
    override fun getLayoutId(): Int {
        return R.layout.activity_order_all
    }

    override fun initData() {

    }

    override fun setupViews() {
        super.setupViews()

        findViewCached<TitleBar>(AppResourceIds.order_all_titleBar)!!.setLeftAllVisibility(true)
        findViewCached<TitleBar>(AppResourceIds.order_all_titleBar)!!.setTitle("全部运单")

        // Each fragment receives its status as the "status" int argument, and the list is filled
        // before the adapter is attached on the next lines.
        for(status in statusCodes){
            val fragment=OrderAllSubFragment()
            val bundle=Bundle()
            bundle.putInt("status",status)
            fragment.arguments=bundle
            fragmentList.add(fragment)
        }
        findViewCached<ViewPager>(AppResourceIds.order_all_pager)!!.adapter=pagerAdapter
        findViewCached<TabLayout>(AppResourceIds.order_all_tabLayout)!!.setSelectedTabIndicatorColor(Color.parseColor("#6B228BFF"))
        // With height 0 the selected tab is marked only by the text colors set below.
        findViewCached<TabLayout>(AppResourceIds.order_all_tabLayout)!!.setSelectedTabIndicatorHeight(0)
        findViewCached<TabLayout>(AppResourceIds.order_all_tabLayout)!!.setTabTextColors(Color.parseColor("#A1999999"),Color.parseColor("#00ceff"))
        findViewCached<TabLayout>(AppResourceIds.order_all_tabLayout)!!.tabMode=TabLayout.MODE_SCROLLABLE
        findViewCached<TabLayout>(AppResourceIds.order_all_tabLayout)!!.tabGravity=TabLayout.GRAVITY_CENTER
        // Builds the tabs from the adapter's page titles, so it needs the adapter set first.
        findViewCached<TabLayout>(AppResourceIds.order_all_tabLayout)!!.setupWithViewPager(findViewCached(AppResourceIds.order_all_pager))

    }

    override fun bindListeners() {
        findViewCached<TitleBar>(AppResourceIds.order_all_titleBar)?.setOnClickListener(object :
            BackClickListener() {
            override fun onClicked() {
                onBackPressed()
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A cached null is treated like a miss, so an id that finds no view is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        // The cast is unchecked, so a wrong T fails at the caller's use site.
        return view as T?
    }

    //适配类
    inner class OrderAllFragmentAdapter(fm:FragmentManager):FragmentPagerAdapter(fm){
        /**
         * Returns the prebuilt instance; FragmentPagerAdapter asks for it only when its manager
         * holds no fragment for that position.
         */
        override fun getItem(position: Int)=fragmentList[position]

        override fun getCount()=titles.size

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
