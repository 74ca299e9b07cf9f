/*
 * Builds the account page: it shows the cached account's audit state, wires each row to its
 * screen, and on loadData refreshes account details, the carrier audit status and the unread
 * badge. loadAccountInfo observes the host MainActivity's account view model. Its reply sets
 * accountLoaded and companyAuthenticated, which later gate the head taps and the bank row, and it
 * calls refreshPayAndWallet to show or hide the pay row and fetch the balance.
 * loadCarrierAuditStatus overwrites the status label that initViews seeded from the cache.
 * loadData and loadAccountInfo cast the host activity to MainActivity, so the fragment must live
 * inside one.
 */
package com.ixlerex.carcarriage.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import app.resid.AppResourceIds
import app.cache.AppCache
import app.ui.payaccount.PayAccountDialogHelper

import lib.core.common.PushHelper
import lib.common.core.listener.BackClickListener
import lib.common.core.listener.CommonDialogCallback
import lib.core.common.util.ClipboardUtils
import lib.core.common.util.ImageLoader
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.PhoneUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.utils.CommonDialog
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.activity.AboutUsActivity
import com.ixlerex.carcarriage.activity.BankCardManageActivity
import com.ixlerex.carcarriage.activity.CompanyAuthenticationActivity
import com.ixlerex.carcarriage.activity.LoginActivity
import com.ixlerex.carcarriage.activity.MainActivity
import com.ixlerex.carcarriage.activity.MessageActivity
import com.ixlerex.carcarriage.activity.SettingsActivity
import com.ixlerex.carcarriage.activity.UserInfoActivity
import com.ixlerex.carcarriage.activity.discuss.EmployeeManageActivity
import com.ixlerex.carcarriage.application.CarApplication
import com.ixlerex.carcarriage.bean.AccountInfo
import com.ixlerex.carcarriage.bean.CarriierStatus
import com.ixlerex.carcarriage.feedback.FeedBackListActivity
import com.ixlerex.carcarriage.pay.activity.AccountBalanceActivity
import com.ixlerex.carcarriage.pay.activity.PayActivity

class MineFragment : BaseFragment() {

    /**
     * True only when the cached account's data has auditStatus 1 at the time initViews runs; it is
     * written there and not read anywhere in this class.
     */
    private var resourceCertified: Boolean = false
    /**
     * Holds the most recent contact dialog so the dialog's own row clicks can dismiss it; each
     * showContactDialog call replaces it.
     */
    var contactDialog: CommonDialog? = null
    /**
     * Becomes true the first time the account observer fires, whether or not the reply succeeded;
     * while it is false, tapping the head row or image logs the user out instead of opening the
     * profile.
     */
    private var accountLoaded = false
    /**
     * True when the loaded account has a non-empty name. It decides whether the bank row opens,
     * whether the pay row is visible, and the "flag" value sent to settings.
     */
    private var companyAuthenticated = false
    /**
     * Created on the first refreshPayAndWallet call and reused for every later balance load.
     */
    private var walletHelper: PayAccountDialogHelper? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    /**
     * Seeds the resource status label from AppCache, so the page shows a value before
     * loadCarrierAuditStatus replies, and points the title bar's right icon at the message screen.
     */
    override fun initViews() {
        requireView().findViewById<TitleBar>(AppResourceIds.mine_titleBar)?.setTitle(R.string.common_mine)
        val accountInfo = AppCache.getAccountInfo()
        val d = accountInfo?.data
        // For example, cached data with auditStatus 1 gives the first label, while auditStatus 0,
        // missing data or no cached account all give the second.
        if (accountInfo != null && d != null && d.auditStatus == 1) {
            resourceCertified = true
            requireView().findViewById<TextView>(AppResourceIds.mine_tv_resource_status).setText("已认证")
        } else {
            resourceCertified = false
            requireView().findViewById<TextView>(AppResourceIds.mine_tv_resource_status).setText("未认证")
        }

        requireView().findViewById<TitleBar>(AppResourceIds.mine_titleBar)?.setRightVisibility(true)
        requireView().findViewById<TitleBar>(AppResourceIds.mine_titleBar)?.setRightResourceId(R.drawable.common_icon_message)
        requireView().findViewById<TitleBar>(AppResourceIds.mine_titleBar)?.setTitleBarListener(object : BackClickListener() {
            // Left clicks are overridden with an empty body, so the title bar's left action does
            // nothing on this page.
            override fun onLeftClick() {}
            override fun onRightClick(rightTexts: String?) {
                super.onRightClick(rightTexts)
                openActivity(MessageActivity::class.java)
            }
        }, true)
    }

