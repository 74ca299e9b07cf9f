/*
 * Lists cooperating companies, or a single "no data" row when there are none. getItemCount never
 * goes below 1. getItemViewType returns 1 for every position when items exist and 2 otherwise, so
 * an empty list yields one EmptyHolder built from layout_no_data. setData keeps the caller's list
 * by reference and clear empties it in place; both redraw the whole list. CooHolder fills in the
 * logo, name, address and contact lines, and uses fixed fallback text when name, province or
 * contact name is missing.
 */
package com.ixlerex.carcarriage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.common.util.ImageLoader;

import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.bean.CooperationBean;

import java.util.ArrayList;
import java.util.List;

public class CooperationCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<CooperationBean.CooperationData.CooperationItem> items = new ArrayList<>();
    public Context context;

    /**
     * Empties, in place, the list object that setData last stored.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still counts as one row, which holds the placeholder.
        int count = 1;
        if (items.size() > 0) {
            count = items.size();
        } else {
            count = 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (items != null && items.size() > 0) {
            type = 1;
        } else {
            type = 2;
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Type 2 rows are the static placeholder and need no binding.
        int type = getItemViewType(position);
        if (type == 1) {
            CooHolder cooHolder = (CooHolder) holder;
            cooHolder.bind(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept so CooHolder.bind can pass it to ImageLoader.
        context = parent.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cooperation_company, parent, false);
            viewHolder = new CooHolder(view);
        } else if (viewType == 2) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_data, parent, false);
            viewHolder = new EmptyHolder(v);
        }
        return viewHolder;
    }

    public void setData(List<CooperationBean.CooperationData.CooperationItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class CooHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView nameView;
        public TextView addressView;
        public TextView infoView;
        public View bottomView;

        public CooHolder(@NonNull View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.coo_company_iv_logo);
            nameView = itemView.findViewById(R.id.coo_company_tv_name);
            addressView = itemView.findViewById(R.id.coo_company_tv_address);
            infoView = itemView.findViewById(R.id.coo_company_tv_info);
            bottomView = itemView.findViewById(R.id.bottom_view);
        }

        @SuppressLint("SetTextI18n")
        public void bind(int position) {
            // Skips binding when the position is past the end of the list.
            if (position >= items.size()) {
                return;
            }
            // Shows the bottom spacer only under the last row, and only when there are at least
            // two rows. With 3 items it appears at position 2; with 1 item it never appears.
            if (items.size() > 1 && position == (items.size() - 1)) {
                bottomView.setVisibility(View.VISIBLE);
            } else {
                bottomView.setVisibility(View.GONE);
            }
            // Uses the default company logo as placeholder while the photo loads or when it cannot
            // be shown.
            ImageLoader.loadImageWithPlaceholder(context, items.get(position).getPhoto(), logoView,R.drawable.icon_company_logo_default);
            String organizationName = items.get(position).getOrganizationName();
            String provinceName = items.get(position).getProvinceName();
            String userName = items.get(position).getUserName();

            if (organizationName != null && !organizationName.isEmpty()) {
                nameView.setText(organizationName);
            } else {
                nameView.setText("公司名称暂未完善");
            }

            if (provinceName != null && !provinceName.isEmpty()) {
                // Only the province is checked. The text is province, a space, then city and
                // district joined with nothing between them, so "P", "C" and "D" give "P CD".
                addressView.setText(provinceName + " " + items.get(position).getCityName() + items.get(position).getDistrictName());
            } else {
                addressView.setText("该公司还未完善地址信息");
            }

            if (userName != null && !userName.isEmpty()) {
                // Appends the mobile number after the contact name and a space.
                infoView.setText("企业联系人:" + userName + " " + items.get(position).getMobileNo());
            } else {
                infoView.setText("企业联系人:该公司暂未公开联系方式");
            }
        }

    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
