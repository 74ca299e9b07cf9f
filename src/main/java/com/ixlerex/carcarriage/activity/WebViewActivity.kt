/*
 * Shows one text page of the app in a WebView, choosing the page from the integer "type" extra of
 * the launching intent. initView reads that number and sets the title bar text. For type 66 only,
 * initView also configures the WebView and loads a remote agreement page directly. For every other
 * type, initData posts the number to a help-center endpoint, renders the returned HTML string and
 * toggles a no-data label. The loading indicator follows the HTTP callbacks for ordinary pages,
 * and for type 66 it follows the page-load callbacks of LoadStateWebViewClient.
 */
package com.ixlerex.carcarriage.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.feng.commoncores.base.BaseActivity
import com.ixlerex.carcarriage.R
import com.ixlerex.carcarriage.bean.WebViewData
import kotlinx.android.synthetic.main.activity_webview.*
import lib.common.core.listener.BackClickListener
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpCallback
import lib.common.http.HttpClient
import java.util.HashMap

class WebViewActivity : BaseActivity() {

    /**
     * Set in initView and read again by initData, so initView has to run first. It stays 0 when
     * the intent has no extras, which falls to the empty-title branch.
     */
    private var pageType: Int = 0 // 跳到哪一个页面

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        super.initView()
        webViewActivity_titleBar.setTitleColor(ContextCompat.getColor(this, R.color.common_white))
        val intent = intent
        val extras = intent.extras
        if (extras != null) {
            // A Bundle without the "type" key also yields 0 here.
            pageType = extras.getInt("type")
        }

        val mWebSettings = descriptionView.settings

        when (pageType) {
            1 -> webViewActivity_titleBar.setTitle("用户注册协议")
            2 -> webViewActivity_titleBar.setTitle("项目协议")
            3 -> webViewActivity_titleBar.setTitle("法律声明")
            4 -> webViewActivity_titleBar.setTitle("关于我们")
            5 -> webViewActivity_titleBar.setTitle("用户隐私政策")
            6 -> webViewActivity_titleBar.setTitle("用户注销协议")
            // Only this branch loads a remote page with scripts enabled. The other numbered pages
            // get their HTML from initData and leave the WebView settings unchanged.
            66 -> {
                // 托运运输合同，加载网页协议模板
                webViewActivity_titleBar.setTitle("托运运输合同")

                mWebSettings.blockNetworkImage = false
                mWebSettings.setGeolocationEnabled(true)
                mWebSettings.domStorageEnabled = true
                mWebSettings.javaScriptEnabled = true
                mWebSettings.cacheMode = 2
                mWebSettings.useWideViewPort = true
                mWebSettings.loadWithOverviewMode = true
                mWebSettings.setNeedInitialFocus(true)
                mWebSettings.loadsImagesAutomatically = true

                mWebSettings.builtInZoomControls = true
                mWebSettings.setSupportZoom(true)
                mWebSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                // Set before loadAgreementUrl so the first page start and finish already reach
                // showLoading and dismissLoading.
                descriptionView.webViewClient = LoadStateWebViewClient()
                loadAgreementUrl()
            }
            else -> webViewActivity_titleBar.setTitle("")
        }
    }

    override fun initData() {
        // Type 66 was already loaded by initView through loadAgreementUrl, so no help-center
        // request is made.
        if (pageType == 66) {
            return
        }
        // With no network, nothing is requested and no message is shown, so the WebView stays
        // empty.
        if (NetworkUtils.isNetworkAvailable(this@WebViewActivity)) {
            val params = HashMap<String, Any>()
            // The page number doubles as the server's typeId; for example, type 4 requests the
            // entry with typeId 4.
            params["typeId"] = pageType
            params["accountType"] = 8
            HttpClient.getInstance().post("http://api.carriage.example/common/GetHelpCenter", this@WebViewActivity, params, object : HttpCallback<WebViewData>() {

                override fun onStart() {
                    showLoading()
                }

                override fun onSuccess(data: WebViewData?) {
                    val success = data!!.isSuccess
                    val content = data.data.content
                    // The label shows whenever content is empty or null, even when the response is
                    // flagged successful; the content is still passed to the WebView when success
                    // is true.
                    if (TextUtils.isEmpty(content) || content == null) {
                        findViewById<TextView>(R.id.webview_tv_no_data).visibility = View.VISIBLE
                    } else {
                        findViewById<TextView>(R.id.webview_tv_no_data).visibility = View.GONE
                    }
                    if (success) {
                        // Wrapped in runOnUiThread so the WebView is touched on the main thread
                        // whichever thread runs the callback.
                        runOnUiThread { descriptionView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null) }
                    }
                }

                override fun onFinish() {
                    // Closes the indicator that onStart opened.
                    dismissLoading()
                }

                override fun onError(tip: String) {
                    // A failure shows the no-data label plus the message text passed to the
                    // callback.
                    runOnUiThread {
                        findViewById<TextView>(R.id.webview_tv_no_data).visibility = View.VISIBLE
                        ToastUtils.show(tip)
                    }
                }
            })
        }
    }

    override fun initListener() {
        webViewActivity_titleBar.setLeftAllVisibility(true)
        webViewActivity_titleBar.setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                finish()
            }
        })
    }

    /**
     * 加载协议模板
     */
    private fun loadAgreementUrl() {
        if (NetworkUtils.isNetworkAvailable(this@WebViewActivity)) {
            val params = HashMap<String, Any>()
            params["type"] = 1
            // Appending the current time makes each request URL distinct; two opens a second apart
            // differ only in the time value.
            descriptionView.loadUrl("https://web.carriage.example/Agreement/AgreementTemplateView?type=1&time=${System.currentTimeMillis()}")
        } else {
            // Without a network the WebView stays blank and only a toast is shown.
            ToastUtils.show(R.string.common_network_error)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes this activity, the same object initData hands to post, so requests started from
        // this screen can be cancelled once it is destroyed.
        HttpClient.getInstance().cancel(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    /**
     * Ties the loading indicator to loads of the type-66 agreement page, showing it when a page
     * starts and hiding it when the page finishes.
     */
    private inner class LoadStateWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            dismissLoading()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showLoading()
        }
    }
}
