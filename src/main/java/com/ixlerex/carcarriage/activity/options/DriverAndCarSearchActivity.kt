/*
 * Lets the user pick a driver, a car or a car extra from a list, filter it by text, and return the
 * choice to the caller. The "flag" extra chooses which list is active. The list comes from the
 * JSON "data" extra, or from a network request when "loadFlag" is true. initViews must run first,
 * because it fills the shared `flag` and list fields that showResults and filterList read. Picking
 * an item returns its string as the "data" extra with RESULT_OK and closes the screen.
 */
package com.ixlerex.carcarriage.activity.options

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import lib.common.core.listener.BackClickListener
import app.common.core.utils.LogUtils
import lib.common.core.utils.NetworkUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient

import com.alibaba.fastjson.JSON
import com.feng.commoncores.base.BaseActivity
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.adapter.DriverAndCarSearchAdapter
import com.ixlerex.carcarriage.bean.CarListBean
import com.ixlerex.carcarriage.bean.DriversListBean

import kotlinx.android.synthetic.main.layout_driver_car_search.*

/**
 * @Desc: 车&挂/司机搜索
 */
class DriverAndCarSearchActivity : BaseActivity(), DriverAndCarSearchAdapter.ItemSelectListener {
    // Created in initViews and given this activity as its listener, so taps on rows come back
    // through onItemSelected.
    private var adapter: DriverAndCarSearchAdapter? = null
    // When true, the list is fetched from the server and any "data" extra is ignored; when false,
    // only the "data" extra is used.
    private var loadFlag = false
    // The full lists hold the loaded data; the filtered lists are rebuilt by filterList on each
    // query and never replace the full ones.
    private var cars: ArrayList<CarListBean.DataBean.ItemsBean> = ArrayList()
    private var filteredCars: ArrayList<CarListBean.DataBean.ItemsBean> = ArrayList()
    private var carExtras: ArrayList<CarListBean.DataBean.ItemsBean> = ArrayList()
    private var filteredCarExtras: ArrayList<CarListBean.DataBean.ItemsBean> = ArrayList()
    private var drivers: ArrayList<DriversListBean.DataBean.ItemsBean> = ArrayList()
    private var filteredDrivers: ArrayList<DriversListBean.DataBean.ItemsBean> = ArrayList()
    // Expected to be "choice_driver", "choice_car" or "choice_car_extra". With the "" default,
    // every `when` on it matches nothing, so no list is loaded or filtered.
    private var flag:String=""

    override fun getLayoutId(): Int {
        return R.layout.layout_driver_car_search
    }

    override fun initViews() {
        super.initViews()
        search_title_bar.setLeftAllVisibility(true)
        search_title_bar.setTitle("搜索")
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        search_recycle.layoutManager = layoutManager
        adapter = DriverAndCarSearchAdapter()
        adapter?.setListener(this)
        search_recycle.adapter = adapter
        val mIntent = intent
        val bundle = mIntent.extras
        if (bundle != null) {
            // Missing keys fall back to "" and false, so a bundle without "flag" or "loadFlag"
            // shows the empty view and loads nothing.
            flag = bundle.getString("flag","")
            loadFlag=bundle.getBoolean("loadFlag",false)
            val str = bundle.getString("data", "")
            // Parse the passed list only when it is non-empty and no server load is requested. An
            // empty JSON array such as "[]" parses to size 0 and also ends in showEmptyView.
            if (!TextUtils.isEmpty(str) && !loadFlag) {
                when (flag) {
                    "choice_driver" -> {
                        drivers = JSON.parseArray(str, DriversListBean.DataBean.ItemsBean::class.java) as ArrayList<DriversListBean.DataBean.ItemsBean>
                        if (drivers.size > 0) {
                            showResults()
                        } else {
                            showEmptyView()
                        }
                    }
                    "choice_car" -> {
                        cars = JSON.parseArray(str, CarListBean.DataBean.ItemsBean::class.java) as ArrayList<CarListBean.DataBean.ItemsBean>
                        if (cars.size > 0) {
                            showResults()
                        } else {
                            showEmptyView()
                        }
                    }
                    "choice_car_extra" -> {
                        carExtras = JSON.parseArray(str, CarListBean.DataBean.ItemsBean::class.java) as ArrayList<CarListBean.DataBean.ItemsBean>
                        if (carExtras.size > 0) {
                            showResults()
                        } else {
                            showEmptyView()
                        }
                    }
                }
            }else{
                // Reached when the data is empty or loadFlag is true. In the loadFlag case the
                // empty view stays visible until a request succeeds and calls showResults.
                showEmptyView()
            }
            // Runs after the empty view is shown, so a failed request or no network leaves the
            // empty view in place.
            if (loadFlag){
                when (flag) {
                    "choice_driver" -> {
                        loadDrivers()
                    }
                    "choice_car" -> {
                        loadCars()

                    }
                    "choice_car_extra" -> {
                        loadCarExtras()
                    }
                }
            }
        }

    }

