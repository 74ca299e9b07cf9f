package lib.common.core.listener;

import android.view.Gravity;
import android.view.View;

/**
 * Content of the shared CommonDialog: its layout, the binding of its views, its gravity and a
 * dismiss hook. The dialog calls getLayoutId() and bindView(view); the other names forward to
 * the one a caller overrides.
 */
public interface CommonDialogCallback {
    default int getLayoutId() {
        return layoutRes();
    }

    default int layoutRes() {
        return getLayoutRes();
    }

    default int getLayoutRes() {
        return getDialogLayoutId();
    }

    default int getDialogLayoutId() {
        return 0;
    }

    default void bindView(View view) {
        onBind(view);
    }

    default void onBind(View view) {
        bindDialogView(view);
    }

    default void bindDialogView(View view) {
    }

    default int getGravity() {
        return Gravity.CENTER;
    }

    default void dismiss() {
    }
}
