/*
 * Shows the employee list and lets the user add, edit or delete entries through ContactPresenter.
 * The list has no pull-to-refresh: initData fills it, and it is reloaded whenever the presenter
 * reports success through ContactCallback. The title bar's right text opens a popup menu in which
 * only the add entry starts an action. Editing and deleting are reached by long-pressing a row,
 * which passes that row's model to the presenter. Each reload hands the new list to the adapter
 * through setNewData, so the adapter and employees keep referring to the same data.
 */
package com.ixlerex.carcarriage.activity.discuss

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.widget.popup.QMUIPopup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.popup.QMUIPopups
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.discuss.adapter.EmployeeAdapter
import com.ixlerex.carcarriage.activity.discuss.model.EmployeeModel
import app.ui.refresh.switchmap.nested.ContactPresenter
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.ToastUtils

/**
 * 职员管理
 */
class EmployeeManageActivity : BaseActivity() {

    /**
     * Created in initView. Its success callback calls initData, so every reported change reloads
     * the shown list.
     */
    private var contactPresenter: ContactPresenter? = null

    /**
     * Kept so a menu item click can dismiss the popup that showOperationMenu opened.
     */
    private var popup: QMUIPopup? = null
    private var adapter: EmployeeAdapter? = null
    /**
     * Replaced by the presenter's list on each non-null load, never merged.
     */
    private var employees: ArrayList<EmployeeModel> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.carrier_layout_smart_recycle
    }

    override fun initView() {
        super.initView()
        initPage()
        findViewById<QMUIRoundLinearLayout>(R.id.ll_search)?.visibility = View.GONE
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar)?.run {
            setTitle("职员管理")
        }
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar)?.run {
            setLeftAllVisibility(true)
        }
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar)?.run {
            setRightTvVisibility(true)
        }
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar)?.run {
            setRightTvText("更多")
        }
        findViewById<SmartRefreshLayout>(R.id.common_smart_recycle_refresh)?.run {
            // Pure scroll mode leaves only the overscroll effect, so no refresh or load-more
            // events reach this screen.
            setEnablePureScrollMode(true)
        }
        adapter = EmployeeAdapter(employees)
        findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView)?.run {
            this.layoutManager = getLinearLayoutManager()
        }
        findViewById<RecyclerView>(R.id.common_smart_recycle_recycleView)?.run {
            adapter = this@EmployeeManageActivity.adapter
        }
        adapter?.setEmptyView(R.layout.layout_no_data, findViewById(R.id.common_smart_recycle_recycleView))

        // Every onSuccess from the presenter shows its message and then reloads the whole list
        // through initData.
        contactPresenter = ContactPresenter(this, object : ContactPresenter.ContactCallback {
            override fun onError(error: String) {
                ToastUtils.show(error)
            }

            override fun onSuccess(message: String) {
                ToastUtils.show(message)
                initData()
            }
        })
    }

    override fun initData() {
        contactPresenter?.loadEmployees(true, object : ContactPresenter.EmployeeListCallback {
            override fun onEmployeesLoaded(employees: ArrayList<EmployeeModel>?) {
                // A null result clears the rows only when some are shown, so an already empty list
                // is not reset again.
                if (employees != null) {
                    this@EmployeeManageActivity.employees = employees
                    adapter?.setNewData(this@EmployeeManageActivity.employees)
                } else {
                    if (this@EmployeeManageActivity.employees.size > 0) {
                        this@EmployeeManageActivity.employees.clear()
                        adapter?.setNewData(this@EmployeeManageActivity.employees)
                    }
                }
            }
        })
    }

    override fun initListener() {
        findViewById<TitleBar>(R.id.common_smart_recycle_title_bar)?.run {
            setOnClickListener(object : BackClickListener() {
                override fun onBackClick() {
                    onBackPressed()
                }

                // Taps on the right text open the operation menu.
                override fun onRightClick(text: String) {
                    super.onRightClick(text)
                    showOperationMenu()
                }
            })
        }
        adapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener {
            override fun onItemLongClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int): Boolean {
                contactPresenter?.run {
                    // Long press is the only path to edit or delete a single employee, since the
                    // menu's delete and edit entries only show a hint.
                    val model = employees[position]
                    showActionDialog(model)
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true
            }
        })
    }

    // 底部更多列表
    private fun showOperationMenu() {
        val items = arrayOf("新增", "删除", "修改")
        // This local adapter shadows the adapter field for the rest of the function and only feeds
        // the popup list.
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, items)
        // 菜单项点击
        val onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            // 隐藏popwindow
            if (popup != null) popup?.dismiss()

            when (position) {
                0 -> {
                    // Only the add entry opens a dialog, passing false and no model.
                    contactPresenter?.showEmployeeEditDialog(false, null)
                }
                1 -> {
                    ToastUtils.show("请长按要删除的信息，选择删除")
                }
                2 -> {
                    ToastUtils.show("请长按要修改的信息，选择修改")
                }
            }
        }
        // Width 100 dp and height 300 dp are converted with dp2px so the popup size follows screen
        // density.
        var builder = QMUIPopups.listPopup(this, QMUIDisplayHelper.dp2px(this, 100), QMUIDisplayHelper.dp2px(this, 300), adapter, onItemClickListener)
        builder = builder.animStyle(3)
        builder = builder.preferredDirection(0)
        builder = builder.shadow(true)
        builder = builder.offsetYIfTop(QMUIDisplayHelper.dp2px(this, 8))
        builder = builder.offsetX(QMUIDisplayHelper.dp2px(this, -25))
        // Anchored to the title bar's right text, so the menu opens beside the button that
        // triggered it; the returned popup is stored so it can be dismissed later.
        popup = builder.skinManager(QMUISkinManager.defaultInstance(this)).onDismiss(NoOpDismissListener).show(findViewById<TitleBar>(R.id.common_smart_recycle_title_bar)?.rightTv!!) // 控件弹出窗口
    }
}
