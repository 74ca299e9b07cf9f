/*
 * Shows the company authentication screen, built from the carrier's audit status that is fetched
 * from the server on start. initView sets up the title bar and calls loadAuditStatus. That
 * method's success callback stores auditInfo and passes its requestType to setupAuthPages, which
 * fills the TabLayout and ViewPager. With no audit record, both authentication fragments are
 * offered as tabs. With requestType 0 or 1, the tabs are hidden, only the matching fragment is
 * shown, and a failure reason may be displayed. Views are looked up through getCachedView, and
 * onDestroy cancels requests started with this activity.
 */
package com.ixlerex.carcarriage.activity

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.NetworkUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.widgets.TitleBar
import com.google.android.material.tabs.TabLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.TabFragmentPagerAdapter
import com.ixlerex.carcarriage.bean.CarriierStatus
import com.ixlerex.carcarriage.fragment.AuthenticationAgentFragment
import com.ixlerex.carcarriage.fragment.AuthenticationSelfFragment

/**
 * 企业认证界面
 */
class CompanyAuthenticationActivity : BaseActivity() {
    /**
     * ViewPager使用到的相关成员变量
     */
    private var fragments: ArrayList<BaseFragment>? = null
    /**
     * This is replaced on every setupAuthPages call and holds whatever fragments that call
     * created, so it holds one or two pages.
     */
    private var pagerAdapter: TabFragmentPagerAdapter? = null
    /**
     * 代理人认证
     */
    private var agentFragment: AuthenticationAgentFragment? = null
    /**
     * 法人认证
     */
    private var selfFragment: AuthenticationSelfFragment? = null


    /**
     * 认证状态的bean对象
     */
    private var auditInfo: CarriierStatus.DataBean.AuditInfoBean? = null

    /**
     * ViewPager对应的标题
     */
    private val tabTitles = arrayOf("法人认证", "代理人认证")

    /**
     * This is created lazily and maps a view id to the view found for it; only getCachedView fills
     * it.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int = R.layout.carrier_activity_authentication_company

    /**
     * 设置组件
     */
    override fun initView() {
        super.initView()
        (getCachedView(AppResourceIds.company_authentication_title_bar) as TitleBar).setLeftAllVisibility(true)
        (getCachedView(AppResourceIds.company_authentication_title_bar) as TitleBar).setTitle("企业认证")
        // No adapter is set on the ViewPager until the status response arrives, so the pager stays
        // empty until then.
        loadAuditStatus()
    }


    override fun initData() {

    }

    /**
     * 设置监听
     */
    override fun initListener() {
        (getCachedView(AppResourceIds.company_authentication_title_bar) as TitleBar)
                .setOnClickListener(object : BackClickListener() {
                    override fun onBackClick() {
                        onBackPressed()
                    }
                })
    }

    /**
     * 加载认证状态,根据是否为null，判断是否审核
     * 如果不为null，再判断是属于哪种认证
     * 0是法人认证，1为代理人认证
     */
    private fun loadAuditStatus() {
        // When offline, this returns without a request or a message, so setupAuthPages never runs
        // and the screen has no pages.
        if (!NetworkUtils.isConnected(this@CompanyAuthenticationActivity)) {
            return
        }
        // 路由地址
        val routerUrl = "http://api.freight.example/driver/account/register/carrierauditstatu"
        // The activity passed here is the same object that onDestroy later passes to cancel. No
        // request parameters are sent.
        HttpClient.getInstance().get(routerUrl, this, null, object : HttpCallback<CarriierStatus>() {
            override fun onFinish() {
                // This pairs with the showLoading call in onStart.
                hideLoading()
            }

            override fun onStart() {
                showLoading("请稍后...")
            }

            override fun onSuccess(response: CarriierStatus?) {
                // 获取返回的数据
                if (response == null) return
                if (!response.isSuccess) return
                // A null response, an unsuccessful flag or missing data each leave the screen
                // without pages.
                val data = response.data ?: return
                // 获取认证状态
                auditInfo = data.auditInfo ?: null
                // A missing auditInfo means the carrier has no audit record yet, so both forms are
                // offered as tabs (type -1).
                if (auditInfo === null) {
                    // 未认证,显示法人和代理认证
                    setupAuthPages(-1)
                } else {
                    // 已经认证,判断为法人认证,或者代理人认证
                    val requestType = auditInfo!!.requestType
                    // 设置页面
                    setupAuthPages(requestType)
                    // Any requestType other than 0 gets the agent title, but setupAuthPages builds
                    // pages only for 0 and 1.
                    if (requestType == 0) {
                        // 法人认证单独处理
                        (getCachedView(AppResourceIds.company_authentication_title_bar) as TitleBar).setTitle("法人认证")
                    } else {
                        // 代理人认证单独处理
                        (getCachedView(AppResourceIds.company_authentication_title_bar) as TitleBar).setTitle("代理人认证")
                    }
                }

            }

            override fun onError(message: String?) {

            }
        })
    }


