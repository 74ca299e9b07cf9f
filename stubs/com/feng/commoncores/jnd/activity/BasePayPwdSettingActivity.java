// Stands in for com.feng.commoncores.jnd.activity.BasePayPwdSettingActivity of the maker's
// library com.feng.commoncores (served by no registry): the set/modify pay-password screen.
// Password twice (6 digits) and an SMS code; the code button calls requestSmsCode and counts down
// 60 s once the subclass reports onSmsCodeSent; submit calls submitPayPassword(pwd, code). The
// title and button wording are read after onCreate, when the subclass has read its "flag" extra.
// It extends AppCompatActivity: the subclass declares its own isNetworkAvailable().
package com.feng.commoncores.jnd.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.feng.commoncores.widgets.TitleBar;
import com.ixlerex.carcarriage.R;

import lib.common.core.utils.ToastUtils;

public abstract class BasePayPwdSettingActivity extends AppCompatActivity {
    private TextView codeButton;
    private CountDownTimer countDown;

    public abstract void submitPayPassword(String pwd, String codeStr);

    public abstract void requestSmsCode();

    public abstract String getButtonText();

    public abstract String getTitleText();

    /** @ColorRes of the status bar, the code button and the submit button. */
    public abstract int getThemeColorRes();

    /** @DrawableRes of the title bar. */
    public abstract int getStatusBarBackgroundRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commoncores_activity_pay_pwd);
        int theme = ContextCompat.getColor(this, getThemeColorRes());
        getWindow().setStatusBarColor(theme);
        TitleBar titleBar = findViewById(R.id.pay_pwd_title_bar);
        titleBar.setLeftAllVisibility(true);
        titleBar.setDrawableBackground(getStatusBarBackgroundRes());
        codeButton = findViewById(R.id.pay_tv_code);
        codeButton.setTextColor(theme);
        codeButton.setOnClickListener(v -> requestSmsCode());
        Button submit = findViewById(R.id.pay_pwd_btn_commit);
        submit.setBackgroundColor(theme);
        submit.setOnClickListener(v -> {
            String pwd = ((EditText) findViewById(R.id.pay_pwd_edt_1)).getText().toString();
            String again = ((EditText) findViewById(R.id.pay_pwd_edt_2)).getText().toString();
            String code = ((EditText) findViewById(R.id.pay_pwd_edt_code)).getText().toString().trim();
            if (!pwd.matches("\\d{6}")) {
                ToastUtils.show("请输入6位数字支付密码");
            } else if (!pwd.equals(again)) {
                ToastUtils.show("两次输入的密码不一致");
            } else if (code.isEmpty()) {
                ToastUtils.show("请输入短信验证码");
            } else {
                submitPayPassword(pwd, code);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.pay_pwd_title_bar)).setTitle(getTitleText());
        ((Button) findViewById(R.id.pay_pwd_btn_commit)).setText(getButtonText());
    }

    /** The code is on its way: the button stays disabled for 60 s, showing the seconds left. */
    public void onSmsCodeSent() {
        codeButton.setEnabled(false);
        countDown = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeButton.setText((millisUntilFinished / 1000) + "s后重新获取");
            }

            @Override
            public void onFinish() {
                onSmsCodeFailed();
            }
        }.start();
    }

    /** Puts the code button back so the user can ask again. */
    public void onSmsCodeFailed() {
        if (countDown != null) countDown.cancel();
        codeButton.setEnabled(true);
        codeButton.setText("获取验证码");
    }

    @Override
    protected void onDestroy() {
        if (countDown != null) countDown.cancel();
        super.onDestroy();
    }
}
