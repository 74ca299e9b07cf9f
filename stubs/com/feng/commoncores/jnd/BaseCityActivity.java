// Stands in for com.feng.commoncores.jnd.BaseCityActivity of the maker's library
// com.feng.commoncores (served by no registry): province, city and district choice. Each level
// is loaded by the subclass (loadAreas(type "1"/"2"/"3", parent code) -> cityList, cityAdapter);
// the tabs above the list go back to a level. The chosen district ends the screen with RESULT_OK
// and a CityResultBean as "data".
package com.feng.commoncores.jnd;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.feng.commoncores.base.BaseActivity;
import com.feng.commoncores.jnd.recordbean.CityResultBean;
import com.feng.commoncores.jnd.recordbean.CommonCityInfo;
import com.feng.commoncores.widgets.TitleBar;
import com.ixlerex.carcarriage.R;

import java.util.ArrayList;

public abstract class BaseCityActivity extends BaseActivity {
    private static final int[] TABS = {R.id.city_title_province, R.id.city_title_city, R.id.city_title_distract};
    private final String[] codes = new String[3];
    private final String[] names = new String[3];
    private int level;

    protected ArrayList<CommonCityInfo.DataBean> cityList = new ArrayList<>();
    protected BaseQuickAdapter<CommonCityInfo.DataBean, BaseViewHolder> cityAdapter =
            new BaseQuickAdapter<CommonCityInfo.DataBean, BaseViewHolder>(R.layout.commoncores_item_city, cityList) {
                @Override
                protected void convert(BaseViewHolder helper, CommonCityInfo.DataBean item) {
                    helper.setText(R.id.item_city_tv, item.getName());
                }
            };

    /** Loads the areas of one level: type "1" provinces, "2" cities, "3" districts of parentId. */
    public abstract void loadAreas(String type, String parentId);

    @Override
    public int getLayoutId() {
        return R.layout.commoncores_activity_city;
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.city_activity_title_bar);
        titleBar.setTitle("选择地区");
        titleBar.setLeftAllVisibility(true);
        RecyclerView recycler = findViewById(R.id.city_recycle);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener((adapter, view, position) -> choose(cityAdapter.getData().get(position)));
        for (int i = 0; i < 2; i++) {
            int tab = i;
            findViewById(TABS[i]).setOnClickListener(v -> {
                if (tab < level) showLevel(tab);
            });
        }
    }

    @Override
    public void initData() {
        showLevel(0);
    }

    private void showLevel(int newLevel) {
        level = newLevel;
        for (int i = 0; i < 3; i++) {
            ((TextView) findViewById(TABS[i])).setText(i < level ? names[i] : i == level ? "请选择" : "");
        }
        loadAreas(String.valueOf(level + 1), level == 0 ? null : codes[level - 1]);
    }

    private void choose(CommonCityInfo.DataBean area) {
        codes[level] = area.getCode();
        names[level] = area.getName();
        if (level < 2) {
            showLevel(level + 1);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("data",
                    new CityResultBean(codes[0], names[0], codes[1], names[1], codes[2], names[2])));
            finish();
        }
    }
}
