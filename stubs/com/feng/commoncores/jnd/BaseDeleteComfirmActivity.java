// Stands in for com.feng.commoncores.jnd.BaseDeleteComfirmActivity (sic) of the maker's library
// com.feng.commoncores (served by no registry): the account deletion code check. tvCode is the
// get-code button (startCountdown); confirm calls logoutAccount with the typed code.
package com.feng.commoncores.jnd;

import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.feng.commoncores.base.BaseActivity;
import com.feng.commoncores.widgets.TitleBar;
import com.ixlerex.carcarriage.R;

import lib.common.core.utils.ToastUtils;

public abstract class BaseDeleteComfirmActivity extends BaseActivity {
    protected TextView tvCode;

    public abstract void startCountdown();

    public abstract void logoutAccount(String verifyCode);

    /** The bound phone, masked. */
    public abstract String getProtectedPhone();

    public abstract String getAppName();

    /** @DrawableRes of the button. */
    public abstract int getIconResId();

    /** @ColorRes of the status bar, the title bar and the code button. */
    public abstract int getColorResId();

    @Override
    public int getLayoutId() {
        return R.layout.commoncores_activity_account_delete_confirm;
    }

    @Override
    public void initView() {
        int color = ContextCompat.getColor(this, getColorResId());
        getWindow().setStatusBarColor(color);
        TitleBar titleBar = findViewById(R.id.account_delete_titleBar);
        titleBar.setTitle("注销" + getAppName() + "账号");
        titleBar.setLeftAllVisibility(true);
        titleBar.setDrawableBackground(getColorResId());
        ((TextView) findViewById(R.id.account_delete_confirm_hint)).setText("验证码将发送至 " + getProtectedPhone());
        tvCode = findViewById(R.id.account_delete_tv_code);
        tvCode.setTextColor(color);
        tvCode.setOnClickListener(v -> startCountdown());
        EditText code = findViewById(R.id.account_delete_edt_code);
        findViewById(R.id.account_delete_confirm).setBackgroundResource(getIconResId());
        findViewById(R.id.account_delete_confirm).setOnClickListener(v -> {
            if (code.getText().toString().trim().isEmpty()) {
                ToastUtils.show("请输入短信验证码");
            } else {
                logoutAccount(code.getText().toString().trim());
            }
        });
    }
}
