/*
 * Binds each approval process node to a timeline row. A row has a date and time column, connector
 * lines, an avatar or a multi-approver icon, the approver name followed by a colored status tip,
 * and an optional memo. Rows come from the data list. The separate nodes list is only used to find
 * the last position, so it should be the same list, as showProcessList passes it. Every row click
 * opens the full key-node screen through the activity, which also supplies twoDigits for
 * formatting.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ApproveProcessListBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class ApproveProcessAdapter extends CommonAdapter<ApproveProcessListBean> {
    /**
     * Used to open the node screen, to format dates and times, and as the context for avatar
     * loading.
     */
    final ApproveDetailActivity activity;
    final List nodes;

    ApproveProcessAdapter(ApproveDetailActivity activity, Context context, int layoutId, List data, List list) {
        super(context, layoutId, data);
        this.activity = activity;
        this.nodes = list;
    }

    /**
     * The clicked row is ignored; every row opens the same node list.
     */
    final void onItemClick(View v) {
        this.activity.openProcessNodes();
    }

    @Override
    protected void convert(ViewHolder viewHolder, ApproveProcessListBean bean, int position) {
        viewHolder.getConvertView().setOnClickListener(v -> onItemClick(v));
        TextView tvDealTime = viewHolder.getView(R.id.tv_deal_date);
        TextView tvDealTimeM = viewHolder.getView(R.id.tv_deal_time);
        View viewTop = viewHolder.getView(R.id.process_line_top);
        View viewBottom = viewHolder.getView(R.id.process_line_bottom);
        ImageView ivlogo = viewHolder.getView(R.id.iv_userIcon);
        TextView tvName = viewHolder.getView(R.id.tv_approve_name);
        TextView tvApproveSuggest = viewHolder.getView(R.id.tv_approve_suggest);
        // An addTime of 0 marks a node not yet handled. Its date is hidden and the time column
        // shows the pending text instead.
        if (bean.getAddTime() == 0) {
            tvDealTime.setVisibility(View.GONE);
            tvDealTimeM.setText("待审批");
        } else {
            tvDealTime.setVisibility(View.VISIBLE);
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(bean.getAddTime());
            StringBuffer sBuffer = new StringBuffer();
            // MONTH is zero-based, hence the +1, so 9:05 on 3 March shows "03/03" and "09:05" in
            // local time.
            sBuffer.append(this.activity.twoDigits(mCalendar.get(Calendar.MONTH) + 1)).append("/").append(this.activity.twoDigits(mCalendar.get(Calendar.DAY_OF_MONTH)));
            tvDealTime.setText(sBuffer.toString());
            // The same buffer is emptied and reused for the time text.
            sBuffer.delete(0, sBuffer.length());
            tvDealTimeM.setText(sBuffer.append(this.activity.twoDigits(mCalendar.get(Calendar.HOUR_OF_DAY))).append(":").append(this.activity.twoDigits(mCalendar.get(Calendar.MINUTE))).toString());
        }
        // INVISIBLE keeps the row height. The connector line is hidden above the
        // first node and below the last.
        if (position == 0) {
            viewTop.setVisibility(View.INVISIBLE);
        } else {
            viewTop.setVisibility(View.VISIBLE);
        }
        if (position == this.nodes.size() - 1) {
            viewBottom.setVisibility(View.INVISIBLE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }

        String colorApprove;
        // The node status only picks the tip color. Any status outside -1 to 2 falls back to
        // orange.
        switch (bean.getProceStatu()) {
            case -1:
                colorApprove = "#B4B2F6";
                break;
            case 0:
                colorApprove = "#4ec0f3";
                break;
            case 1:
                colorApprove = "#8bc34a";
                break;
            case 2:
                colorApprove = "#b0bec5";
                break;
            default:
                colorApprove = "#f6a623";
                break;
        }

        SpannableString spannableString = new SpannableString("(" + bean.getApproveTip() + ")");
        // The span covers the whole "(tip)" text, brackets
        // included.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorApprove)), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        String url = bean.getHeadImageUrl();
        String name = bean.getApproveUserName();
        // With no waiting-approver data, the avatar is shown. A wait list that parses to more than
        // one entry while the status is 0 shows the multi-approver icon instead; a two-entry list
        // with status 1 still shows the avatar. Text that does not parse as a JSON array is only
        // logged, so the image keeps whatever the recycled row last showed.
        if (TextUtils.isEmpty(bean.getApproveUserWait())){
            ImageLoader.loadAvatar(this.activity, ivlogo, url, name, 2);
        } else {
            try {
                JSONArray array = new JSONArray(bean.getApproveUserWait());
                if (array.length() <=  1 || bean.getProceStatu() != 0) {
                    ImageLoader.loadAvatar(this.activity, ivlogo, url, name, 2);
                } else {
                    ivlogo.setImageResource(R.drawable.approve_node_icon_mulit);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        tvName.setText(bean.getApproveUserName());
        // Appending after setText keeps the colored tip directly after the name, as "name(tip)".
        tvName.append(spannableString);
        // The memo view is hidden when the memo is empty, but its text is still set.
        viewHolder.setVisible(R.id.tv_approve_suggest, !TextUtils.isEmpty(bean.getProceMemo()));
        tvApproveSuggest.setText(bean.getProceMemo());
    }
}
