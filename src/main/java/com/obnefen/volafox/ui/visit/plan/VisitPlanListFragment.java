/*
 * Shows one day's visit plans as a list built from a JSON array string in the fragment arguments,
 * together with the selected day string. initViews parses the array into dataList, toggles the
 * empty page, and builds an adapter whose bindItem styles each row by visitStatus and wires
 * buttons that start AddSignInActivity or AddSignOutActivity. A row click opens
 * VisitPlanDetailActivity for that plan. The selected day in clickDate is shared by row binding,
 * the time label and every Intent built here, so it must be set before any row binds.
 */
package com.obnefen.volafox.ui.visit.plan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.visit.record.AddSignInActivity;
import com.obnefen.volafox.ui.visit.record.AddSignOutActivity;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitPlanListFragment extends JYFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage emptyView;//缺省界面
    /**
     * Rows in JSON array order, filled once in initViews before being handed to the adapter.
     */
    private ArrayList<JSONObject> dataList;
    private CommonAdapter<JSONObject> adapter;
    /**
     * Selected day from the arguments; compared with today's yyyy-MM-dd date and used as the
     * prefix of each row's time label.
     */
    String clickDate;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_plan_list;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        JSONArray jsonArray;
        // A malformed JSON_DATA string makes the JSONArray constructor throw, which lands in the
        // catch below with no adapter set.
        String jsonString = getArguments().getString("JSON_DATA");
         clickDate = getArguments().getString("CLICK_DATE_STR");
        try {
            jsonArray = new JSONArray(jsonString);
            if (null == jsonArray) {
                jsonArray = new JSONArray();
            }
            // A new list on each initViews call, so rows from an earlier view of this fragment are
            // not kept.
            dataList = new ArrayList<>();
            dataList.clear();

            // The empty page shows only for a zero-length array; the list is still set up below,
            // just with no rows.
            if (jsonArray.length() < 1) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setNoDataReason("暂无数据");
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // Elements are copied in index order, so row position equals array index.
            for (int i = 0; i < jsonArray.length(); i++) {
                dataList.add(jsonArray.optJSONObject(i));
            }

            // Holders are recycled, so bindItem must set every visibility and listener it depends
            // on for this row's data.
            adapter = new CommonAdapter<JSONObject>(getActivity(), R.layout.item_visit_plan, dataList) {
                @Override
                protected void convert(ViewHolder holder, JSONObject obj, int position) {
                    bindItem(holder, obj, position);
                }

                protected void bindItem(ViewHolder holder, final JSONObject obj, int position) {
                    holder.setText(R.id.tv_customer, obj.optString("customerName"));
                    holder.setText(R.id.tv_status, obj.optString("visitStatustName"));
                    holder.setText(R.id.tv_address, "地址:" + obj.optString("customerAddress"));
                    TextView tvStatus = holder.getView(R.id.tv_status);
                    TextView tvBeginVisit = holder.getView(R.id.tv_begin_visit);
                    View linBottom = holder.getView(R.id.lin_bottom);
                    View verLine = holder.getView(R.id.ver_line);
                    TextView tvSignOut = holder.getView(R.id.tv_sign_out);

                    // optInt gives 0 for an absent or non-numeric key, which matches no case
                    // below, so the status views then keep whatever the holder showed before.
                    int visitStatus = obj.optInt("visitStatus");
                    // Sign-out and its divider hide only when isUseSignOut is 0, which includes a
                    // missing key; any other value shows them.
                    if (obj.optInt("isUseSignOut") == 0) {
                        tvSignOut.setVisibility(View.GONE);
                        verLine.setVisibility(View.GONE);
                    } else {
                        tvSignOut.setVisibility(View.VISIBLE);
                        verLine.setVisibility(View.VISIBLE);
                    }

                    switch (visitStatus) {
                        // Status 1: blue outline and no bottom bar; the begin prompt appears only
                        // when the selected day is today and the signed-in user id equals the host
                        // activity's ui.
                        case 1:
                            tvStatus.setBackgroundResource(R.drawable.shape_round_blue_border);
                            tvStatus.setTextColor(getResources().getColor(R.color.flow_default_bg));
                            linBottom.setVisibility(View.GONE);
                            //今天，且只有负责人可以开始拜访
                            Date now = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            String nowDate = dateFormat.format(now);
                            // The cast requires the host to be VisitPlanListActivity; today is
                            // formatted as yyyy-MM-dd in the default time zone, so clickDate must
                            // use that exact format to match.
                            if (clickDate.equals(nowDate) && SettingsPrefs.getUserInfo().getUserId()
                                    .equals(((VisitPlanListActivity) getActivity()).ui)) {
                                tvBeginVisit.setVisibility(View.VISIBLE);
                                SpannableString spannableString = new SpannableString
                                        ("还没有开始拜访? 现在开始拜访>");
                                // The orange span runs from index 11 to the end of the
                                // 16-character prompt, covering its last five characters.
                                spannableString.setSpan(new ForegroundColorSpan(Color
                                                .parseColor("#FF8000")), 11, spannableString.length(),
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvBeginVisit.setText(spannableString);
                            } else {
                                tvBeginVisit.setVisibility(View.GONE);
                            }
                            break;
                        // Status 2: green filled badge, bottom bar shown, and the sign-out label
                        // set to the done text in gray; since that text differs from the case-5
                        // label, the listener below is cleared.
                        case 2:
                            tvStatus.setBackgroundResource(R.drawable.shape_round_green_bg);
                            tvStatus.setTextColor(getResources().getColor(R.color.white));
                            linBottom.setVisibility(View.VISIBLE);
                            tvBeginVisit.setVisibility(View.GONE);
                            tvSignOut.setText("已签退");
                            tvSignOut.setTextColor(getResources().getColor(R.color.font_color_gray));
                            break;
                        // Statuses 3 and 4 are styled identically: gray badge, with bottom bar and
                        // begin prompt both hidden.
                        case 3:
                            tvStatus.setBackgroundResource(R.drawable.shape_round_gray_bg);
                            tvStatus.setTextColor(getResources().getColor(R.color.white));
                            linBottom.setVisibility(View.GONE);
                            tvBeginVisit.setVisibility(View.GONE);
                            break;
                        case 4:
                            tvStatus.setBackgroundResource(R.drawable.shape_round_gray_bg);
                            tvStatus.setTextColor(getResources().getColor(R.color.white));
                            linBottom.setVisibility(View.GONE);
                            tvBeginVisit.setVisibility(View.GONE);
                            break;
                        // Status 5 is the only case that sets the sign-out label to the text the
                        // check below looks for; it also strips the label's compound drawables.
                        case 5:
                            tvStatus.setBackgroundResource(R.drawable.shape_round_pink_bg);
                            tvStatus.setTextColor(getResources().getColor(R.color.white));
                            linBottom.setVisibility(View.VISIBLE);
                            tvBeginVisit.setVisibility(View.GONE);
                            //可拜访签退
                            tvSignOut.setText("拜访签退");
                            tvSignOut.setTextColor(getResources().getColor(R.color.font_color_org));
                            tvSignOut.setCompoundDrawables(null, null, null, null);
                            break;
                    }
                    // Time label example with clickDate D: sign-in 09:00 and sign-out 10:30 give
                    // "D 09:00 - 10:30"; only 09:00 gives "D 09:00"; no sign-in time gives just D,
                    // even when a sign-out time exists.
                    String startTime = obj.optString("signInTime");
                    String endTime = obj.optString("signOutTime");
                    final StringBuilder stringBuilder = new StringBuilder();
                    //时间为空，显示日期  时间都有，拼凑，展示  开始时间不为空，没结束时间，拼接
                    if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime)) {
                        stringBuilder.append(clickDate + " " + startTime).append(" - ").append(endTime);
                    } else if (!StringUtils.isEmpty(startTime)) {
                        stringBuilder.append(clickDate + " " + startTime);
                    } else {
                        stringBuilder.append(clickDate);
                    }
                    // 点击开始拜访
                    tvBeginVisit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AddSignInActivity.class);
                            // BUSINESS_ID here comes from the registry entry for VISIT_RECORD, not
                            // from the fragment argument that openDetail forwards.
                            intent.putExtra("BUSINESS_ID", BusinessRegistry.getEntryByType(JYBusinessType.VISIT_RECORD).getBusinessId());
                            intent.putExtra("KEY_ADD_CUSTOMER_NAME", obj.optString("customerName"));
                            intent.putExtra("KEY_ADD_CUSTOMER_ID", obj.optString("customerId"));
                            intent.putExtra("PLAN_SIGN_TIME", stringBuilder.toString());
                            intent.putExtra("PLAN_ID", obj.optString("id"));
                            startActivity(intent);
                        }
                    });

                    // 可拜访签退
                    if (tvSignOut.getText().toString().equals("拜访签退")) {
                        tvSignOut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), AddSignOutActivity.class);
                                intent.putExtra("BUSINESS_ID", BusinessRegistry.getEntryByType(JYBusinessType.VISIT_RECORD).getBusinessId());
                                intent.putExtra("KEY_ADD_CUSTOMER_NAME", obj.optString("customerName"));
                                intent.putExtra("KEY_ADD_CUSTOMER_ID", obj.optString("customerId"));
                                intent.putExtra("PLAN_ID", obj.optString("id"));
                                // Sign-out gets the selected day as CURRENT_DATE, whereas sign-in
                                // gets the composed time label.
                                intent.putExtra("CURRENT_DATE", clickDate);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // Needed because holders are reused: without it, a row not in sign-out
                        // state could keep a listener tied to an earlier row's plan.
                        tvSignOut.setOnClickListener(null);
                    }
                }
            };

            // Layout manager and adapter are set only after the adapter is fully built; on a parse
            // failure neither line runs.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
               /*add listener*/
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                public void onItemClick(View v, RecyclerView.ViewHolder holder, Object object, int position) {
                    // The adapter is typed to JSONObject, so the row object it hands back can be
                    // cast here.
                    JSONObject obj = (JSONObject) object;
                    openDetail(v, holder, obj, position);
                }
            });
        } catch (JSONException e) {
            // The exception is only logged; the recycler is left without an adapter and the empty
            // page keeps its layout default.
            e.printStackTrace();
        }
    }

    /***
     * 打开详情
     */
    private void openDetail(View v, RecyclerView.ViewHolder holder, JSONObject object, int position) {
        // Only the plan id, the selected day and the BUSINESS_ID argument go into the Intent; the
        // view, holder and position parameters play no part.
        Intent detail = new Intent(getActivity(), VisitPlanDetailActivity.class);
        detail.putExtra("dataId", object.optString("id"));
        detail.putExtra("currentDate", clickDate);
        // Bundle.getInt returns 0 when the arguments hold no BUSINESS_ID int.
        detail.putExtra("BUSINESS_ID", getArguments().getInt("BUSINESS_ID"));
        startActivity(detail);
    }
}
