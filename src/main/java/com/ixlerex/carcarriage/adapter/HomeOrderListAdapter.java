/*
 * Binds carrier orders into home order rows, and listType decides which action buttons appear. For
 * type 5 both buttons are clickable: the top one reads as a track button, and the bottom one shows
 * view or evaluate depending on evaluation status. For types 1 and 2 only the bottom cancel button
 * is shown and clickable. Every other type hides both buttons. Taps are registered through
 * addOnClickListener, so they reach the adapter's item-child click listener. Each row also shows
 * driver, plate, status, route, addresses, a goods summary and creation time.
 */
package com.ixlerex.carcarriage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import common.core.app.utils.AddressFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.CarrierOrderBean;

import java.util.List;

public class HomeOrderListAdapter extends BaseQuickAdapter<CarrierOrderBean.DataBean.ItemsBean, BaseViewHolder> {
    /**
     * Fixed at construction, so every row in one adapter uses the same button layout.
     */
    public int listType=0;


    public HomeOrderListAdapter(int listType, @Nullable List<CarrierOrderBean.DataBean.ItemsBean> data) {
        super(R.layout.item_home_order_list, data);
        this.listType=listType;
    }

    @Override
    public void convert(BaseViewHolder helper, CarrierOrderBean.DataBean.ItemsBean item) {
        Button top = helper.getView(R.id.item_btn_top);
        Button bottom = helper.getView(R.id.item_btn_bottom);
        View view = helper.getView(R.id.view_bottom);
        // Shows the bottom spacer only on the last row, and only when there is more than one row.
        if (helper.getAdapterPosition() == getItemCount() - 1 && getItemCount() > 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
        if (listType == 5) {
            helper.addOnClickListener(R.id.item_btn_top);
            helper.addOnClickListener(R.id.item_btn_bottom);
            top.setText("轨迹");
            // A status of 2 gives "查看" with the check background. Any other value gives "评价" with
            // the green circle background.
            if (item.getEvaluate_HandleStatus() == 2) {
                bottom.setText("查看");
                bottom.setBackgroundResource(R.mipmap.icon_bg_btn_check);
            } else {
                bottom.setText("评价");
                bottom.setBackgroundResource(R.mipmap.icon_btn_bg_circle_green);
            }
        } else if (listType == 1 || listType == 2) {
            bottom.setText("撤销");
            bottom.setBackgroundResource(R.mipmap.icon_bg_btn_check);
            top.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.item_btn_bottom);
        } else {
            top.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
        }

    helper.setText(R.id.item_order_company_name,item.getDriverName());
        // The vehicle type is appended after " | " only when it is non-empty, so "A123" with type
        // "T" shows "A123 | T".
        String foreman_str = item.getVehicleType_str();
        if (TextUtils.isEmpty(foreman_str)){
            helper.setText(R.id.item_order_plat,item.getPlateNumber());
        }else {
            helper.setText(R.id.item_order_plat,item.getPlateNumber()+" | "+foreman_str);
        }

        helper.setText(R.id.item_order_right_status, item.getTransportStatus_str());
        String pickup_Adress = item.getPickup_StartingAddress();
        String receiver_Adress = item.getReveiver_DestinationAddress();
        // Each full address is passed to AddressFormatter.extractSegments with "/" and the indices
        // 1 and 2. The result is the short start or destination label.
        String startGeo = AddressFormatter.extractSegments(pickup_Adress, "/", 1,2);
        String endGeo = AddressFormatter.extractSegments(receiver_Adress, "/", 1,2);
        helper.setText(R.id.item_order_tv_start, startGeo);
        helper.setText(R.id.item_order_tv_destination, endGeo);
        helper.setText(R.id.item_tv_address, item.getPickup_Adress());
        helper.setText(R.id.item_tv_distance_2, item.getReveiver_Adress());

        double weight = item.getGoods_Weight();
        String cost = item.getCarriageUnitExpenses() + "";
        helper.setText(R.id.item_tv_info, item.getReveiver_Adress());

        // Builds the info line in this order: goods name and a space when present, weight in tons,
        // then cost per vehicle when the charging way is 1 and per ton otherwise. Name "Coal",
        // weight 30.0 and way 2 give "Coal 30.0吨 <cost>元/吨 ".
        StringBuilder sb = new StringBuilder();
        String goods_name= item.getGoodsName();
        if (goods_name!=null&&!TextUtils.isEmpty(goods_name)){
            sb.append(goods_name).append(" ");
        }
        int charingType = item.getChargingWays();
        sb.append(weight).append("吨 ");
        if (!TextUtils.isEmpty(cost)) {
            if (charingType == 1) {
                sb.append(cost).append("元/车").append(" ");
            } else {
                sb.append(cost).append("元/吨").append(" ");
            }
        }

        helper.setText(R.id.item_tv_info, sb.toString());
        // The creation time is shown exactly as the item returns it.
        helper.setText(R.id.item_order_time_area, item.getCreateTime());
    }
}
