// Stands in for com.feng.commoncores.utils.CommonDialog of the maker's library com.feng.commoncores
// (served by no registry): a DialogFragment whose content, view binding and gravity come from a
// CommonDialogCallback. The flag says whether a touch outside closes it.
package com.feng.commoncores.utils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import lib.common.core.listener.CommonDialogCallback;

public class CommonDialog extends DialogFragment {
    private final boolean cancelOnTouchOutside;
    private final CommonDialogCallback callback;

    public CommonDialog(boolean cancelOnTouchOutside, CommonDialogCallback callback) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        this.callback = callback;
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(callback.getLayoutId(), container, false);
        callback.bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(callback.getGravity());
        // Bottom sheets span the screen; other dialogs take most of its width.
        int width = callback.getGravity() == Gravity.BOTTOM ? ViewGroup.LayoutParams.MATCH_PARENT
                : (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        callback.dismiss();
    }
}
