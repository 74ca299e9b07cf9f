/*
 * Backs the account settings screen for account type 8 with list, add, edit and delete calls to
 * the capital-account service. The screen also reopens itself: tapping an item or the add button
 * starts another AccountSettingActivity with type 3 extras. In those extras, isAdd and flag tell
 * add from edit, and a JSON copy of the tapped item travels under data. A successful delete
 * reloads the list through refreshData, while a successful save closes the screen.
 */
package com.ixlerex.carcarriage.pay.activity

import android.os.Bundle
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.alibaba.fastjson.JSON
import com.feng.commoncores.jnd.activity.BaseAccountSettingActivity
import com.feng.commoncores.jnd.recordbean.AccountTypeModel
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.CommonData

class AccountSettingActivity : BaseAccountSettingActivity() {


    override fun getThemeColorRes(): Int {
        return R.color.common_carrier_start
    }

    override fun getStatusBarBackgroundRes(): Int {
        return R.drawable.common_status_bg_carrier
    }

    override fun deleteAccount(param: HashMap<String, Any>) {
        if (isNetworkConnected()) {
            // Only the JSON body carries the account fields; the parameter map is null.
            HttpClient.getInstance().postJson("https://api.freight.example/MemCapitalAccount/DeleteBankInfo", this, null, JSON.toJSONString(param), object : HttpCallback<CommonData>() {
                override fun onStart() {
                    showLoading("处理中...")
                }

                override fun onSuccess(result: CommonData?) {
                    // The list is refreshed before the toast; a failed delete leaves the list
                    // alone but still shows the server message.
                    if (result != null && result.isSuccess()) {
                        refreshData()
                    }
                    ToastUtils.show(result?.getMessage())
                }

                override fun onFinish() {
                    hideLoading()
                }

                override fun onError(exception: String?) {
                    ToastUtils.show(exception ?: "删除失败")
                }
            })

        }
    }


    override fun saveAccount(param: HashMap<String, Any>) {
        if (isNetworkConnected()) {
            // isEditMode picks the update endpoint, otherwise the add endpoint is used; both take
            // the same JSON body and share the callback below.
            HttpClient.getInstance().postJson(if (isEditMode()) "https://api.freight.example/MemCapitalAccount/UpdatePayment" else "https://api.freight.example/MemCapitalAccount/AddPayment", this, null, JSON.toJSONString(param), object : HttpCallback<CommonData>() {
                override fun onStart() {
                    showLoading("处理中...")
                }

                override fun onSuccess(result: CommonData?) {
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

    override fun loadAccountList() {
        val paras = HashMap<String, Any>()
        paras.put("accountType", 8);
        HttpClient.getInstance().get("https://api.freight.example/MemCapitalAccount/LoadBankInfoList", this, paras, object : HttpCallback<AccountTypeModel>() {
            override fun onStart() {
            }

            override fun onSuccess(result: AccountTypeModel?) {
                // Success is not checked here: any answer replaces the list, and a null result or
                // null data gives an empty list.
                showAccountList(if (result?.getData() != null) result.getData() as ArrayList<AccountTypeModel.DataBean> else ArrayList())
            }

            override fun onFinish() {
            }

            override fun onError(exception: String?) {

            }
        })
    }

    /**
     * This is the edit route: isAdd is false and flag is true, and the tapped item is serialized
     * to JSON under data.
     */
    override fun onAccountItemClick(isItemClick: AccountTypeModel.DataBean?) {
        val bundle = Bundle()
        bundle.putString("title", "修改账户")
        bundle.putInt("type", 3)
        bundle.putBoolean("isAdd", false)
        bundle.putBoolean("flag", true)
        bundle.putString("data", JSON.toJSONString(isItemClick))
        openActivityWithBundle(bundle, AccountSettingActivity::class.java)
    }

    /**
     * Add route with isAdd true and no data extra, matching the add-account extras sent from the
     * balance screen.
     */
    override fun onAddAccountClick() {
        val bundle = Bundle()
        bundle.putString("title", "添加账户")
        bundle.putInt("type", 3)
        bundle.putBoolean("isAdd", true)
        openActivityWithBundle(bundle, AccountSettingActivity::class.java)
    }


}
