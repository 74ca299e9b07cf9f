/*
 * Shows invoice statement items in a RecyclerView. The list can be appended to with addData
 * (paging) or replaced with setNewData, and each change refreshes the whole list. Each row fills
 * text fields from its item and configures up to two buttons according to the item's ticketState.
 * Row and button taps report the row position and an InvoiceAction to one listener, which the
 * caller can resolve through getData.
 */
package com.ixlerex.carcarriage.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.InvoiceListBean;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May become null through setNewData; getItemCount then reports 0 and addData recreates an
     * empty list.
     */
    private List<InvoiceListBean.DataBean.ItemsBean> data;
    private InvoiceActionListener listener;

    public InvoiceAdapter() {
        data = new ArrayList<>();
    }

    public void addData(List<InvoiceListBean.DataBean.ItemsBean> list) {
        // Recreates the list first so appending works after setNewData(null); a null argument
        // appends nothing but still refreshes.
        if (data == null) data = new ArrayList<>();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setListener(InvoiceActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list, so listeners can look up the item for a reported index.
     */
    public List<InvoiceListBean.DataBean.ItemsBean> getData() {
        return data;
    }

    /**
     * Actions reported to the listener; DETAILS comes from the row itself and the rest from its
     * buttons.
     */
    public enum InvoiceAction {
        DETAILS, // 详情
        INVOICE_MAKE, // 去开票
        INVOICE_DONE, // 已开票
        INVOICE_OTHERS, // 代开票
        INVOICE_OTHERS_DONE, // 已代开
    }

    public interface InvoiceActionListener {
        /**
         * Index is the position captured when the row was bound.
         */
        public void onItemAction(int index, InvoiceAction action);
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // One layout for every row; only InvoiceViewHolder is ever created, which the cast in
        // onBindViewHolder depends on.
        return new InvoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice, parent, false));
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        ((InvoiceViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        if (data == null) return 0;
        return data.size();

    }

    public void setNewData(List<InvoiceListBean.DataBean.ItemsBean> data) {
        // Stores the caller's list directly rather than copying it into the existing one, and may
        // store null.
        this.data = data;
        notifyDataSetChanged();
    }


    /**
     * Holds every row view, looked up once per inflated row and reused on each bind.
     */
    private class InvoiceViewHolder extends RecyclerView.ViewHolder {
        private Button rightButton;
        private Button otherButton;
        private TextView timeText;
        private TextView numberText;
        private TextView feeText;
        private TextView payNameText;
        private TextView statusText;
        private TextView invoiceText;
        private TextView payStatusText;
        private TextView truckWeightText;
        private TextView loadWeightText;
        private View bottomView;

        public InvoiceViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            rightButton = itemView.findViewById(R.id.item_btn_right);
            otherButton = itemView.findViewById(R.id.item_btn_others);
            timeText = itemView.findViewById(R.id.item_tv_time);
            numberText = itemView.findViewById(R.id.bill_others_tv_number);
            feeText = itemView.findViewById(R.id.bill_others_fee_real);
            payNameText = itemView.findViewById(R.id.bill_others_tv_pay_name);
            statusText = itemView.findViewById(R.id.bill_others_tv_status_value);
            payStatusText = itemView.findViewById(R.id.bill_others_status_pay);
            invoiceText = itemView.findViewById(R.id.bill_others_invoice);
            truckWeightText = itemView.findViewById(R.id.bill_others_weight_truck);
            loadWeightText = itemView.findViewById(R.id.bill_others_weight_load);
            bottomView = itemView.findViewById(R.id.view_bottom);

        }

        @SuppressLint("SetTextI18n")
        public void bind(int position) {
            // The whole row reports DETAILS for the position it was bound to.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemAction(position, InvoiceAction.DETAILS);
                }
            });
            // The bottom spacer shows only on the last row, and only when there are two or more
            // rows. With 3 rows, position 2 shows it; with 1 row it stays hidden.
            if (data.size() > 1) {
                if (position == data.size() - 1) {
                    bottomView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                }
            } else {
                bottomView.setVisibility(View.GONE);
            }

            InvoiceListBean.DataBean.ItemsBean bean = data.get(position);
            // A null item stops binding here, so text and buttons keep whatever a previous bind of
            // this recycled row set.
            if (bean == null) return;


            timeText.setText(bean.getAccountDateRange());
            numberText.setText(bean.getStatementNumber());
            // Amount and weights are printed with their unit suffixes appended.
            feeText.setText(bean.getRealPaymen() + " 元");
            payNameText.setText(bean.getPayOrganizationName());
            statusText.setText(bean.getTicketState_str());
            payStatusText.setText(bean.getSettlementStatus_Str());
            // Fixed label, the same on every row.
            invoiceText.setText("承运方");
            truckWeightText.setText(bean.getTruck_NetWeight() + " 吨");
            loadWeightText.setText(bean.getSign_NetWeight() + " 吨");
            //开票状态 0:未开票 1:已开票 2:已申请 3:已代开
            int ticketState = bean.getTicketState();
            // Reset to visible on every bind, because the default branch hides it on recycled
            // rows.
            rightButton.setVisibility(View.VISIBLE);
            // Each state picks its own background, label and action for the right button. Only
            // state 0 shows the second button; every other state hides it.
            switch (ticketState) {
                // Not yet invoiced: the right button reports INVOICE_MAKE and the second button
                // reports INVOICE_OTHERS.
                case 0:
                    // 未开票
                    // right 去开票
                    //other 代开票
                    rightButton.setBackgroundResource(R.drawable.icon_bill_btn_orange);
                    rightButton.setText("去开票");
                    rightButton.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onItemAction(position, InvoiceAction.INVOICE_MAKE);
                        }
                    });

                    otherButton.setText("代开票");
                    otherButton.setBackgroundResource(R.drawable.icon_bill_btn_blue);
                    otherButton.setVisibility(View.VISIBLE);
                    otherButton.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onItemAction(position, InvoiceAction.INVOICE_OTHERS);
                        }
                    });

                    break;
                // Invoiced: a single green button reporting INVOICE_DONE.
                case 1:
                    //已开票
                    //right  已开票 （绿色）
                    otherButton.setVisibility(View.GONE);
                    rightButton.setBackgroundResource(R.drawable.icon_bill_btn_green);
                    rightButton.setText("已开票");
                    rightButton.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onItemAction(position, InvoiceAction.INVOICE_DONE);
                        }
                    });
                    break;
                // Applied for: a single blue button. It reports INVOICE_OTHERS_DONE, the same
                // action as state 3.
                case 2:
                    //已申请
                    //right  已申请(蓝色）
                    otherButton.setVisibility(View.GONE);
                    rightButton.setBackgroundResource(R.drawable.icon_bill_btn_blue);
                    rightButton.setText("已申请");
                    rightButton.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onItemAction(position, InvoiceAction.INVOICE_OTHERS_DONE);
                        }
                    });

                    break;
                // Issued on the carrier's behalf: a single green button reporting
                // INVOICE_OTHERS_DONE.
                case 3:
                    //已代开
                    //right  已代开 （绿色）
                    otherButton.setVisibility(View.GONE);
                    rightButton.setBackgroundResource(R.drawable.icon_bill_btn_green);
                    rightButton.setText("已代开");
                    rightButton.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onItemAction(position, InvoiceAction.INVOICE_OTHERS_DONE);
                        }
                    });
                    break;
                // Any other state hides both buttons. The right button comes back at the next
                // bind, but the second button is only shown again by state 0.
                default:
                    otherButton.setVisibility(View.GONE);
                    rightButton.setVisibility(View.GONE);


            }


        }
    }
}
