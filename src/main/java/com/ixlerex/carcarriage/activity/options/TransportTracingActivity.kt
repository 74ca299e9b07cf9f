/*
 * Displays a vehicle location page in a WebView. It prefers the trace_url extra when that has an
 * http or https scheme, and otherwise builds the page address from the custom_id extra. initViews
 * reads both extras, configures the WebView and loads the page immediately, so initData does
 * nothing. The inner WebViewClient shows the loading indicator when a page starts and hides it
 * when the page finishes or an HTTP, SSL or loading error is reported.
 */
package com.ixlerex.carcarriage.activity.options

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import lib.common.core.listener.BackClickListener
import lib.common.core.utils.NetworkUtils
import lib.common.core.utils.ToastUtils
import lib.common.http.HttpClient

import com.feng.commoncores.base.BaseActivity
import com.feng.commoncores.widgets.TitleBar
import com.ixlerex.carcarriage.R

class TransportTracingActivity : BaseActivity() {

    /**
     * Both values default to empty when the extras are absent; an empty traceUrl always falls
     * through to the page built from customId.
     */
    private var customId: String = ""
    private var traceUrl: String = ""

    override fun getLayoutId(): Int = R.layout.activity_webview
    override fun initData() {}

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        super.initViews()
        findViewById<TitleBar>(R.id.webViewActivity_titleBar).setLeftAllVisibility(true)
        findViewById<TitleBar>(R.id.webViewActivity_titleBar).setTitle("车辆定位")

        intent.extras?.let {
            customId = it.getString("custom_id", "")
            traceUrl = it.getString("trace_url", "")
        }

        // JavaScript runs, but pages cannot open new windows on their own. Pinch zoom is allowed
        // while the on-screen zoom buttons stay hidden.
        findViewById<WebView>(R.id.descriptionView).settings.apply {
            javaScriptCanOpenWindowsAutomatically = false
            loadsImagesAutomatically = true // 加载图片，优先开启
            javaScriptEnabled = true // 支持js
            setBuiltInZoomControls(true)// 支持缩放
            blockNetworkImage = false //同上 加载图片
            displayZoomControls = false // 不显示缩放控件
        }

        findViewById<WebView>(R.id.descriptionView).webViewClient = TraceWebViewClient()
        loadTrace()
    }

    override fun bindListeners() {
        findViewById<TitleBar>(R.id.webViewActivity_titleBar).setOnClickListener(object : BackClickListener() {
            override fun onBackClick() {
                onBackPressed()
            }
        })
    }

    /**
     * With no network, it shows a toast and loads nothing, leaving the WebView blank.
     */
    fun loadTrace() {
        //请求网络前先检测有无网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResToast(R.string.common_network_error)
            return
        }
        if (traceUrl.isNotEmpty() && isWebUrl(traceUrl)) {
            findViewById<WebView>(R.id.descriptionView).loadUrl(traceUrl)
        } else {
            findViewById<WebView>(R.id.descriptionView).loadUrl("https://web.freight.example/CarTrack/index?id=$customId")
        }
    }

    /**
     * Checks only the scheme, ignoring case: "HTTPS" passes and "file" fails. A string with no
     * scheme gives null, which the nullable equals treats as unequal.
     */
    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        return scheme.equals("http", true) || scheme.equals("https", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        HttpClient.getInstance().cancelRequests(this)
    }

    inner class TraceWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            hideLoading()
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            hideLoading()
        }

        /**
         * The default handler cancels the load on an SSL error, so the loading indicator is hidden
         * here because no finished page will follow.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            hideLoading()
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            showLoading()
        }

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            hideLoading()
        }

    }

}
