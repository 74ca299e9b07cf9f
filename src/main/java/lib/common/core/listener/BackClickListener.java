package lib.common.core.listener;

/**
 * Title-bar clicks. The title bar calls onLeftClick() for its back/left button and
 * onRightClick(text) for its right text/icon. Each left/back name forwards to the next, so the
 * one a caller overrides is reached: onLeftClick, onBackClick, onClicked, onClick.
 */
public abstract class BackClickListener {
    public void onLeftClick() {
        onBackClick();
    }

    public void onBackClick() {
        onClicked();
    }

    public void onClicked() {
        onClick();
    }

    public void onClick() {
    }

    public void onRightClick(String text) {
    }
}
