/*
 * Builds the home function grid from BusinessEntry items using two view delegates chosen by each
 * entry's status. Status 222 renders a group header with a coloured tag, and status 111 renders a
 * function tile with an icon looked up by business type. An entry with any other status matches
 * neither delegate. Item clicks are routed to onItemClick, which acts only on function tiles and
 * either opens a web view for the search function or hands off to BusinessNavigator for a list
 * screen.
 */
package com.obnefen.volafox.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessEntry;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ItemViewDelegate;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.List;

public class HomeFunctionAdapter extends MultiItemTypeAdapter<BusinessEntry> {

    private Context context;

    public HomeFunctionAdapter(Context context, List<BusinessEntry> welfareBeanList) {
        super(context, welfareBeanList);
        this.context = context;

        // The delegate is registered under view type 222 and matches entries whose status is 222,
        // so the view type and the status value stay the same.
        addItemViewDelegate(222, new ItemViewDelegate<BusinessEntry>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_function_top_layout;
            }

            @Override
            public boolean isForViewType(BusinessEntry item, int position) {
                return isHeader(item, position);
            }

            public void convert(ViewHolder holder, BusinessEntry businessEntry, int position) {
                bindHeader(holder, businessEntry, position);
            }

            public boolean isHeader(BusinessEntry businessEntry, int position) {
                return businessEntry.getStatus() == 222;
            }

            public void bindHeader(ViewHolder holder, BusinessEntry businessEntry, int position) {
                View spaceTop = holder.getView(R.id.space_top);
                View headerLine = holder.getView(R.id.header_line);
                View tagview = holder.getView(R.id.tagview);
                TextView tvTitle = holder.getView(R.id.tv_title);
                TextView tvMore = holder.getView(R.id.tv_more);

                // The first header has no top spacer or divider line. Every later header gets both
                // to separate it from the tiles above.
                if (position == 0) {
                    spaceTop.setVisibility(View.GONE);
                    headerLine.setVisibility(View.GONE);
                } else {
                    spaceTop.setVisibility(View.VISIBLE);
                    headerLine.setVisibility(View.VISIBLE);
                }

                tvTitle.setText(businessEntry.getBusinessName());
                // Only these four group names get a tag colour. For any other name no colour is
                // set here, so the tag keeps whatever background it already has.
                switch (businessEntry.getBusinessName()) {
                    case "客户管理":
                        tagview.setBackgroundColor(Color.parseColor("#59c7f8"));
                        break;
                    case "数据分析":
                        tagview.setBackgroundColor(Color.parseColor("#84d75a"));
                        break;
                    case "协同办公":
                        tagview.setBackgroundColor(Color.parseColor("#ffb74d"));
                        break;
                    case "外勤管理":
                        tagview.setBackgroundColor(Color.parseColor("#ff685d"));
                        break;
                }

            }
        });
        //快捷功能
        addItemViewDelegate(111, new ItemViewDelegate<BusinessEntry>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_function_layout;
            }

            @Override
            public boolean isForViewType(BusinessEntry item, int position) {
                return isFunction(item, position);
            }

            public void convert(ViewHolder holder, BusinessEntry businessEntry, int position) {
                bindFunction(holder, businessEntry, position);
            }

            public boolean isFunction(BusinessEntry businessEntry, int position) {
                return businessEntry.getStatus() == 111;
            }

            public void bindFunction(ViewHolder holder, BusinessEntry businessEntry, int position) {
                holder.setText(R.id.tv_name, businessEntry.getBusinessName());
                // The icon resource comes from the business type through JYBusinessType, not from
                // the entry's name.
                holder.setImageResource(R.id.iv_img, JYBusinessType.getFunctionIcon(businessEntry.getBusinessType()));
            }
        });
        // Every row gets a click callback, but onItemClick filters by status, so headers do not
        // respond.
        setOnItemClickListener((view, viewHolder, businessEntry, position) -> onItemClick(view, viewHolder, businessEntry, position));
    }

    final void onItemClick(View view, RecyclerView.ViewHolder viewHolder, BusinessEntry businessEntry, int position) {
        // Only status 111 is handled, so clicks on headers or on entries with any other status are
        // ignored.
        switch (businessEntry.getStatus()) {
            case 111:
                // The search business type opens an in-app web view with the entry's name as the
                // title and a fixed URL.
                if (businessEntry.getBusinessType() == JYBusinessType.CRM_BUSINESS_SEARCH.getBusinessType()) {
                    Intent intent = new Intent(context, JYWebViewActivity.class);
                    intent.putExtra("title", businessEntry.getBusinessName());
                    intent.putExtra("url", "http://www.tianyancha.com/");
                    context.startActivity(intent);
                } else {
                    // Every other function opens a list screen, keyed by business type and id,
                    // with the name used as the screen title.
                    BusinessNavigator.startListActivity(context, businessEntry.getBusinessType(), businessEntry.getBusinessId(), businessEntry.getBusinessName());
                }
                break;
        }
    }
}
