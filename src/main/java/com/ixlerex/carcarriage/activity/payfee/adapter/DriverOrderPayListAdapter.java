/*
 * Binds driver payment records into item_pay_order_list rows. The single button switches between
 * pay and details according to the payment status, and it is registered for the adapter's
 * child-click callback.
 */
package com.ixlerex.carcarriage.activity.payfee.adapter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.activity.payfee.bean.PayOrderListBean;

import java.util.List;

/**
 * 司机支付记录列表
 */
public class DriverOrderPayListAdapter extends BaseQuickAdapter<PayOrderListBean.DataBean.ItemsBean, BaseViewHolder> {

    public DriverOrderPayListAdapter(@Nullable List<PayOrderListBean.DataBean.ItemsBean> data) {
        super(R.layout.item_pay_order_list, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, PayOrderListBean.DataBean.ItemsBean items) {
        View viewBottom = baseViewHolder.getView(R.id.view_bottom);
        int position = baseViewHolder.getAdapterPosition();
        // Only the last row shows view_bottom; both branches set visibility because rows are
        // reused.
        if (position == getItemCount()-1){
            viewBottom.setVisibility(View.VISIBLE);
        }else{
            viewBottom.setVisibility(View.GONE);
        }
        // Taps on the button reach the adapter's item-child click listener, which can check the
        // row's payStatus to tell pay from details.
        baseViewHolder.addOnClickListener(R.id.item_btn_pay);
        Button button = baseViewHolder.getView(R.id.item_btn_pay);
        // payStatus 0 gives a 支付 button on the check background; any other value gives 详情 on the
        // green circle background.
        if (items.getPayStatus() == 0){
            button.setText("支付");
            button.setBackgroundResource(R.mipmap.icon_bg_btn_check);
        }else{
            button.setText("详情");
            button.setBackgroundResource(R.mipmap.icon_btn_bg_circle_green);
        }
        baseViewHolder.setText(R.id.item_pay_tv_number_value, items.getSettleAccountNo());
        // Concatenating with "" turns each value into text, so a null value shows as the word
        // "null".
        baseViewHolder.setText(R.id.item_pay_tv_money_value, items.getSettleMoney()+"");
        baseViewHolder.setText(R.id.item_pay_tv_status_value, items.getPayStatus_str()+"");
        baseViewHolder.setText(R.id.item_pay_tv_name_value, items.getDriverName()+"");
        baseViewHolder.setText(R.id.item_pay_tv_phone_value, items.getDriverTel()+"");
        baseViewHolder.setText(R.id.item_pay_tv_time_value, items.getCreateTime_str()+"");


    }
}
