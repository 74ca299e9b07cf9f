/*
 * Shows shipper orders as cards with a contact button and a grab-order button. The buttons are
 * registered as BaseQuickAdapter child click views, so the host handles their taps by view id.
 * Each convert call loads the shipper photo and fills the start and destination addresses. It then
 * builds three text blocks: a goods line, a price and vehicle line, and the load and unload times.
 * The unit in both the goods and price lines depends on the price type.
 */
package com.ixlerex.carcarriage.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import common.core.app.helper.TermFormatter;
import common.core.app.utils.AddressFormatter;
import common.core.app.utils.CreateTimeFormatter;
import lib.core.common.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.FindBean;

import java.util.List;

public class CarrierOrderFindAdapter extends BaseQuickAdapter<FindBean.DataBean.ItemsBean, BaseViewHolder> {

    public CarrierOrderFindAdapter(@Nullable List<FindBean.DataBean.ItemsBean> data) {
        super(R.layout.item_home_order_list_news, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FindBean.DataBean.ItemsBean item) {
        Button leftButton
                = helper.getView(R.id.item_btn_left);
        Button centerButton
                = helper.getView(R.id.item_btn_center);
        Button rigthButton
                = helper.getView(R.id.item_btn_right);

        ImageView iv_logo
                = helper.getView(R.id.item_order_company_logo);

        View bottomView
                = helper.getView(R.id.view_bottom);

        // For example, with four items only position 3 shows the spacer, and a single item never
        // does.
        if (helper.getAdapterPosition() == getItemCount()-1 && getItemCount()>1){
            bottomView.setVisibility(View.VISIBLE);
        }else {
            bottomView.setVisibility(View.GONE);
        }

        // The shipper photo is loaded into the logo view, with driver_default_head given as the
        // placeholder argument.
        ImageLoader.loadWithPlaceholder(mContext,
                R.drawable.driver_default_head,
                item.getShipperPhoto(),
                iv_logo);


       // Only the center and right buttons are registered for child clicks; the left button is not
       // registered and is hidden below.
       helper.addOnClickListener(R.id.item_btn_center);
       helper.addOnClickListener(R.id.item_btn_right);



        // These visibilities and the background are set on every bind, so recycled rows always end
        // up in the same button state.
        leftButton.setVisibility(View.GONE);
        centerButton.setVisibility(View.VISIBLE);
        centerButton.setBackgroundResource(R.drawable.icon_pic_contact);
        rigthButton.setVisibility(View.VISIBLE);

        {//气泡文字
            centerButton.setText("联系");
            rigthButton.setText("抢单");
        }

        String goodsName = item.getGoodsName();//货物名字
        int brandsNum = item.getPublicWeight();
        String loadTime = TermFormatter.format(item.getTakeTermAnyTime(), item.getTakeTerm_Str());

        String unloadTime = TermFormatter.format(item.getArrivalTimeAnyTime(), item.getArrivalTime_Str());

        String createTime = CreateTimeFormatter.format(item.getCreateTime_Str());

        String carType = item.getVehicleTypeName();

        String companyName = item.getShipperCompanyName();

        double lossRate = item.getLossRate();

         String  commanderAsked = item.getCommanderAsked();

         StringBuilder builder = new StringBuilder();


        String bzMethod = item.getBzMethod_str();

        // Defaults to one space, so a missing packing method leaves two spaces in the goods line.
        // For example, goods "A", method "X", 30 and price type 1 give "A X 30车", and with no
        // method they give "A  30车".
        String s1 =" " ;

        if (bzMethod!= null && !TextUtils.isEmpty(bzMethod)){
            s1 = bzMethod+" ";
        }

        // Price type 1 uses vehicles as the unit and any other value uses tonnes. The price with
        // its unit starts the second block and ends with a line break.
        if (item.getPriceType() == 1){
            helper.setText(R.id.item_order_tv_conten1,goodsName+" "+s1+brandsNum+"车");
            builder.append(item.getShipperPublicPrice()+"元/车\n");
        }else {
            helper.setText(R.id.item_order_tv_conten1,goodsName+" "+s1+brandsNum+"吨");
            builder.append(item.getShipperPublicPrice()+"元/吨\n");
        }


        // vehicle length is given in millimetres and shown in metres
        if (commanderAsked != null && !TextUtils.isEmpty(commanderAsked)){
            // A value that is not a number makes parseDouble throw NumberFormatException. For
            // example, "17500" becomes "17.5米".
            builder.append(Double.parseDouble(commanderAsked)/1000);
            builder.append("米");
        }else {
            builder.append("不限车长");
        }

        // An empty or null vehicle type falls back to the "no vehicle type limit" text, just as an
        // empty length falls back above.
        String type = "";

        if (carType!= null && !TextUtils.isEmpty(carType)){
            type = carType;
        }else {
            type = "不限车型";
        }

        builder.append(" "+type);

        // The loss allowance is added only for rates above zero, shown per mille. For example, 3.0
        // adds " 允许损耗:≤3.0‰".
        if (lossRate > 0){
            builder.append(" 允许损耗:≤"+lossRate+"‰");
        }

        String startingAddr = item.getStartingAddress();
        String destionationAddr = item.getDestinationAddress();

        helper.setText(R.id.item_order_tv_start, AddressFormatter.pickSegments(startingAddr,"/",1,2));
        helper.setText(R.id.item_order_tv_destination, AddressFormatter.pickSegments(destionationAddr,"/",1,2));

        // Load and unload times are joined into one text block, each on its own line.
        helper.setText(R.id.item_order_tv_conten3,"装车时间: "+ loadTime+"\n卸车时间: "+ unloadTime);
        helper.setText(R.id.item_order_tv_conten2,builder.toString());

        helper.setText(R.id.item_order_tv_time, createTime);
        helper.setText(R.id.item_order_tv_name, "会员 "+companyName);
        helper.setText(R.id.item_order_tv_trade, "交易 ");
    }
}
