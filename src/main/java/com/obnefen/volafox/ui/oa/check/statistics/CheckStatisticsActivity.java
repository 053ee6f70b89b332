/*
 * Shows attendance statistics in two modes: mode 1 covers a department with a month/day toggle and
 * a filter menu, and mode 2 covers one person by month with an avatar and a progress header.
 * onCreate reads the admin and userId extras to pick the mode and targetId, registers the
 * picker-result handlers, runs applyModeLayout to fix the base date and select month, then calls
 * loadStatistics. Each successful response overwrites the header fields, targetId and beanList,
 * and setupRecycler then rebuilds the list. Toggling month/day, picking a date or accepting a
 * picker result all reload, and the linMonth/linDay selection decides which date fields are sent.
 */
package com.obnefen.volafox.ui.oa.check.statistics;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CheckBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.date.DateUtils2;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;
import com.obnefen.volafox.widget.view.CustomVolumControlBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckStatisticsActivity extends JYActivity {

    @BindView(R.id.lin_month)
    LinearLayout linMonth;
    @BindView(R.id.lin_day)
    LinearLayout linDay;
    @BindView(R.id.tv_tip_range)
    TextView tvTipRange;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.month_day_ll)
    LinearLayout monthDayLl;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_check_case)
    TextView tvCheckCase;
    //颜色
    private String[] colors = {"#fa7979", "#fdb523", "#7ed81b", "#359ce9"};
    //当前年月日
    private int curYear, curMonth, curDay;
    //默认选中的选中的月时间，选中的日时间
    private int monthPickYear = -1;
    /**
     * A value of -1 in any pick field means nothing has been picked yet, and the getters below
     * then fall back to curYear, curMonth and curDay.
     */
    private int monthPickMonth = -1;
    private int dayPickYear = -1;
    private int dayPickMonth = -1;
    private int dayPickDay = -1;
    //列表数据
    private ArrayList<CheckBean> beanList = new ArrayList<>();
    /**
     * Rebuilt by setupRecycler on every successful response; it renders beanList, which
     * loadStatistics clears and refills.
     */
    private CommonAdapter<CheckBean> adapter;
    //是否是管理员
    private boolean admin = true;
    //模式：1，管理员;2,普通
    private int mode = 2;
    // Mode chosen in the filter dialog; it takes effect only when the picker returns a selection.
    private int pendingMode = 2;
    /**
     * Holds the department id in mode 1 ("0" at the admin start) or the user id in mode 2; each
     * response replaces it with the returned dataId.
     */
    private String targetId;
    private String dataName;
    private String planName;
    private String headImageUrl;
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Header counts are kept as strings from the response, and createHeaderView parses both as
     * floats.
     */
    private String shouldTimes;
    private String times;
    private String headerTitle;
    // 添加列表item间距
    private TopSpaceDecoration itemDecoration = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_statistics_layout);
        // An absent extra counts as admin, so mode 1 is the default.
        admin = getIntent().getBooleanExtra("admin", true);
        if (admin) {
            setupToolbarTitle("考勤统计");
            mode = 1;
            // "0" is the starting department id sent as deptId until a department is picked or a
            // response returns dataId.
            targetId = "0";
        } else {
            setupToolbarTitle("记录");
            mode = 2;
            // A passed userId views that person; otherwise the signed-in user from SettingsPrefs
            // is used.
            if (getIntent().hasExtra("userId")) {
                targetId = getIntent().getStringExtra("userId");
            } else {
                targetId = SettingsPrefs.getUserInfo().getUserId();
            }

        }
        // The picker is started with startActivity, so its selection comes back through these
        // named actions rather than an activity result, and each handler checks pendingMode before
        // acting.
        helper.register("ACTION_SELECT_PERSON_TO_ACTIVITY", this::onContactsSelected);
        helper.register("ACTION_SELECT_DEPT_TO_ACTIVITY", this::onDeptsSelected);
        // Starts in step with mode; onSelectorChosen changes it before opening a picker.
        pendingMode = mode;
        // Must run before loadStatistics, because it sets curYear/curMonth/curDay and selects
        // linMonth, and the request reads both.
        applyModeLayout();
        loadStatistics();
    }

    /**
     * Receives the person picker's result. It acts only when mode 2 is pending, which
     * onSelectorChosen records before opening the picker, and then switches to mode 2. The
     * personal request is always monthly, so a day selection is
     * switched back to month first.
     */
    void onContactsSelected(Object selected) {
        if (pendingMode == 2) {
            mode = 2;
            if (linDay.isSelected()) {
                //选中月
                linMonth.setSelected(true);
                linDay.setSelected(false);
                tvDate.setText(DateUtils2.formatChineseDate(getMonthYear(), getMonthMonth(), -1));
            }
            HashSet<JYContact> people = (HashSet<JYContact>) selected;
            // targetId ends as the id of the last contact iterated. An empty set leaves it
            // unchanged, and the reload still happens.
            for (JYContact jyContact : people) {
                AppLogger.logMessage("筛选的人员： " + jyContact.getUserName() + " id = " + jyContact.getUserId());
                targetId = jyContact.getUserId();
            }
            updateTitle("记录");
            // This path does not rerun applyModeLayout; setupRecycler, run after the response,
            // switches the visible views to the mode 2 layout.
            loadStatistics();
        }
    }


    /**
     * Receives the department picker's result and acts only when mode 1 is pending, then switches
     * to mode 1. It also resets a day
     * selection to month.
     */
    void onDeptsSelected(Object selected) {
        if (pendingMode == 1) {
            mode = 1;
            if (linDay.isSelected()) {
                //选中月
                linMonth.setSelected(true);
                linDay.setSelected(false);
                tvDate.setText(DateUtils2.formatChineseDate(getMonthYear(), getMonthMonth(), -1));
            }
            HashSet<JYDept> people = (HashSet<JYDept>) selected;
            for (JYDept jyDept : people) {
                AppLogger.logMessage("筛选的部门：" + jyDept.getDeptName() + " id = " + jyDept.getDeptId());
                // The department id is converted to a string for the deptId parameter, and the
                // last element iterated wins.
                targetId = String.valueOf(jyDept.getDeptId());
            }
            updateTitle("考勤统计");
            // setupRecycler, run on the response, restores the mode 1 views.
            loadStatistics();
        }
    }

    /**
     * Called after each successful response. It builds a new adapter and wrapper over beanList and
     * applies the current mode's views, so a mode switch becomes visible only here.
     */
    private void setupRecycler() {
        adapter = new CommonAdapter<CheckBean>(self(), R.layout.item_check_record_layout, beanList) {

            @Override
            protected void convert(ViewHolder holder, CheckBean typeBean, int position) {
                bindItem(holder, typeBean, position);
            }

            private void bindItem(ViewHolder holder, final CheckBean typeBean, final int position) {
                // mutate() gives this row its own drawable state, so recoloring it does not change
                // other users of the shared resource.
                GradientDrawable shapeDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
                // Colors cycle by position: row 5 gets colors[1], "#fdb523".
                shapeDrawable.setColor(Color.parseColor(colors[position % 4]));
                shapeDrawable.setStroke(DisplayUtils.dp2px(self(), 1), Color.parseColor(colors[position % 4]));
                TextView tvTypeName = holder.getView(R.id.tv_type_name);
                TextView tvTypeCount = holder.getView(R.id.tv_type_count);
                TextView tvTypeTime = holder.getView(R.id.tv_type_time);
                tvTypeName.setCompoundDrawablesWithIntrinsicBounds(shapeDrawable, null, null, null);

                // -999 marks a row whose JSON had no status. INVISIBLE hides the time text but
                // keeps its layout space.
                if(typeBean.getStatus() == -999){
                    tvTypeTime.setVisibility(View.INVISIBLE);

                }else{
                    tvTypeTime.setVisibility(View.VISIBLE);
                }
                tvTypeName.setText(typeBean.getName());
                tvTypeCount.setText(typeBean.getValue1());
                tvTypeTime.setText(typeBean.getValue2());
            }
        };

        recycle.setLayoutManager(new LinearLayoutManager(this));
        // Because each call makes a fresh wrapper, the header added below is not stacked on an
        // earlier one.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        wrapperAdapter.setOnItemClickListener(this::openItemDetail);
        recycle.setAdapter(wrapperAdapter);
        //关闭下拉刷新和加载更多
        recycle.setPullRefreshEnabled(false);
        recycle.setLoadMoreEnabled(false);
        // Mode 2 layout: hides the month/day toggle and shows the avatar, the plan name and a
        // header whose progress bar is built from the response.
        if (mode == 2) {
            monthDayLl.setVisibility(View.GONE);
            tvTipRange.setVisibility(View.GONE);
            ivHead.setVisibility(View.VISIBLE);
            tvCheckCase.setVisibility(View.VISIBLE);
            tvCheckCase.setText(planName);
            ImageLoader.loadAvatar(self(), ivHead, headImageUrl, dataName, 1);
            tvName.setText(dataName);
            wrapperAdapter.addHeaderView(createHeaderView());
            // The recycler outlives each rebuild, so the decoration is added only once; adding it
            // again would stack another top offset.
            if (itemDecoration == null) {
                itemDecoration = new TopSpaceDecoration(DisplayUtils.dp2px(self(), 22));
                recycle.addItemDecoration(itemDecoration);
            }
        } else {
            monthDayLl.setVisibility(View.VISIBLE);
            monthDayLl.setVisibility(View.VISIBLE);
            tvTipRange.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.GONE);
            tvCheckCase.setVisibility(View.GONE);
            // The badge shows the first character of dataName, and an empty name leaves the
            // previous text.
            if (!TextUtils.isEmpty(dataName) && dataName.length() > 0)
                tvTipRange.setText(dataName.charAt(0) + "");
            // Uses the same recolored badge background as applyModeLayout, with the first color.
            GradientDrawable shapeDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
            shapeDrawable.setColor(Color.parseColor(colors[0]));
            shapeDrawable.setStroke(DisplayUtils.dp2px(self(), 1), Color.parseColor(colors[0]));
            tvTipRange.setBackgroundDrawable(shapeDrawable);
            tvName.setText(dataName);
        }
    }

    /**
     * Mode 1 opens the per-status breakdown for the department, with statType and date fields
     * matching the current month/day selection. Mode 2 opens the personal record detail, except
     * for rows without a status (-999), which do nothing.
     */
    final void openItemDetail(View view, int position) {
        CheckBean bean = beanList.get(position);
        if (mode == 1) {
            Intent intent = new Intent(self(), CheckStatisticTypeActivity.class);
            intent.putExtra("TITLE",bean.getName());
            intent.putExtra("deptId",targetId);
            if (linDay.isSelected()) {
                // statType "1" means day and "0" means month, the same codes loadStatistics sends.
                intent.putExtra("statType","1");
                intent.putExtra("curYear",getDayYear());
                intent.putExtra("curMonth",getDayMonth());
                intent.putExtra("curDay",getDayDay());
            } else{
                intent.putExtra("statType","0");
                intent.putExtra("curYear",getMonthYear());
                intent.putExtra("curMonth",getMonthMonth());
            }
            intent.putExtra("status",bean.getStatus());
            // Rows with status -2 also pass their approveType; other statuses omit it.
            if(bean.getStatus() == -2){
                intent.putExtra("approveType",bean.getApproveType());
            }
            startActivity(intent);
        } else {
            if(bean.getStatus() != -999){
                Intent intent = new Intent(self(), CheckRecordDetailActivity.class);
                intent.putExtra("titleName",bean.getName());
                intent.putExtra("count",bean.getValue1());
                intent.putExtra("times",bean.getValue2());
                if (linMonth.isSelected()) {//月统计
                    intent.putExtra("year",getMonthYear());
                    intent.putExtra("month",getMonthMonth());
                    // In month view the day is curDay, not a picked day.
                    intent.putExtra("day",curDay);
                } else{
                    intent.putExtra("year",getDayYear());
                    intent.putExtra("month",getDayMonth());
                    intent.putExtra("day",getDayDay());
                }
                intent.putExtra("userId",targetId);
                intent.putExtra("status",bean.getStatus());
                if(bean.getStatus() == -2){
                    intent.putExtra("approveType",bean.getApproveType());
                }
                // TYPE_RECORD 2 marks this per-status entry; onBackClick opens the same activity
                // with 1.
                intent.putExtra("TYPE_RECORD",2);
                startActivity(intent);
            }
        }
    }

    /**
     * The month and day getters use separate pick fields, so switching the toggle keeps each
     * choice. For example, before any month pick monthPickYear is -1 and curYear is returned.
     */
    private int getMonthYear() {
        return monthPickYear == -1 ? curYear : monthPickYear;
    }

    private int getMonthMonth() {
        return monthPickMonth == -1 ? curMonth : monthPickMonth;
    }

    private int getDayYear() {
        return dayPickYear == -1 ? curYear : dayPickYear;
    }

    private int getDayMonth() {
        return dayPickMonth == -1 ? curMonth : dayPickMonth;
    }

    private int getDayDay() {
        return dayPickDay == -1 ? curDay : dayPickDay;
    }

    @OnClick({R.id.lin_month, R.id.lin_day, R.id.tv_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_month:
                //选择月
                linMonth.setSelected(true);
                linDay.setSelected(false);
                tvDate.setText(DateUtils2.formatChineseDate(getMonthYear(), getMonthMonth(), -1));
                loadStatistics();
                break;
            case R.id.lin_day:
                //选择日
                linMonth.setSelected(false);
                linDay.setSelected(true);
                tvDate.setText(DateUtils2.formatChineseDate(getDayYear(), getDayMonth(), getDayDay()));
                loadStatistics();
                break;
            case R.id.tv_date:
                //选择时间日期
                if (linMonth.isSelected()) {
                    DialogUtils.showYearMonthPicker(self(), this::onMonthPicked, getMonthYear(), getMonthMonth());
                } else if (linDay.isSelected()) {
                    DialogUtils.showYearMonthDayPicker(self(), this::onDayPicked, getDayYear(), getDayMonth(), getDayDay());
                }
                break;
        }
    }

    /**
     * Only year and month are kept, and day is ignored. The picker values are shifted by 1900 for
     * the year and by 1 for the month, so a month value of 0 is stored as 1.
     */
    void onMonthPicked(int year, int month, int day) {
        monthPickYear = year + 1900;
        monthPickMonth = month + 1;
        tvDate.setText(DateUtils2.formatChineseDate(getMonthYear(), getMonthMonth(), -1));
        loadStatistics();
    }

    void onDayPicked(int year, int month, int day) {
        dayPickYear = year + 1900;
        dayPickMonth = month + 1;
        // All three values are shifted the same way, so day 0 is stored as 1.
        dayPickDay = day + 1;
        tvDate.setText(DateUtils2.formatChineseDate(getDayYear(), getDayMonth(), getDayDay()));
        loadStatistics();
    }

    /**
     * Fixes the base date and the mode's initial views. It is called only from onCreate, so the
     * filter menu added here stays even after a picker result changes mode.
     */
    private void applyModeLayout() {

        // The passed date is used only when both the year and month extras are non-zero; curDay
        // then comes from its own extra and is 0 when that extra is absent. Otherwise today's date
        // from DateUtils2 is used.
        if(getIntent().getIntExtra("curYear",0)!=0 && getIntent().getIntExtra("curMonth",0)!=0){
            curYear = getIntent().getIntExtra("curYear",0);
            curMonth = getIntent().getIntExtra("curMonth",0);
            curDay = getIntent().getIntExtra("curDay",0);
        }else{
            curYear = DateUtils2.getCurrentYear();
            curMonth = DateUtils2.getCurrentMonth();
            curDay = DateUtils2.getCurrentDay();
        }

        tvDate.setText(DateUtils2.formatChineseDate(curYear, curMonth, -1));
        //选中月
        linMonth.setSelected(true);
        if (mode == 1) {
            monthDayLl.setVisibility(View.VISIBLE);
            // Only mode 1 gets the filter menu, which opens showFilterTypeDialog.
            addRightMenu(null, R.drawable.customer_filter_icon, view -> showFilterTypeDialog());
            monthDayLl.setVisibility(View.VISIBLE);
            tvTipRange.setVisibility(View.VISIBLE);
            ivHead.setVisibility(View.GONE);
            GradientDrawable shapeDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_round_oa_type).mutate();
            shapeDrawable.setColor(Color.parseColor(colors[0]));
            shapeDrawable.setStroke(DisplayUtils.dp2px(self(), 1), Color.parseColor(colors[0]));
            tvTipRange.setBackgroundDrawable(shapeDrawable);
        } else {
            monthDayLl.setVisibility(View.GONE);
            tvTipRange.setVisibility(View.GONE);
            ivHead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the request from the mode and the selected toggle, posts it, and on success parses
     * the JSON into the header fields and beanList before rebuilding the list.
     */
    private void loadStatistics() {
        HashMap<String, String> map = new HashMap<>();
        if (mode == 1) {
            if (linDay.isSelected()) {
                //选中日
                map.put("attenceMonth", getDayYear() + "-" + getDayMonth() + "-" + getDayDay());
                map.put("deptId", targetId);
                map.put("statType", "1");
            } else {
                //选中月
                map.put("attenceMonth", getMonthYear() + "-" + getMonthMonth());
                map.put("deptId", targetId);
                map.put("statType", "0");
            }
        } else {
            // Mode 2 always asks for the month whatever the toggle says, and it identifies the
            // person by selUserId instead of deptId.
            map.put("attenceMonth", getMonthYear() + "-" + getMonthMonth());
            map.put("selUserId", targetId);
        }
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getAttenceStatistics(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String value) {
                // A null body is ignored, and the list keeps its current rows.
                if (value != null) {
                    AppLogger.logMessage("考勤统计JSON：" + value.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(value);
                        //头部人员信息等
                        dataName = jsonObject.optString("dataName", "");
                        planName = jsonObject.optString("planName", "");
                        headImageUrl = jsonObject.optString("headImageUrl", "");

                        // Replaces targetId with the server's dataId. optString without a default
                        // yields an empty string when the key is missing, and later requests and
                        // detail screens use this value.
                        targetId = jsonObject.optString("dataId");
                        // When the keys are missing, the defaults are 30 expected and 0 actual.
                        shouldTimes = jsonObject.optString("shouldTimes", "30");
                        times = jsonObject.optString("times", "0");
                        headerTitle = jsonObject.optString("name", "出勤天数(天)");

                        //列表状态信息
                        if (beanList.size() > 0) beanList.clear();
                        // getJSONArray throws when dataList is missing or not an array. The catch
                        // then skips setupRecycler, with the header fields already replaced and
                        // beanList already cleared.
                        JSONArray jsonArray = jsonObject.getJSONArray("dataList");
                        CheckBean checkBean;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            checkBean = new CheckBean();
                            JSONObject obj = jsonArray.getJSONObject(i);
                            checkBean.setName(obj.optString("name", ""));
                            checkBean.setValue1(obj.optString("value1", ""));
                            checkBean.setValue2(obj.optString("value2", ""));
                            // A missing status becomes the -999 marker that bindItem and
                            // openItemDetail check; a status that is present but not an integer
                            // becomes 0.
                            if (obj.has("status")) {
                                checkBean.setStatus(obj.optInt("status", 0));
                            } else {
                                checkBean.setStatus(-999);
                            }
                            checkBean.setApproveType(obj.optString("approveType", ""));
                            beanList.add(checkBean);
                        }
                        // The rebuild runs after the list is filled, so the adapter and header see
                        // the new data.
                        setupRecycler();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Index 0 is department and index 1 is person, matching the which values that onSelectorChosen
     * checks.
     */
    void showFilterTypeDialog() {
        DialogUtils.showListDialog(self(), "请选择筛选方式：", new String[]{"部门", "人员"}, this::onSelectorChosen);
    }

    /**
     * The chosen mode is recorded before the picker opens and applied only by the matching bus
     * handler when a result arrives, so cancelling the picker leaves the current mode.
     * The select type code differs per choice.
     */
    void onSelectorChosen(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent(this, SelectPersonActivity.class);
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
        intent.putExtra("ON_TO_ACTIVITY", true);
        // Department sets pendingMode 1 and select type 234; person sets pendingMode 2 and type
        // 222. Any other index opens the picker with no type and leaves pendingMode unchanged.
        if (which == 0) {
            pendingMode = 1;
            intent.putExtra("ADDRESS_SELECT_TYPE", 234);
        } else if (which == 1) {
            pendingMode = 2;
            intent.putExtra("ADDRESS_SELECT_TYPE", 222);
        }
        startActivity(intent);


    }

    /**
     * Opens the monthly record detail for targetId with TYPE_RECORD 1, always using the month
     * values and curDay whatever the day selection is. The header's look-detail text is wired to
     * it.
     */
    void onBackClick(View view) {
        Intent intent = new Intent(self(), CheckRecordDetailActivity.class);
        intent.putExtra("year",getMonthYear());
        intent.putExtra("month",getMonthMonth());
        intent.putExtra("day",curDay);
        intent.putExtra("userId",targetId);
        intent.putExtra("TYPE_RECORD",1);
        startActivity(intent);
    }

    public View createHeaderView() {
        // Inflated without a parent; the wrapper adapter attaches it as a header.
        final View view = getLayoutInflater().inflate(R.layout.check_record_header_layout, null);
        CustomVolumControlBar controlBar = view.findViewById(R.id.control_bar);
        // Both counts are doubled and then truncated to int: times "12.5" and shouldTimes "22"
        // give progress 25 out of 44.
        controlBar.setProgress((int) (Float.parseFloat(times) * 2), (int) (Float.parseFloat(shouldTimes) * 2));
        TextView tvLookDetail = view.findViewById(R.id.tv_look_detail);
        TextView tvTotalDay = view.findViewById(R.id.tv_total_day);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvLookDetail.setOnClickListener(this::onBackClick);
        tvTitle.setText(headerTitle);
        tvTotalDay.setText(DecimalUtils.formatStringValue(times));
        return view;
    }


    /**
     * Adds a top offset (22dp, set in setupRecycler) only above the item at layout position 0.
     */
    class TopSpaceDecoration extends RecyclerView.ItemDecoration {

        private int topOffset;

        public TopSpaceDecoration(int topOffset) {
            this.topOffset = topOffset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int index = parent.getChildLayoutPosition(view);
            // 仅第一个条目留出顶部间距
            if (index == 0) {
                outRect.top = topOffset;
            } else {
                outRect.top = 0;
            }
        }
    }
}
