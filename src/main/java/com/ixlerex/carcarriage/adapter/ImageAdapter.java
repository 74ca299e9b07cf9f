/*
 * Shows a list of image addresses, each loaded into the image view of item_common_image through
 * ImageLoader.loadImage.
 */
package com.ixlerex.carcarriage.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import lib.core.common.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_common_image, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.common_image_iv);
        // mContext is the context BaseQuickAdapter keeps for its rows.
        ImageLoader.loadImage(mContext, item, iv);
    }
}
