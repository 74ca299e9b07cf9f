package com.ixlerex.carcarriage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import lib.core.common.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.MessageItemBean;

import java.util.List;

/**
 * One message per row. Unread messages are blue and read ones gray; type 12 adds driver-invitation
 * state.
 */
public class MessageAdapter extends BaseQuickAdapter<MessageItemBean, BaseViewHolder> {


    public MessageAdapter(@Nullable List<MessageItemBean> data) {
        super(R.layout.item_message, data);

    }

    @Override
    public void convert(BaseViewHolder helper, MessageItemBean item) {
        // A null item leaves the recycled row as it was.
        if (item == null) {
            return;
        }
        TextView title = helper.getView(R.id.item_message_title);
        TextView agree = helper.getView(R.id.message_apply_agree);
        TextView notAgree = helper.getView(R.id.message_apply_refuse);
        TextView date = helper.getView(R.id.item_message_time);
        TextView content = helper.getView(R.id.item_message_content);//消息内容
        ImageView status = helper.getView(R.id.item_message_iv_status);
        View bottomview = helper.getView(R.id.tv_bottom_empty);
        // Null fields show as empty text.
        title.setText(item.getTitle() != null ? item.getTitle() : "");
        date.setText(item.getAddTime() != null ? item.getAddTime() : "");
        content.setText(item.getContent() != null ? item.getContent() : "");

        if (item.isIsRead()) {
            ImageLoader.loadResource(mContext, R.mipmap.src_imgs_notice, status);
            title.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_999));
            date.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_999));
            content.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_999));

        } else {
            ImageLoader.loadResource(mContext, R.mipmap.src_img_notice_unread, status);
            title.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue));
            date.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue));
            content.setTextColor(ContextCompat.getColor(mContext, R.color.common_blue));

        }
        //带司机邀请状态的消息类型
        if (item.getMessageType() == 12) {
            agree.setVisibility(View.GONE);
            notAgree.setVisibility(View.GONE);
            // States outside 0–3 keep both buttons hidden and the normal time text.
            switch (item.getDriverState()) {
                //司机邀请状态:0、待同意，1、已同意，2、已拒绝，3、已取消
                case 0:
                    //待同意
                    agree.setVisibility(View.VISIBLE);
                    notAgree.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.message_apply_refuse);
                    helper.addOnClickListener(R.id.message_apply_agree);
                    break;
                case 1:
                    //已同意
                    date.setText("已同意");
                    notAgree.setVisibility(View.VISIBLE);
                    notAgree.setText("取消");
                    helper.addOnClickListener(R.id.message_apply_refuse);
                    break;
                case 2:
                    //已拒绝
                    date.setText("已拒绝");
                    break;
                case 3:
                    //已取消
                    date.setText("已取消");
                    break;

            }
        } else {
            agree.setVisibility(View.GONE);
            notAgree.setVisibility(View.GONE);
        }

        //最后一条显示底部空白
        if (helper.getAdapterPosition() == getItemCount() - 1 && getItemCount() > 1) {
            bottomview.setVisibility(View.VISIBLE);
        } else {
            bottomview.setVisibility(View.GONE);
        }

    }

}
