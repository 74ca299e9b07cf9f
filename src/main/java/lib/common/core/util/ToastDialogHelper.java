/*
 * bind must come before setView, because setView inflates with the bound activity. show does
 * nothing until setView has built a toast.
 */
package lib.common.core.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import lib.common.core.listener.ViewInitializer;

/** A Toast with a custom layout: bind(activity), setView(layout, gravity, initializer), show(). */
public class ToastDialogHelper {
    private Activity activity;
    private Toast toast;

    public void bind(Activity activity) {
        this.activity = activity;
    }

    /**
     * Toast.setView is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    public void setView(int layoutRes, int gravity, ViewInitializer initializer) {
        View view = LayoutInflater.from(activity).inflate(layoutRes, null, false);
        initializer.initView(view);
        // An earlier toast that is still showing or pending is cut off before it is replaced.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(activity.getApplicationContext());
        toast.setView(view);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }
}
