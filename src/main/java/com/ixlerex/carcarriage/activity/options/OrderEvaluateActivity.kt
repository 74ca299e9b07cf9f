/*
 * Shows the evaluation screen for one consignment, where four rating widgets and a free-text box
 * are either filled in and submitted or, when an evaluation already exists, shown read-only.
 * loadData starts two independent requests: one loads any saved evaluation for the consignment id
 * taken from the launch intent, the other loads the rating categories into directs. submitEvaluate
 * later pairs each entry of directs, by position, with one of the four rating widgets to build the
 * posted form. consignmentId is read in initViews and sent by loadData, so initViews has to run
 * first, and scores are sent only for categories that have already been loaded.
 */
package com.ixlerex.carcarriage.activity.options

import android.annotation.SuppressLint
import android.view.View
import com.feng.commoncores.base.BaseActivity
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.EvaluateDirectoryBean
import com.ixlerex.carcarriage.bean.EvaluateInfo
import kotlinx.android.synthetic.main.activity_order_evaluate.*
import lib.common.core.listener.BackClickListener
import lib.common.core.listener.TextCountCallback
import lib.core.common.util.ImageLoader
import lib.common.core.util.MaxLengthWatcher as LimitTextWatcher
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.qmuiteam.qmui.util.QMUIKeyboardHelper

/**
 * Every request passes this activity to HttpClient, and onDestroy cancels through the same object.
 */
class OrderEvaluateActivity : BaseActivity() {

    /**
     * Stays empty unless the launch intent carries the "custom_id" extra; it is sent by both the
     * view and the save requests.
     */
    private var consignmentId = ""

    /**
     * Rating categories in server order, where positions 0 to 3 map to the service, work, speed
     * and safety widgets. The directory request replaces the whole list, and until then it is
     * empty, so a submit sends no Scores entries.
     */
    var directs: ArrayList<EvaluateDirectoryBean.DataBean> =
        ArrayList<EvaluateDirectoryBean.DataBean>()


    override fun getLayoutId(): Int {
        return R.layout.activity_order_evaluate
    }

    override fun getStatusBarColor(): Int {
        return R.color.common_evaluate_status
    }

