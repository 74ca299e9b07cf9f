package lib.common.core.listener;

import android.view.View;

/** Binds a freshly inflated view. */
public interface ViewInitializer {
    void initView(View view);
}
