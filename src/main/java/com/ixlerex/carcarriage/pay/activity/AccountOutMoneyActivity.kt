/*
 * Supplies the network calls behind the withdrawal screen for account type 8. confirmWithdraw
 * posts the withdrawal form as JSON and closes the screen on a successful answer. loadBankList
 * fetches the bound accounts and hands them to the base class's showBankList. When the server
 * returns none, three placeholder entries for card models 1, 2 and 3 are shown in their place.
 */
package com.ixlerex.carcarriage.pay.activity

import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.feng.commoncores.jnd.activity.BaseAccountOutMoneyActivity
import com.feng.commoncores.jnd.activity.BaseAccountSettingActivity
import com.feng.commoncores.jnd.recordbean.AccountTypeModel
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CommonData

class AccountOutMoneyActivity : BaseAccountOutMoneyActivity() {
    override fun confirmWithdraw(paras: HashMap<String, Any>) {
        // Without a connection the request is skipped here.
        if (isNetworkConnected()) {
            // The same map is passed as request parameters and also serialized with fastjson as
            // the JSON body.
            HttpClient.getInstance().postJson("https://api.freight.example/MemCapitalAccount/ConfirmWithDraw", this, paras, JSON.toJSONString(paras), object : HttpCallback<CommonData>() {
                override fun onStart() {
                    showLoading("处理中...")
                }

                override fun onSuccess(result: CommonData?) {
                    // The server message is shown whether or not it reports success; only a
                    // success leaves the screen.
                    ToastUtils.show(result?.getMessage())
                    if (result != null && result.isSuccess()) {
                        onBackPressed()
                    }
                }
                override fun onFinish() {
                    hideLoading()
                }

                override fun onError(exception: String?) {
                    ToastUtils.show(exception ?: "操作失败")
                }
            })
        }
    }

    override fun loadBankList() {
        val paras = HashMap<String, Any>()
        // This is the same account type that getAccountType returns, and the settings screen's
        // list sends it too.
        paras.put("accountType", 8)
        HttpClient.getInstance().get("https://api.freight.example/MemCapitalAccount/LoadBankInfoList", this, paras, object : HttpCallback<AccountTypeModel>() {
            override fun onStart() {
            }

            override fun onSuccess(result: AccountTypeModel?) {
                if (result != null && result.isSuccess()) {
                    // A null data field becomes an empty list, which then takes the placeholder
                    // branch below.
                    val list = if (result.getData() != null) result.getData() as ArrayList<AccountTypeModel.DataBean> else ArrayList()
                    // No account bound yet: show an unset placeholder for each card model
                    if (list.size == 0) {
                        // All three placeholders share card type 2 and differ only in card model,
                        // one for each model from 1 to 3.
                        val bean0 = AccountTypeModel.DataBean()
                        val bean1 = AccountTypeModel.DataBean()
                        val bean2 = AccountTypeModel.DataBean()
                        bean0.setCardType(2)
                        bean1.setCardType(2)
                        bean2.setCardType(2)
                        bean0.setCardModel(1)
                        bean1.setCardModel(2)
                        bean2.setCardModel(3)
                        bean0.setCardNumber("未设置,点击去设置")
                        bean1.setCardNumber("未设置,点击去设置")
                        bean2.setCardNumber("未设置,点击去设置")
                        list.add(bean0)
                        list.add(bean1)
                        list.add(bean2)
                    }
                    // Null or unsuccessful answers never reach this call, so showBankList is not
                    // called for them.
                    showBankList(list)
                }
            }
            override fun onFinish() {
            }

            override fun onError(exception: String?) {

            }
        })
    }

    override fun getThemeColorRes(): Int {
        return R.color.common_carrier_start
    }

    override fun getStatusBarBackgroundRes(): Int {
        return R.drawable.common_status_bg_carrier
    }

    override fun getAccountType(): Int {
        return 8
    }

    override fun createSettingActivity(): BaseAccountSettingActivity {
        return AccountSettingActivity()
    }

}
