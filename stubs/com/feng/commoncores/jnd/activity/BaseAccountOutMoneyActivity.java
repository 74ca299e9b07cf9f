// Stands in for com.feng.commoncores.jnd.activity.BaseAccountOutMoneyActivity of the maker's
// library com.feng.commoncores (served by no registry): the withdraw screen (extras "title",
// "money" = balance). It lists the accounts the subclass loads (loadBankList -> showBankList); an
// unset placeholder (CardType 2) opens the settings screen to add that kind of account. Confirm
// checks the amount and password and calls confirmWithdraw with AmountMoney, BankId, CardModel,
// PaymentPassword and AccountType.
package com.feng.commoncores.jnd.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.feng.commoncores.base.BaseActivity;
import com.feng.commoncores.jnd.recordbean.AccountTypeModel;
import com.feng.commoncores.widgets.TitleBar;
import com.ixlerex.carcarriage.R;

import java.util.ArrayList;
import java.util.HashMap;

import lib.common.core.utils.ToastUtils;

public abstract class BaseAccountOutMoneyActivity extends BaseActivity {
    static final String[] CARD_MODELS = {"", "银行卡", "支付宝", "微信"};
    private AccountTypeModel.DataBean chosenAccount;

    public abstract void confirmWithdraw(HashMap<String, Object> paras);

    public abstract void loadBankList();

    /** @ColorRes of the status bar and the confirm button. */
    public abstract int getThemeColorRes();

    /** @DrawableRes of the title bar. */
    public abstract int getStatusBarBackgroundRes();

    public abstract int getAccountType();

    /** An instance of the settings screen, opened (by its class) to add an account. */
    public abstract BaseAccountSettingActivity createSettingActivity();

    @Override
    public int getLayoutId() {
        return R.layout.commoncores_activity_out_money;
    }

    @Override
    public void initView() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, getThemeColorRes()));
        TitleBar titleBar = findViewById(R.id.commoncores_out_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setLeftAllVisibility(true);
        titleBar.setDrawableBackground(getStatusBarBackgroundRes());
        String balance = getIntent().getStringExtra("money");
        ((TextView) findViewById(R.id.commoncores_out_available)).setText("可提现余额 ¥" + balance);
        EditText money = findViewById(R.id.out_edt_money);
        EditText pwd = findViewById(R.id.out_money_pwd_edt);
        findViewById(R.id.out_money_tv_all).setOnClickListener(v -> money.setText(balance));
        findViewById(R.id.commoncores_out_confirm).setBackgroundColor(ContextCompat.getColor(this, getThemeColorRes()));
        findViewById(R.id.commoncores_out_confirm).setOnClickListener(v -> {
            String amount = money.getText().toString().trim();
            if (chosenAccount == null) {
                ToastUtils.show("请选择提现账户");
            } else if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
                ToastUtils.show("请输入正确的提现金额");
            } else if (Double.parseDouble(amount) > Double.parseDouble(balance)) {
                ToastUtils.show("提现金额不能大于可提现余额");
            } else if (pwd.getText().length() != 6) {
                ToastUtils.show("请输入6位支付密码");
            } else {
                HashMap<String, Object> paras = new HashMap<>();
                paras.put("AmountMoney", amount);
                paras.put("BankId", chosenAccount.getId());
                paras.put("CardModel", chosenAccount.getCardModel());
                paras.put("PaymentPassword", pwd.getText().toString());
                paras.put("AccountType", getAccountType());
                confirmWithdraw(paras);
            }
        });
    }

    /** Reloads the accounts each time the screen shows, so one just added appears. */
    @Override
    protected void onResume() {
        super.onResume();
        loadBankList();
    }

    public void showBankList(ArrayList<AccountTypeModel.DataBean> list) {
        RadioGroup group = findViewById(R.id.out_type);
        group.removeAllViews();
        chosenAccount = null;
        for (AccountTypeModel.DataBean account : list) {
            RadioButton item = new RadioButton(this);
            item.setText(CARD_MODELS[account.getCardModel()] + "  " + account.getCardNumber());
            item.setOnClickListener(v -> {
                if (account.getCardType() == 2) {
                    group.clearCheck();
                    startActivity(new Intent(this, createSettingActivity().getClass())
                            .putExtra("title", "添加账户").putExtra("type", 3)
                            .putExtra("isAdd", true).putExtra("cardModel", account.getCardModel()));
                } else {
                    chosenAccount = account;
                }
            });
            group.addView(item);
        }
    }
}
