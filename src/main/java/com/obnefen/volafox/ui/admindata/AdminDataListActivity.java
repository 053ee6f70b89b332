/*
 * Shows a list of statistic business entries and opens the matching report screen when one is
 * tapped. onCreate loads the registry tables, then reads the statistic items, then builds the
 * adapter over that list, so loadItems must run before setupRecycler. Each row gets a white
 * rounded marker whose outline color cycles through eight colors. Clicks go through
 * ActivityItemClickListener back to openItem.
 */
package com.obnefen.volafox.ui.admindata;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.ui.base.BusinessEntry;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.ui.oa.check.statistics.CheckStatisticsActivity;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

/**
 * 数据分析列表
 */
public class AdminDataListActivity extends JYActivity {
    @BindView(R.id.recycle) RecyclerView recycle;

    private ArrayList<BusinessEntry> items = new ArrayList<>();
    private CommonAdapter<BusinessEntry> adapter;
    /**
     * Eight outline colors, picked by position modulo 8, so the ninth row (position 8) reuses the
     * first color.
     */
    private String[] colors = { "#EF9A9A", "#90CAF9", "#80DEEA", "#A5D6A7", "#E6EE9C", "#FFCC80", "#FF8A65", "#BCAAA4" };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_admindata_list);

        setupToolbarTitle("数据分析");
        loadItems();
        setupRecycler();
    }

    private void loadItems() {
        // Loading runs before the items are read, and the returned list replaces the empty list
        // created at construction.
        BusinessRegistry.loadBusinessTables();
        items = BusinessRegistry.getStatisticItems();
    }

    private void setupRecycler() {
        // The adapter wraps the list assigned in loadItems, so this must run after it.
        adapter = new CommonAdapter<BusinessEntry>(self(), R.layout.item_check_case, items) {
            @Override
            protected void convert(ViewHolder holder, BusinessEntry item, int position) {
                TextView tv = holder.getView(R.id.tv_case_name);
                // mutate() gives this row its own drawable state, so setting its stroke color does
                // not change the shared drawable that other rows use.
                GradientDrawable round = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
                // The stroke width is 1dp converted to pixels. For example, position 10 gives 10 %
                // 8 = 2, which selects the third color.
                round.setStroke(DisplayUtils.dp2px(self(), 1.0F), Color.parseColor(colors[position % 8]));
                round.setColor(Color.parseColor("#ffffff"));
                tv.setCompoundDrawablesWithIntrinsicBounds(round, null, getResources().getDrawable(R.drawable
                        .icon_select_item_right), null);
                tv.setText(item.getBusinessName());
            }
        };
        recycle.setLayoutManager(new LinearLayoutManager(self()));
        recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(ActivityItemClickListener.create(this));
    }

    void openItem(View view, RecyclerView.ViewHolder holder, BusinessEntry data, int pos) {
        // Entries whose type is -4 open CheckStatisticsActivity flagged as admin. Every other
        // entry opens a web page titled with its name, at an address built from the base plus the
        // entry's success URL and passed through WorkH5Urls.server.
        if (data.getBusinessType() == -4) {
            Intent intent = new Intent(self(), CheckStatisticsActivity.class);
            intent.putExtra("admin", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(self(), JYWebViewActivity.class);
            intent.putExtra("title", data.getBusinessName());
            intent.putExtra("url", WorkH5Urls.server("http://web.example/" + data.getSuccessUrl()));
            startActivity(intent);
        }
    }

}
