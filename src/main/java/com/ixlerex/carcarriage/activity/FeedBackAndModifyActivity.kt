/*
 * Serves two forms on one screen, chosen by the int extra "type": 1 changes the password and 2
 * submits feedback. initView reads that extra into feedbackType and shows the matching fields,
 * button text and title. The confirm button listener set in initListener branches on the same
 * value, validates the input and calls submitFeedback or changePassword. Both requests pass the
 * activity, which onDestroy later hands to cancel. A successful password change logs the user out
 * and restarts LoginActivity in a cleared task. A successful feedback submission closes the
 * screen.
 */
package com.ixlerex.carcarriage.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.resid.AppResourceIds
import lib.common.core.listener.BackClickListener
import common.core.app.utils.AddressFormatter
import lib.common.core.utils.NetworkUtils
import lib.common.core.util.PreferenceHelper
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.application.CarApplication
import com.ixlerex.carcarriage.bean.CommonData
import com.ixlerex.carcarriage.bean.LoginData
import okio.ByteString

/**
 * 功能：意见反馈或者密码修改
 */
class FeedBackAndModifyActivity : BaseActivity() {

    /**
     * 页面类型：1为修改密码，2为意见反馈
     */
    private var feedbackType = 0

    /**
     * This is a lazily created map from view id to view, filled only by getCachedView.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * 设置布局
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_reset_password
    }



    /**
     * 设置组件
     */
    override fun initView() {
        super.initView()
        (getCachedView(AppResourceIds.feedback_titleBar) as TitleBar).setLeftAllVisibility(true)
        (getCachedView(AppResourceIds.feedback_titleBar) as TitleBar).setTitleColor(ContextCompat
                .getColor(this@FeedBackAndModifyActivity, R.color.common_white))

        // Without extras, or with a type other than 1 or 2, feedbackType stays 0. No branch
        // changes any visibility, and the confirm listener falls into its empty else.
        val bundle = intent.extras
        if (bundle != null) {
            feedbackType = bundle.getInt("type", 0)
            when (feedbackType) {
                1 -> {
                    // 修改
                    (getCachedView(AppResourceIds.feedback_btn_confirm) as Button).text = "确认修改"
                    (getCachedView(AppResourceIds.feedback_titleBar) as TitleBar).setTitle(R.string.common_password_modify)
                    (getCachedView(AppResourceIds.feedback_btn_confirm) as Button).visibility = View.VISIBLE
                    (getCachedView(AppResourceIds.feedback_ll_pw_old) as QMUIRoundLinearLayout).visibility = View.VISIBLE
                    (getCachedView(AppResourceIds.feedback_ll_pw_new) as QMUIRoundLinearLayout).visibility = View.VISIBLE
                    (getCachedView(AppResourceIds.feedback_ll_edt_new_again) as QMUIRoundLinearLayout).visibility = View.VISIBLE
                }
                2 -> {
                    // 反馈
                    (getCachedView(AppResourceIds.feedback_btn_confirm) as Button).text = "提交"
                    (getCachedView(AppResourceIds.feedback_titleBar) as TitleBar).setTitle(R.string.common_suggest_feedback)
                    (getCachedView(AppResourceIds.feedback_ll_feedback) as LinearLayout).visibility = View.VISIBLE
                    (getCachedView(AppResourceIds.feedback_btn_confirm) as Button).visibility = View.VISIBLE
                    (getCachedView(AppResourceIds.feedback_ll_pw_old) as QMUIRoundLinearLayout).visibility = View.GONE
                    (getCachedView(AppResourceIds.feedback_ll_pw_new) as QMUIRoundLinearLayout).visibility = View.GONE
                    (getCachedView(AppResourceIds.feedback_ll_edt_new_again) as QMUIRoundLinearLayout).visibility = View.GONE
                }
                else -> {

                }
            }
        }
        // 为输入框添加监听动态显示输入的字数
        (getCachedView(AppResourceIds.feedback_edt_feedback) as EditText).addTextChangedListener(object : TextWatcher {
            // The count is read from the field rather than from s. For example, typing the 12th
            // character shows "12/200". Nothing in this watcher limits the input to 200.
            @SuppressLint("SetTextI18n")
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val count = (getCachedView(AppResourceIds.feedback_edt_feedback) as EditText).text.length
                (getCachedView(AppResourceIds.feedback_count) as TextView).text = "$count/200"
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })
    }

    override fun initData() {

    }

