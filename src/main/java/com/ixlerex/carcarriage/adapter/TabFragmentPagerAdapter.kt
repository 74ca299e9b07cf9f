/*
 * Feeds a tabbed ViewPager from a fixed fragment list and a parallel titles array read at the same
 * position, so titles must be at least as long as fragments. Only the visible page's fragment is
 * resumed.
 */
package com.ixlerex.carcarriage.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.feng.commoncores.base.BaseFragment

class TabFragmentPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<BaseFragment>,
    private val titles: Array<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override
    fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
