/*
 * Serves the carrier's account balance screen: it routes menu taps by type code to the recharge,
 * withdrawal, account settings or record list screens, and keeps the last loaded balance plus a
 * pay-password flag. loadBalance asks the PayAccountDialogHelper for the balance, and its callback
 * stores the balance string and sets passwordSet. A withdrawal tap (type 2) reads both of these
 * later. So a withdrawal only sees a password once a balance answer has reported one, and only
 * sees funds after a balance has arrived.
 */
package com.ixlerex.carcarriage.pay.activity

import android.os.Bundle
import app.ui.payaccount.PayAccountDialogHelper
import lib.common.core.utils.ToastUtils
import com.feng.commoncores.jnd.activity.BaseAccountBalanceActivity
import com.feng.commoncores.jnd.recordbean.AccountTypeModel
import com.ixlerex.carcarriage.R

class AccountBalanceActivity : BaseAccountBalanceActivity() {
    private val balanceHelper = PayAccountDialogHelper()
    private var balance = "0.00"

    override fun onMenuItemClick(type: Int, title: String) {
        when (type) {
            1 -> openActivity(PayActivity::class.java)
            2 -> {
                // A withdrawal needs a pay password first; without one, the helper's password
                // dialog is shown instead of loading the bank list.
                if (hasPayPassword()) {
                    balanceHelper.loadBankList("你还没有添加账户，请添加", true, object : PayAccountDialogHelper.BankListCallback {
                        override fun onBankListLoaded(bankList: ArrayList<AccountTypeModel.DataBean>) {
                            // Checked only after the bank list arrives; a balance of zero or
                            // below, e.g. "0.00", stops here with a toast and opens nothing.
                            if (balance.toDouble() <= 0) {
                                ToastUtils.show("余额不足")
                                return
                            }
                            val bundle = Bundle()
                            bundle.putString("title", title)
                            bundle.putString("money", balance)
                            bundle.putInt("type", type)
                            openActivityWithBundle(bundle, AccountOutMoneyActivity::class.java)
                        }

                        // The add-account route opens AccountSettingActivity with type 3 and isAdd
                        // true, the same extras that its own onAddAccountClick sends.
                        override fun onAddBankClicked() {
                            val bundle = Bundle()
                            bundle.putString("title", "添加账户")
                            bundle.putInt("type", 3)
                            bundle.putBoolean("isAdd", true)
                            openActivityWithBundle(bundle, AccountSettingActivity::class.java)
                        }
                    })
                } else {
                    balanceHelper.showPayPwdDialog(this, false, "你还没有设置支付密码，请先设置")
                }
            }
            3 -> {
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putInt("type", type)
                openActivityWithBundle(bundle, AccountSettingActivity::class.java)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putInt("type", type)
                openActivityWithBundle(bundle, PayRecordListActivity::class.java)
            }
        }
    }

    override fun loadBalance() {
        balanceHelper.loadAccountBalance(this, false, object : PayAccountDialogHelper.AccountMoneyCallback {
            override fun onBalanceUpdated(balance: String, accountName: String) {
                // Qualified with the activity label because the callback parameter shadows the
                // field of the same name.
                this@AccountBalanceActivity.balance = balance
                showAccountInfo(accountName)
                showErrorView(false)
            }

            override fun onPasswordSet(payPassword: String) {
                // Only the fact that a password exists is kept; the password value itself is
                // dropped.
                passwordSet = true
            }
        })
    }

    /** Set once the balance answer says the account has a pay password. */
    private var passwordSet = false

    override fun hasPayPassword(): Boolean = passwordSet

    override fun getBalanceCardBackgroundRes(): Int {
        return R.drawable.common_status_bg_carrier_radius_20
    }

    override fun getStatusBarBackgroundRes(): Int {
        return R.drawable.common_status_bg_carrier
    }
}
