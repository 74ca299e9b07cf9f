// Stands in for com.feng.commoncores.base.BaseFragment of the maker's library com.feng.commoncores
// (served by no registry): the tab/page base of the app. It inflates getLayoutId(), calls the
// view and listener hooks from onViewCreated, then loads the data at once or, for a lazy
// fragment, on its first resume; the loading helpers go to the host BaseActivity.
package com.feng.commoncores.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class BaseFragment extends Fragment {
    private boolean dataLoaded;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initViews();
        initListener();
        initListeners();
        setListeners();
        if (!isLazyLoad()) loadOnce();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLazyLoad()) loadOnce();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
    }

    private void loadOnce() {
        if (dataLoaded) return;
        dataLoaded = true;
        initData();
        if (prepareReload()) loadData();
    }

    // ---- Hooks, each empty by default ----

    public void initView() {
    }

    public void initViews() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListeners() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    /** True when the data waits for the fragment's first resume. */
    public boolean isLazyLoad() {
        return false;
    }

    /** Called before loadData; false skips it. */
    public boolean prepareReload() {
        return true;
    }

    public boolean isTitleBarVisible() {
        return false;
    }

    // ---- Loading dialog of the host screen ----

    public void showLoading() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showLoading();
    }

    public void showLoading(String msg) {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showLoading(msg);
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).hideLoading();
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

    // ---- Opening screens; the *ForResult ones come back to this fragment's onActivityResult ----

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void openActivity(Bundle bundle, Class<?> cls) {
        startActivity(new Intent(getActivity(), cls).putExtras(bundle));
    }

    public void openActivityWithBundle(Bundle bundle, Class<?> cls) {
        openActivity(bundle, cls);
    }

    public void startActivityByClass(Class<?> cls) {
        openActivity(cls);
    }

    public void startActivityWithBundle(Bundle bundle, Class<?> cls) {
        openActivity(bundle, cls);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    public void launchForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, requestCode);
    }

    // ---- Refresh layout: classic header and footer, refresh and load-more on ----

    public void initRefreshLayout(SmartRefreshLayout layout) {
        if (layout == null) return;
        layout.setRefreshHeader(new ClassicsHeader(requireContext()));
        layout.setRefreshFooter(new ClassicsFooter(requireContext()));
        layout.setEnableRefresh(true);
        layout.setEnableLoadMore(true);
    }

    public void setRefreshLayout(SmartRefreshLayout layout) {
        initRefreshLayout(layout);
    }
}
