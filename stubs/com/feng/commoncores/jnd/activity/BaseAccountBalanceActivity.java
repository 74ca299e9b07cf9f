// Stands in for com.feng.commoncores.jnd.activity.BaseAccountBalanceActivity of the maker's
// library com.feng.commoncores (served by no registry): the wallet screen. A balance card filled
// by the subclass (loadBalance -> showAccountInfo), an error view that retries, and six menu
// entries that call onMenuItemClick(type, label): 1 recharge, 2 withdraw, 3 account settings,
// 4 withdrawal records, 5 recharge records, 6 money flow.
package com.feng.commoncores.jnd.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.feng.commoncores.base.BaseActivity;
import com.feng.commoncores.widgets.TitleBar;
import com.ixlerex.carcarriage.R;

public abstract class BaseAccountBalanceActivity extends BaseActivity {
    private static final String[] MENU = {"充值", "提现", "账户设置", "提现记录", "充值记录", "资金流水"};

    public abstract void onMenuItemClick(int type, String title);

    public abstract void loadBalance();

    /** @DrawableRes of the balance card. */
    public abstract int getBalanceCardBackgroundRes();

    /** @DrawableRes of the title bar. */
    public abstract int getStatusBarBackgroundRes();

    @Override
    public int getLayoutId() {
        return R.layout.commoncores_activity_account_balance;
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.account_balance_title_bar);
        titleBar.setTitle("我的钱包");
        titleBar.setLeftAllVisibility(true);
        titleBar.setDrawableBackground(getStatusBarBackgroundRes());
        findViewById(R.id.commoncores_balance_card).setBackgroundResource(getBalanceCardBackgroundRes());
        findViewById(R.id.commoncores_balance_error).setOnClickListener(v -> loadBalance());
        LinearLayout menu = findViewById(R.id.commoncores_balance_menu);
        for (int i = 0; i < MENU.length; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.commoncores_item_action, menu, false);
            ((TextView) item.findViewById(R.id.common_action_title)).setText(MENU[i]);
            int type = i + 1;
            item.setOnClickListener(v -> onMenuItemClick(type, MENU[type - 1]));
            menu.addView(item);
        }
    }

    /** The balance changes after a recharge or withdrawal, so it reloads each time. */
    @Override
    protected void onResume() {
        super.onResume();
        loadBalance();
    }

    /** The library has no pay-password state of its own; the server checks the password. */
    public boolean hasPayPassword() {
        return true;
    }

    public void showAccountInfo(String text) {
        ((TextView) findViewById(R.id.account_balance_money_value)).setText(text);
    }

    public void showErrorView(boolean show) {
        findViewById(R.id.commoncores_balance_error).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
