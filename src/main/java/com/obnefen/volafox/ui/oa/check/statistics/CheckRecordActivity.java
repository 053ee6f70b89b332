/*
 * Shows one user's attendance statistics for a selected month, with a header row and a list of
 * statistic titles. On creation it seeds the selected year, month and day from today, builds the
 * list adapter, then requests statistics; the response fills the name, avatar and list rows. The
 * month/day toggle decides which date picker the date label opens and how that label is formatted,
 * and the picker callbacks write the chosen date back through setMonthDate or setDate. The shared
 * year, month and day fields feed the request and both detail intents; the header link sends
 * TYPE_RECORD 1 and list items send 2.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.date.DateUtils2;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;
import com.obnefen.volafox.widget.view.CustomVolumControlBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckRecordActivity extends JYActivity {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.month_day_ll)
    LinearLayout monthDayLl;
    @BindView(R.id.lin_month)
    LinearLayout linMonth;
    @BindView(R.id.lin_day)
    LinearLayout linDay;
    /**
     * The selected date: initView seeds these fields, the picker callbacks overwrite them, and
     * loadStatistics, the header link and openDetail read them.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Backing list shared with the adapter; openDetail indexes into it by click position, so the
     * two must stay in step.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private CommonAdapter<String> adapter;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Row badge colours, picked by row position modulo 4.
     */
    private String[] typeColors = {"#" + "fa7979", "#" + "fdb523", "#" + "7ed81b", "#" + "359ce9"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_record);
        setupToolbarTitle("考勤记录");
        // Shows the month/day switch that onClick's tv_date branch depends on.
        monthDayLl.setVisibility(View.VISIBLE);
        addRightMenu("筛选", null, CheckRecordClickListener.create(this));
        initView();

        // Must run after initView, because onSuccess writes into tvName and calls
        // notifyDataSetChanged on the adapter that initView creates.
        loadStatistics("");
    }


    private void initView() {
        year = DateUtils2.getCurrentYear();
        month = DateUtils2.getCurrentMonth();
        day = DateUtils2.getCurrentDay();
        // A day of -1 gives a month-only label; the lin_month branch and setMonthDate pass -1 the
        // same way.
        tvDate.setText(DateUtils2.formatChineseDate(year, month, -1));
        // Month mode starts selected, so the first tap on the date opens the year-month picker.
        linMonth.setSelected(true);
        recycle.setLayoutManager(new LinearLayoutManager(self()));
        adapter = new CommonAdapter(self(), R.layout.item_check_record_layout, titles) {
            protected void bindView(ViewHolder holder, String data, int position) {
                // mutate() gives this row its own drawable state, so setting the colour does not
                // recolour other views loaded from the same resource.
                GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
                // For example, position 5 gives 5 % 4 = 1, so the second colour; rows 0, 4 and 8
                // share the first.
                drawable.setColor(Color.parseColor(typeColors[position % 4]));
                drawable.setStroke(DisplayUtils.dp2px(self(), 1.0F), Color.parseColor(typeColors[position % 4]));

                TextView tvTypeName = holder.getView(R.id.tv_type_name);
                TextView tvTypeCount = holder.getView(R.id.tv_type_count);
                TextView tvTypeTime = holder.getView(R.id.tv_type_time);

                tvTypeName.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

                tvTypeName.setText(data);
                tvTypeCount.setText(data);
                tvTypeTime.setText(data);
            }

            @Override
            protected void convert(ViewHolder holder, Object data, int position) {
                bindView(holder, (String) data, position);
            }
        };
        // The wrapper adds the header row and the item click hook around the plain adapter.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.addHeaderView(createHeaderView());
        wrapperAdapter.setOnItemClickListener(CheckRecordItemClickListener.create(this));
        recycle.setAdapter(wrapperAdapter);
        recycle.setPullRefreshEnabled(false);
    }


    public View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.check_record_header_layout, null);
        CustomVolumControlBar controlBar = (CustomVolumControlBar) headerView.findViewById(R.id.control_bar);
        controlBar.setProgress(43, 44);
        TextView tvLookDetail = (TextView) headerView.findViewById(R.id.tv_look_detail);
        TextView tvTotalDay = (TextView) headerView.findViewById(R.id.tv_total_day);
        tvLookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen for the current date with TYPE_RECORD 1, which tells it
                // the request came from the header link rather than a list row.
                Intent intent = new Intent(self(), CheckRecordDetailActivity.class);
                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("day", day);
                intent.putExtra("TYPE_RECORD", 1);
                startActivity(intent);
            }
        });
        tvTotalDay.setText("21");
        return headerView;
    }

    @OnClick({R.id.iv_head, R.id.tv_date, R.id.lin_month, R.id.lin_day})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_date:
                // Opens the picker that matches the selected mode; if neither toggle is selected,
                // nothing opens. The two cases below keep exactly one of them selected.
                if (linMonth.isSelected()) {
                    DialogUtils.showYearMonthPicker(self(), MonthPickListener.create(this), year, month);
                } else if (linDay.isSelected()) {
                    DialogUtils.showYearMonthDayPicker(self(), DatePickListener.create(this), year, month, day);
                }
                break;
            case R.id.lin_month:
                linMonth.setSelected(true);
                linDay.setSelected(false);
                // Switching mode only relabels the date from the stored fields; no data is
                // requested.
                tvDate.setText(DateUtils2.formatChineseDate(year, month, -1));
                break;
            case R.id.lin_day:
                linMonth.setSelected(false);
                linDay.setSelected(true);
                tvDate.setText(DateUtils2.formatChineseDate(year, month, day));
                break;
        }
    }

    private void loadStatistics(String value) {
        HashMap<String, String> params = new HashMap<>();
        // Month is not zero-padded: year 2024, month 3 gives "2024-3".
        params.put("attenceMonth", year + "" + "-"+month);
        params.put("selUserId", SettingsPrefs.getUserInfo().getUserId());

        RequestLauncher.postConvert(ServiceFactory.getAuthService().getAttenceStatistics(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                AppLogger.logMessage("考勤统计JSON：" + json.toString());
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String userName = jsonObject.optString("userName");
                    jsonObject.optString("planName");
                    String headImageUrl = jsonObject.optString("headImageUrl");

                    tvName.setText(userName);
                    ImageLoader.loadAvatar(self(), ivHead, headImageUrl, userName, 1);

                    // getJSONArray throws if dataList is missing; the name and avatar above are
                    // already set by then.
                    JSONArray dataList = jsonObject.getJSONArray("dataList");
                    for (int i = 0; i < dataList.length(); i++) {
                        JSONObject data = dataList.getJSONObject(i);

                        // Each entry's name becomes one row title.
                        titles.add(data.optString("name"));
                        data.optString("times");
                        data.optString("count");
                        data.optString("status");
                        data.optString("approveType");
                    }
                    // Refreshes the list once, after all titles have been added.
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the picker result with 1900 added to the year and 1 added to the month and day; for
     * example year 124 and month 2 become 2024 and 3. The label is month-only, as in month mode.
     */
    void setMonthDate(int year, int monthOfYear, int dayOfMonth) {
        this.year = year + 1900;
        this.month = monthOfYear + 1;
        this.day = dayOfMonth + 1;

        tvDate.setText(DateUtils2.formatChineseDate(year + 1900, monthOfYear + 1, -1));
    }

    void setDate(int year, int monthOfYear, int dayOfMonth) {
        this.year = year + 1900;
        this.month = monthOfYear + 1;
        this.day = dayOfMonth + 1;

        // Here day is the field just set, so the label shows dayOfMonth + 1 along with the
        // converted year and month.
        tvDate.setText(DateUtils2.formatChineseDate(year + 1900, monthOfYear + 1, day));
    }


    /**
     * position is used directly as an index into titles, and the detail screen gets TYPE_RECORD 2
     * with that title.
     */
    final void openDetail(View view, int position) {
        Intent intent = new Intent(self(), CheckRecordDetailActivity.class);
        intent.putExtra("titleName", titles.get(position));
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("day", day);
        intent.putExtra("TYPE_RECORD", 2);
        startActivity(intent);
    }


    /**
     * Starts person selection with fixed extras and does not finish this screen.
     */
    void onBackClick(View view) {
        Intent intent = new Intent(self(), SelectPersonActivity.class);
        intent.putExtra("ADDRESS_SELECT_TYPE", 345);
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", false);
        intent.putExtra("TYPE_FIELD_NAME", "CheckStatisticsActivity");
        intent.putExtra("ON_TO_ACTIVITY", true);
        startActivity(intent);
    }
}
