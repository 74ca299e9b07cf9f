/*
 * Binds one driver's settlement orders into item_pay_driver_list_detail rows. convert chooses
 * which action buttons to show from the settlement and payment status codes, and registers both
 * buttons for the adapter's child-click callback. It also builds a multi-line fee summary whose
 * price unit depends on the charging way. The company name given to the constructor appears on
 * every row.
 */
package com.ixlerex.carcarriage.activity.payfee.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import common.core.app.utils.AddressFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.activity.payfee.bean.SettleDriverOrderListBean;

import java.util.List;

/**
 * 司机订单列表
 */
public class DriverOrderListAdapter extends BaseQuickAdapter<SettleDriverOrderListBean.DataBean.ItemsBean, BaseViewHolder> {
    /**
     * Shown in every row's company field and kept for the adapter's whole life.
     */
    public String companyName;

    public DriverOrderListAdapter(String companyName, @Nullable List<SettleDriverOrderListBean.DataBean.ItemsBean> data) {
        super(R.layout.item_pay_driver_list_detail, data);
        this.companyName = companyName;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, SettleDriverOrderListBean.DataBean.ItemsBean itemsBean) {
        View viewBottom = baseViewHolder.getView(R.id.view_bottom);
        int position = baseViewHolder.getAdapterPosition();
        // Only the last row shows view_bottom; both branches set visibility because rows are
        // recycled.
        if (position == getItemCount() - 1) {
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            viewBottom.setVisibility(View.GONE);
        }
        // Registering these ids sends taps on either button to the adapter's item-child click
        // listener, where the view id tells the two buttons apart.
        baseViewHolder.addOnClickListener(R.id.item_btn_top);
        baseViewHolder.addOnClickListener(R.id.item_btn_bottom);
        Button btnTop = baseViewHolder.getView(R.id.item_btn_top);
        Button btnBottom = baseViewHolder.getView(R.id.item_btn_bottom);
        final int status = itemsBean.getSettlementStatus();
        final int payStatus = itemsBean.getPayStatus();
        // Status 0 shows both buttons, labelled adjust and settle, with the settlement status
        // text. Status 2 hides the top button and shows pay unless payStatus is 2, and uses the
        // payment status text. Any other status hides both buttons and shows the settlement status
        // text.
        if (status == 0) {
            btnTop.setVisibility(View.VISIBLE);
            btnBottom.setVisibility(View.VISIBLE);
            baseViewHolder.setText(R.id.item_order_right_status, itemsBean.getSettlementStatus_Str());
            btnTop.setText("调账");
            btnBottom.setText("结算");

        } else if (status == 2) {
            btnTop.setVisibility(View.GONE);
            // When payStatus is 2 the bottom button is hidden, so its text is never seen.
            if (payStatus == 2) {
                btnBottom.setVisibility(View.GONE);
                btnBottom.setText(" 已支付");
                baseViewHolder.setText(R.id.item_order_right_status, itemsBean.getPayStatus_str());

            } else {
                btnBottom.setVisibility(View.VISIBLE);
                btnBottom.setText("支付");
                baseViewHolder.setText(R.id.item_order_right_status, itemsBean.getPayStatus_str());

            }

        } else {
            btnBottom.setVisibility(View.GONE);
            btnTop.setVisibility(View.GONE);
            baseViewHolder.setText(R.id.item_order_right_status, itemsBean.getSettlementStatus_Str());
        }
        baseViewHolder.addOnClickListener(R.id.item_btn_top);
        baseViewHolder.addOnClickListener(R.id.item_btn_bottom);
        baseViewHolder.setText(R.id.item_order_company_name, companyName);
        baseViewHolder.setText(R.id.item_order_plat, itemsBean.getPlateNumber());
        String startAddr = itemsBean.getStartingAddress();
        String endAddr = itemsBean.getDestinationAddress();
        baseViewHolder.setText(R.id.item_order_tv_start, AddressFormatter.format(startAddr,"/",1,2));
        baseViewHolder.setText(R.id.item_order_tv_destination, AddressFormatter.format(endAddr,"/",1,2));
        baseViewHolder.setText(R.id.item_order_time_area, "签收时间:" + itemsBean.getSignDate_Str());
        baseViewHolder.setText(R.id.item_tv_address, itemsBean.getShipperCompanyName());
        baseViewHolder.setText(R.id.item_tv_distance_2, itemsBean.getReceivingCompanyName());
        String carrierReceivablefeeIncrease = itemsBean.getCarrierReceivablefeeIncrease();
        String carrierReceivablefeeReduce = itemsBean.getCarrierReceivablefeeReduce();
        String textIncrease = "";//调增
        String textReduce = "";//调减
        // Adjustment lines appear only when both the increase and reduce strings are non-empty,
        // and each line appears only if its value parses above zero. For example, increase "50"
        // with reduce "0" adds just "费用调增:50元", while a null reduce hides the increase line too.
        if (carrierReceivablefeeIncrease != null && !TextUtils.isEmpty(carrierReceivablefeeIncrease) && carrierReceivablefeeReduce != null && !TextUtils.isEmpty(carrierReceivablefeeReduce)) {
            if (Double.parseDouble(carrierReceivablefeeIncrease) > 0) {
                textIncrease = "费用调增:" + carrierReceivablefeeIncrease + "元\n";
            }
            if (Double.parseDouble(carrierReceivablefeeReduce) > 0) {
                textReduce = "费用调减:" + carrierReceivablefeeReduce + "元\n";
            }
        }
        // 是否是按吨结算
        int way = itemsBean.getChargingWays();
        String str = "";
        // Charging way 1 prices per vehicle (元/车); any other value prices per ton (元/吨). The rest
        // of the summary is the same in both branches.
        if (way != 1) {
           // The summary runs in this order: goods and unit price, loaded weight, unloaded weight,
           // weight-difference ratio in per mille, total fee, optional adjustments, damages, and
           // the payable amount.
           str = itemsBean.getGoodsSummary() + " " + itemsBean.getCarriageUnitExpenses() + "元/吨\n装车：" + itemsBean.getTruck_NetWeight() + "吨\n" +
                    "卸车：" + itemsBean.getSign_NetWeight() + "吨\n" +
                    "磅差比:" + itemsBean.getDifferenceRatio() + "‰\n" +
                    "总费用:" + itemsBean.getReceivablefee() + "元\n" +
                    textIncrease + textReduce +
                    "赔付:" + itemsBean.getDamagefee() + "元\n" +
                    "应付:" + itemsBean.getRealPaymen() + "元";

        } else {
            str = itemsBean.getGoodsSummary() + " " + itemsBean.getCarriageUnitExpenses() + "元/车\n装车：" + itemsBean.getTruck_NetWeight() + "吨\n" +
                    "卸车：" + itemsBean.getSign_NetWeight() + "吨\n" +
                    "磅差比:" + itemsBean.getDifferenceRatio() + "‰\n" +
                    "总费用:" + itemsBean.getReceivablefee() + "元\n" +
                    textIncrease + textReduce +
                    "赔付:" + itemsBean.getDamagefee() + "元\n" +
                    "应付:" + itemsBean.getRealPaymen() + "元";
        }
        // The whole summary goes into a single text view, with line breaks separating its lines.
        baseViewHolder.setText(R.id.item_tv_info, str);
    }
}
