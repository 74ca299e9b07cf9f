// Stands in for com.feng.commoncores.jnd.adapter.PayChargeRecordAdapter of the maker's library
// com.feng.commoncores (served by no registry): the rows of the recharge records.
package com.feng.commoncores.jnd.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.feng.commoncores.jnd.recordbean.ChargeModel;
import com.ixlerex.carcarriage.R;

import java.util.ArrayList;

public class PayChargeRecordAdapter extends BaseQuickAdapter<ChargeModel.DataBean, BaseViewHolder> {

    public PayChargeRecordAdapter(ArrayList<ChargeModel.DataBean> data) {
        super(R.layout.commoncores_item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeModel.DataBean item) {
        helper.setText(R.id.record_title, "1".equals(item.getPayType()) ? "支付宝充值" : "2".equals(item.getPayType()) ? "微信充值" : "充值")
                .setText(R.id.record_money, "+" + item.getAmountMoney())
                .setText(R.id.record_status, item.getPayStatus_str())
                .setText(R.id.record_number, item.getOrderNo())
                .setText(R.id.record_time, item.getCreateTime());
        helper.getView(R.id.record_fee_rote).setVisibility(View.GONE);
    }
}
