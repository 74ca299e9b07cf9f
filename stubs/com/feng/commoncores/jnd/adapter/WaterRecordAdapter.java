// Stands in for com.feng.commoncores.jnd.adapter.WaterRecordAdapter of the maker's library
// com.feng.commoncores (served by no registry): the rows of the account flow, income or expense
// as seen from the viewer's organization.
package com.feng.commoncores.jnd.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.feng.commoncores.jnd.recordbean.RecordWaterModel;
import com.ixlerex.carcarriage.R;

import java.util.ArrayList;

public class WaterRecordAdapter extends BaseQuickAdapter<RecordWaterModel.DataBean.ItemsBean, BaseViewHolder> {
    private String orgCode;

    public WaterRecordAdapter(ArrayList<RecordWaterModel.DataBean.ItemsBean> data, int accountType) {
        super(R.layout.commoncores_item_record, data);
    }

    /** A trade whose receiving organization is orgCode is income, any other an expense. */
    public void setRecordData(String orgCode, ArrayList<RecordWaterModel.DataBean.ItemsBean> items, int accountType) {
        this.orgCode = orgCode;
        setNewData(items);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordWaterModel.DataBean.ItemsBean item) {
        boolean income = orgCode != null && orgCode.equals(item.getInOrganizationCode());
        helper.setText(R.id.record_title, item.getRemark())
                .setText(R.id.record_money, (income ? "+" : "-") + item.getTranAmount())
                .setText(R.id.record_status, item.getPayStatus_str())
                .setText(R.id.record_number, item.getTradeNo())
                .setText(R.id.record_time, item.getCreateTime_str());
        helper.getView(R.id.record_fee_rote).setVisibility(View.GONE);
    }
}
