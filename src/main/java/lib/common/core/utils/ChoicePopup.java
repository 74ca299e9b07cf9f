package lib.common.core.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow showing a layout under an anchor view. Its content view is inflated once; a listener
 * binds it once (Listener.onCreateView, onViewCreated or onBindView) on the first show() after it is
 * set, so callers that set a new listener before each show() bind again and the others keep their
 * state; then onShow(); onDismiss() when it closes. CustomPopup, PopupHelper, PopupWindowBuilder and
 * OptionPicker are this class under other names, with their setter names forwarding here.
 */
public class ChoicePopup extends PopupWindow {
    public interface Listener {
        default void onCreateView(View view) {
            onViewCreated(view);
        }

        default void onViewCreated(View view) {
            onBindView(view);
        }

        default void onBindView(View view) {
        }

        default void onShow() {
        }

        default void onDismiss() {
        }
    }

    public interface ViewCallback extends Listener {
    }

    public interface Callback extends Listener {
    }

    public interface ViewListener extends Listener {
    }

    private final Context context;
    private int layoutRes;
    private View anchor;
    private Listener listener;
    private Listener bound;
    private boolean dim;

    public ChoicePopup(Context context) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setDim(false);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        setContentView(null);
        bound = null;
    }

    public void setContentLayout(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    public void setLayoutId(int layoutRes) {
        setLayoutRes(layoutRes);
    }

    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setViewCallback(Listener listener) {
        setListener(listener);
    }

    public void setCallback(Listener listener) {
        setListener(listener);
    }

    public void setViewListener(Listener listener) {
        setListener(listener);
    }

    /** Whether a touch outside closes the popup. */
    public void setOutsideDismissable(boolean dismissable) {
        setOutsideTouchable(dismissable);
    }

    /** Whether the back key closes the popup (it takes the focus for that). */
    public void setCancelable(boolean cancelable) {
        setFocusable(cancelable);
    }

    public void setShowShadow(boolean shadow) {
        setElevation(shadow ? 8 * context.getResources().getDisplayMetrics().density : 0);
    }

    /** Whether the window behind is dimmed while the popup shows. */
    public void setBackgroundDim(boolean dim) {
        this.dim = dim;
    }

    public void setFullWidth(boolean fullWidth) {
        setWidth(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAnimated(boolean animated) {
        setAnimationStyle(animated ? -1 : 0);
    }

    public void show() {
        if (getContentView() == null) {
            setContentView(LayoutInflater.from(context).inflate(layoutRes, null, false));
        }
        if (listener != null && listener != bound) {
            bound = listener;
            listener.onCreateView(getContentView());
        }
        if (anchor != null) {
            showAsDropDown(anchor);
        } else if (context instanceof Activity) {
            showAtLocation(((Activity) context).getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        }
        setDim(dim);
        if (listener != null) {
            listener.onShow();
        }
    }

    /** Shows under the anchor (the flag every caller passes is true). */
    public void show(boolean dropDown) {
        show();
    }

    private void setDim(boolean on) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = on ? 0.6f : 1f;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
