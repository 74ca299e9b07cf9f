// Stands in for com.feng.commoncores.base.BaseActivity of the maker's library com.feng.commoncores
// (served by no registry): the screen base of the app. onCreate sets the layout and calls the
// set-up hooks, under every name the screens override, in one order; the helpers below are the
// ones the screens call (loading dialog, opening screens, network check, refresh layout, picker).
package com.feng.commoncores.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ixlerex.carcarriage.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import lib.common.core.utils.NetworkUtils;
import lib.common.core.utils.ToastUtils;

public class BaseActivity extends AppCompatActivity {
    private Dialog loadingDialog;
    private SmartRefreshLayout attachedRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int statusBarColor = getStatusBarColorRes() != 0 ? getStatusBarColorRes() : useStatusBarColor() ? getStatusBarColor() : 0;
        if (statusBarColor != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        }
        int layoutId = getLayoutId() != 0 ? getLayoutId() : K() != 0 ? K() : getLayoutResId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initExtra();
        initView();
        initViews();
        setupViews();
        O();
        initListener();
        initListeners();
        bindListeners();
        setListeners();
        setTabClickListeners();
        U();
        initData();
        T();
        loadData();
        loadOrders();
        observeData();
    }

    // ---- Hooks: every name a screen overrides, each empty by default ----

    public int getLayoutId() {
        return 0;
    }

    public int K() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    public void initExtra() {
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void setupViews() {
    }

    public void O() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void setListeners() {
    }

    public void setTabClickListeners() {
    }

    public void U() {
    }

    public void initData() {
    }

    public void T() {
    }

    public void loadData() {
    }

    public void loadOrders() {
    }

    public void observeData() {
    }

    public void refreshData() {
    }

    /** @ColorRes of the status bar, 0 for the theme's. */
    public int getStatusBarColorRes() {
        return 0;
    }

    /** @ColorRes used when useStatusBarColor() is true, and by initStatusBar(). */
    public int getStatusBarColor() {
        return 0;
    }

    public boolean useStatusBarColor() {
        return false;
    }

    public boolean canSwipeBack() {
        return true;
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    public boolean needsTitleBar() {
        return true;
    }

    public boolean isTitleBarEnabled() {
        return true;
    }

    public boolean hasCustomTitleBar() {
        return false;
    }

    public void initStatusBar() {
        if (getStatusBarColor() != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, getStatusBarColor()));
        }
    }

    public void initCommonView() {
    }

    public void initPage() {
    }

    public void applyDefaults() {
    }

    // ---- Closing: back (also the title bar's) goes through closePage, so its override runs ----

    @Override
    public void onBackPressed() {
        closePage();
    }

    public void closePage() {
        super.onBackPressed();
    }

    public void finishPage() {
        finish();
    }

    public void goBack() {
        onBackPressed();
    }

    // ---- Loading dialog ----

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String msg) {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.commoncores_loading);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        ((TextView) loadingDialog.findViewById(R.id.loading_text)).setText(msg);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingDialog(String msg) {
        showLoading(msg);
    }

    public void showLoadingText(String msg) {
        showLoading(msg);
    }

    public void showLoadingWithText(String msg) {
        showLoading(msg);
    }

    public void showLoadingMessage(String msg) {
        showLoading(msg);
    }

    public void showProgress() {
        showLoading();
    }

    /** A short tip about the anchor view (e.g. a wrong phone number next to the code button). */
    public void showTip(String msg, View anchor, int durationMs) {
        Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        toast.show();
        anchor.postDelayed(toast::cancel, durationMs);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    // ---- Opening screens ----

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void openActivity(Bundle bundle, Class<?> cls) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public void openActivityForResult(Bundle bundle, Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtras(bundle), requestCode);
    }

    public void startActivityForResult(Bundle bundle, Class<?> cls, int requestCode) {
        openActivityForResult(bundle, cls, requestCode);
    }

    public void openActivityWithBundle(Bundle bundle, Class<?> cls) {
        openActivity(bundle, cls);
    }

    public void launchActivity(Class<?> cls) {
        openActivity(cls);
    }

    public void launchActivity(Bundle bundle, Class<?> cls) {
        openActivity(bundle, cls);
    }

    public void launchActivityForResult(Bundle bundle, Class<?> cls, int requestCode) {
        openActivityForResult(bundle, cls, requestCode);
    }

    public void launchActivityWithExtras(Bundle bundle, Class<?> cls) {
        openActivity(bundle, cls);
    }

    public void launchForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, requestCode);
    }

    public void launch(Bundle bundle, Class<?> cls) {
        openActivity(bundle, cls);
    }

    public void jump(Bundle bundle, Class<?> cls) {
        openActivity(bundle, cls);
    }

    public void startActivityClass(Class<?> cls) {
        openActivity(cls);
    }

    public void startPage(Bundle bundle, Class<?> cls) {
        openActivity(bundle, cls);
    }

    public void startTargetActivity(Bundle bundle, Class<?> cls) {
        openActivity(bundle, cls);
    }

    public void go(Class<?> cls) {
        openActivity(cls);
    }

    /** Opens cls with bundle and, when finishCurrent, closes this screen. */
    public void goWithBundle(Bundle bundle, Class<?> cls, boolean finishCurrent) {
        openActivity(bundle, cls);
        if (finishCurrent) finish();
    }

    // ---- Network check: false, with a toast, when offline ----

    public boolean isNetworkConnected() {
        if (NetworkUtils.isNetworkAvailable(this)) return true;
        ToastUtils.showRes(R.string.common_network_error);
        return false;
    }

    public boolean checkNetwork() {
        return isNetworkConnected();
    }

    public boolean canClick() {
        return isNetworkConnected();
    }

    public boolean canRequest() {
        return isNetworkConnected();
    }

    public boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /** The library keeps no login state; the app's own checks decide. */
    public boolean isLoggedIn() {
        return true;
    }

    // ---- Refresh layout: classic header and footer, refresh and load-more on ----

    public void initRefreshLayout(SmartRefreshLayout layout) {
        if (layout == null) return;
        layout.setRefreshHeader(new ClassicsHeader(this));
        layout.setRefreshFooter(new ClassicsFooter(this));
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
    }

    public void attachRefreshLayout(SmartRefreshLayout layout) {
        attachedRefreshLayout = layout;
    }

    public void initRefreshLayout() {
        initRefreshLayout(attachedRefreshLayout);
    }

    public void initRefresh(SmartRefreshLayout layout) {
        initRefreshLayout(layout);
    }

    public void setupRefreshLayout(SmartRefreshLayout layout) {
        initRefreshLayout(layout);
    }

    /** As initRefreshLayout, with the header's colours (@ColorRes background, then text). */
    public void setRefresh(SmartRefreshLayout layout, int primaryColorRes, int accentColorRes) {
        initRefreshLayout(layout);
        if (layout != null) layout.setPrimaryColorsId(primaryColorRes, accentColorRes);
    }

    public LinearLayoutManager getLinearLayoutManager() {
        return new LinearLayoutManager(this);
    }

    public void setTabSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    // ---- Image picker: the result comes to onActivityResult with request code 188 ----

    public void openPicker(Activity activity, boolean crop, int quality, int maxCount) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(lib.common.core.utils.LoadingDialogUtils.ENGINE)
                .isEnableCrop(crop)
                .isCompress(true)
                .cutOutQuality(quality > 0 ? quality : 90)
                .maxSelectNum(maxCount)
                .forResult(188);
    }

    public void openPictureSelector(Activity activity, boolean crop, int quality, int maxCount) {
        openPicker(activity, crop, quality, maxCount);
    }
}
