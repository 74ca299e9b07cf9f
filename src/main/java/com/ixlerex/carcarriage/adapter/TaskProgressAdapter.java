/*
 * Renders a vertical progress timeline through BaseQuickAdapter, one row per progress entry, with
 * a title, time, description and an optional picture grid. Pictures go into a new three-column
 * grid adapter on each bind; tapping one opens ImageDisplayActivity with the full URL list and the
 * tapped index. The first row gets the active marker and dark text, and later rows are grey. The
 * last row hides the connector line below it.
 */
package com.ixlerex.carcarriage.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixlerex.carcarriage.R;
import com.ixlerex.carcarriage.activity.ImageDisplayActivity;
import com.ixlerex.carcarriage.bean.TaskProgressBean;

import java.util.ArrayList;

public class TaskProgressAdapter extends BaseQuickAdapter<TaskProgressBean.ContetData, BaseViewHolder>  {

    public TaskProgressAdapter(@Nullable ArrayList<TaskProgressBean.ContetData> data) {
        // Every row uses the same item layout, and the data list may be null.
        super(R.layout.item_task_progress, data);


    }

    @Override
    public void convert(BaseViewHolder helper, TaskProgressBean.ContetData item) {

         ImageView status = helper.getView(R.id.item_progress_iv_normal);
         View emptyView = helper.getView(R.id.item_progress_view_empty);
         View lineView = helper.getView(R.id.item_progress_view_line);
         TextView title = helper.getView(R.id.item_progress_current_title);
         TextView date = helper.getView(R.id.item_progress_current_time);
         TextView content = helper.getView(R.id.item_progress_content);
         RecyclerView recyclerView = helper.getView(R.id.item_progress_recycle);
         View bottomEmpty =helper.getView(R.id.item_progress_bottom);
         // The cast requires the entry's pictures to be an ArrayList, which lets the list be
         // passed directly as an intent extra.
         ArrayList<String>  pictures= (ArrayList<String>) item.getPictures();


        // A null or empty picture list hides both the grid and the spacer below it.
        if (pictures!=null&&pictures.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            bottomEmpty.setVisibility(View.VISIBLE);
            // A fresh grid adapter is built on every bind, so a recycled row never shows the
            // previous entry's pictures.
            ImageAdapter imageAdapter=new ImageAdapter(pictures);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
            recyclerView.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent=new Intent(mContext,ImageDisplayActivity.class);
                    // The display screen receives every URL of this entry plus the tapped
                    // position, so it can open on that picture.
                    intent.putExtra("image_urls", pictures);
                    intent.putExtra("image_index",position);
                    mContext.startActivity(intent);
                }
            });
        }else{

            recyclerView.setVisibility(View.GONE);
            bottomEmpty.setVisibility(View.GONE);
        }
        // A null status title is shown as empty text instead of being passed to setText.
        title.setText(item.getTransportStatus_str() != null ? item.getTransportStatus_str() : "");
        date.setText(item.getBusinessTime_str());
        content.setText(item.getBussinessDesction());
        // First row: active marker, visible spacer and line, dark text. A single-entry list also
        // takes this branch, so its line stays visible.
        if (helper.getAdapterPosition() == 0) {
            status.setImageResource(R.drawable.common_shape_process_carrier);
            lineView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            title.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_333));
            date.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_333));
            content.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_333));
        } else {
            emptyView.setVisibility(View.GONE);

            status.setImageResource(R.drawable.common_shape_circle_gray);
            title.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_999));
            date.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_999));
            content.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_999));
            // The last row keeps the line's space but makes it invisible, so the layout does not
            // shift. With 3 entries only position 2 hides it.
            if (helper.getAdapterPosition() == (getData().size() - 1)) {
                lineView.setVisibility(View.INVISIBLE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

        }

    }
}
