/*
 * Shows one user's clock-in records for a month as a day-by-day list, and opens the related detail
 * screen when an entry is tapped. onCreate reads intent extras into the shared year, month, userId
 * and status fields, builds the list adapter over the records list, then calls loadRecords.
 * loadRecords posts those fields to listClockRecords and refills records from the JSON reply. When
 * the TYPE_RECORD extra is 2, the header shows a summary passed in by the caller; otherwise a
 * toolbar menu opens a year-month picker whose choice updates the fields and reloads. Each day row
 * draws punch entries and tag chips from its JSON items, and RecordClickListener routes taps by
 * each item's type.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CheckRecordBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.oa.check.CheckOutDetailActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.date.DateUtils2;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckRecordDetailActivity extends JYActivity {

    /**
     * Set by the companion _ViewBinding class, which fills this field and the ones below from the
     * layout by id and nulls them again on unbind.
     */
    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.record_type_tv)
    TextView recordTypeTv;
    @BindView(R.id.record_count_tv)
    TextView recordCountTv;
    @BindView(R.id.record_time_tv)
    TextView recordTimeTv;
    @BindView(R.id.record_date_tv)
    TextView recordDateTv;
    @BindView(R.id.record_title_ll)
    LinearLayout recordTitleLl;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage noDataLlayout;

    /**
     * Backing list shared by the adapter built in initRecycleView and the reply handler in
     * loadRecords; it is cleared and refilled in place so the adapter keeps working on the same
     * list object.
     */
    private ArrayList<CheckRecordBean> records = new ArrayList<>();
    private LRecyclerViewAdapter adapter;
    private int year;
    private int month;
    /**
     * Sent as the status query value; it stays 0 unless summary mode reads a status extra, and -2
     * makes loadRecords also send approveType.
     */
    private int status = 0;
    private int day;
    /**
     * Whose records are loaded: the userId extra when present, otherwise the signed-in user from
     * SettingsPrefs.
     */
    private String userId;


    /**
     * Picker callback: shifts the picker's values before storing them, e.g. year 124 and month 0
     * become 2024 and 1. It then redraws the date header with -1 as the day argument and reloads
     * with the new year and month.
     */
    void onDateSet(int year, int month, int dayOfMonth) {
        this.year = year + 1900;
        this.month = month + 1;
        this.day = dayOfMonth + 1;
        recordDateTv.setText(DateUtils2.formatChineseDate(this.year, this.month, -1));
        loadRecords();
    }

    void onBackClick(View v) {
        // Opens the year-month picker preset to the current fields; the chosen values come back
        // through onDateSet. It is attached to the right toolbar menu in initFromIntent.
        DialogUtils.showYearMonthPicker(self(), this::onDateSet, year, month);
    }

    private void initFromIntent() {

        // Defaults are set first so that year and month extras, when present, override them; a
        // missing extra keeps the current date's value.
        year = DateUtils2.getCurrentYear();
        month = DateUtils2.getCurrentMonth();

        // Mode switch: 2 shows the summary header from extras; any other value, including the
        // default 1 when the extra is absent, shows the "详情" title and the filter menu.
        int typeRecord = getIntent().getIntExtra("TYPE_RECORD", 1);
        if (getIntent().hasExtra("userId")) {
            userId = getIntent().getStringExtra("userId");
        } else {
            userId = SettingsPrefs.getUserInfo().getUserId();
        }
        if (getIntent().hasExtra("year")) {
            year = getIntent().getIntExtra("year", 0);
        }
        if (getIntent().hasExtra("month")) {
            month = getIntent().getIntExtra("month", 0);
        }
        if (getIntent().hasExtra("day")) {
            day = getIntent().getIntExtra("day", 0);
        }

        // Summary mode: title, type, count and time text come straight from the caller's extras,
        // and the status extra narrows which records the server returns.
        if (typeRecord == 2) {
            String stateName = getIntent().getStringExtra("titleName");

            String recordCount = getIntent().getStringExtra("count");
            String recordTime = getIntent().getStringExtra("times");
            status = getIntent().getIntExtra("status", 0);
            setupToolbarTitle(stateName + "记录");
            recordTypeTv.setText(stateName);
            recordCountTv.setText(recordCount);
            recordTimeTv.setText(recordTime);
            recordDateTv.setText(DateUtils2.formatChineseDate(year, month, -1));
            recordTitleLl.setVisibility(View.VISIBLE);

        } else {
            // Only this mode gets the picker menu, so the month can be changed from the screen
            // only here.
            setupToolbarTitle("详情");
            addRightMenu(null, R.drawable.customer_filter_icon, this::onBackClick);
        }
    }

    private void initRecycleView() {
        // Renders each CheckRecordBean with item_record_detail; convert just forwards to bindItem.
        CommonAdapter cadapter = new CommonAdapter<CheckRecordBean>(self(), R.layout.item_record_detail, records) {
            @Override
            protected void convert(ViewHolder holder, CheckRecordBean item, int position) {
                bindItem(holder, item, position);
            }

            protected void bindItem(ViewHolder holder, CheckRecordBean item, int position) {
                TextView tvDate = holder.getView(R.id.tv_date);
                TextView tvDateState = holder.getView(R.id.tv_date_state);
                LinearLayout linTag = holder.getView(R.id.lin_tag);
                LinearLayout llChecks = holder.getView(R.id.lin_in);

                View line = holder.getView(R.id.line);
                // The divider shows when the list holds more than one record and position differs
                // from the record count; with exactly one record it is hidden.
                if (records.size() != 1 && (records.size() == 1 || position != records.size())) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    AppLogger.logMessage("不需要显示的线条：" + item.getWeekDay() + " " + item.getDate() + " position = " + position + " size = " + records.size());
                    line.setVisibility(View.GONE);
                }

                // Holders are reused, so both containers are emptied before this item's views are
                // added; otherwise chips from an earlier day would pile up.
                linTag.removeAllViews();
                llChecks.removeAllViews();

                if (item != null) {
                    tvDate.setText(item.getWeekDay() + " " + item.getDate());
                    // The non-workday label takes precedence: the phone-change label shows only
                    // when the day is not flagged as a non-workday and the change flag is 1. When
                    // neither flag applies, the label is hidden.
                    if (item.getIsWorkDay() == 1) {
                        tvDateState.setText("非工作日");
                        tvDateState.setVisibility(View.VISIBLE);
                    } else {
                        if (item.getChage() == 1) {
                            tvDateState.setText("更换了手机");
                            tvDateState.setVisibility(View.VISIBLE);
                        } else {
                            tvDateState.setVisibility(View.GONE);
                        }
                    }
                    // Days without a dataList keep only the date line and state label.
                    if (item.getRecordTypeBeanList() != null && item.getRecordTypeBeanList().size() > 0) {
                        linTag.removeAllViews();
                        List<JSONObject> typeBeanList = item.getRecordTypeBeanList();
                        View view = null;
                        int type;
                        String name;
                        String value;
                        for (int index = 0; index < typeBeanList.size(); index++) {
                            JSONObject jsonObject = typeBeanList.get(index);
                            view = null;

                            // optString and optInt give empty text and 0 for missing keys, so an
                            // item lacking a type matches no case and adds no view.
                            name = jsonObject.optString("name");
                            value = jsonObject.optString("value");
                            type = jsonObject.optInt("type");

                            // -1 marks an absent cardStatus, which keeps the default time colour
                            // and hides the status label.
                            int cardState = -1;
                            if (jsonObject.has("cardStatus")) {
                                cardState = jsonObject.optInt("cardStatus");
                            }

                            // Types 2, 3 and 4 become chips in linTag, with type 4 keeping the
                            // layout's default background; type 1 becomes a punch row in llChecks.
                            switch (type) {
                                case 3:
                                    //审批
                                    view = self().getLayoutInflater().inflate(R.layout.approve_text_special, null);
                                    TextView tvApprove = (TextView) view.findViewById(R.id.tv_leave);
                                    tvApprove.setBackgroundResource(R.drawable.attendance_item_blue_selector);
                                    tvApprove.setText(name + value);
                                    linTag.addView(view);
                                    break;
                                case 2:
                                    //外勤
                                    view = self().getLayoutInflater().inflate(R.layout.merge_text_special, null);
                                    TextView tvOrg = (TextView) view.findViewById(R.id.tv_leave);
                                    tvOrg.setBackgroundResource(R.drawable.attendance_item_org_selector);
                                    tvOrg.setText(name + value);
                                    linTag.addView(view);
                                    break;
                                case 1:
                                    view = self().getLayoutInflater().inflate(R.layout.item_normol_card, null);
                                    TextView tvCheckName = (TextView) view.findViewById(R.id.tv_check_in);
                                    TextView tvCheckTime = (TextView) view.findViewById(R.id.tv_check_in_time);
                                    TextView tvCheckStatus = (TextView) view.findViewById(R.id.tv_in_state);
                                    tvCheckName.setText(name);
                                    tvCheckTime.setText(value);

                                    // Any present status other than 1 colours the time as
                                    // abnormal. For example, cardStatus 3 gives the abnormal
                                    // colour plus the late label, while cardStatus 6 gives the
                                    // colour with the label hidden.
                                    if (cardState != -1 && cardState != 1) {
                                        tvCheckTime.setTextColor(getResources().getColor(R.color.check_time_abnormal));
                                    }
                                    if (cardState == 1) {
                                        //签到打卡 -->正常
                                        tvCheckStatus.setVisibility(View.GONE);
                                    } else if (cardState == 2) {
                                        //未打卡
                                        tvCheckStatus.setText(R.string.check_in_not);
                                    } else if (cardState == 3) {
                                        //迟到
                                        tvCheckStatus.setText(R.string.check_in_late);
                                    } else if (cardState == 4) {
                                        //早退
                                        tvCheckStatus.setText(R.string.check_in_leave);
                                    } else if (cardState == 5) {
                                        //旷工
                                        tvCheckStatus.setText(R.string.check_in_absence);
                                    } else {
                                        //其他 --》正常
                                        tvCheckStatus.setVisibility(View.GONE);
                                    }
                                    llChecks.addView(view);
                                    break;
                                case 4:
                                    //其他日报，
                                    view = self().getLayoutInflater().inflate(R.layout.merge_text_special, null);
                                    TextView tvFeedback = (TextView) view.findViewById(R.id.tv_leave);
                                    tvFeedback.setText(name + value);
                                    linTag.addView(view);
                                    break;
                            }
                            // The JSON item rides on the view as its tag so RecordClickListener
                            // can read type and recordId on tap.
                            if (view != null) {
                                view.setTag(jsonObject);
                                view.setOnClickListener(new RecordClickListener());
                            }
                        }
                    }
                }
            }
        };
        // The wrapper adapter is kept in a field because loadRecords notifies it after refilling
        // records.
        adapter = new LRecyclerViewAdapter(cadapter);
        recycle.setLayoutManager(new LinearLayoutManager(self()));
        recycle.setAdapter(adapter);
        // Pull refresh and load more are both off; the whole month arrives in one request.
        recycle.setPullRefreshEnabled(false);
        recycle.setLoadMoreEnabled(false);

        // Adds a 13 dp gap above the first row only; see SpacingDecoration.
        recycle.addItemDecoration(new SpacingDecoration(DisplayUtils.dp2px(self(), 13f)));
    }

    /**
     * 加载
     */
    private void loadRecords() {
        // Builds the form for listClockRecords from the shared fields; year and month are sent
        // exactly as stored, so onDateSet's conversion and the intent defaults decide their
        // values.
        Map<String, String> queryMap = new HashMap<>();
        AppLogger.logMessage("考勤记录详情接口JSON 请求数据： year =  " + year + " month = " + month);

        queryMap.put("year", String.valueOf(year));
        queryMap.put("month", String.valueOf(month));
        queryMap.put("selUserId", userId);
        queryMap.put("status", status + "");
        // approveType is read from the intent on every load, and only when status is -2.
        if (status == -2) {
            queryMap.put("approveType", getIntent().getStringExtra("approveType"));
        }

        RequestLauncher.postConvert(ServiceFactory.getAuthService().listClockRecords(queryMap),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // A null response leaves the list and placeholder views untouched.
                        if (response != null) {
                            AppLogger.logMessage("考勤记录详情接口JSON = " + response.toString());
                            // Cleared before parsing so that a reload replaces the old days
                            // instead of appending to them.
                            if (records.size() > 0) {
                                records.clear();
                            }
                            try {
                                // The body is a JSON array of days; each day yields one
                                // CheckRecordBean with date, weekDay, isChange, noWorkDay and an
                                // optional dataList of item objects.
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray != null) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        CheckRecordBean item = new CheckRecordBean();
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                                        item.setDate(jsonObject.optString("date"));
                                        item.setWeekDay(jsonObject.optString("weekDay"));
                                        item.setChage(jsonObject.optInt("isChange", 0));
                                        item.setIsWorkDay(jsonObject.optInt("noWorkDay", 0));

                                        if (jsonObject.has("dataList")) {
                                            JSONArray dataLists = jsonObject.getJSONArray("dataList");
                                            ArrayList<JSONObject> jsons = new ArrayList<>();
                                            for (int j = 0; j < dataLists.length(); j++) {
                                                jsons.add(dataLists.getJSONObject(j));
                                            }
                                            item.setRecordTypeBeanList(jsons);
                                        }
                                        records.add(item);
                                    }
                                    // An empty array shows the no-data page instead of the list.
                                    if (records.size() < 1) {
                                        recycle.setVisibility(View.GONE);
                                        noDataLlayout.setVisibility(View.VISIBLE);
                                        noDataLlayout.showNoData();
                                    } else {
                                        recycle.setVisibility(View.VISIBLE);
                                        noDataLlayout.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                // A reply that is not valid JSON shows the no-data page and hides
                                // the list.
                                e.printStackTrace();
                                noDataLlayout.setVisibility(View.VISIBLE);
                                recycle.setVisibility(View.GONE);
                                noDataLlayout.showNoData();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A network or server failure shows the error state on the placeholder
                        // page.
                        super.onError(error);
                        noDataLlayout.setVisibility(View.VISIBLE);
                        noDataLlayout.showError();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initFromIntent writes to header views of the layout set here, and
        // initRecycleView must create the adapter before loadRecords' reply calls
        // notifyDataSetChanged on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        initFromIntent();
        initRecycleView();
        loadRecords();
    }

    /**
     * 分割线
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Top offset in pixels; the caller converts it from dp.
         */
        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Uses layout position, so the offset follows whichever view is laid out first.
            int itemPosition = parent.getChildLayoutPosition(view);
            if (itemPosition == 0) {
                // only the first item gets top spacing
                outRect.top = spacing;
            } else {
                outRect.top = 0;
            }
        }
    }

    /**
     * Opens the detail screen for a tapped chip or punch row, using the JSON item stored as the
     * view's tag.
     */
    class RecordClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            JSONObject object = (JSONObject) v.getTag();
            String name = object.optString("name");
            String value = object.optString("value");
            int type = object.optInt("type");
            int targetId = 0;
            AppLogger.logMessage("onClick Item Record recordId = " + targetId + " name = " + name + " value = " + value + " type = " + type);

            Intent intent = null;

            // Type 1 punch rows have no destination; 2 builds a CheckOutDetailActivity intent with
            // an int recordId; 3 and 4 go through BusinessNavigator with the module id looked up
            // from BusinessRegistry.
            switch (type) {
                //1 签到打卡   2 外勤  3 审批  4其他日报
                case 1:
                    break;
                case 2:
                    //外勤
                    targetId = object.optInt("recordId");
                    intent = new Intent(self(), CheckOutDetailActivity.class);
                    intent.putExtra("recordId", targetId);
                    break;
                case 3:
                    //审批  recordId

                    targetId = object.optInt("recordId");
                    int modelId = BusinessRegistry.getBusinessIdByType(JYBusinessType.OA_APPROVE);
                    BusinessNavigator.startDetailsActivityByName(self(), JYBusinessType.OA_APPROVE.getBusinessType(), modelId, String.valueOf(targetId));
                    break;
                case 4:
                    //日报详情
                    String visitRecordId = object.optString("recordId");
                    int recordModelId = BusinessRegistry.getBusinessIdByType(JYBusinessType.VISIT_RECORD);
                    BusinessNavigator.startBusinessWithName(self(), JYBusinessType.VISIT_RECORD, recordModelId, visitRecordId);
                    break;
                default:
                    AppLogger.logInfo("无法识别的类别======>" + type);
                    break;


            }
            // Only type 2 builds an intent; the other cases either navigate inside the switch or
            // do nothing.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
