// Stands in for com.feng.commoncores.jnd.BaseAccountDeleteActivity of the maker's library
// com.feng.commoncores (served by no registry): the account deletion notice. It names the app,
// shows the bound phone, links the deletion agreement (openAgreement) and moves on with
// onDeleteClick.
package com.feng.commoncores.jnd;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.feng.commoncores.base.BaseActivity;
import com.feng.commoncores.widgets.TitleBar;
import com.ixlerex.carcarriage.R;

public abstract class BaseAccountDeleteActivity extends BaseActivity {

    public abstract void onDeleteClick();

    public abstract void openAgreement();

    /** The bound phone, masked. */
    public abstract String getProtectedPhone();

    public abstract String getAppName();

    /** @DrawableRes of the button. */
    public abstract int getIconResId();

    /** @ColorRes of the status bar, the title bar and the agreement link. */
    public abstract int getColorResId();

    @Override
    public int getLayoutId() {
        return R.layout.commoncores_activity_account_delete;
    }

    @Override
    public void initView() {
        int color = ContextCompat.getColor(this, getColorResId());
        getWindow().setStatusBarColor(color);
        TitleBar titleBar = findViewById(R.id.account_delete_titleBar);
        titleBar.setTitle("注销账号");
        titleBar.setLeftAllVisibility(true);
        titleBar.setDrawableBackground(getColorResId());
        ((ImageView) findViewById(R.id.delete_center_logo)).setImageResource(getApplicationInfo().icon);
        ((TextView) findViewById(R.id.account_delete_tv_hint_1)).setText("注销" + getAppName()
                + "账号后，账号信息、认证资料、车辆和司机资料、交易记录将被清空且无法找回，请确认账户内无未完成的订单和余额。");
        ((TextView) findViewById(R.id.account_delete_phone)).setText(getProtectedPhone());
        TextView protocol = findViewById(R.id.account_delete_protocol);
        protocol.setTextColor(color);
        protocol.setOnClickListener(v -> openAgreement());
        findViewById(R.id.account_delete_next).setBackgroundResource(getIconResId());
        findViewById(R.id.account_delete_next).setOnClickListener(v -> onDeleteClick());
    }
}