    override fun initViews() {
        super.initViews()
        initStatusBar()
        with(evaluate_title_bar) {
            setLeftAllVisibility(true)
            setTitle("评价")
            setDrawableBackground(R.drawable.carrier_status_evaluate_bg)
        }
        // Missing extras leave consignmentId at its initial value instead of failing.
        val extras = intent.extras
        if (extras != null) {
            consignmentId = extras.getString("custom_id", "")
        }

        // The commit button is hidden while the soft keyboard is up and shown again when it
        // closes, unless the evaluation is read-only (the text box is no longer focusable).
        QMUIKeyboardHelper.setVisibilityEventListener(this, object : QMUIKeyboardHelper.KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isVisible: Boolean, height: Int): Boolean {
                if (isVisible) {
                    evaluate_tv_commit.visibility = View.GONE
                } else if (evaluate_edt_evaluate.isFocusable) {
                    evaluate_tv_commit.visibility = View.VISIBLE
                }
                return false
            }
        })
    }

    override fun loadData() {
        // The two requests are not chained and may complete in either order. Both write the four
        // category labels, so whichever response arrives later decides the label text.
        loadEvaluateInfo()
        loadEvaluateDirectories()
    }

    @SuppressLint("SetTextI18n")
    override fun setListeners() {
        evaluate_title_bar.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
        // The watcher caps the text at 150 characters, and the callback's text becomes the
        // counter, so "12" is shown as "12/150".
        evaluate_edt_evaluate.addTextChangedListener(LimitTextWatcher(evaluate_edt_evaluate, 150,
            object : TextCountCallback {
                override fun onCountChanged(text: String?) {
                    evaluate_tv_count.text = "$text/150"
                }
            }))
        // Commit is reachable only while visible; the keyboard listener and loadEvaluateInfo
        // decide that.
        evaluate_tv_commit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                submitEvaluate()
            }
        })
    }

    /**
     * Builds a flat form map with indexed keys, posts it, and closes the screen only when the
     * server reports success. Nothing is sent when the network check fails.
     */
    private fun submitEvaluate() {
        if (!NetworkUtils.isNetworkAvailable(this@OrderEvaluateActivity)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        val map = HashMap<String, Any>()
        map["direction"] = 2
        map["consignmentId"] = consignmentId
        map["EvaluateStatus"] = 0
        // The free text is sent as typed, up to the watcher's 150-character cap.
        map["OtherOpinions"] = evaluate_edt_evaluate.text.toString()
        // Example: if directs holds three categories with ids a, b and c, the map gets
        // Scores[0][EvaluateConfigId]=a with Scores[0][Score] from the service widget, and so on
        // through Scores[2] with the speed widget. A fifth category would add only its config id,
        // since only indices 0 to 3 have a widget.
        for (index in directs.indices) {
            map["Scores[$index][EvaluateConfigId]"] = directs[index].evaluateConfigId
            when (index) {
                0 -> {
                    map["Scores[$index][Score]"] =
                        evaluate_tv_service_crt.currentNumbers//服务态度
                }
                1 -> {
                    map["Scores[$index][Score]"] =
                        evaluate_tv_work_crt.currentNumbers//工作规范
                }
                2 -> {
                    map["Scores[$index][Score]"] =
                        evaluate_tv_speed_crt.currentNumbers//速度时效
                }
                3 -> {
                    map["Scores[$index][Score]"] =
                        evaluate_tv_safe_crt.currentNumbers//货物安全
                }
            }
        }
        HttpClient.getInstance().post(
            "https://api.freight.example/evaluate/save",
            this@OrderEvaluateActivity,
            map,
            false,
            object : HttpCallback<CommonData>() {
                // The loading indicator covers the whole save call, and onFinish removes it.
                override fun onStart() {
                    showLoading("加载中...")
                }

                override fun onFinish() {
                    hideLoading()
                }

                override fun onSuccess(data: CommonData?) {
                    data?.let {
                        // On success the screen finishes. Otherwise the server message is shown,
                        // or an empty toast when the message is null. A null body does nothing.
                        if (it.isSuccess) {
                            ToastUtils.showMessage("已提交评论！")
                            finish()
                        } else {
                            ToastUtils.showMessage(it.message ?: "")
                        }
                    }
                }

                override fun onError(msg: String?) {
                    // A non-null error text is shown as is; otherwise the generic network error
                    // string is used.
                    msg?.let { ToastUtils.showMessage(it) } ?: ToastUtils.showToast(R.string.common_network_error)
                }
            })
    }


    /**
     * Loads the category names and their config ids. It shows no loading indicator because its
     * onStart and onFinish are empty, so only the evaluation request drives the indicator.
     */
    private fun loadEvaluateDirectories() {
        if (!NetworkUtils.isNetworkAvailable(this@OrderEvaluateActivity)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        val params = HashMap<String, Any>()
        params["direction"] = 2
        HttpClient.getInstance()
            .get(
                "https://api.freight.example/evaluate/evaluateitems",
                this@OrderEvaluateActivity,
                params,
                object : HttpCallback<EvaluateDirectoryBean>() {
                    override fun onSuccess(bean: EvaluateDirectoryBean?) {
                        bean?.let {
                            // Replaces directs with the response list, which submitEvaluate later
                            // reads by index, then copies up to four names into the labels.
                            directs = bean.data as ArrayList<EvaluateDirectoryBean.DataBean>
                            for (index in directs.indices) {
                                when (index) {
                                    0 -> {
                                        evaluate_tv_service_attitude.text =
                                            directs[index].name//服务态度
                                    }
                                    1 -> {
                                        evaluate_tv_work_rules.text = directs[index].name//工作规范
                                    }
                                    2 -> {
                                        evaluate_tv_trans_speed.text = directs[index].name//速度时效
                                    }
                                    3 -> {
                                        evaluate_tv_goods_safe.text = directs[index].name//货物安全
                                    }
                                }
                            }
                        }
                    }

                    override fun onFinish() {

                    }

                    override fun onStart() {

                    }

                    override fun onError(msg: String?) {
                        // Same error handling as the save request.
                        msg?.let { ToastUtils.showMessage(it) } ?: ToastUtils.showToast(R.string.common_network_error)
                    }
                })
    }

    /**
     * Fetches the saved evaluation for consignmentId and switches the screen to read-only mode
     * when it already has scored items.
     */
    private fun loadEvaluateInfo() {
        if (!NetworkUtils.isNetworkAvailable(this@OrderEvaluateActivity)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        val params = HashMap<String, Any>()
        params["direction"] = 2
        params["consignmentId"] = consignmentId
        HttpClient.getInstance()
            .get(
                "https://api.freight.example/evaluate/viewevaluate",
                this@OrderEvaluateActivity,
                params,
                object : HttpCallback<EvaluateInfo>() {
                    override fun onStart() {
                        showLoading("加载中...")
                    }

                    override fun onFinish() {
                        hideLoading()
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onSuccess(info: EvaluateInfo?) {
                        info?.let {
                            val data = it.data
                            if (data != null) {
                                // Driver name, sign date and photo are shown whether or not an
                                // evaluation exists; the photo falls back to the default head
                                // drawable.
                                evaluate_tv_name.text = data.driverName
                                evaluate_tv_time.text = "签收时间:" + data.signDate
                                ImageLoader.display(
                                    this@OrderEvaluateActivity,
                                    data.driverPhoto,
                                    R.drawable.driver_default_head,
                                    mine_iv_head
                                )
                                // A non-empty items list means the order was already evaluated.
                                // The box is made non-focusable, the saved text is shown, and the
                                // counter and commit button are hidden. Because the keyboard
                                // listener checks isFocusable, commit also stays hidden after the
                                // keyboard closes.
                                if (data.items.size > 0) {
                                    evaluate_edt_evaluate.isFocusable = false
                                    evaluate_edt_evaluate.setText(data.otherOpinions)
                                    evaluate_tv_count.visibility = View.GONE
                                    evaluate_tv_commit.visibility = View.GONE
                                    val items = data.items
                                    // Each saved item sets its widget's score, its label and
                                    // disables clicking, so the widget shows but cannot change the
                                    // stored score. Items past index 3 are ignored.
                                    for (index in items.indices) {
                                        when (index) {
                                            0 -> {
                                                evaluate_tv_service_crt.isClickable =
                                                    false//服务态度
                                                evaluate_tv_service_attitude.text =
                                                    items[index].name//服务态度
                                                evaluate_tv_service_crt.currentNumbers =
                                                    items[index].score
                                            }
                                            1 -> {
                                                evaluate_tv_work_crt.isClickable = false//工作规范
                                                evaluate_tv_work_rules.text =
                                                    items[index].name//工作规范
                                                evaluate_tv_work_crt.currentNumbers =
                                                    items[index].score
                                            }
                                            2 -> {
                                                evaluate_tv_speed_crt.isClickable = false//速度时效
                                                evaluate_tv_trans_speed.text =
                                                    items[index].name//速度时效
                                                evaluate_tv_speed_crt.currentNumbers =
                                                    items[index].score
                                            }
                                            3 -> {
                                                evaluate_tv_safe_crt.isClickable = false//货物安全
                                                evaluate_tv_goods_safe.text =
                                                    items[index].name//货物安全
                                                evaluate_tv_safe_crt.currentNumbers =
                                                    items[index].score
                                            }
                                        }
                                    }
                                } else {
                                    // With no saved items the screen stays editable and commit is
                                    // shown.
                                    evaluate_tv_commit.visibility = View.VISIBLE
                                }
                            }
                        }
                    }

                    // Errors from this request are ignored; unlike the other two requests, it
                    // shows no toast.
                    override fun onError(msg: String?) {

                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Asks HttpClient to cancel requests made with this activity, the same object passed to
        // every get and post above, so that no response arrives for a destroyed screen.
        HttpClient.getInstance().cancel(this)
    }


}
