// Stands in for com.feng.commoncores.jnd.adapter.OutMoneyRecordAdapter of the maker's library
// com.feng.commoncores (served by no registry): the rows of the withdrawal records.
package com.feng.commoncores.jnd.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.feng.commoncores.jnd.recordbean.RecordMoneyOutModel;
import com.ixlerex.carcarriage.R;

import java.util.ArrayList;

public class OutMoneyRecordAdapter extends BaseQuickAdapter<RecordMoneyOutModel.DataBean, BaseViewHolder> {

    public OutMoneyRecordAdapter(ArrayList<RecordMoneyOutModel.DataBean> data) {
        super(R.layout.commoncores_item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordMoneyOutModel.DataBean item) {
        helper.setText(R.id.record_title, "提现到 " + item.getCardNumber())
                .setText(R.id.record_money, "-" + item.getAmountMoney())
                .setText(R.id.record_status, item.getStatus_str())
                .setText(R.id.record_number, item.getOrderNo())
                .setText(R.id.record_fee_rote, "手续费 " + item.getServiceFee())
                .setText(R.id.record_time, item.getCreateTime());
    }
}
