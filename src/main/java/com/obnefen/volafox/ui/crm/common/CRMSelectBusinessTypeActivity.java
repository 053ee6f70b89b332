/*
 * Shows the CRM business types a user can pick to link with, and opens the relation list for the
 * one tapped. onCreate filters the registry's CRM entries into businessTypes and closes with a
 * toast if nothing is left; otherwise it builds a list whose rows each draw a colored ring from
 * colors. Taps travel through BusinessTypeClickListener to onBusinessTypeClicked. onActivityResult
 * passes an OK result for request code 533 back to this screen's caller.
 */
package com.obnefen.volafox.ui.crm.common;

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
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessEntry;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

public class CRMSelectBusinessTypeActivity extends JYActivity{

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Filled once in onCreate and read by the adapter by row position, so it must be set before
     * rows are bound.
     */
    private ArrayList<BusinessEntry> businessTypes;

    /**
     * Eight ring colors picked by row position modulo 8, so the palette repeats after every eight
     * rows.
     */
    private String colors[] = {"#EF9A9A", "#90CAF9", "#80DEEA", "#A5D6A7", "#E6EE9C", "#FFCC80", "#FF8A65", "#BCAAA4"};


    /**
     * Called by BusinessTypeClickListener; passes the entry's type, id and name, plus the OA_PLAN
     * business id, to BusinessNavigator, and ignores view, holder and position.
     */
    void onBusinessTypeClicked(View view, RecyclerView.ViewHolder viewHolder, BusinessEntry entry, int position) {
        //跳转界面
        BusinessNavigator.startRelationListActivity(self(), entry.getBusinessType(),
                entry.getBusinessId(), null, BusinessRegistry.getBusinessIdByType(JYBusinessType.OA_PLAN), 0,true,
                entry.getBusinessName(), true);
    }


    private void initRecyclerView() {
        CommonAdapter adapter = new CommonAdapter<BusinessEntry>(self(), R.layout.simple_list_item,businessTypes) {
            @Override
            protected void convert(ViewHolder holder, final BusinessEntry businessType, final int position) {
                TextView typeNameView = holder.getView(R.id.text1);
                // Reads the name by position from businessTypes, the same list handed to the
                // adapter.
                typeNameView.setText(businessTypes.get(position).getBusinessName());
                //设置与功能关联符号的颜色
                GradientDrawable gradientDrawable = (GradientDrawable) (getResources().getDrawable(
                        R.drawable.shape_round_oa_type).mutate());
                //设置画笔颜色，宽度
                gradientDrawable.setStroke(DisplayUtils.dp2px(self(), 1), Color.parseColor(colors[position%8]));
                //填充背景颜色
                gradientDrawable.setColor(Color.parseColor("#ffffff"));
                //设置功能名称前面的符号
                typeNameView.setCompoundDrawablesWithIntrinsicBounds(gradientDrawable,null, getResources().getDrawable(R.drawable.icon_select_item_right), null);
            }
        };
        adapter.setOnItemClickListener(BusinessTypeClickListener.create(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 533 is forwarded with its data to whoever started this screen,
        // which then closes; any other result leaves it open.
        if(requestCode== 533 && resultCode== RESULT_OK){
            setResult(RESULT_OK,data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_activity);
        setupToolbarTitle("关联事项");

        businessTypes = new ArrayList<>();
        businessTypes.clear();
        ArrayList<BusinessEntry> allEntries = BusinessRegistry.getCrmEntries();
        // Keeps every CRM entry except the product, achievement, follow-up and business search
        // types, in the registry's order.
        for(BusinessEntry entry : allEntries) {
            if(entry.getBusinessType() != JYBusinessType.CRM_PRODUCT.getBusinessType() &&
                    entry.getBusinessType() != JYBusinessType.CRM_ACHIEVEMENT.getBusinessType() &&
                    entry.getBusinessType() != JYBusinessType.CRM_FOLLOWUP.getBusinessType() &&
                    entry.getBusinessType() != JYBusinessType.CRM_BUSINESS_SEARCH.getBusinessType()) {
                businessTypes.add(entry);
            }
        }

        // With no entries left, a toast is shown and the activity finishes without building the
        // list.
        if (businessTypes == null || businessTypes.size() == 0) {
            ToastUtils.showToastMessage(self(), "暂无功能模块");
            finish();
        }else{
            initRecyclerView();
        }
    }
}
