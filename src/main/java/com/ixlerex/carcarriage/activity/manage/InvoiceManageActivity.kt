/*
 * Hosts four titled invoice list tabs in a ViewPager linked to a TabLayout. initView builds the
 * fragment list in title order. It reuses any fragment the FragmentManager restored under the
 * pager's switcher tag, and otherwise creates a new one whose status argument is the tab index.
 * Selecting a tab and resuming the activity both call refreshList on the fragment recorded in
 * selectedTab. A launching type extra equal to the unpadded second title preselects that tab.
 */
package com.ixlerex.carcarriage.activity.manage

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.google.android.material.tabs.TabLayout
import com.ixlerex.carcarriage.R

class InvoiceManageActivity : BaseActivity() {
    /**
     * Filled in initView in title order, so list index, tab position and the "status" argument all match.
     */
    val fragments = ArrayList<InvoiceSubFragment>()
    /**
     * The padding spaces are part of each title, and the count of titles sets the page count
     * through getCount.
     */
    val titles = listOf(" 全部账单 ", " 待开票 ", " 已开票 ", " 代开票 ")

    init {
        listOf(1, 2, 3, 4)
    }

    /**
     * The adapter only reads fragments when the pager asks for a page, so it can be built before
     * initView fills the list.
     */
    private val adapter = InvoiceAllFragmentAdapter(supportFragmentManager)
    /**
     * -1 means no selection event has happened yet, and onResume skips the refresh until one does.
     */
    private var selectedTab = -1
    override fun initData() {
    }

    override fun getLayoutId() = R.layout.activity_order_all

    override fun initView() {
        super.initView()
        findViewById<TitleBar>(AppResourceIds.order_all_titleBar)!!.setLeftAllVisibility(true)
        val bundle = intent.extras
        val tab = bundle?.getString("type", "")
        findViewById<TitleBar>(AppResourceIds.order_all_titleBar)!!.setTitle("开票管理")
        for (i in titles.indices) {
            // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
            // after recreation the manager already holds them; reusing them keeps the list
            // pointing at the fragments actually displayed.
            val restored = supportFragmentManager.findFragmentByTag(
                "android:switcher:${AppResourceIds.order_all_pager}:$i"
            ) as? InvoiceSubFragment
            if (restored != null) {
                fragments.add(restored)
                continue
            }
            val fragment = InvoiceSubFragment()
            val args = Bundle()
            // status equals the position, from 0 for the first title to 3 for the last.
            args.putInt("status", i)
            fragment.arguments = args
            fragments.add(fragment)
        }
        findViewById<ViewPager>(AppResourceIds.order_all_pager)!!.adapter = adapter
        // An indicator height of 0 hides the underline, so only the text colour marks the selected
        // tab.
        findViewById<TabLayout>(AppResourceIds.order_all_tabLayout)!!.setSelectedTabIndicatorHeight(0)
        findViewById<TabLayout>(AppResourceIds.order_all_tabLayout)!!.setTabTextColors(Color.parseColor("#A1999999"), Color.parseColor("#00CEFF"))
        findViewById<TabLayout>(AppResourceIds.order_all_tabLayout)!!.setTabMode(TabLayout.MODE_FIXED)
        findViewById<TabLayout>(AppResourceIds.order_all_tabLayout)!!.tabGravity = TabLayout.GRAVITY_CENTER
        findViewById<TabLayout>(AppResourceIds.order_all_tabLayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectedTab = tab?.position ?: -1
                // The position is stored before the bounds check, so onResume repeats the same
                // guard.
                if (selectedTab == -1 || selectedTab >= fragments.size) return
                fragments[selectedTab].refreshList()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })
        findViewById<TabLayout>(AppResourceIds.order_all_tabLayout)!!.setupWithViewPager(findViewById<ViewPager>(AppResourceIds.order_all_pager))
        // The match is against the unpadded text. Selecting tab 1 fires onTabSelected, which sets
        // selectedTab to 1 and refreshes that fragment; any other or missing type keeps the first
        // tab.
        when (tab) {
            "待开票" -> findViewById<TabLayout>(AppResourceIds.order_all_tabLayout)!!.getTabAt(1)?.select()
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (selectedTab == -1 || selectedTab >= fragments.size) return
        fragments[selectedTab].refreshList()
    }

    override fun initListener() {
        findViewById<TitleBar>(AppResourceIds.order_all_titleBar)?.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
    }

    /**
     * Pages come from the fragments list by position while getCount uses titles.size, so the list
     * must hold one fragment per title, in title order.
     */
    inner class InvoiceAllFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titles[position]
        }
    }
}
