/*
 * Shows the business process of one record as a vertical timeline. onCreate reads BUSINESS_ID and
 * dataId from the intent, builds the RecyclerView and requests the steps through
 * listBusinessProcesses. Each step's status code (0 not started, 1 in progress, 2 done, 3
 * terminated) drives three helpers when a row is bound. bindLineInfo fills the handler and
 * approver lines, setStatusStyle picks the icon, colours and label, and setLineColor colours the
 * connector toward the next step. processList is shared by the adapter and the request callback,
 * which appends to it and refreshes the list.
 */
package com.obnefen.volafox.ui.crm.order;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BusinessProcessBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BusinessProcessActivity extends JYActivity {

    /**
     * Backing list handed to the adapter. loadProcessData fills it in place, so the adapter shows
     * new items once notifyDataSetChanged is called.
     */
    private List<BusinessProcessBean> processList = new ArrayList<>();

    /**
     * Holds -1 when the intent has no BUSINESS_ID. In that case no title, list or request is set
     * up.
     */
    private int businessId;

    private CommonAdapter<BusinessProcessBean> adapter;

    private String dataId = "";

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * 根据状态设置处理人和审核人信息
     */
    private void bindLineInfo(int position,
                              TextView nameText, TextView timeText,
                              TextView approveName,TextView approveTime,
                              BusinessProcessBean bean,LinearLayout firstLine,LinearLayout subLine) {
        // Rows are recycled and case 0 may have hidden the time for an earlier item, so the time
        // view is made visible again first.
        timeText.setVisibility(View.VISIBLE);
        // The switch value is the step status, which bindItem passes in as position. A code
        // outside 0–3 leaves both lines as the recycled row had them.
        switch (position) {
            case 0://未进行
                subLine.setVisibility(View.GONE);

                // A step that has not started shows only its designated handlers, without a time.
                // When there are none, the handler line is hidden.
                if(StringUtils.isEmpty(bean.getDealUsers())){
                    firstLine.setVisibility(View.GONE);
                }else{
                    firstLine.setVisibility(View.VISIBLE);
                    nameText.setText(bean.getDealUsers());
                    timeText.setVisibility(View.GONE);
                }

                timeText.setTextColor(getResources().getColor(R.color.font_color_hint));
                nameText.setTextColor(getResources().getColor(R.color.font_color_hint));
                break;
            case 1://进行中
                // In progress, the owner name is shown, falling back to the handlers. The check
                // below hides the line when both are empty.
                if(TextUtils.isEmpty(bean.getOwnerUserName())){
                    nameText.setText(bean.getDealUsers());
                }else{
                    nameText.setText(bean.getOwnerUserName());
                }

                timeText.setText(bean.getDealTime());
                if(TextUtils.isEmpty(nameText.getText().toString())){
                    firstLine.setVisibility(View.GONE);
                }else{
                    firstLine.setVisibility(View.VISIBLE);
                }

                // The approver line appears only once an approver name exists, together with its
                // approval time.
                if(StringUtils.isEmpty(bean.getApproveUserName())){
                    subLine.setVisibility(View.GONE);
                }else{
                    subLine.setVisibility(View.VISIBLE);
                    approveName.setText(bean.getApproveUserName());
                    approveTime.setText(bean.getApproveTime());
                }
                break;
            case 2://已完成
                // A done step shows its handler line only when it has an owner name, and its
                // approver line only when it has an approver name.
                if(TextUtils.isEmpty(bean.getOwnerUserName())){
                    firstLine.setVisibility(View.GONE);
                }else{
                    firstLine.setVisibility(View.VISIBLE);
                    nameText.setText(bean.getOwnerUserName());
                    timeText.setText(bean.getDealTime());
                }

                if(StringUtils.isEmpty(bean.getApproveUserName())){
                    subLine.setVisibility(View.GONE);
                }else{
                    subLine.setVisibility(View.VISIBLE);
                    approveName.setText(bean.getApproveUserName());
                    approveTime.setText(bean.getApproveTime());
                }
                break;
            case 3://已终止
                // A terminated step uses the same rules as a done step.
                if(TextUtils.isEmpty(bean.getOwnerUserName())){
                    firstLine.setVisibility(View.GONE);
                }else{
                    firstLine.setVisibility(View.VISIBLE);
                    nameText.setText(bean.getOwnerUserName());
                    timeText.setText(bean.getDealTime());
                }
                if(StringUtils.isEmpty(bean.getApproveUserName())){
                    subLine.setVisibility(View.GONE);
                }else{
                    subLine.setVisibility(View.VISIBLE);
                    approveName.setText(bean.getApproveUserName());
                    approveTime.setText(bean.getApproveTime());
                }
                break;
        }
    }

    /**
     * 根据状态设置图标、背景和文字颜色
     */
    private void setStatusStyle(int status, LinearLayout rightLayout, TextView numberText, ImageView typeIcon, TextView statusText) {
        // Each known status sets the icon, right-side background, title colour and label. A code
        // outside 0–3 keeps whatever styling the recycled row had.
        switch (status) {
            case 0:// 未进行
                typeIcon.setImageResource(R.drawable.business_process_unstart_icon);
                rightLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
                numberText.setTextColor(getResources().getColor(R.color.font_color_hint));
                statusText.setTextColor(getResources().getColor(R.color.font_color_hint));
                statusText.setText("未进行");
                break;
            case 1:// 进行中
                typeIcon.setImageResource(R.drawable.business_process_doing_icon);
                rightLayout.setBackgroundColor(
                        getResources().getColor(R.color.process_item_bg_normal));
                numberText.setTextColor(getResources().getColor(R.color.font_color_black));
                statusText.setTextColor(getResources().getColor(R.color.font_color_gray));
                statusText.setText("进行中");
                break;
            case 2://已完成
                typeIcon.setImageResource(R.drawable.business_process_done_icon);
                rightLayout.setBackgroundColor(
                        getResources().getColor(R.color.process_item_bg_normal));
                numberText.setTextColor(getResources().getColor(R.color.font_color_black));
                statusText.setTextColor(getResources().getColor(R.color.font_color_gray));
                statusText.setText("已完成");
                break;
            case 3://已终止
                // A terminated step differs from a done step only in its end icon and the
                // process_line_red label colour.
                typeIcon.setImageResource(R.drawable.icon_process_end_big);
                rightLayout.setBackgroundColor(
                        getResources().getColor(R.color.process_item_bg_normal));
                numberText.setTextColor(getResources().getColor(R.color.font_color_black));
                statusText.setTextColor(getResources().getColor(R.color.process_line_red));
                statusText.setText("已终止");
                break;
        }
    }

    /**
     * 设置节点下方连线颜色
     */
    private void setLineColor(BusinessProcessBean bean, int position, View centerBottom) {
        // The segment under a step takes font_color_hint when the next step has not started, and
        // font_color_org otherwise. For example, statuses 2,1,0 give font_color_org under the
        // first row, font_color_hint under the second, and nothing under the last row. The last
        // row is skipped here and hidden in bindItem.
        if (position != processList.size() - 1) {
            //判断每个"节点"下方线段颜色
            if (processList.get(position + 1).getStatus() == 0) {
                centerBottom.setBackgroundColor(getResources().getColor(R.color.font_color_hint));
            } else {
                centerBottom.setBackgroundColor(getResources().getColor(R.color.font_color_org));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_process);

        // -1 marks a missing extra.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);

        if (businessId != -1) {
            dataId = getIntent().getStringExtra("dataId");
            // initTitle also creates the adapter, which must exist before loadProcessData's
            // callback calls notifyDataSetChanged.
            initTitle();
            loadProcessData();
        }
    }

    private void initTitle() {

        setupToolbarTitle("业务流程");

        initRecyclerView();
    }

    private void initRecyclerView() {
        // CommonAdapter binds every row through convert, which delegates to bindItem with the
        // row's position.
        adapter = new CommonAdapter<BusinessProcessBean>(
            this, R.layout.item_business_process, processList
        ) {

            @Override
            protected void convert(ViewHolder holder, BusinessProcessBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, final BusinessProcessBean bean,
                                    int position) {
                ImageView typeIcon = (ImageView) holder.getView(R.id.iv_center_type);//节点左侧图标

                View centerBottom = holder.getView(R.id.center_line_bottom);//竖线

                LinearLayout rightLayout = (LinearLayout) holder.getView(R.id.layout_right);//每个子项右侧部分
                LinearLayout firstLine = (LinearLayout) holder.getView(R.id.ll_line_fir);//处理人所在的部分
                LinearLayout subLine = (LinearLayout) holder.getView(R.id.ll_line_sub);//审核人

                TextView statusText = (TextView) holder.getView(R.id.tv_status);//进行中这样的状态
                TextView numberText = (TextView) holder.getView(R.id.tv_number);//标题

                TextView nameText = (TextView) holder.getView(R.id.tv_top_name);//处理人
                TextView timeText = (TextView) holder.getView(R.id.tv_top_time);

                TextView approveName = (TextView) holder.getView(R.id.tv_bottom_name);//审核人
                TextView approveTime = (TextView) holder.getView(R.id.tv_bottom_time);

                BusinessRegistry.loadBusinessTables();
                numberText.setText(bean.getName());

                // 没有业务数据时去掉状态图标
                if (
                        bean.getBusinessType() == 0
                                && bean.getBusinessId() == 0
                                && bean.getBusinessDataId() == null
                ) {
                    statusText.setCompoundDrawables(null, null, null, null);
                }

                // bean.getStatus() is passed where bindLineInfo expects its switch value.
                bindLineInfo(bean.getStatus(),nameText,timeText,approveName,approveTime,bean,firstLine,subLine);
                setStatusStyle(bean.getStatus(), rightLayout, numberText, typeIcon, statusText);
                setLineColor(bean, position, centerBottom);
                // The connector below the last step is hidden. Every other row turns it back on,
                // because a recycled view may have been the last row before.
                if (position == processList.size() - 1) {
                    centerBottom.setVisibility(View.GONE);
                } else {
                    centerBottom.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Only the first row gets a top gap, 17dp converted to pixels for the current screen.
        mRecyclerView.addItemDecoration(new TopSpaceItemDecoration(
                DisplayUtils.dp2px(self(), 17.0F)
        ));
    }

    private void loadProcessData() {
        // The request is keyed by businessId as a string and by dataId.
        Map<String, String> param = new HashMap<String, String>();
        param.put("businessId", String.valueOf(businessId));
        param.put("dataId", dataId);
        RequestLauncher.post(
                ServiceFactory.getService().listBusinessProcesses(param),
                new ApiCallBack<List<BusinessProcessBean>>() {
                    @Override
                    public void onSuccess(List<BusinessProcessBean> data) {
                        // A null result leaves the list unchanged. Otherwise the steps are
                        // appended rather than replacing the list, which suits the single call
                        // made from onCreate.
                        if (data != null) {
                            processList.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    /**
     * Adds offset pixels of space above the item at layout position 0 and sets a top offset of 0
     * for every other item.
     */
    class TopSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int offset;

        public TopSpaceItemDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = offset;
            } else {
                outRect.top = 0;
            }
        }
    }

}
