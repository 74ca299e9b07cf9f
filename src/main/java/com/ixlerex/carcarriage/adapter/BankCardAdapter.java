/*
 * Shows bank cards as a stacked list in which each card after the first overlaps the one above it.
 * BaseQuickAdapter calls convert once for each row it binds. Each call sets the row's top margin
 * from its position and fills in the card type and number. It then picks one of three background
 * and logo drawable pairs, cycling by position, and loads both through ImageLoader.
 */
package com.ixlerex.carcarriage.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.CardBean;

import lib.core.common.util.ImageLoader;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {


    public BankCardAdapter(@Nullable List<CardBean> data) {
        super(R.layout.item_bank_card, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CardBean item) {
        RelativeLayout relativeLayout
                = helper.getView(R.id.item_bank_container);

        ImageView imageView
                = helper.getView(R.id.item_card_iv_bg);

        ImageView ivLogo
                = helper.getView(R.id.item_bank_logo);

        TextView bankName
                = helper.getView(R.id.item_bank_name);
        TextView bankNumber
                = helper.getView(R.id.item_bank_number);



        // Both branches below write topMargin on every bind, because a recycled row keeps the
        // margin from whatever position it showed before.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) relativeLayout.getLayoutParams();

        // cards after the first overlap the previous one
        if (helper.getAdapterPosition()!=0){
            // LayoutParams margins are in pixels, so this overlap is a raw pixel amount and is not
            // scaled by screen density, unlike the first card's margin.
            lp.topMargin = -200;
        } else {
            // The first card gets back the 10dp top margin item_bank_card declares.
            lp.topMargin = Math.round(10 * mContext.getResources().getDisplayMetrics().density);
        }

        // Setting the params back on the view requests a new layout, so the changed margin takes
        // effect.
        relativeLayout.setLayoutParams(lp);

        bankName.setText(item.getCardType());
        bankNumber.setText(item.getCardNumber());

        int nnn = 0;

        // cycle through the three card styles
        if (getItemCount() < 3) {
            // With fewer than three items the position is already 0, 1 or 2, so it gives the same
            // result as the modulo branch.
            nnn = helper.getAdapterPosition();
        } else {
            // For example, position 4 in a list of five gives 4 % 3 = 1, the second style. If the
            // position is RecyclerView.NO_POSITION (-1), the result is -1 and no case below
            // matches.
            nnn = helper.getAdapterPosition() % 3;
        }

        // When no case matches, neither ImageView is reloaded, so the row keeps the images from
        // its previous binding.
        switch (nnn) {
            case 0:
                ImageLoader.loadResource(mContext, R.drawable.quanbuyhk_pic_bj_jianshe, imageView);
                ImageLoader.loadResource(mContext, R.drawable.quanbuyhk_pic_icon_jianshe, ivLogo);
                break;
            case 1:
                ImageLoader.loadResource(mContext, R.drawable.quanbuyhk_pic_bj_langzhou, imageView);
                ImageLoader.loadResource(mContext, R.drawable.quanbuyhk_pic_icon_langzhou, ivLogo);
                break;
            case 2:
                ImageLoader.loadResource(mContext, R.drawable.quanbuyhk_pic_bj_nongye, imageView);
                ImageLoader.loadResource(mContext, R.drawable.quanbuyhk_pic_icon_nongye, ivLogo);
                break;
        }
    }
}
