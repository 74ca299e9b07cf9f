/*
 * Binds drivers' settlement summaries into item_pay_driver_list rows, one row per item, with a
 * bottom spacer shown only under the last row.
 */
package com.ixlerex.carcarriage.activity.payfee.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.activity.payfee.bean.SettleDriverListBean;

import java.util.List;

/**
 * 司机信息列表
 */
public class DriverListAdapter extends BaseQuickAdapter<SettleDriverListBean.DataBean.ItemsBean, BaseViewHolder> {

    public DriverListAdapter(@Nullable List<SettleDriverListBean.DataBean.ItemsBean> data) {
        super(R.layout.item_pay_driver_list, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SettleDriverListBean.DataBean.ItemsBean items) {
        View viewBottom = baseViewHolder.getView(R.id.view_bottom);
        int position = baseViewHolder.getAdapterPosition();
        // Visibility is set in both branches because row views are reused. With 5 items, only
        // position 4 shows view_bottom.
        if (position == getItemCount()-1){
            viewBottom.setVisibility(View.VISIBLE);
        }else{
            viewBottom.setVisibility(View.GONE);
        }
        // The name line is the driver name, a tab, and the consignment count; for example, a count
        // of 3 gives "( 3车 )".
        baseViewHolder.setText(R.id.item_driver_name_value, items.getDriverName() + "\t" + "( " + items.getConsignment_Count() + "车 )");
        baseViewHolder.setText(R.id.item_driver_phone_value, items.getDriverTel());
        baseViewHolder.setText(R.id.item_driver_weight_pick_value, items.getTruck_NetWeight() + " 吨");
        baseViewHolder.setText(R.id.item_driver_weight_sign_value, items.getSign_NetWeight() + " 吨");
        // The fee block has five lines: total, deduction, payable, paid and pending, each amount
        // followed by 元.
        baseViewHolder.setText(R.id.item_driver_fee_value, "总费用:" + items.getReceivablefee() + "元" + "\n约扣减:" + items.getDamagefee() + "元" +
                "\n应付:" + items.getRealPaymen() + "元" +
                "\n已付:" + items.getStatementfee() + "元" +
                "\n待付:" + items.getNotStatementfee() + "元");
    }
}