    /**
     * 设置监听
     */
    override fun initListener() {
        (getCachedView(AppResourceIds.feedback_titleBar) as TitleBar)
                .setOnClickListener(object : BackClickListener() {
                    override fun onBackClick() {
                        onBackPressed()
                    }
                })
        (getCachedView(AppResourceIds.feedback_btn_confirm) as Button).setOnClickListener {
            // feedbackType is set once in initView, so the action taken here matches the form that
            // was shown.
            when (feedbackType) {
                2 -> {
                    // 反馈
                    // 获取反馈内容
                    val feedbackContent = (getCachedView(AppResourceIds.feedback_edt_feedback) as EditText).text.toString()
                    if (TextUtils.isEmpty(feedbackContent)) {
                        ToastUtils.showInContext(this@FeedBackAndModifyActivity,"请输入反馈内容!")
                        return@setOnClickListener
                    }
                    // Only the lower bound is checked here. For example, a 5-character text is
                    // rejected with a toast, while 6 characters pass on to submitFeedback.
                    if (feedbackContent.length < 6) {
                        ToastUtils.showInContext(this@FeedBackAndModifyActivity,"反馈内容为6-200字!")
                        return@setOnClickListener
                    }
                    // 网络请求
                    submitFeedback(feedbackContent)
                }
                1 -> {
                    // 修改密码

                    // 获取旧密码，新密码，再次输入新密码
                    val oldPwd = (getCachedView(AppResourceIds.feedback_edt_old) as EditText).text.toString()
                    val newPwd = (getCachedView(AppResourceIds.feedback_edt_new) as EditText).text.toString()
                    val newAgainPwd = (getCachedView(AppResourceIds.feedback_edt_new_again) as EditText).text.toString()

                    // The when stops at the first matching case, so each tap shows at most one
                    // message. The checks run in this order: old empty, old wrong, new empty, new
                    // invalid, repeat empty, repeat invalid, mismatch, unchanged. Only if all pass
                    // does it call changePassword.
                    when {
                        TextUtils.isEmpty(oldPwd) -> {
                            ToastUtils.showInContext(this@FeedBackAndModifyActivity,"请输入旧密码")
                        }
                        // Compares the stored "password" preference with the lowercase hex SHA-256
                        // of the typed old password, computed with okio. When nothing is stored,
                        // this local check is skipped and only the server judges the old password.
                        PreferenceHelper.getString("password").let { !TextUtils.isEmpty(it) && it != ByteString.encodeUtf8(oldPwd).sha256().hex() } -> {
                            ToastUtils.showInContext(this@FeedBackAndModifyActivity,"旧密码不正确")
                        }

                        TextUtils.isEmpty(newPwd) -> {
                            ToastUtils.showInContext(this@FeedBackAndModifyActivity,"请输入新密码")
                        }
                        // This branch shows nothing itself; it only stops the chain when
                        // checkPassword rejects the new password.
                        !AddressFormatter.checkPassword(newPwd) -> {

                        }
                        TextUtils.isEmpty(newAgainPwd) -> {
                            ToastUtils.showInContext(this@FeedBackAndModifyActivity,"请再次输入新密码")
                        }
                        !AddressFormatter.checkPassword(newAgainPwd) -> {

                        }
                        newPwd != newAgainPwd -> {
                            ToastUtils.showInContext(this@FeedBackAndModifyActivity,"两次输入新密码不一致")
                        }
                        // This is reached only after both new entries have matched.
                        oldPwd == newPwd -> {
                            ToastUtils.showInContext(this@FeedBackAndModifyActivity,"新密码不能与旧密码相同")
                        }
                        else -> changePassword(oldPwd, newPwd)
                    }

                }
                else -> {

                }
            }
        }
    }

    /**
     * 网络请求:提交反馈内容
     */
    private fun submitFeedback(feedbackContent: String) {
        // When offline, a network error toast is shown and no request is made.
        if (!NetworkUtils.isConnected(this@FeedBackAndModifyActivity)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        val map = HashMap<String, Any>()
        // Contents is sent through post as a parameter map, unlike changePassword, which sends a
        // JSON body.
        map["Contents"] = feedbackContent
        val routerUrl = "http://api.freight.example/driver/consignment/savefeedback"
        HttpClient.getInstance().post(routerUrl, this@FeedBackAndModifyActivity, map, object : HttpCallback<CommonData>() {
            override fun onFinish() {

            }

            override fun onStart() {
                showLoading("正在提交...")
            }

            override fun onError(message: String?) {
                // Loading is hidden in onError and onSuccess, while onFinish is left empty.
                hideLoading()
            }

            override fun onSuccess(feedBack: CommonData?) {
                hideLoading()
                // 获取返回的数据
                if (feedBack == null) return
                // An unsuccessful result only hides the loader and keeps the screen open, with no
                // message.
                if (!feedBack.isSuccess) return
                ToastUtils.showText("你的意见已反馈")
                finish()
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消请求
        HttpClient.getInstance().cancel(this)
    }

    /**
     * 网络请求:修改密码
     */
    private fun changePassword(oldPwd: String, newPwd: String) {
        if (!NetworkUtils.isConnected(this@FeedBackAndModifyActivity)) {
            ToastUtils.showRes(R.string.common_network_error)
            return
        }
        val routerUrl = "http://api.freight.example/account/changepassword"
        // 创建存储密码的对象
        val map = HashMap<String, String>()
        map["OldPassword"] = oldPwd
        map["NewPassword"] = newPwd
        // fastjson turns the map into a JSON object with OldPassword and NewPassword keys, sent as
        // the body. The params argument is null.
        HttpClient.getInstance().postJson(routerUrl, this@FeedBackAndModifyActivity,
                null, JSON.toJSONString(map), object : HttpCallback<LoginData>() {
            override fun onFinish() {

            }

            override fun onStart() {
                showProgress()
            }

            override fun onError(message: String?) {
                hideLoading()
            }

            override fun onSuccess(response: LoginData?) {
                hideLoading()
                if (response == null) return
                // On server rejection, the server's message is shown as a tip anchored to the
                // confirm button, with 1000 as the duration argument.
                if (!response.isSuccess) {
                    showTip(response.message,
                            getCachedView(AppResourceIds.feedback_btn_confirm) as Button, 1000)
                    return
                }
                // 提示修改成功
                ToastUtils.showText("修改密码成功")

                // 跳转去登录
                val intent = Intent()
                // Logout runs before the login screen starts. NEW_TASK combined with CLEAR_TASK
                // removes every activity in the task, so back cannot return to this screen.
                CarApplication.logout()
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.setClass(this@FeedBackAndModifyActivity, LoginActivity::class.java)
                startActivity(intent)
                // 关闭当前页面
                finish()
            }
        })
    }


    /**
     * Works the same way as the cache in the authentication screen: a null lookup is stored but
     * retried on the next call, and callers' casts throw if the view is missing.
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
