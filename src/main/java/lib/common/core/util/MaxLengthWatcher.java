package lib.common.core.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import lib.common.core.listener.TextCountCallback;

/**
 * Caps an EditText at max characters (the excess is cut off) and, when given a callback, reports
 * the current length after each change. LimitTextWatcher is this class.
 */
public class MaxLengthWatcher implements TextWatcher {
    private final EditText edit;
    private final int max;
    private final TextCountCallback callback;

    public MaxLengthWatcher(EditText edit, int max) {
        this(edit, max, null);
    }

    public MaxLengthWatcher(EditText edit, int max, TextCountCallback callback) {
        this.edit = edit;
        this.max = max;
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > max) {
            s.delete(max, s.length());
            edit.setSelection(max);
        }
        if (callback != null) {
            callback.onCountChanged(String.valueOf(s.length()));
        }
    }
}
