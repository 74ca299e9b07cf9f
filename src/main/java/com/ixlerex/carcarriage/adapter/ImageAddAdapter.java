/*
 * Lists image URLs in a RecyclerView, capped at maxCount (2) cells, with a trailing add cell while
 * the list is below the cap. getItemCount decides how many cells exist, and onBindViewHolder uses
 * the same cap to decide whether a position shows an image with its delete icon or the add icon.
 * Clicks on a cell or its delete icon go to the listener with the holder's current adapter
 * position. The Context used for image loading is captured in onCreateViewHolder, so binding
 * depends on a holder having been created first.
 */
package com.ixlerex.carcarriage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.common.core.listener.ImageItemClickListener;
import lib.core.common.util.ImageLoader;

import com.ixlerex.carcarriage.R;

import java.util.List;

/**
 * 图片添加适配器
 */
public class ImageAddAdapter extends RecyclerView.Adapter<ImageAddAdapter.ImageViewHolder> {

    /**
     * Held by reference and may be null; null is treated as an empty list, which shows only the
     * add cell.
     */
    private List<String> images;
    /**
     * Set from the parent in onCreateViewHolder and reused by every bind.
     */
    private Context context;
    private ImageItemClickListener listener;
    /**
     * Zero means no custom icon, so the default add drawable is loaded instead.
     */
    private int addIconRes = 0;
    /**
     * Zero means the default delete drawable is used.
     */
    private int deleteIconRes = 0;
    /**
     * Nothing in this class changes it, so the grid never shows more than two cells.
     */
    private int maxCount = 2;

    public ImageAddAdapter(List<String> images) {
        this.images = images;
    }


    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Taken from the holder rather than the position parameter, so it matches what
        // getAdapterPosition reports later in the click handlers.
        final int index = holder.getAdapterPosition();

        // Below the cap the last cell is the add cell. With one image: position 0 shows the image
        // and position 1 shows the add icon.
        if (images == null || images.size() < maxCount) {
            if (images != null && holder.getAdapterPosition() < images.size()) {
                ImageLoader.loadImage(context, images.get(index), ImageViewHolder.getImageView(holder));
                ImageViewHolder.getOptionView(holder).setVisibility(View.VISIBLE);
                if (deleteIconRes != 0) {
                    ImageLoader.loadResource(context, deleteIconRes, ImageViewHolder.getOptionView(holder));
                } else {
                    ImageLoader.loadResource(context, R.drawable.common_delete_photo, ImageViewHolder.getOptionView(holder));
                }

            } else {
                // Add cell: the icon goes into the main image view and the delete view is hidden
                // so it cannot be tapped.
                if (addIconRes != 0) {
                    ImageLoader.loadResource(context, addIconRes, ImageViewHolder.getImageView(holder));
                } else {
                    ImageLoader.loadResource(context, R.drawable.common_src_add_camera, ImageViewHolder.getImageView(holder));
                }

                ImageViewHolder.getOptionView(holder).setVisibility(View.GONE);
            }
        } else {
            // At or above the cap every cell is an image. With three images only indices 0 and 1
            // are bound, because getItemCount returns maxCount.
            ImageLoader.loadImage(context, images.get(index), ImageViewHolder.getImageView(holder));
            ImageViewHolder.getOptionView(holder).setVisibility(View.VISIBLE);
            if (deleteIconRes != 0) {
                ImageLoader.loadResource(context, deleteIconRes, ImageViewHolder.getOptionView(holder));
            } else {
                ImageLoader.loadResource(context, R.drawable.common_delete_photo, ImageViewHolder.getOptionView(holder));
            }

        }

        // Listeners are set again on every bind and read the position at click time, so they
        // follow the item if it has moved.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition(), view);
            }
        });

        ImageViewHolder.getOptionView(holder).setOnClickListener(view -> {
            if (listener != null) {
                listener.onDeleteClick(holder.getAdapterPosition(), view);
            }
        });
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(rootView);
    }

    public void setImages(List<String> images) {
        this.images = images;
        // Full refresh, because the new list can change both the cell count and which cell is the
        // add cell.
        notifyDataSetChanged();
    }

    public void setListener(ImageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Worked values: null gives 1 (add only), 1 image gives 2, and 2 or more images give 2.
        if (images != null) {
            if (images.size() < maxCount) {
                return images.size() + 1;
            } else {
                return maxCount;
            }
        } else {
            return 1;
        }
    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView optionView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_image);
            optionView = itemView.findViewById(R.id.item_image_option);
        }


        /**
         * Static accessors that the outer adapter uses to reach the holder's private views.
         */
        public static ImageView getImageView(ImageViewHolder holder) {
            return holder.imageView;
        }

        public static ImageView getOptionView(ImageViewHolder holder) {
            return holder.optionView;
        }
    }
}
