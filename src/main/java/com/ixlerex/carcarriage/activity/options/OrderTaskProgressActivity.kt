/*
 * Shows the tracking history of one consignment, identified by the custom_id extra, in a list.
 * When the page is opened with type 10, it also lets the user send the receipt back with a reason,
 * open an edit screen, or confirm the receipt. initViews reads the extras and attaches an empty
 * adapter. initData fetches the tracing list and either fills the adapter or shows the empty view,
 * and bindListeners wires the title bar and the three bottom buttons. The refuse dialog stores the
 * chosen option in the reason field, and saveToReturn sends it. The title-bar back button, both
 * successful submissions and a successful edit result all leave through finishPage, which sets
 * RESULT_OK.
 */
package com.ixlerex.carcarriage.activity.options

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import lib.common.core.listener.BackClickListener
import lib.common.core.listener.CommonDialogCallback
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.utils.CommonDialog
import com.feng.commoncores.widgets.TitleBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.TaskProgressAdapter
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.TaskProgressBean

class OrderTaskProgressActivity: BaseActivity() {

    /**
     * Created once in initViews with an empty list; a successful fetch replaces its contents
     * through setNewData instead of building a new adapter.
     */
    private var adapter: TaskProgressAdapter? = null

    /**
     * Consignment id taken from the custom_id extra. It stays empty if the extra is missing and is
     * still sent with every request in that case.
     */
    private var customId: String = ""
    /**
     * Mode from the type extra, -1 when absent. Only the value 10 enables the fail-reason text,
     * the right title-bar link and the bottom action bar.
     */
    private var type: Int = -1
    /**
     * Built lazily on the first showRefuseDialog call and reused afterwards, so its click handlers
     * keep reading the current reason field.
     */
    private var refuseDialog: CommonDialog? = null
    /**
     * Chosen return reason: -1 means none, and 1 and 2 match the two options in the dialog. It is
     * reset to -1 every time the dialog is shown.
     */
    private var reason: Int = -1

    override fun getLayoutId(): Int = R.layout.layout_recycleview

    override fun initViews() {
        super.initViews()

        findViewById<TitleBar>(R.id.common_title_bar).setLeftAllVisibility(true)
        findViewById<TitleBar>(R.id.common_title_bar).setTitle("运单进度")

        findViewById<SmartRefreshLayout>(R.id.common_smart_refresh).setEnablePureScrollMode(true)

        // Extras are optional; without them customId stays empty and type stays -1, so none of the
        // type-10 UI below is shown.
        intent.extras?.let {
            customId = it.getString("custom_id", "")
            type = it.getInt("type", -1)
            if (type == 10) {
                // The status extra is read only here and only sets the starting visibility of the
                // fail-reason text; onSuccess later shows or hides it again based on the server's
                // reasonText.
                if (it.getInt("status", -1) == 6) {
                    findViewById<TextView>(R.id.tv_fail_reason).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tv_fail_reason).visibility = View.GONE
                }

                findViewById<TitleBar>(R.id.common_title_bar).setRightTvVisibility(true)
                findViewById<TitleBar>(R.id.common_title_bar).setRightTvTextColor(ContextCompat.getColor(this, R.color.common_white))
                findViewById<TitleBar>(R.id.common_title_bar).setRightTvText("详情", true)
            }
        }

