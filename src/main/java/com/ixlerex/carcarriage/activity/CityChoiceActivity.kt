/*
 * Supplies BaseCityActivity's area lists. loadAreas fetches areas of a given type, optionally
 * under a parent, and on success replaces cityList and refreshes cityAdapter. Errors, and calls
 * made while offline, leave the current list unchanged.
 */
package com.ixlerex.carcarriage.activity

import android.text.TextUtils

import lib.common.core.utils.NetworkUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.feng.commoncores.jnd.BaseCityActivity
import com.feng.commoncores.jnd.recordbean.CommonCityInfo

class CityChoiceActivity : BaseCityActivity() {
    override fun onDestroy() {
        super.onDestroy()
        // Cancels this screen's area requests when it is destroyed.
        HttpClient.getInstance().cancel(this)
    }

    override fun loadAreas(type: String?, parentId: String?) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            var map: HashMap<String, Any> = HashMap<String, Any>()
            // parentid is sent only when non-empty, so a null or empty parent requests areas by
            // type alone.
            if (!TextUtils.isEmpty(parentId)) {

                map.put("parentid", parentId ?: "")
            }
            map.put("type", type ?: "")
            HttpClient.getInstance().get("https://api.logistics.example/common/areas", this, map, object :
                HttpCallback<CommonCityInfo>() {
                override fun onStart() {
                }

                override fun onFinish() {
                }

                override fun onError(msg: String?) {
                }

                override fun onSuccess(info: CommonCityInfo?) {
                    if (info != null && info.isSuccess) {
                        // Replaces the whole list, not appending to it.
                        cityList = info.data as ArrayList<CommonCityInfo.DataBean>
                        cityAdapter.setNewData(cityList)
                    }
                }

            })

        }
    }
}
