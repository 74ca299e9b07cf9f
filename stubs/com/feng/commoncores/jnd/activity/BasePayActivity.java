// Stands in for com.feng.commoncores.jnd.activity.BasePayActivity of the maker's library
// com.feng.commoncores (served by no registry): the recharge screen. It shows the balance the
// subclass loads (refreshBalance -> showBalance), takes an amount (typed or a quick amount) and a
// pay type ("1" Alipay, "2" WeChat), and hands both to confirmRecharge.
package com.feng.commoncores.jnd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.feng.commoncores.base.BaseActivity;
import com.feng.commoncores.widgets.TitleBar;
import com.ixlerex.carcarriage.R;

import lib.common.core.utils.ToastUtils;

public abstract class BasePayActivity extends BaseActivity {

    public abstract void refreshBalance();

    public abstract void confirmRecharge(String strPayType, String strMoney);

    /** @ColorRes of the status bar and the recharge button. */
    public abstract int getThemeColorRes();

    /** @DrawableRes behind the balance. */
    public abstract int getHeaderBackgroundRes();

    /** @DrawableRes of the title bar. */
    public abstract int getStatusBarBackgroundRes();

    @Override
    public int getLayoutId() {
        return R.layout.commoncores_activity_pay;
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, getThemeColorRes()));
        TitleBar titleBar = findViewById(R.id.pay_title_bar);
        titleBar.setTitle("账户充值");
        titleBar.setLeftAllVisibility(true);
        titleBar.setDrawableBackground(getStatusBarBackgroundRes());
        findViewById(R.id.commoncores_pay_header).setBackgroundResource(getHeaderBackgroundRes());
        EditText input = findViewById(R.id.pay_edt_input);
        for (int id : new int[]{R.id.pay_tv_1000, R.id.pay_tv_2000, R.id.pay_tv_5000, R.id.pay_tv_10000, R.id.pay_tv_20000}) {
            TextView quick = findViewById(id);
            quick.setOnClickListener(v -> input.setText(quick.getText()));
        }
        View go = findViewById(R.id.pay_btn_go);
        go.setBackgroundColor(ContextCompat.getColor(this, getThemeColorRes()));
        go.setOnClickListener(v -> {
            String money = input.getText().toString().trim();
            if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
                ToastUtils.show("请输入正确的充值金额");
                return;
            }
            confirmRecharge(((RadioButton) findViewById(R.id.pay_cb_alipay)).isChecked() ? "1" : "2", money);
        });
    }

    /** Reloads the balance each time the screen shows (first start, back from paying). */
    @Override
    protected void onResume() {
        super.onResume();
        refreshBalance();
    }

    public void showBalance(String balance) {
        ((TextView) findViewById(R.id.pay_account_money)).setText(balance);
    }
}
