/*
 * Hosts the app's five main tabs: a ViewPager whose adapter is attached only after the dictionary
 * request ends, and a row of tab views whose selected state follows both swipes and taps.
 * tabFragments, tabTitles and tabIds are matched by index, so selectTab(2) shows the third
 * fragment and highlights the third tab view. Each resume fetches the unread message count again
 * and pushes it into the mine tab, and a manual login also fetches and caches the account.
 */
package com.ixlerex.carcarriage.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.cache.AppCache
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.base.BaseFragment
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.TabFragmentPagerAdapter
import com.ixlerex.carcarriage.bean.AccountInfo
import com.ixlerex.carcarriage.bean.DictionaryBean
import com.ixlerex.carcarriage.bean.MessageCount
import com.ixlerex.carcarriage.data.AccountViewModel
import com.ixlerex.carcarriage.fragment.FindOrderFragment
import com.ixlerex.carcarriage.fragment.HomeFragment
import com.ixlerex.carcarriage.fragment.ManageFragment
import com.ixlerex.carcarriage.fragment.MineFragment
import com.ixlerex.carcarriage.fragment.ServiceFragment

/**
 * 主页: the five tabs 首页, 管理, 货源 (index 2), 服务, 我的 in a ViewPager with a bottom tab bar.
 * Both ways in (SplashActivity with isAutoLogin=true, LoginActivity with false) load the
 * dictionaries here.
 */
class MainActivity : BaseActivity() {

    /**
     * Kept in its own field so loadMessageCount can hand it the unread total; it is also the last
     * entry of tabFragments.
     */
    private val mineFragment = MineFragment()
    private val tabFragments = arrayListOf<BaseFragment>(HomeFragment(), ManageFragment(), FindOrderFragment(), ServiceFragment(), mineFragment)
    private val tabTitles = arrayOf("首页", "管理", "货源", "服务", "我的")
    private val tabIds = intArrayOf(R.id.driver_ll_order, R.id.driver_ll_manage, R.id.driver_ll_find, R.id.driver_ll_service, R.id.driver_ll_mine)

    /**
     * Unread messages, summed over the message types; refreshed on every onResume.
     */
    private var unreadCount = 0

    /**
     * Scoped to this activity and created on first access; getAccountViewModel hands out this same
     * instance.
     */
    private val accountModel by lazy {
        ViewModelProvider(this)[AccountViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView() {
        super.initView()
        // Selected tab labels take the first color and all other labels the second; the empty
        // state set is the fallback and must come last.
        val tabColors = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
            intArrayOf(Color.parseColor("#1E6FD9"), Color.parseColor("#999999")))
        // Each tab view's second child must be its TextView label, or the cast below fails.
        for (id in tabIds) {
            val tab = findViewById<ViewGroup>(id)
            (tab.getChildAt(1) as TextView).setTextColor(tabColors)
        }
        val pager = findViewById<ViewPager>(R.id.pager)
        // Keeps the tab row in step when the user swipes; taps go through selectTab instead.
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showSelectedTab(position)
            }
        })
        showSelectedTab(0)
    }

    override fun initListener() {
        tabIds.forEachIndexed { index, id ->
            findViewById<View>(id).setOnClickListener { selectTab(index) }
        }
    }

    override fun initData() {
        loadDictionaries()
        // A manual login caches no account; SplashActivity's auto-login has cached it already.
        if (!intent.getBooleanExtra("isAutoLogin", false)) {
            accountModel.requestAccountInfo(false).observe(this, Observer<AccountInfo> { info ->
                if (info != null && info.isSuccess) {
                    AppCache.saveAccountInfo(info)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        loadMessageCount()
    }

    fun selectTab(index: Int) {
        // Moves the pager and highlights the tab in one call, both for taps and for callers
        // outside this class.
        findViewById<ViewPager>(R.id.pager).currentItem = index
        showSelectedTab(index)
    }

    /**
     * Holds 0 until the first unread-count answer succeeds, and after that the last total.
     */
    fun getMessageCount(): Int {
        return unreadCount
    }

    fun getAccountViewModel(): AccountViewModel {
        return accountModel
    }

    private fun showSelectedTab(index: Int) {
        tabIds.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
    }

    /**
     * 数据字典: one list of all types, saved per TypeId (1 车牌颜色 … 5 车型) into AppCache; then the tabs.
     */
    private fun loadDictionaries() {
        HttpClient.getInstance().get("http://api.carrier.example/common/dictionary", this, null, object : HttpCallback<DictionaryBean>() {
            override fun onSuccess(data: DictionaryBean?) {
                if (data == null || !data.isSuccess) return
                // Items are grouped by typeId and each group is saved in one call. For example,
                // items of types 1, 1 and 5 give two calls. A type absent from the answer is not
                // saved.
                data.data?.groupBy { it.typeId }?.forEach { (type, list) -> AppCache.saveDictionary(type, list) }
            }

            // The goods tab reads the dictionaries when it is created, so the tabs come after them.
            override fun onFinish() {
                findViewById<ViewPager>(R.id.pager).adapter = TabFragmentPagerAdapter(supportFragmentManager, tabFragments, tabTitles)
            }
        })
    }

    private fun loadMessageCount() {
        HttpClient.getInstance().get("http://api.carrier.example/message/unreadcount", this, null, object : HttpCallback<MessageCount>() {
            override fun onSuccess(data: MessageCount?) {
                if (data?.Success != true) return
                // Null counts and a null list both count as 0, so counts of 3, null and 2 give 5.
                unreadCount = data.Data?.sumOf { it.UnreadCount ?: 0 } ?: 0
                mineFragment.setUnreadCount(unreadCount)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancel(this)
    }
}
