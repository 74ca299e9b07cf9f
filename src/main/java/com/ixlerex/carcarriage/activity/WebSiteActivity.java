/*
 * Shows a web page in an AgentWeb browser under a title bar, taking the address and heading from
 * the launching intent's extras. initView reads those extras and then calls initAgentWeb, which
 * loads the address, tunes the WebView settings, hands downloads to other apps and copies the page
 * title into the bar. The lifecycle and key overrides pass events to the AgentWeb instance created
 * there, so they rely on initView having run first.
 */
package com.ixlerex.carcarriage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import lib.common.core.listener.BackClickListener;

import com.feng.commoncores.base.BaseActivity;
import com.feng.commoncores.widgets.TitleBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.WebChromeClient;
import com.ixlerex.carcarriage.R;

/**
 * 企业网站
 */
public class WebSiteActivity extends BaseActivity {
    /**
     * Host layout that AgentWeb puts its WebView into; it must be looked up before initAgentWeb
     * runs.
     */
    public LinearLayout webContainer;
    public AgentWeb agentWeb;
    /**
     * Address loaded by initAgentWeb, read from the "url" extra.
     */
    public String url;
    public TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_site;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        super.initView();
        webContainer = findViewById(R.id.web_container);
        //初始化titleBar
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftAllVisibility(true);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // An empty "title" extra falls back to the default enterprise-site heading. A non-empty
        // one is shown as it is until a loaded page reports its own title.
        String title   = bundle.getString("title");
        url   = bundle.getString("url");
        if (title.isEmpty()){
            titleBar.setTitle("企业网站");
        }else{
            titleBar.setTitle(title);
        }
        // Called only after url is assigned, because initAgentWeb passes url straight to go().
        initAgentWeb();
        titleBar.setOnClickListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                goBack();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initAgentWeb() {
        // Builds a browser that fills webContainer, with a progress indicator in the given colour,
        // and starts loading url at once. The settings below are therefore applied after the first
        // load has already begun.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(Color.parseColor("#4EDBBC"),-1)
                .createAgentWeb()
                .ready()
                .go(url);
        agentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        agentWeb.getAgentWebSettings().getWebSettings().supportZoom();
        WebSettings webSettings = agentWeb.getWebCreator().getWebView().getSettings();
        //允许Geolocation定位
        webSettings.setGeolocationEnabled(true);
        //启用js
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // Every load goes to the network instead of the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setNeedInitialFocus(true);
        //加载网络上的图片
        webSettings.setLoadsImagesAutomatically(true);
        //支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // The wide viewport with overview mode scales pages to the screen width, and SINGLE_COLUMN
        // lays text out to fit one column.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //支持下载
        agentWeb.getWebCreator().getWebView().setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Any download link is opened with ACTION_VIEW on its URL, so whichever app
                // handles that URL does the download.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        //更新web的title
        agentWeb.getWebCreator().getWebView().setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // Blank titles are ignored, so the bar keeps the intent's title until the page
                // supplies a real one.
                if (!TextUtils.isEmpty(title)){
                    titleBar.setTitle(title);
                }
                super.onReceivedTitle(webView, title);
            }
        });

    }

    @Override
    public void onDestroy() {
        // The disk cache is cleared before the web lifecycle is destroyed.
        AgentWebConfig.clearDiskCache(this.getApplicationContext());
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If AgentWeb consumes the key (handleKeyEvent returns true), the event stops here;
        // otherwise the activity's default handling runs.
        if (agentWeb != null) {
            if (agentWeb.handleKeyEvent(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // Pausing and resuming are passed to AgentWeb's lifecycle before the superclass call.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }


}
