/*
 * Lets the user pick a type label before creating a record: the intent supplies a business type
 * and a serialized label list, each label becomes a row with a coloured ring, and tapping one
 * opens the matching add screen through BusinessNavigator and closes this one. onCreate validates
 * the extras and sets the title, setupList builds the adapter, and selectLabel reads the intent
 * again to navigate.
 */
package com.obnefen.volafox.ui.oa.report;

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
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

public class OASelectTypeActivity extends JYActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Ring colours for the list rows; rows cycle through these eight entries by position.
     */
    private String[] colors = {"#EF9A9A", "#90CAF9", "#80DEEA", "#A5D6A7", "#E6EE9C", "#FFCC80", "#FF8A65", "#BCAAA4"};
    private ArrayList<LabelBean> labels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_activity);
        // -888 marks a missing BUSINESS_TYPE extra; the screen then shows a toast and closes
        // without building any list.
        int businessType = getIntent().getIntExtra("BUSINESS_TYPE", -888);
        if (businessType == -888) {
            ToastUtils.showToastMessage(self(), "未知模块类型");
            finish();
            return;
        }
        setupToolbarTitle("选择类型");
        // Types not matched here keep the generic title set just above.
        if (businessType == JYBusinessType.CRM_CUSTOMER.getBusinessType()) {
            updateTitle("选择客户类型");
        } else if (businessType == JYBusinessType.OA_REPORT.getBusinessType()) {
            updateTitle("选择报告类型");
        } else if (businessType == JYBusinessType.OA_APPROVE.getBusinessType()) {
            updateTitle("选择审批类型");
        } else if (businessType == JYBusinessType.CRM_PAYMENT.getBusinessType()) {
            updateTitle("选择回款类型");
        }
        labels = (ArrayList<LabelBean>) getIntent().getSerializableExtra("labelList");
        // An absent or empty label list also ends the screen early, so setupList always runs with
        // at least one label.
        if (labels == null || labels.size() == 0) {
            ToastUtils.showToastMessage(self(), "暂无类型");
            finish();
            return;
        }
        setupList();

    }

    private void setupList() {
        CommonAdapter<LabelBean> adapter = new CommonAdapter<LabelBean>(self(),
                R.layout.simple_list_item, labels) {
            @Override
            protected void convert(ViewHolder holder, LabelBean labelBean, final int i) {
                final TextView textView = (TextView) holder.getView(R.id.text1);
                textView.setText(labels.get(i).getName());
                // mutate() so each item keeps its own stroke colour instead of sharing the drawable state
                GradientDrawable gd = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();//取drawable
                // The colour index wraps at eight: position 9 gives 9 % 8 = 1, the second colour,
                // and each row's ring is one dp wide.
                gd.setStroke(DisplayUtils.dp2px(self(), 1), Color.parseColor(colors[i % 8]));
                gd.setColor(Color.parseColor("#ffffff"));
                textView.setCompoundDrawablesWithIntrinsicBounds(gd, null, getResources().getDrawable(R.drawable.icon_select_item_right), null);
            }
        };
        // The click uses only position; selectLabel looks the label up in labels itself.
        adapter.setOnItemClickListener((view, viewHolder, labelBean, position) ->
                selectLabel(view, viewHolder, labelBean, position));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    void selectLabel(View view, RecyclerView.ViewHolder viewHolder, LabelBean labelBean, int position) {
        // The default 0 differs from the -888 check in onCreate, but this point is only reached
        // after that check passed on the same intent.
        int businessType = getIntent().getIntExtra("BUSINESS_TYPE", 0);
        int businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
        String labelId = labels.get(position).getId() + "";
        BusinessNavigator.startAddActivityWithOwner(self(), businessType, businessId, labelId);
        // Finishing here takes the picker off the back stack, so leaving the add screen does not
        // return to it.
        finish();
    }

}