        // Starting with an empty list lets the RecyclerView be attached before the request
        // returns. The empty view stays hidden until a request fails or returns no entries.
        val emptyData: ArrayList<TaskProgressBean.ContetData> = ArrayList()
        findViewById<View>(R.id.common_empty_view).visibility = View.GONE
        adapter = TaskProgressAdapter(emptyData)
        findViewById<RecyclerView>(R.id.common_recycle).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.common_recycle).adapter = adapter
    }

    /**
     * Relies on customId having been read from the intent already. Each failure path ends in the
     * empty view: no network, a transport error, a null body, isSuccess false or an empty list.
     * Only a non-empty list fills the adapter.
     */
    override fun initData() {
        //请求网络前先检测有无网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResToast(R.string.common_network_error)
            setEmptyState(true)
            return
        }

        HttpClient.getInstance().get("http://api.freight.example/consignment/TracingCarrier?consignmentid=$customId", this, null, object : HttpCallback<TaskProgressBean>() {
            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoading()
            }

            override fun onError(message: String?) {
                setEmptyState(true)
            }

            override fun onSuccess(bean: TaskProgressBean?) {
                if (bean != null) {
                    if (bean.isSuccess) {
                        // For type 10, a non-empty list also reveals the bottom bar holding the
                        // refuse, edit and confirm buttons; an empty result never reveals it.
                        if (bean.data.app_ConsignmentTracingList.size > 0) {
                            if (type == 10) {
                                findViewById<LinearLayout>(R.id.common_bottom_ll).visibility = View.VISIBLE
                            }

                            setEmptyState(false)

                            val reasonText = bean.data.reasonText
                            val operationName = bean.data.operationName
                            val reTurnTime = bean.data.reTurnTime
                            // The reason block appears only for type 10 with a non-empty
                            // reasonText, and the operator and time lines are optional. For
                            // example, reasonText "X", an empty operationName and reTurnTime "T"
                            // give the reason line followed directly by the time line. The blank
                            // line is added only in front of the operator line.
                            if (type == 10 && reasonText?.isNotEmpty() == true) {
                                val buffer = StringBuilder()
                                buffer.append("打回原因:").append("\t").append(reasonText)
                                if (operationName?.isNotEmpty() == true) {
                                    buffer.append("\n")
                                    buffer.append("\n")
                                    buffer.append("操作人:").append("\t").append(operationName)
                                }
                                if (reTurnTime?.isNotEmpty() == true) {
                                    buffer.append("\n")
                                    buffer.append("操作时间:").append("\t").append(reTurnTime)
                                }

                                findViewById<TextView>(R.id.tv_fail_reason).text = buffer.toString()
                                findViewById<TextView>(R.id.tv_fail_reason).visibility = View.VISIBLE

                            } else {
                                // Hides the text even if status 6 made it visible in initViews, so
                                // a missing reasonText overrides the status extra.
                                findViewById<TextView>(R.id.tv_fail_reason).visibility = View.GONE
                            }

                            adapter?.setNewData(bean.data.app_ConsignmentTracingList)
                        } else {
                            setEmptyState(true)
                        }
                    } else {
                        setEmptyState(true)
                    }
                } else {
                    setEmptyState(true)
                }
            }

        })
    }

    override fun bindListeners() {
        findViewById<TitleBar>(R.id.common_title_bar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                finishPage()
            }

            // Opens the detail screen with the same id and type 101, but only in type-10 mode. In
            // other modes the right text is never shown, and this handler does nothing.
            override fun onRightClick(text: String?) {
                super.onRightClick(text)
                if (type == 10) {
                    launchActivity(Bundle().apply {
                        putString("custom_id", customId)
                        putInt("type", 101)
                    }, OrderDetailActivity::class.java)
                }
            }
        })

        findViewById<TextView>(R.id.common_tv_refuse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showRefuseDialog()
            }
        })

        findViewById<TextView>(R.id.common_tv_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle().apply {
                    putString("custom_id", customId)
                }
                // Request code 100 is matched in onActivityResult, where a RESULT_OK from the edit
                // screen closes this page as well.
                launchActivityForResult(bundle, OrderConfirmEditActivity::class.java, 100)
            }
        })

        findViewById<TextView>(R.id.common_tv_confirm).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                confirmReceipt()
            }
        })

    }

    /**
     * Only request code 100 combined with RESULT_OK closes the page; a cancelled edit leaves it
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100 && resultCode == RESULT_OK) {
            finishPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels outstanding requests registered under this activity, the same object passed as
        // the second argument of every get and post here.
        HttpClient.getInstance().cancelRequests(this)
    }

    /**
     * Sends consignmentId through a GET request. On success it toasts and closes with RESULT_OK. A
     * null body or isSuccess false shows nothing and leaves the page open, unlike saveToReturn,
     * which shows the server message.
     */
    private fun confirmReceipt() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResToast(R.string.common_network_error)
            return
        }
        val formData = HashMap<String, Any>()
        formData["consignmentId"] = customId
        HttpClient.getInstance().get("http://api.freight.example/carrier/receipt/receiptconfirm", this, formData, object : HttpCallback<CommonData> (){
            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoadingWithText("提交中...")
            }

            override fun onError(message: String?) {
                ToastUtils.showToast(message ?: "提交失败")
            }

            override fun onSuccess(data: CommonData?) {
                if (data == null) {
                    return
                }
                if (data.isSuccess) {
                    ToastUtils.showToast("操作成功")
                    finishPage()
                }
            }
        })

    }

    /**
     * Every close through this method reports RESULT_OK to the caller, whether the user confirmed,
     * returned the receipt, or just pressed back in the title bar.
     */
    override fun finishPage() {
        setResult(RESULT_OK)
        super.finishPage()
    }

    /**
     * Posts the numeric reason from the reason field together with its display text. It is called
     * only from the dialog's confirm handler, after reason has been checked to be 1 or 2. On
     * isSuccess false the server message is toasted and the page stays open.
     */
    private fun saveToReturn(reasonText: String) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResToast(R.string.common_network_error)
            return
        }
        val formData = HashMap<String, Any>()
        formData["ConsignmentId"] = customId
        formData["Reason"] = reason
        formData["ReasonText"] = reasonText

        HttpClient.getInstance().post("http://api.freight.example/carrier/receipt/SaveToReturn", this, formData, false, object : HttpCallback<CommonData>() {

            override fun onFinish() {
                hideLoading()
            }

            override fun onStart() {
                showLoadingWithText("提交中...")
            }

            override fun onError(message: String?) {
                ToastUtils.showToast(message ?: "提交失败")
            }

            override fun onSuccess(data: CommonData?) {
                if (data == null) {
                    return
                }
                if (data.isSuccess) {
                    ToastUtils.showToast("回单已打回")
                    finishPage()
                } else {
                    ToastUtils.showToast(data.message)
                }
            }
        })
    }

    /**
     * reason is reset before each showing, so the confirm button refuses to submit until an option
     * is picked again during this showing.
     */
    private fun showRefuseDialog() {
        reason = -1
        if (refuseDialog == null) {
            refuseDialog = CommonDialog(false, object : CommonDialogCallback {
                override fun bindView(view: View?) {
                    if (view == null) {
                        return
                    }

                    val refuseTitle = view.findViewById<TextView>(R.id.confirm_refuse_hint_title)
                    val reason1 = view.findViewById<TextView>(R.id.confirm_refuse_reason_1)
                    val reason2 = view.findViewById<TextView>(R.id.confirm_refuse_reason_2)

                    val cancel = view.findViewById<TextView>(R.id.confirm_refuse_cancel)
                    val confirm = view.findViewById<TextView>(R.id.confirm_refuse_confirm)

                    val drawableNoCheck = ContextCompat.getDrawable(this@OrderTaskProgressActivity, R.mipmap.src_assets_new_carrier_rect_not_check)
                    val drawableCheck = ContextCompat.getDrawable(this@OrderTaskProgressActivity, R.mipmap.src_assets_new_carrier_rect_check)
                    drawableNoCheck?.setBounds(0, 0, drawableNoCheck.minimumWidth, drawableNoCheck.minimumHeight)
                    drawableCheck?.setBounds(0, 0, drawableCheck.minimumWidth, drawableCheck.minimumHeight)

                    refuseTitle.text = "请选择打回原因"
                    reason1.text = "数据有误"
                    reason2.text = "照片模糊或有误"

                    // Selecting option 1 again is ignored. From no selection, only option 1's
                    // drawable changes; switching from option 2 also puts the unchecked drawable
                    // back on option 2.
                    reason1.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (reason == 1) {
                                return
                            }

                            if (reason == -1) {
                                reason1.setCompoundDrawables(drawableCheck, null,null,null)
                            } else {
                                reason1.setCompoundDrawables(drawableCheck, null,null,null)
                                reason2.setCompoundDrawables(drawableNoCheck, null,null,null)
                            }

                            reason = 1
                        }
                    })

                    // Mirror of the option 1 handler, with the roles of the two TextViews swapped.
                    reason2.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (reason == 2) {
                                return
                            }

                            if (reason == -1) {
                                reason2.setCompoundDrawables(drawableCheck, null,null,null)
                            } else {
                                reason2.setCompoundDrawables(drawableCheck, null,null,null)
                                reason1.setCompoundDrawables(drawableNoCheck, null,null,null)
                            }
                            reason = 2
                        }
                    })

                    cancel.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            refuseDialog?.dismiss()
                        }
                    })

                    confirm.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Blocks submission until one of the two options is chosen. After
                            // dismissing, both the numeric reason and its matching text reach
                            // saveToReturn; for example, reason 2 sends 2 with the second option's
                            // text.
                            if (reason == -1) {
                                ToastUtils.showToast("请选则异常原因")
                            } else {
                                refuseDialog?.dismiss()
                                val refuseString = if (reason == 1) "数据有误" else "照片模糊或有误"
                                saveToReturn(refuseString)
                            }
                        }
                    })

                }

                override fun getLayoutId(): Int {
                    return R.layout.carrier_dialog_confirm_refuse
                }

                override fun dismiss() {

                }

                override fun getGravity(): Int {
                    return Gravity.CENTER
                }

            })

        }
        // Shown under the fragment tag refuseOrder on every call, using the same dialog instance
        // after the first one.
        refuseDialog?.show(supportFragmentManager, "refuseOrder")
    }

    /**
     * Switches between the list and the empty view so that exactly one of them is visible.
     */
    fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            findViewById<View>(R.id.common_empty_view).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.common_recycle).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.common_recycle).visibility = View.VISIBLE
            findViewById<View>(R.id.common_empty_view).visibility = View.GONE
        }
    }

}