    override fun initListeners() {
        search_title_bar.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })

        // An empty query shows the whole active list instead of filtering, since every plate or
        // name would contain "" anyway.
        search_btn.setOnClickListener {
            val str = search_edt.text.toString()
            if (TextUtils.isEmpty(str)) {
                showResults()
            } else {
                filterList(str)
            }
        }

        search_edt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Filters on every keystroke with the same logic as the search button, so clearing the
            // text restores the full list at once.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = search_edt.text.toString()
                if (TextUtils.isEmpty(str)) {
                    showResults()
                } else {
                    filterList(str)
                }
            }

        })

    }

    override fun initData() {
    }

    // The adapter supplies the selected item as a string, which is returned under "data".
    // onBackPressed then closes this screen so the caller receives the result.
    override fun onItemSelected(position: Int, data: String) {
        val b = Bundle()
        val intent = Intent()
        b.putString("data", data)
        intent.putExtras(b)
        setResult(RESULT_OK, intent)
        onBackPressed()
    }

    // Same endpoint as loadCars, with IsHeadstock set to false instead of true. pageSize 50000
    // with pageIndex 1 asks for everything in one page, so local filtering covers the whole set.
    private fun loadCarExtras() {
        // With no connection it returns silently: no loading dialog and no message, so the current
        // view stays as it is.
        if (!NetworkUtils.isNetworkConnected(this)) {
            return
        }
        val params = HashMap<String, Any>()
        params["IsHeadstock"] = false
        params["pageIndex"] = 1
        params["pageSize"] = 50000
        params["status"] = 0
        // onStart shows the loading dialog and onFinish hides it. onFailure does nothing, so a
        // failed load leaves the screen unchanged.
        HttpClient.getInstance().request(
                "http://api.freight.example/carrier/truck/list", this,
                params,
                object : HttpCallback<CarListBean>() {
                    override fun onFailure(msg: String?) {
                    }

                    override fun onFinish() {
                        hideLoading()
                    }

                    override fun onStart() {
                        showLoading("加载中...")
                    }

                    override fun onSuccess(bean: CarListBean?) {
                        // A null bean, data or items returns early and keeps the previous list. An
                        // empty items list still replaces it and shows an empty recycler, not the
                        // empty view.
                        val data = bean?.data?.items ?: return
                        carExtras = data as ArrayList<CarListBean.DataBean.ItemsBean>
                        showResults()
                    }
                })
    }

    // Loads the car list from the same endpoint as loadCarExtras, with IsHeadstock true, into
    // `cars`.
    private fun loadCars() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            return
        }
        val params = HashMap<String, Any>()
        params["IsHeadstock"] = true
        params["pageIndex"] = 1
        params["pageSize"] = 50000
        params["status"] = 0
        HttpClient.getInstance().request(
                "http://api.freight.example/carrier/truck/list", this,
                params,
                object : HttpCallback<CarListBean>() {
                    override fun onFailure(msg: String?) {
                    }

                    override fun onFinish() {
                        hideLoading()
                    }

                    override fun onStart() {
                        showLoading("加载中...")
                    }

                    override fun onSuccess(bean: CarListBean?) {
                        val data = bean?.data?.items ?: return
                        cars = data as ArrayList<CarListBean.DataBean.ItemsBean>
                        showResults()
                    }
                })
    }

    // Loads the driver list with AuditRange 0, using the same single large page. It logs the count
    // before showing results.
    private fun loadDrivers() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            return
        }
        val params = HashMap<String, Any>()
        params["pageIndex"] = 1
        params["pageSize"] = 50000
        params["AuditRange"] = 0
        HttpClient.getInstance().request(
                "http://api.freight.example/carrier/driver/list", this,
                params,
                object : HttpCallback<DriversListBean>() {

                    override fun onFinish() {
                        hideLoading()
                    }

                    override fun onStart() {
                        showLoading("加载中...")
                    }

                    override fun onSuccess(bean: DriversListBean?) {
                        val data = bean?.data?.items ?: return
                        drivers = data as ArrayList<DriversListBean.DataBean.ItemsBean>
                        LogUtils.log("司机-全部${drivers.size}")
                        showResults()
                    }

                    override fun onFailure(msg: String?) {
                    }

                })
    }

    // Rebuilds only the filtered list for the current flag, but clears all three first so no stale
    // matches from an earlier query survive.
    private fun filterList(str: String) {
        if (filteredCarExtras.size > 0) {
            filteredCarExtras.clear()
        }
        if (filteredCars.size > 0) {
            filteredCars.clear()
        }
        if (filteredDrivers.size > 0) {
            filteredDrivers.clear()
        }
        when (flag) {
            "choice_car" -> {
                for (item in cars) {
                    val plate = item.plateNumber
                    // A case-sensitive substring test: for example, the query "123" matches the
                    // plate "A12345" but "a1" does not.
                    if (plate.contains(str)) {
                        filteredCars.add(item)
                    }
                }
                if (filteredCars.size > 0) {
                    search_empty_view.visibility = View.GONE
                    search_recycle.visibility = View.VISIBLE
                    // The adapter receives the filtered cars together with the full drivers list,
                    // with flag passed alongside.
                    adapter?.updateData(flag, filteredCars, drivers)
                } else {
                    showEmptyView()
                }
            }
            "choice_car_extra" -> {
                for (item in carExtras) {
                    val plate = item.plateNumber
                    if (plate.contains(str)) {
                        filteredCarExtras.add(item)
                    }
                }
                if (filteredCarExtras.size > 0) {
                    search_empty_view.visibility = View.GONE
                    search_recycle.visibility = View.VISIBLE
                    // Same pattern as choice_car: the filtered car extras go to the adapter with
                    // the unfiltered drivers.
                    adapter?.updateData(flag, filteredCarExtras, drivers)
                } else {
                    showEmptyView()
                }
            }
            "choice_driver" -> {
                for (item in drivers) {
                    val name = item.name
                    // Drivers are matched on name with the same case-sensitive substring test used
                    // for plates.
                    if (name.contains(str)) {
                        filteredDrivers.add(item)
                    }
                }
                if (filteredDrivers.size > 0) {
                    search_empty_view.visibility = View.GONE
                    search_recycle.visibility = View.VISIBLE
                    // The filtered drivers go to the adapter together with the full cars list.
                    adapter?.updateData(flag,cars,filteredDrivers)

                } else {
                    showEmptyView()
                }
            }
        }
    }

    // Hides the empty view before looking at flag, so an unknown flag shows the recycler with
    // whatever the adapter already holds.
    private fun showResults() {
        search_empty_view.visibility = View.GONE
        search_recycle.visibility = View.VISIBLE
        when (flag) {
            "choice_car" -> {
                adapter?.updateData(flag, cars, drivers)
            }
            "choice_car_extra" -> {
                adapter?.updateData(flag, carExtras, drivers)
            }
            "choice_driver"-> {
                // The same lists as the choice_car branch; only flag tells the two calls apart.
                adapter?.updateData(flag, cars, drivers)
            }
        }
    }

    // Only swaps visibility; the adapter keeps its last data, which reappears when showResults or
    // a matching filter runs next.
    private fun showEmptyView() {
        search_empty_view.visibility = View.VISIBLE
        search_recycle.visibility = View.GONE
    }
}
