/*
 * Shows a mostly static service hall: a title, a pull-to-refresh layout that only spins for three
 * seconds, and an auto-looping banner of three bundled images. initViews sets the refresh colours
 * and listener and then calls initBanner, which attaches the adapter, data, indicator and click
 * listener and starts looping. onPause and onResume stop and restart the loop. loadData,
 * initListeners and banner clicks do nothing.
 */
package com.ixlerex.carcarriage.fragment

import android.os.Handler

import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.resid.AppResourceIds

import lib.core.common.util.BannerImageLoader

import com.feng.commoncores.base.BaseFragment
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener

class ServiceFragment : BaseFragment() {
    /**
     * A single list that getBannerImages empties and refills, so repeated calls never duplicate
     * entries.
     */
    private var bannerImages: ArrayList<Int> = ArrayList()

    /**
     * Always returns exactly three drawable ids in this fixed order.
     */
    private fun getBannerImages(): ArrayList<Int> {
        bannerImages.clear()
        bannerImages.add(R.drawable.service_pic_etc)
        bannerImages.add(R.drawable.service_pic_youka)
        bannerImages.add(R.drawable.service_pic_baoxian)
        return bannerImages
    }

    override fun loadData() {}

    override fun initViews() {
        requireView().findViewById<TitleBar>(AppResourceIds.service_title_bar).setTitle("服务大厅")

        val swipeRefreshLayout = requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.service_swipeRefreshLayout)
        if (swipeRefreshLayout != null) {
            // The refresh spinner cycles through three app colours.
            swipeRefreshLayout.setColorSchemeColors(
                *intArrayOf(
                    ContextCompat.getColor(activity!!, R.color.common_carrier_start),
                    ContextCompat.getColor(activity!!, R.color.common_88ebc1),
                    ContextCompat.getColor(activity!!, R.color.common_mine)
                )
            )
        }

        requireView().findViewById<SwipeRefreshLayout>(AppResourceIds.service_swipeRefreshLayout)
            ?.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                // No data is reloaded; the spinner is hidden 3000 ms after the pull, and view?.
                // skips the call if the view is gone by then.
                override fun onRefresh() {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            view?.findViewById<SwipeRefreshLayout>(AppResourceIds.service_swipeRefreshLayout)?.setRefreshing(false)
                        }
                    }, 3000)
                }
            })


        initBanner()
    }

    override fun initListeners() {}

    internal fun initBanner() {
        // Each bound Int is a drawable id that BannerImageLoader displays in the holder's image
        // view.
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner)?.setAdapter(object : BannerImageAdapter<Int>(null) {
            override fun onBindView(holder: BannerImageHolder, data: Int, position: Int, size: Int) =
                BannerImageLoader().displayImage(holder.itemView.context, data, holder.imageView)
        })

        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner)?.setDatas(getBannerImages())

        // Slides advance every 5000 ms while auto-looping is on.
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner)?.setLoopTime(5000)

        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner)?.isAutoLoop(true)
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner)?.setIndicator(CircleIndicator(requireContext()))
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner)?.setIndicatorGravity(IndicatorConfig.Direction.CENTER)


        // BannerClickListener is a stateless object with an empty click handler, so taps on slides
        // do nothing.
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner)?.setOnBannerListener(BannerClickListener)
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner).start()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_service
    }

    /**
     * Stops the loop while the fragment is paused; onResume restarts it with start().
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner)?.stop()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<Banner<Int, BannerImageAdapter<Int>>>(AppResourceIds.service_banner)?.start()
    }

    internal object BannerClickListener : OnBannerListener<Int> {

        override fun OnBannerClick(data: Int, position: Int) {}

    }
}
