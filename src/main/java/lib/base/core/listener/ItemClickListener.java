package lib.base.core.listener;

import android.view.View;

/**
 * Clicks on a list row (onItemClick) and on a view inside it. Adapters call onItemChildClick or
 * onViewClick for the inner view; each name forwards to the next, so the one a caller overrides
 * is reached: onViewClick, onItemChildClick, onAddClick, onItemViewClick.
 */
public interface ItemClickListener {
    default void onItemClick(int position, View view) {
    }

    default void onViewClick(int position, View view) {
        onItemChildClick(position, view);
    }

    default void onItemChildClick(int position, View view) {
        onAddClick(position, view);
    }

    default void onAddClick(int position, View view) {
        onItemViewClick(position, view);
    }

    default void onItemViewClick(int position, View view) {
    }
}