    /**
     * 当活动销毁的时候,取消网络请求
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消请求
        HttpClient.getInstance().cancel(this@CompanyAuthenticationActivity)
    }

    /**
     * type = -1 ,未认证
     * 0.法人认证
     * 1.代理人认证
     */
    private fun setupAuthPages(type: Int) {
        // Example: a record with requestType 1, auditStatus 4 and a non-empty failReason hides the
        // tabs, shows only the agent fragment filled from the record, and reveals the reason line.
        // Type -1 instead creates two fresh fragments that get no audit data.
        when (type) {
            -1 -> {
                // 未认证
                // 首次进来,未认证,设置信息
                (getCachedView(AppResourceIds.company_authentication_tabLayout) as TabLayout).addTab(
                        (getCachedView(AppResourceIds.company_authentication_tabLayout) as TabLayout).newTab().setText(tabTitles[0]))
                (getCachedView(AppResourceIds.company_authentication_tabLayout) as TabLayout).addTab(
                        (getCachedView(AppResourceIds.company_authentication_tabLayout) as TabLayout).newTab().setText(tabTitles[1]))
                // 创建fragment
                fragments = ArrayList()
                // The list order must match tabTitles, because the adapter pairs page 0 with the
                // first title and page 1 with the second.
                fragments?.add(AuthenticationSelfFragment())
                fragments?.add(AuthenticationAgentFragment())
                // 设置适配器
                pagerAdapter = TabFragmentPagerAdapter(supportFragmentManager,
                        fragments as MutableList<BaseFragment>, tabTitles)
                (getCachedView(AppResourceIds.order_task_viewPager) as ViewPager).adapter = pagerAdapter
                // 绑定ViewPager和TabLayout
                (getCachedView(AppResourceIds.company_authentication_tabLayout) as TabLayout).setupWithViewPager(getCachedView(AppResourceIds.order_task_viewPager) as ViewPager)
            }
            // Branches 0 and 1 are reached only when auditInfo is non-null, which is what the !!
            // assertions below rely on.
            0 -> {
                // 隐藏tabLayout
                (getCachedView(AppResourceIds.company_authentication_tabLayout) as TabLayout).visibility = View.GONE
                // 法人认证,设置信息
                fragments = ArrayList()
                // 设置法人fragment,一个就行了
                selfFragment = AuthenticationSelfFragment()
                fragments?.add(selfFragment as AuthenticationSelfFragment)
                // 设置适配器
                pagerAdapter = TabFragmentPagerAdapter(supportFragmentManager, fragments as MutableList<BaseFragment>, tabTitles)
                (getCachedView(AppResourceIds.order_task_viewPager) as ViewPager).adapter = pagerAdapter
                // The fragment receives the audit record right after it is placed in the adapter.
                selfFragment?.bindAuditInfo(auditInfo!!)
                // 检查是否认证失败
                val reason = auditInfo?.failReason
                val status = auditInfo?.auditStatus
                // Only auditStatus 4 counts as failure. Even then, the reason line appears only
                // when failReason is non-empty; otherwise it keeps its layout visibility.
                if (status != null && status == 4) {
                    //审核失败
                    if (reason != null && !TextUtils.isEmpty(reason)) {
                        //存在失败原因，显示失败原因
                        (getCachedView(AppResourceIds.tv_reason) as TextView).visibility = View.VISIBLE
                        (getCachedView(AppResourceIds.tv_reason) as TextView).text = "认证失败(原因):" + reason
                    }
                }
            }
            1 -> {
                // 隐藏tabLayout
                (getCachedView(AppResourceIds.company_authentication_tabLayout) as TabLayout).visibility = View.GONE
                // 代理人认证
                fragments = ArrayList()
                agentFragment = AuthenticationAgentFragment()
                fragments?.add(agentFragment as AuthenticationAgentFragment)
                // 设置适配器
                pagerAdapter = TabFragmentPagerAdapter(supportFragmentManager, fragments as MutableList<BaseFragment>, tabTitles)
                (getCachedView(AppResourceIds.order_task_viewPager) as ViewPager).adapter = pagerAdapter
                // This is the same flow as branch 0, except the agent fragment receives the record
                // through showAuditInfo.
                agentFragment?.showAuditInfo(auditInfo!!)
                // 检查是否认证失败
                val reason = auditInfo?.failReason
                val status = auditInfo?.auditStatus
                if (status != null && status == 4) {
                    // 审核失败
                    if (reason != null && !TextUtils.isEmpty(reason)) {
                        //存在失败原因，显示失败原因
                        (getCachedView(AppResourceIds.tv_reason) as TextView).visibility = View.VISIBLE
                        (getCachedView(AppResourceIds.tv_reason) as TextView).text = "认证失败(原因):" + reason
                    }
                }
            }
            else -> {

            }
        }
    }

    /**
     * Finds a view once with findViewById and caches it. A null result is also stored, so a later
     * call for that id misses the cache and searches again. Callers cast the result with as, which
     * throws if the view is absent.
     */
    fun getCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (null == view) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

}
