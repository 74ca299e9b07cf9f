// Stands in for com.feng.commoncores.jnd.activity.BasePayRecordListActivity of the maker's
// library com.feng.commoncores (served by no registry): the record list (extras "title" and
// "type": 4 withdrawals, 5 recharges, 6 money flow). It owns the title bar and the list, and lets
// the subclass set the adapter and load the records in initRecordAdapter(type, title).
package com.feng.commoncores.jnd.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.feng.commoncores.base.BaseActivity;
import com.feng.commoncores.widgets.TitleBar;
import com.ixlerex.carcarriage.R;

public abstract class BasePayRecordListActivity extends BaseActivity {

    public abstract void initRecordAdapter(int type, String extra);

    /** The subclass's (cached) view lookup, used for this screen's views too. */
    public abstract View findCachedView(int id);

    /** @DrawableRes of the title bar. */
    public abstract int getStatusBgResId();

    @Override
    public int getLayoutId() {
        return R.layout.commoncores_activity_pay_record;
    }

    public RecyclerView getRecordRecyclerView() {
        return (RecyclerView) findCachedView(R.id.pay_record_recycle);
    }

    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findCachedView(R.id.pay_record_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setLeftAllVisibility(true);
        titleBar.setDrawableBackground(getStatusBgResId());
        getRecordRecyclerView().setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        initRecordAdapter(getIntent().getIntExtra("type", 0), getIntent().getStringExtra("title"));
    }
}
