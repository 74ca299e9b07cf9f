/*
 * Shows bills in a tabbed pager with one BillsSubFragment per bill status, all built in initViews
 * before the adapter is attached. Selecting a tab and resuming the activity both reload the first
 * page of the fragment at selectedIndex. The adapter writes the fragments the pager actually shows
 * back into the fragments list, so those reloads reach the live instances. An optional "type"
 * extra picks the starting tab.
 */
package com.ixlerex.carcarriage.activity.manage

import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import lib.common.core.listener.BackClickListener
import com.feng.commoncores.base.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.ixlerex.carcarriage.R
import kotlinx.android.synthetic.main.activity_order_all.*

class BillsManageActivity : BaseActivity() {
    // Tab index i pairs with statuses[i], e.g. index 2, "审核不通过", passes status 5.
    val titles = listOf("未生成账单" ,"待审核","审核不通过","待结算","已结算","已作废")
    // Bill status passed to each tab's fragment, in the same order as the titles
    private val statuses = listOf(0, 1, 5, 2, 3,4)
    val fragments = ArrayList<BillsSubFragment>()
    private val adapter = OrderAllFragmentAdapter(supportFragmentManager)
    // Stays -1 until a tab is selected, and onResume skips the reload while it is -1.
    private var selectedIndex = -1

    override fun getLayoutId() = R.layout.activity_order_all

    override fun initViews() {
        super.initViews()
        order_all_titleBar.setLeftAllVisibility(true)

        // If there are no extras or no "type" key, this is an empty string, which matches neither
        // branch below, so the default tab stays selected.
        val type = intent.extras?.getString("type", "") ?: ""
        order_all_titleBar.setTitle("账单管理")
        // Create fragments;
        for (i in titles.indices) {
            val fragment = BillsSubFragment()

            val args = Bundle()
            args.putInt("status", statuses[i])
            fragment.arguments = args

            fragments.add(fragment)
        }

        order_all_pager.adapter = adapter

        // With a zero-height indicator, the selected tab is shown only by its text color.
        order_all_tabLayout.setSelectedTabIndicatorHeight(0)
        order_all_tabLayout.setTabTextColors(Color.parseColor("#A1999999"), Color.parseColor("#00CEff"))
        order_all_tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        order_all_tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        order_all_tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectedIndex = tab?.position?:-1
                if (selectedIndex != -1) {
                    // Guards against a tab position past the end of the fragments list.
                    if (selectedIndex >= fragments.size)
                        return
                    fragments[selectedIndex].reloadFirstPage()
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        order_all_tabLayout.setupWithViewPager(order_all_pager)
        when (type) {
            "待结算"-> {
                // With six titles, this is index 3, "待结算", which has status 2; the next branch
                // selects index 4, "已结算", with status 3.
                order_all_tabLayout.getTabAt(titles.size - 3)?.select()
            }
            "已结算"-> {
                order_all_tabLayout.getTabAt(titles.size - 2)?.select()
            }
        }
    }

    override fun initListeners() {
        order_all_titleBar?.setOnClickListener(object: BackClickListener(){
            override fun onBackClick() {
                onBackPressed()
            }
        })
    }

    override fun refreshData() {}

    // Refreshes the visible tab each time the activity returns to the foreground.
    override fun onResume() {
        super.onResume()
        if (selectedIndex != -1) {
            if (selectedIndex >= fragments.size)
                return
            fragments[selectedIndex].reloadFirstPage()
        }
    }

    // getItem only returns fragments that were built earlier, so the fragments list must be filled
    // before the pager asks for pages.
    inner class OrderAllFragmentAdapter : FragmentPagerAdapter {
        constructor(fm: FragmentManager) : super(fm)

        override fun getCount(): Int {
            return titles.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        /**
         * After a restore, the pager may reuse a fragment that already exists instead of calling
         * getItem. Putting that fragment back into the list sends later reloads to the attached
         * instance.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as BillsSubFragment
            fragments[position] = fragment
            return fragment
        }
    }
}
