package base.common.core.listener;

import android.view.View;

/** Taps in the image grid: on an image cell, and on its delete badge. */
public interface ImageItemClickListener {
    void onItemClick(int position, View view);

    void onDeleteClick(int position, View view);
}
