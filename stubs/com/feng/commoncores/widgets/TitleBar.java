// Stands in for com.feng.commoncores.widgets.TitleBar of the maker's library com.feng.commoncores
// (served by no registry): the screens' title bar, with a back area (hidden until
// setLeftAllVisibility(true)), a title, and a right text and right icon (with an unread badge).
// Its clicks go to a BackClickListener.
package com.feng.commoncores.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlerex.carcarriage.R;

import lib.common.core.listener.BackClickListener;

public class TitleBar extends RelativeLayout {
    private final View backArea;
    private final TextView titleTv;
    private final TextView rightTv;
    private final ImageView rightIv;
    private final TextView unreadTv;
    private BackClickListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.commoncores_title_bar, this, true);
        if (getBackground() == null) setBackgroundResource(R.color.common_carrier_start);
        backArea = findViewById(R.id.ll_title_back);
        titleTv = findViewById(R.id.title_bar_title);
        rightTv = findViewById(R.id.title_bar_right_tv);
        rightIv = findViewById(R.id.title_bar_right);
        unreadTv = findViewById(R.id.title_bar_right_tv_state);
        backArea.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick();
            else if (getContext() instanceof Activity) ((Activity) getContext()).onBackPressed();
        });
        OnClickListener right = v -> {
            if (listener != null) listener.onRightClick(rightTv.getText().toString());
        };
        rightTv.setOnClickListener(right);
        rightIv.setOnClickListener(right);
    }

    public void setOnClickListener(BackClickListener listener) {
        this.listener = listener;
    }

    /** Sets the listener and shows (true) or hides the right icon. */
    public void setTitleBarListener(BackClickListener listener, boolean showRight) {
        setOnClickListener(listener);
        setRightVisibility(showRight);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitle(int titleRes) {
        titleTv.setText(titleRes);
    }

    public void setTitleColor(int color) {
        titleTv.setTextColor(color);
    }

    public void setLeftAllVisibility(boolean visible) {
        backArea.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A colour or drawable resource. */
    public void setDrawableBackground(int res) {
        setBackgroundResource(res);
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public void setRightTvVisibility(boolean visible) {
        rightTv.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Setting the text shows the right text. */
    public void setRightTvText(String text) {
        setRightTvText(text, true);
    }

    public void setRightTvText(String text, boolean visible) {
        rightTv.setText(text);
        setRightTvVisibility(visible);
    }

    public void setRightTvTextColor(int color) {
        rightTv.setTextColor(color);
    }

    public void setRightVisibility(boolean visible) {
        rightIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightResourceId(int drawableRes) {
        rightIv.setImageResource(drawableRes);
    }

    /** Shows count on the right icon's badge; 0 or less hides it. */
    public void setUnReadState(int count) {
        unreadTv.setText(count > 99 ? "99+" : String.valueOf(count));
        unreadTv.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
