package com.ixlerex.carcarriage.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import com.ixlerex.carcarriage.bean.AccountInfo

/**
 * 账户信息。Each call fetches the account of the current token and answers once through its own
 * LiveData: the AccountInfo, or null when the request fails.
 */
class AccountViewModel : ViewModel() {

    fun loadAccountInfo(showLoading: Boolean): LiveData<AccountInfo> {
        return requestAccountInfo(showLoading)
    }

    fun requestAccountInfo(showLoading: Boolean): LiveData<AccountInfo> {
        val accountInfo = MutableLiveData<AccountInfo>()
        HttpClient.getInstance().post("http://api.carrier.example/account/GetAccountInfo", this, null, showLoading,
            object : HttpCallback<AccountInfo>() {
                override fun onSuccess(data: AccountInfo?) {
                    accountInfo.value = data
                }

                override fun onError(message: String?) {
                    accountInfo.value = null
                }
            })
        return accountInfo
    }

    override fun onCleared() {
        HttpClient.getInstance().cancel(this)
    }
}
