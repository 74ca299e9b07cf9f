package lib.common.core.listener;

/** The current length of a length-limited text, as text. */
public interface TextCountCallback {
    void onCountChanged(String text);
}
