/*
 * Shows a list of image URLs as cells, optionally followed by an add cell when showAddButton is
 * true and fewer than maxCount images exist. getItemCount and getItemViewType must agree: type 1
 * cells are images and type 2 is the add cell. onCreateViewHolder builds the matching holder for
 * each type, and onBindViewHolder casts on that basis. Add taps report onAddClick, and image taps
 * report onImageClick with the bound position.
 */
package com.ixlerex.carcarriage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.common.util.ImageLoader;

import com.ixlerex.carcarriage.R;

import java.util.ArrayList;
import java.util.List;

public class ImageMultipleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, but setImages can replace it with null; the count and type methods both check
     * for null.
     */
    private List<String> images = new ArrayList<>();
    private ImageActionListener listener;
    private Context context;
    /**
     * View type for image cells; the add cell uses the literal type 2.
     */
    private int imageViewType = 1;
    /**
     * Fixed at construction; when false no add cell or add holder is ever produced.
     */
    private boolean showAddButton ;
    /**
     * Upper bound on images before the add cell disappears. Only consulted when showAddButton is
     * true.
     */
    private int maxCount ;
    public ImageMultipleAdapter( boolean showAddButton , int maxCount){
        this.showAddButton = showAddButton;
        this.maxCount= maxCount;
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    public void setImages(List<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With maxCount 9: 3 images give 4 cells, 9 images give 9, and none gives a single add
        // cell.
        if (showAddButton) {
            if (images != null && images.size() != 0) {
                if (images.size()<maxCount)
                    return images.size() + 1;
                else
                    return images.size();

            } else {
                //当图片为空只能添加图片～
                return 1;
            }

        } else {
            // Without an add button the count is simply the image count, and 0 when the list is
            // null.
            return images != null ? images.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItemCount, so the one position past the last image is the add type and every
        // other position is an image.
        if (showAddButton) {
            if (images != null && images.size() != 0) {
                if (images.size()<maxCount) {
                    if (position < images.size()) {
                        return imageViewType;
                    } else{
                        return 2;
                    }
                } else {
                    return  imageViewType;
                }


            } else {
                //当图片为空只能添加图片～
                return 2;
            }
        } else {
            return imageViewType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (showAddButton) {
            // Casts rely on onCreateViewHolder having built a holder that matches the same view
            // type; the add cell always gets the same fixed tip text.
            if (getItemViewType(position) == imageViewType) {
                ((SingleImageViewHolder) holder).loadImage(position);
            } else {
                ((PicAddViewHolder) holder).setTipText("最多上传9张");
            }
        }else{
            ((SingleImageViewHolder) holder).loadImage(position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here for use by SingleImageViewHolder when loading images.
        context = parent.getContext();
        if (showAddButton) {
            if (viewType == imageViewType) {
                return new SingleImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_single_image, parent, false));
            } else {
                return new PicAddViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pic_add, parent, false));
            }
        } else {
            return new SingleImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_single_image, parent, false));
        }


    }

    /**
     * The add cell's click listener is attached once at creation, since the add action needs no
     * position.
     */
    private class PicAddViewHolder extends RecyclerView.ViewHolder {
        private ImageView addImageView;
        private TextView addText;

        PicAddViewHolder(@NonNull View itemView) {
            super(itemView);
            addText = itemView.findViewById(R.id.item_pic_add_tv);
            addImageView = itemView.findViewById(R.id.item_pic_add_iv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });

        }

        public void setTipText(String text) {
            // An empty string keeps whatever text the layout already holds.
            if (!text.isEmpty()) {
                addText.setText(text);
            }

        }
    }

    private class SingleImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        SingleImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.single_image);
        }

        public void loadImage(int position) {
            // Shows a placeholder drawable until the image at this position loads.
            ImageLoader.loadImageWithPlaceholder(context, images.get(position), imageView, R.drawable.icon_company_culture_default);
            // The listener captures the position passed to this bind and is replaced on every
            // rebind of the holder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onImageClick(position);
                    }
                }
            });
        }

    }

    public interface ImageActionListener {
        void onAddClick();

        void onImageClick(int position);
    }
}
