/*
 * Drives account prompts around a pay password and bank accounts. loadAccountBalance posts for the
 * member's capital account, reports a display string to the callback and then either prompts for a
 * missing pay password or reports that one is set; loadBankList posts for the bank list and, when
 * it comes back empty, can show a dialog offering to add an account. The dialogs and the password
 * screen need a host activity, kept in baseActivity; loadBankList does not set it, so it relies on
 * an earlier call to loadAccountBalance or showPayPwdDialog. Loading indicators follow each
 * request's start and finish hooks.
 */
package app.ui.payaccount

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import lib.common.core.listener.CommonDialogCallback
import common.core.app.utils.AddressFormatter
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.jnd.recordbean.AccountTypeModel
import com.feng.commoncores.utils.CommonDialog
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.pay.activity.PayPwdSettingActivity
import com.ixlerex.carcarriage.pay.model.AccountMoney

/**
 * 账户管理Dialog辅助类
 */
class PayAccountDialogHelper {

    /**
     * Set by loadAccountBalance and showPayPwdDialog and read by loadBankList, showBankDialog and
     * startPayPwdSetting; null until one of the setters runs.
     */
    private var baseActivity: BaseActivity? = null
    /**
     * Kept so the dialog's own buttons can dismiss it; each show replaces the reference.
     */
    private var payPwdDialog: CommonDialog? = null
    private var bankDialog: CommonDialog? = null

    /**
     * 检查并加载银行列表
     */
    fun loadBankList(
        title: String?,
        showDialogIfEmpty: Boolean,
        callback: BankListCallback
    ) {
        // Filled only in onSuccess; the callback receives it only when it is non-empty.
        val banks = ArrayList<AccountTypeModel.DataBean>()

        val params = HashMap<String, Any>()
        params["accountType"] = 8

        HttpClient.getInstance().post(
            "https://api.freight.example/MemCapitalAccount/LoadBankInfoList",
            baseActivity,
            params,
            object : HttpCallback<AccountTypeModel?>() {
                override fun onStart() {
                    baseActivity?.showLoading()
                }

                override fun onFinish() {
                    baseActivity?.hideLoading()
                }

                override fun onSuccess(accountTypeModel: AccountTypeModel?) {
                    // A null or unsuccessful response, like onFailure, calls no callback and shows
                    // nothing.
                    if (accountTypeModel != null && accountTypeModel.isSuccess()) {
                        val list: ArrayList<AccountTypeModel.DataBean> =
                            if (accountTypeModel.getData() != null) {
                                accountTypeModel.getData() as ArrayList<AccountTypeModel.DataBean>
                            } else {
                                ArrayList()
                            }
                        banks.addAll(list)
                        if (banks.isNotEmpty()) {
                            callback.onBankListLoaded(banks)
                        } else {
                            // An empty list never reaches the callback; the add-account dialog
                            // appears only when showDialogIfEmpty is true, with title as its
                            // message or a default text when title is null.
                            if (showDialogIfEmpty) {
                                showBankDialog(title, callback)
                            }
                        }
                    }
                }

                override fun onFailure(thr: String?) {
                }
            })
    }

    /**
     * 检查并加载账户余额
     */
    fun loadAccountBalance(
        activity: BaseActivity?,
        showSetPwdHint: Boolean,
        callback: AccountMoneyCallback?
    ) {
        baseActivity = activity
        // baseActivity is assigned before the null check, so a null activity also clears the
        // stored one; logged-out users get no request and no callback.
        if (activity == null) return
        if (!activity.isLoggedIn()) return

        // Defaults used when the response carries no balance.
        var accountBalance = "0.00"
        var amount = "0.00"

        val params = HashMap<String, Any>()
        params["accountType"] = 8

        HttpClient.getInstance().post(
            "https://api.freight.example/MemCapitalAccount/LoadMemCapitalAccount",
            activity,
            params,
            object : HttpCallback<AccountMoney?>() {
                override fun onStart() {
                    activity.showLoading()
                }

                override fun onFinish() {
                    activity.hideLoading()
                }

                override fun onSuccess(money: AccountMoney?) {
                    if (money != null && money.isSuccess()) {
                        accountBalance = money.getData()?.getAccountBalance() ?: "0.00"
                        // Balances above 100000000 are shown in units of 亿: 250000000 becomes 2.5
                        // formatted to two decimals followed by 亿, while 100000000 or less passes
                        // through unchanged. The callback gets the raw balance and this display
                        // text prefixed with ¥.
                        amount =
                            if (accountBalance.toDouble() > 100000000) AddressFormatter.formatDecimal(
                                accountBalance.toDouble() / 100000000.0, 2
                            ) + "亿"
                            else accountBalance

                        // Only a literal true counts as set; a null data object or flag is treated
                        // as no password.
                        val isUpdatePwd = money.getData()?.getIsUpdatePwd() == true
                        callback?.onBalanceUpdated(accountBalance, "¥ $amount")

                        // Without a password, the hint dialog appears only when showSetPwdHint is
                        // true and onPasswordSet is not called; with one, onPasswordSet always
                        // follows onBalanceUpdated.
                        if (!isUpdatePwd) {
                            if (showSetPwdHint) {
                                showPayPwdDialog(activity, false, "你还未设置支付密码,请先设置后在操作")
                            }
                        } else {
                            callback?.onPasswordSet(accountBalance)
                        }
                    } else {
                        // A null or unsuccessful response still reports zero so the caller can
                        // reset its display; onFailure reports nothing.
                        accountBalance = "0.00"
                        callback?.onBalanceUpdated("0.00", "¥ 0.00")
                    }
                }

                override fun onFailure(thr: String?) {
                }
            })
    }

