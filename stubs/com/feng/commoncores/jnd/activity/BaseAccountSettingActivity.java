// Stands in for com.feng.commoncores.jnd.activity.BaseAccountSettingActivity of the maker's
// library com.feng.commoncores (served by no registry): the payout accounts screen. Without the
// extras "isAdd"/"flag" it lists the accounts (loadAccountList -> showAccountList): a tap calls
// onAccountItemClick, "删除" deleteAccount({Id}), the add button onAddAccountClick. With "isAdd"
// (optional "cardModel") or "flag" (edit; "data" = the account as JSON) it shows the form, and
// save calls saveAccount with Id (edit), CardType 1, CardModel (1 bank, 2 Alipay, 3 WeChat),
// CardNumber, UserName, Phone, BankAddress and IdCard.
package com.feng.commoncores.jnd.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.feng.commoncores.base.BaseActivity;
import com.feng.commoncores.jnd.recordbean.AccountTypeModel;
import com.feng.commoncores.widgets.TitleBar;
import com.ixlerex.carcarriage.R;

import java.util.ArrayList;
import java.util.HashMap;

import lib.common.core.utils.ToastUtils;

public abstract class BaseAccountSettingActivity extends BaseActivity {
    private static final int[] MODEL_BUTTONS = {R.id.setting_pay_way_bank, R.id.setting_pay_way_aliPay, R.id.setting_pay_way_weChat};
    private static final int[] MODEL_NUMBERS = {R.id.account_setting_edt_bank, R.id.account_setting_edt_aliPay, R.id.account_setting_edt_wechat};
    private static final int[] MODEL_FIELDS = {R.id.rl_bank, R.id.account_setting_edt_aliPay, R.id.account_setting_edt_wechat};

    private final BaseQuickAdapter<AccountTypeModel.DataBean, BaseViewHolder> accountAdapter =
            new BaseQuickAdapter<AccountTypeModel.DataBean, BaseViewHolder>(R.layout.commoncores_item_account) {
                @Override
                protected void convert(BaseViewHolder helper, AccountTypeModel.DataBean item) {
                    helper.setText(R.id.item_bank_type, BaseAccountOutMoneyActivity.CARD_MODELS[item.getCardModel()])
                            .setText(R.id.item_bank_number, item.getCardNumber())
                            .setText(R.id.item_bank_name, item.getUserName());
                    helper.itemView.setOnClickListener(v -> onAccountItemClick(item));
                    helper.getView(R.id.commoncores_item_account_delete).setOnClickListener(v -> confirmDelete(item));
                }
            };

    public abstract void loadAccountList();

    public abstract void onAccountItemClick(AccountTypeModel.DataBean isItemClick);

    public abstract void onAddAccountClick();

    public abstract void deleteAccount(HashMap<String, Object> param);

    public abstract void saveAccount(HashMap<String, Object> param);

    /** @ColorRes of the status bar and the buttons. */
    public abstract int getThemeColorRes();

    /** @DrawableRes of the title bar. */
    public abstract int getStatusBarBackgroundRes();

    /** Editing an existing account ("flag" extra). */
    public boolean isEditMode() {
        return getIntent().getBooleanExtra("flag", false);
    }

    private boolean isFormMode() {
        return isEditMode() || getIntent().getBooleanExtra("isAdd", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.commoncores_activity_account_setting;
    }

    @Override
    public void initView() {
        int theme = ContextCompat.getColor(this, getThemeColorRes());
        getWindow().setStatusBarColor(theme);
        TitleBar titleBar = findViewById(R.id.commoncores_setting_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setLeftAllVisibility(true);
        titleBar.setDrawableBackground(getStatusBarBackgroundRes());
        findViewById(R.id.commoncores_setting_add).setBackgroundColor(theme);
        findViewById(R.id.commoncores_setting_save).setBackgroundColor(theme);
        if (isFormMode()) {
            initForm();
        } else {
            RecyclerView recycler = findViewById(R.id.account_setting_recycle);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(accountAdapter);
            findViewById(R.id.commoncores_setting_add).setOnClickListener(v -> onAddAccountClick());
        }
    }

    /** The list reloads each time it shows, so an account added or edited appears. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isFormMode()) loadAccountList();
    }

    @Override
    public void refreshData() {
        loadAccountList();
    }

    public void showAccountList(ArrayList<AccountTypeModel.DataBean> list) {
        accountAdapter.setNewData(list);
    }

    private void confirmDelete(AccountTypeModel.DataBean account) {
        new AlertDialog.Builder(this).setMessage("确定删除该账户吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (d, w) -> {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("Id", account.getId());
                    deleteAccount(param);
                }).show();
    }

    private void initForm() {
        findViewById(R.id.commoncores_setting_list).setVisibility(View.GONE);
        findViewById(R.id.commoncores_setting_form).setVisibility(View.VISIBLE);
        RadioGroup models = findViewById(R.id.account_setting_type);
        models.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < 3; i++) {
                findViewById(MODEL_FIELDS[i]).setVisibility(MODEL_BUTTONS[i] == checkedId ? View.VISIBLE : View.GONE);
            }
        });
        AccountTypeModel.DataBean old = isEditMode()
                ? JSON.parseObject(getIntent().getStringExtra("data"), AccountTypeModel.DataBean.class)
                : new AccountTypeModel.DataBean();
        int model = isEditMode() ? old.getCardModel() : getIntent().getIntExtra("cardModel", 1);
        int index = model >= 1 && model <= 3 ? model - 1 : 0;
        models.check(MODEL_BUTTONS[index]);
        EditText name = findViewById(R.id.account_setting_edt_name);
        EditText phone = findViewById(R.id.account_setting_edt_phone);
        EditText bankAddress = findViewById(R.id.account_setting_edt_bank_address);
        EditText idCard = findViewById(R.id.account_setting_edt_bank_idcard);
        if (isEditMode()) {
            name.setText(old.getUserName());
            phone.setText(old.getPhone());
            bankAddress.setText(old.getBankAddress());
            idCard.setText(old.getIdCard());
            ((EditText) findViewById(MODEL_NUMBERS[index])).setText(old.getCardNumber());
        }
        findViewById(R.id.commoncores_setting_save).setOnClickListener(v -> {
            int checked = 0;
            while (MODEL_BUTTONS[checked] != models.getCheckedRadioButtonId()) checked++;
            String number = ((EditText) findViewById(MODEL_NUMBERS[checked])).getText().toString().trim();
            if (name.getText().toString().trim().isEmpty() || number.isEmpty()) {
                ToastUtils.show("请填写户名和账号");
                return;
            }
            HashMap<String, Object> param = new HashMap<>();
            if (isEditMode()) param.put("Id", old.getId());
            param.put("CardType", 1);
            param.put("CardModel", checked + 1);
            param.put("CardNumber", number);
            param.put("UserName", name.getText().toString().trim());
            param.put("Phone", phone.getText().toString().trim());
            param.put("BankAddress", bankAddress.getText().toString().trim());
            param.put("IdCard", idCard.getText().toString().trim());
            saveAccount(param);
        });
    }
}
