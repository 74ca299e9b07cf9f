/*
 * Callback pair that receives the tapped item and its view, for taps and for long presses.
 */
package app.ui.binding;

import android.view.View;

public interface ItemClickListener<T> {
    /**
     * 点击了实例item
     */
    void onItemClick2(T instance, View view);

    /**
     * 点击了实例item
     */
    void onItemLongClick(T instance, View view);
}