    /**
     * Only the head, image and bank rows read state, and loadAccountInfo fills that state in, so
     * taps before the account reply see the false defaults.
     */
    override fun initListeners() {
        requireView().findViewById<LinearLayout>(AppResourceIds.mine_ll_account_employee)?.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openActivity(EmployeeManageActivity::class.java)
                }
            })

        requireView().findViewById<RelativeLayout>(AppResourceIds.ll_wallet)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(AccountBalanceActivity::class.java)
            }
        })

        requireView().findViewById<LinearLayout>(AppResourceIds.mine_ll_pay)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(PayActivity::class.java)
            }
        })

        requireView().findViewById<LinearLayout>(AppResourceIds.mine_ll_head)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Before the account observer has fired, a tap here clears the session instead of
                // opening the profile.
                if (accountLoaded) {
                    openActivity(UserInfoActivity::class.java)
                } else {
                    logout()
                }
            }
        })

        requireView().findViewById<ImageView>(AppResourceIds.mine_iv_head)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (accountLoaded) {
                    openActivity(UserInfoActivity::class.java)
                } else {
                    logout()
                }
            }
        })

        requireView().findViewById<RelativeLayout>(AppResourceIds.mine_rl_bank)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // companyAuthenticated stays false until a reply with a non-empty name arrives, so
                // taps before that only show the toast.
                if (!companyAuthenticated) {
                    ToastUtils.showToast(R.string.common_authentication_not_options)
                } else {
                    openActivity(BankCardManageActivity::class.java)
                }
            }
        })

        requireView().findViewById<LinearLayout>(AppResourceIds.mine_ll_authentication_company)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    openActivity(CompanyAuthenticationActivity::class.java)
                }
            })

        requireView().findViewById<LinearLayout>(AppResourceIds.mine_ll_account_safe)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Settings receives companyAuthenticated under the key "flag"; both branches below
                // store that same value.
                val data = Bundle()
                if (companyAuthenticated) {
                    data.putBoolean("flag", companyAuthenticated)
                } else {
                    data.putBoolean("flag", companyAuthenticated)
                }
                openActivityWithBundle(data, SettingsActivity::class.java)
            }
        })

        requireView().findViewById<LinearLayout>(AppResourceIds.mine_ll_service)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                showContactDialog()
            }
        })

        requireView().findViewById<LinearLayout>(AppResourceIds.mine_ll_feedback)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                var data = Bundle();
                data.putInt("type", 2)
                openActivityWithBundle(data, FeedBackListActivity::class.java)
            }
        })

        requireView().findViewById<LinearLayout>(AppResourceIds.mine_ll_about_us)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                openActivity(AboutUsActivity::class.java)
            }
        })
    }

    override fun loadData() {
        loadAccountInfo()
        loadCarrierAuditStatus()
        if (activity != null) {
            setUnreadCount((activity as MainActivity).getMessageCount())
        }
    }

    /**
     * Builds a new centred dialog from common_service on every call. The two call rows dial the
     * number shown beside them, and the copy row copies the displayed WeChat text. Each of these
     * first dismisses the dialog through contactDialog.
     */
    private fun showContactDialog() {
        contactDialog = CommonDialog(true, object : CommonDialogCallback {
            override fun getGravity(): Int {
                return Gravity.CENTER
            }

            override fun getLayoutId(): Int {
                return R.layout.common_service
            }

            override fun bindView(v: View?) {
                val servicePhoneCall = v?.findViewById<TextView>(R.id.service_phone_call)
                val servicePhoneCall400 = v?.findViewById<TextView>(R.id.service_phone_call_400)
                val servicePhoneCallValue = v?.findViewById<TextView>(R.id.service_phone_call_value)
                val servicePhoneCallValue400 = v?.findViewById<TextView>(R.id.service_phone_call_value_400)
                val serviceWeChatCopy = v?.findViewById<TextView>(R.id.service_weChat_copy)
                val serviceWeChat = v?.findViewById<TextView>(R.id.service_weChat)

                // Only the three tappable labels get the accent colour; the value labels keep
                // whatever colour the layout gives them.
                servicePhoneCall?.setTextColor(ContextCompat.getColor(activity!!,R.color.common_carrier_start))
                servicePhoneCall400?.setTextColor(ContextCompat.getColor(activity!!,R.color.common_carrier_start))
                serviceWeChatCopy?.setTextColor(ContextCompat.getColor(activity!!,R.color.common_carrier_start))


                servicePhoneCall?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        contactDialog?.dismiss()
                        // The number is read from the value view at tap time, so whatever the
                        // layout displays is what gets dialled.
                        PhoneUtils.callPhone(activity, servicePhoneCallValue?.text.toString())
                    }
                })

                servicePhoneCall400?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        contactDialog?.dismiss()

                        PhoneUtils.callPhone(activity, servicePhoneCallValue400?.text.toString())
                    }
                })

                serviceWeChatCopy?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        contactDialog?.dismiss()
                        // Copies the WeChat text shown in the dialog and then shows a fixed
                        // confirmation message.
                        ClipboardUtils.copyText(activity, serviceWeChat?.text.toString())
                        ToastUtils.showMessage("复制成功,打开微信搜索即可")
                    }
                })
            }

            // Nothing is cleared on dismiss, so contactDialog still refers to the closed dialog
            // until the next showContactDialog call.
            override fun dismiss() {}
        })
        contactDialog?.show(childFragmentManager, "contactService")
    }


    /**
     * Returns early when offline, with a toast, or when detached, silently. Otherwise it observes
     * requestAccountInfo(false) with this fragment as the lifecycle owner, so updates stop once
     * the fragment is destroyed.
     */
    fun loadAccountInfo() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(R.string.common_network_error)
            return
        }
        if (activity == null) {
            return
        }
        (activity!! as MainActivity).getAccountViewModel().requestAccountInfo(false)
            .observe(this@MineFragment, object : Observer<AccountInfo> {
                override fun onChanged(accountInfo: AccountInfo?) {
                    // A null or failed reply still marks the account as loaded, so later head taps
                    // open the profile; name, phone, photo and cache keep their previous values.
                    if (accountInfo == null || !accountInfo!!.isSuccess) {
                        accountLoaded = true
                        return
                    }
                    accountLoaded = true
                    val d = accountInfo!!.data
                    // A successful reply without data also counts as loaded, but the flags and
                    // labels are left as they were.
                    if (d == null) {
                        return
                    }
                    // Saved before the views are updated, because the photo URL below is read back
                    // from AppCache rather than from d.
                    AppCache.saveAccountInfo(accountInfo)
                    val name = d!!.name
                    // A non-empty name counts as an authenticated company. Both branches call
                    // refreshPayAndWallet so the pay row and balance follow the new flag.
                    if (name != null && !TextUtils.isEmpty(name)) {
                        requireView().findViewById<TextView>(AppResourceIds.mine_tv_name).setText(name)
                        companyAuthenticated = true
                        refreshPayAndWallet()
                    } else {
                        requireView().findViewById<TextView>(AppResourceIds.mine_tv_name).setText("当前企业未认证")
                        companyAuthenticated = false
                        refreshPayAndWallet()
                    }
                    requireView().findViewById<TextView>(AppResourceIds.mine_tv_phone).setText(d!!.mobileNo)
                    // The head image is reloaded only when a photo URL is present; otherwise the
                    // previous image, or the layout default, stays.
                    if (d!!.photo != null && !TextUtils.isEmpty(d!!.photo)) {
                        ImageLoader.loadImage(activity,
                            R.drawable.driver_default_head,
                            AppCache.getAccountInfo().data.photo,
                            requireView().findViewById<ImageView>(AppResourceIds.mine_iv_head)
                        )
                    }
                }
            })
    }

    /**
     * Shows the pay row and its divider only for authenticated companies, then asks the shared
     * helper for the balance whatever the flag is. The callback writes moneyValue plus a fixed
     * currency suffix into the wallet label, for example "12.50" becomes "12.50元".
     */
    private fun refreshPayAndWallet() {
        if (companyAuthenticated) {
            view?.findViewById<LinearLayout>(AppResourceIds.mine_ll_pay)?.setVisibility(View.VISIBLE)
            view?.findViewById<View>(AppResourceIds.mine_setting_pay_line)?.setVisibility(View.VISIBLE)
        } else {
            view?.findViewById<LinearLayout>(AppResourceIds.mine_ll_pay)?.setVisibility(View.GONE)
            view?.findViewById<View>(AppResourceIds.mine_setting_pay_line)?.setVisibility(View.GONE)
        }
        if (walletHelper == null) {
            walletHelper = PayAccountDialogHelper()
        }
        if (activity != null && walletHelper != null) {
            walletHelper!!.loadAccountBalance(
                activity!! as BaseActivity,
                false,
                object : PayAccountDialogHelper.AccountMoneyCallback {
                    @SuppressLint("SetTextI18n")
                    override fun onBalanceUpdated(moneyValue: String, moneyOrignal: String) {
                        // view?. skips the update if the callback arrives after the fragment's
                        // view is gone.
                        view?.findViewById<TextView>(AppResourceIds.me_tv_wallet_value)
                            ?.setText(moneyValue + "元")
                    }

                    // The password callback has no effect on this page.
                    override fun onPasswordSet(value: String) {}
                })
        }
    }

    /**
     * Skips silently when offline. The request is tagged with this fragment so onDestroy can
     * cancel it. An error, a null or unsuccessful reply, or missing data all leave the label as
     * initViews set it.
     */
    fun loadCarrierAuditStatus() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            return
        }
        HttpClient.getInstance()
            .request("https://api.transport.example/driver/account/register/carrierauditstatu", this, null, object : HttpCallback<CarriierStatus?>() {
                override fun onStart() {}
                override fun onFinish() {}
                override fun onError(errMsg: String?) {}

                override fun onSuccess(carriierStatus: CarriierStatus?) {
                    if (carriierStatus == null) {
                        return
                    }
                    if (!carriierStatus!!.isSuccess) {
                        return
                    }
                    if (carriierStatus!!.data == null) {
                        return
                    }

                    // For example, data whose auditInfo carries auditStatusTxt shows that text,
                    // while a null auditInfo or null text falls back to the fixed uncertified
                    // label.
                    view?.findViewById<TextView>(AppResourceIds.mine_tv_resource_status)
                        ?.setText(
                            carriierStatus!!.data.auditInfo?.auditStatusTxt?:"未认证"
                        )
                }
            })
    }

    // Clears the session state and returns to the login screen in a fresh task.
    private fun logout() {
        // User info is cleared before the intent is built and push state before the login screen
        // starts, so both are gone by the time the new task appears.
        CarApplication.clearUserInfo()
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.setClass(activity!!, LoginActivity::class.java)
        PushHelper.clear()
        startActivity(intent)
        // The host activity is finished explicitly as well as being dropped by the clear-task
        // flags.
        if (activity != null) {
            activity!!.finish()
        }
    }

    /**
     * Called from loadData with MainActivity's count and open to outside callers; it does nothing
     * when the fragment has no view.
     */
    fun setUnreadCount(unReadCount: Int) {
        view?.findViewById<TitleBar>(AppResourceIds.mine_titleBar)?.setUnReadState(unReadCount)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests tagged with this fragment, which loadCarrierAuditStatus passes as its
        // tag, so late replies do not reach a destroyed fragment.
        HttpClient.getInstance().cancel(this)
    }

    override fun isTitleBarVisible(): Boolean {
        return true
    }
}
