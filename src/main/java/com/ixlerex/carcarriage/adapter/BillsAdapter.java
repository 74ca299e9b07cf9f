/*
 * Shows bills in one of two modes fixed by listType: created bills from createItems in
 * item_bill_create rows, or other bills from othersItems in item_bill_others rows. getItemCount,
 * onCreateViewHolder and onBindViewHolder all branch on listType in the same way, so the list that
 * is counted always matches the holder type that is built and bound. Callers fill the lists with
 * the append methods, which add to them, or with setNewData and setOthersItems, which replace
 * them. Every one of these calls refreshes the whole list. Row, create and cancel clicks are
 * passed to an OnBillActionListener as the row position plus a BillAction, and the caller decides
 * what each one does.
 */
package com.ixlerex.carcarriage.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.BillOthersBean;
import com.ixlerex.carcarriage.bean.BillsCreateBean;

import common.core.app.utils.AddressFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both lists exist in either mode, but only the one chosen by listType is counted or shown.
     */
    public List<BillsCreateBean.DataBean.ItemsBean> createItems = new ArrayList<>();
    public List<BillOthersBean.BillOthersData.BillOthersItem> othersItems = new ArrayList<>();
    /**
     * The created-bill holder fills in its row content only when this is BillAction.BILLS.
     */
    public BillAction actionType;
    public int listType = -1; // 0 shows the created bills, any other value the other bills

    /**
     * This may stay null; every click handler checks it before calling, so clicks with no listener
     * are ignored.
     */
    public OnBillActionListener listener;

    public BillsAdapter(BillAction actionType, int listType) {
        this.actionType = actionType;
        this.listType = listType;
    }

    /**
     * A null list adds nothing, but the adapter still refreshes all rows.
     */
    public void appendCreateItems(List<BillsCreateBean.DataBean.ItemsBean> items) {
        if (items != null) {
            this.createItems.addAll(items);
        }

        notifyDataSetChanged();
    }

    public void appendOthersItems(List<BillOthersBean.BillOthersData.BillOthersItem> items) {
        if (items != null) {
            this.othersItems.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * In mode 0 the count is the size of createItems. Any other listType, including the default
     * -1, counts othersItems.
     */
    @Override
    public int getItemCount() {
        int size = 0;


        if (listType == 0) {
            size = createItems.size();
        } else {
            size = othersItems.size();
        }

        return size;
    }

    public List<BillsCreateBean.DataBean.ItemsBean> getCreateItems() {
        return createItems;
    }

    public List<BillOthersBean.BillOthersData.BillOthersItem> getOthersItems() {
        return othersItems;
    }

    public void setListener(OnBillActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument empties the current list in place. A non-null list replaces the reference,
     * so the adapter then shares the caller's list, and later appendCreateItems calls add into
     * that same list.
     */
    public void setNewData(List<BillsCreateBean.DataBean.ItemsBean> items) {
        if (items == null) {
            if (this.createItems.size() > 0) {
                this.createItems.clear();
            }
        } else {
            this.createItems = items;
        }

        notifyDataSetChanged();
    }

    /**
     * Works the same way as setNewData, but on othersItems.
     */
    public void setOthersItems(List<BillOthersBean.BillOthersData.BillOthersItem> items) {

        if (items == null) {
            if (this.othersItems.size() > 0) {
                this.othersItems.clear();
            }
        } else {
            this.othersItems = items;
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds only if listType has not changed since onCreateViewHolder built this
        // holder; listType is a public field, so it must stay fixed once rows exist.
        if (listType == 0) {
            ((BillCreateViewHolder) holder).bind(position);
        } else {
            ((BillOthersViewHolder) holder).bind(position);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row in the list uses the single layout chosen by listType.
        RecyclerView.ViewHolder viewHolder;
        if (listType == 0) {
            viewHolder = new BillCreateViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_create, parent, false));
        } else {
            viewHolder = new BillOthersViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill_others, parent, false));
        }
        return viewHolder;
    }


    /**
     * Row for a created bill. It reads createItems, actionType, listType and listener through the
     * enclosing adapter instance.
     */
    public class BillCreateViewHolder extends RecyclerView.ViewHolder {
        public Button rightButton;
        public View bottomView;
        public TextView driverNameText, platformNumberText, startText, startDetailText, destinationText, destinationDetailText,
                infoText, timeText;


        public BillCreateViewHolder(@NonNull View itemView) {
            super(itemView);

            rightButton = itemView.findViewById(R.id.item_btn_right);
            bottomView = itemView.findViewById(R.id.item_view_bottom);
            driverNameText = itemView.findViewById(R.id.item_tv_driver_name);
            platformNumberText = itemView.findViewById(R.id.item_tv_platform_number);
            startText = itemView.findViewById(R.id.item_tv_start);
            startDetailText = itemView.findViewById(R.id.item_tv_start_detail);
            destinationText = itemView.findViewById(R.id.item_tv_destination);
            destinationDetailText = itemView.findViewById(R.id.item_tv_destination_detail);
            infoText = itemView.findViewById(R.id.item_tv_info);
            timeText = itemView.findViewById(R.id.item_tv_time);
        }

        /**
         * Each bind replaces the click listeners on this recycled row, so the row reports its
         * current position and not the one it held before.
         */
        @SuppressLint("SetTextI18n")
        public void bind(int position) {
            // only the last item of a list with several items shows the bottom spacer
            if (createItems.size() > 1) {
                // For example, with three items only position 2 shows the spacer, and with a
                // single item it stays hidden.
                if (position == createItems.size() - 1) {
                    bottomView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                }
            } else {
                bottomView.setVisibility(View.GONE);
            }


            // The listener gets the position captured when the row was bound, which indexes
            // createItems.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAction(position, BillAction.DETAILS);
                    }

                }
            });

            // Unless actionType is BILLS and the list is in mode 0, the texts and the button are
            // left as the layout or a previous binding set them.
            if (actionType == BillAction.BILLS) {
                if (listType == 0) {
                    rightButton.setText("去创建");
                    rightButton.setBackgroundResource(R.drawable.icon_bill_btn_orange);

                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The map is filled but never read; only the listener call below
                            // passes the action on.
                            Map<String, Object> map = new HashMap<>();
                            map.put("position", position);
                            map.put("type", BillAction.BILLS_GOPAY);
                            if (listener != null) {
                                listener.onAction(position, BillAction.BILLS_GOPAY);
                            }
                        }
                    });

                    // The position comes from onBindViewHolder and is within createItems, because
                    // getItemCount returned that list's size in mode 0.
                    BillsCreateBean.DataBean.ItemsBean itemsBean = createItems.get(position);
                    String startAddress = itemsBean.getStartingAddress();
                    String endAddress = itemsBean.getDestinationAddress();
                    // Start and destination addresses go through the same pickSegments call, with
                    // "/" and 1, 2, so both are shown alike.
                    String startText1 = AddressFormatter.pickSegments(startAddress, "/", 1, 2);
                    String endText1 = AddressFormatter.pickSegments(endAddress, "/", 1, 2);

                    String driverName = itemsBean.getDriverName();
                    String platformNumber = itemsBean.getPlateNumber();
                    String goodsName = itemsBean.getGoodsName();
                    double sign_netWeight = itemsBean.getSign_NetWeight();
                    // This value is the carrier unit price. It becomes the price part of the info
                    // line below.
                    double sign_returnWeight = itemsBean.getCarrierUnitPrice();
                    int pricetype = itemsBean.getPriceType();

                    String info = "";
                    // Price type 1 counts loads in vehicles, and any other value counts them in
                    // tonnes. For example, goods "A", weight 30.0 and price 500.0 give "A 30.0吨
                    // 500.0元/吨".
                    if (pricetype == 1) {
                        info = goodsName + " " + sign_netWeight + "车 " + sign_returnWeight + "元/车";
                    } else {
                        info = goodsName + " " + sign_netWeight + "吨 " + sign_returnWeight + "元/吨";
                    }
                    String time = itemsBean.getSignDate_str();

                    String startDetail = itemsBean.getLoadingAddress();
                    String endDetail = itemsBean.getDeliveryAddress();


                    driverNameText.setText(driverName);
                    platformNumberText.setText(platformNumber);
                    startText.setText(startText1);
                    destinationText.setText(endText1);
                    infoText.setText(info);
                    timeText.setText(time);
                    startDetailText.setText(startDetail);
                    destinationDetailText.setText(endDetail);

                }
            }
        }
    }

    /**
     * Row for an "other" bill from othersItems. It shows status, weights and fees, and a cancel
     * button only for some statuses.
     */
    public class BillOthersViewHolder extends RecyclerView.ViewHolder {

        public View bottomView;
        public TextView numberText;
        public TextView payNameText;
        public TextView receiveNameText;
        public TextView statusValueText;
        public TextView statusPayText;
        public TextView statusInvoiceText;
        public TextView truckWeightText;
        public TextView loadWeightText;
        public TextView totalFeeText;
        public TextView realFeeText;
        public TextView timeText;
        public TextView paymentDaysText;
        public LinearLayout paymentDaysLayout;
        public Button cancelButton;


        public BillOthersViewHolder(@NonNull View itemView) {
            super(itemView);

            numberText = itemView.findViewById(R.id.bill_others_tv_number);
            payNameText = itemView.findViewById(R.id.bill_others_tv_pay_name);
            receiveNameText = itemView.findViewById(R.id.bill_others_tv_receive_name);
            statusValueText = itemView.findViewById(R.id.bill_others_tv_status_value);
            statusPayText = itemView.findViewById(R.id.bill_others_status_pay);
            statusInvoiceText = itemView.findViewById(R.id.bill_others_status_invoice);
            truckWeightText = itemView.findViewById(R.id.bill_others_weight_truck);
            loadWeightText = itemView.findViewById(R.id.bill_others_weight_load);
            totalFeeText = itemView.findViewById(R.id.bill_others_fee_total);
            realFeeText = itemView.findViewById(R.id.bill_others_fee_real);
            timeText = itemView.findViewById(R.id.bill_others_tv_time);
            paymentDaysLayout = itemView.findViewById(R.id.bill_others_ll_payment_days);
            paymentDaysText = itemView.findViewById(R.id.bill_others_tv_payment_days);
            cancelButton = itemView.findViewById(R.id.item_btn_right_cancel);
            bottomView = itemView.findViewById(R.id.view_bottom);

        }

        @SuppressLint("SetTextI18n")
        public void bind(int position) {
            // Same spacer rule as the created rows: shown only on the last row, and only when
            // there is more than one row.
            if (othersItems.size()>1){
                if (position == othersItems.size()-1){
                    bottomView.setVisibility(View.VISIBLE);
                }else {
                    bottomView.setVisibility(View.GONE);
                }
            }else {
                bottomView.setVisibility(View.GONE);
            }

            // Row clicks report DETAILS with the position bound here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAction(position, BillAction.DETAILS);
                    }
                }
            });

            BillOthersBean.BillOthersData.BillOthersItem item = othersItems.get(position);

            // This status decides whether the cancel button appears.
            int cancelStatus = item.getStatementtStatus();

            // statements in status 1 or 3 can be cancelled
            if (cancelStatus == 1) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(position, BillAction.BILLS_CANCEL);
                        }
                    }
                });

            } else if (cancelStatus == 3) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAction(position, BillAction.BILLS_CANCEL);
                        }
                    }
                });
            } else {
                // The row must be hidden again here, because a recycled row may still have the
                // button visible from a status 1 or 3 statement.
                cancelButton.setVisibility(View.GONE);
            }

            numberText.setText(item.getStatementNumber());

            String accountPeriod = item.getAccountDateRange();
            // When the account date range is null or empty, the whole payment-days row is hidden
            // instead of showing a blank value.
            if (accountPeriod!= null && !TextUtils.isEmpty(accountPeriod)){
                paymentDaysLayout.setVisibility(View.VISIBLE);
                paymentDaysText.setText(accountPeriod);
            }else {
                paymentDaysLayout.setVisibility(View.GONE);
            }

            payNameText.setText(item.getShipperCompanyName());
            receiveNameText.setText(item.getCarrierCompanyName());
            statusValueText.setText(item.getStatementtStatus_str());
            statusPayText.setText(item.getSettlementStatus_str());
            statusInvoiceText.setText(item.getTicketState_str());
            // Weights get a tonne suffix and fees get a yuan suffix, each joined to the getter's
            // value with a space.
            truckWeightText.setText(item.getTruck_NetWeight() + " 吨");
            loadWeightText.setText(item.getSign_NetWeight() + " 吨");
            totalFeeText.setText(item.getReceivablefee() + " 元");
            realFeeText.setText(item.getRealPaymen() + " 元");
            timeText.setText(item.getCreateTime_str());
        }
    }

    /**
     * BILLS is compared with actionType to pick the created-bill content. DETAILS, BILLS_GOPAY and
     * BILLS_CANCEL are the actions sent to the listener.
     */
    public enum BillAction {
        BILLS, DETAILS, BILLS_GOPAY, BILLS_CANCEL;
    }

    /**
     * The position passed here indexes whichever list the current listType shows.
     */
    public interface OnBillActionListener {
        void onAction(int position, BillAction action);
    }
}