    /**
     * 显示支付密码设置Dialog
     */
    fun showPayPwdDialog(activity: BaseActivity?, modifyPwd: Boolean, content: String?) {
        baseActivity = activity
        // modifyPwd skips the dialog and opens the settings screen with flag true; otherwise the
        // dialog's confirm button opens it with flag false.
        if (modifyPwd) {
            startPayPwdSetting(true)
        } else {
            payPwdDialog = CommonDialog(false, object : CommonDialogCallback {
                override fun getLayoutId(): Int {
                    return R.layout.common_layout_dialog
                }

                override fun bindView(view: View?) {
                    val title = view?.findViewById<TextView>(R.id.account_hint_title)
                    val hintContent = view?.findViewById<TextView>(R.id.account_hint_content)
                    val leftBtn = view?.findViewById<TextView>(R.id.account_hint_left)
                    val rightBtn = view?.findViewById<TextView>(R.id.account_hint_right)

                    title?.text = "温馨提示"
                    hintContent?.text = content ?: "你还未设置支付密码,请先设置"
                    leftBtn?.text = "暂不设置"
                    rightBtn?.text = "立即设置"

                    leftBtn?.setOnClickListener {
                        payPwdDialog?.dismiss()
                    }

                    rightBtn?.setOnClickListener {
                        payPwdDialog?.dismiss()
                        startPayPwdSetting(false)
                    }
                }

                override fun getGravity(): Int {
                    return Gravity.CENTER
                }

                override fun dismiss() {
                }
            }).apply {
                // Not cancelable, so the dialog closes only through its two buttons.
                setCancelable(false)
            }
            // The activity must be an AppCompatActivity for this cast to reach its fragment
            // manager.
            payPwdDialog?.show((activity as AppCompatActivity).supportFragmentManager, "pay_pwd")
        }
    }

    /**
     * 显示银行卡设置Dialog
     */
    private fun showBankDialog(content: String?, callback: BankListCallback?) {
        // Same layout and pattern as the password dialog, but the confirm button hands control to
        // callback.onAddBankClicked instead of opening a screen.
        bankDialog = CommonDialog(false, object : CommonDialogCallback {
            override fun getLayoutId(): Int {
                return R.layout.common_layout_dialog
            }

            override fun bindView(view: View?) {
                val title = view?.findViewById<TextView>(R.id.account_hint_title)
                val hintContent = view?.findViewById<TextView>(R.id.account_hint_content)
                val leftBtn = view?.findViewById<TextView>(R.id.account_hint_left)
                val rightBtn = view?.findViewById<TextView>(R.id.account_hint_right)

                title?.text = "温馨提示"
                hintContent?.text = content ?: "你还未添加账户,请先添加账户"
                leftBtn?.text = "暂不设置"
                rightBtn?.text = "立即添加"

                leftBtn?.setOnClickListener {
                    bankDialog?.dismiss()
                }

                rightBtn?.setOnClickListener {
                    bankDialog?.dismiss()
                    callback?.onAddBankClicked()
                }
            }

            override fun getGravity(): Int {
                return Gravity.CENTER
            }

            override fun dismiss() {
            }
        }).apply {
            setCancelable(false)
        }
        // Uses the stored baseActivity, which must be an AppCompatActivity.
        bankDialog?.show((baseActivity as AppCompatActivity).supportFragmentManager, "pay_bank")
    }

    /**
     * 启动支付密码设置页面
     */
    private fun startPayPwdSetting(modify: Boolean) {
        // The boolean goes to PayPwdSettingActivity under the extra key flag: true from the modify
        // path, false from the prompt dialog.
        val intent = Intent(baseActivity, PayPwdSettingActivity::class.java)
        intent.putExtra("flag", modify)
        baseActivity?.startActivity(intent)
    }

    /**
     * 回调接口
     */
    interface BankListCallback {
        /**
         * onBankListLoaded only ever gets a non-empty list; onAddBankClicked fires from the
         * empty-list dialog's confirm button.
         */
        fun onBankListLoaded(banks: ArrayList<AccountTypeModel.DataBean>)
        fun onAddBankClicked()
    }

    interface AccountMoneyCallback {
        /**
         * accountBalance is the raw server string; amount is the display text starting with ¥.
         */
        fun onBalanceUpdated(accountBalance: String, amount: String)
        fun onPasswordSet(accountBalance: String)
    }
}
