/*
 * Full-screen pager of image URLs taken from the launching intent, with a one-based
 * "current/total" label that a page listener keeps in step. A missing or wrongly typed extra gives
 * an empty list. Each page is a bare ImageView, created on demand and removed when the pager
 * discards it.
 */
package com.ixlerex.carcarriage.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import lib.core.common.util.ImageLoader
import com.feng.commoncores.base.BaseActivity
import com.ixlerex.carcarriage.R

/**
 * 图片预览: the images of extra "image_urls" (ArrayList<String>), one per page, starting at
 * extra "image_index". A tap on an image closes the page.
 */
class ImageDisplayActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_image_display
    }

    override fun initView() {
        super.initView()
        @Suppress("UNCHECKED_CAST")
        val imageUrls = intent.getSerializableExtra("image_urls") as? ArrayList<String> ?: arrayListOf()
        val pager = findViewById<ViewPager>(R.id.preview_pager)
        val indexText = findViewById<TextView>(R.id.tvTitle)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return imageUrls.size
            }

            // instantiateItem returns the ImageView itself as the page key, so identity is enough
            // to match a view to its page.
            override fun isViewFromObject(view: View, item: Any): Boolean {
                return view === item
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                ImageLoader.loadImage(this@ImageDisplayActivity, imageUrls[position], image)
                image.setOnClickListener { finish() }
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // position is zero-based, so the third of five images reads 3/5.
                indexText.text = "${position + 1}/${imageUrls.size}"
            }
        })
        val start = intent.getIntExtra("image_index", 0)
        pager.currentItem = start
        // The label is written directly for the first page shown instead of being left to the
        // listener.
        indexText.text = "${start + 1}/${imageUrls.size}"
    }
}
