/*
 * Lets the user pick a date filter, either a preset range or a custom begin and end pair, and
 * posts the chosen OptionItem under ACTION_SELECT_DATE_TO_ACTIVITY. onCreate reads which preset to
 * preselect, then setupList builds a fixed item list. In that list, id -1 is the custom row that
 * toggles the date panel and id -5 is the row that holds the panel. Row taps go through
 * onItemSelected and refreshSelection, which keep a single selectedItem. Taps on the panel's date
 * texts open a picker, and applyDate stores its result on selectedItem. onClick checks the
 * selection before posting and closing.
 */
package com.obnefen.volafox.ui.field.activity;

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
import com.obnefen.volafox.ui.field.definition.OptionItem;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.date.DateUtils2;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

/**
 * 类描述：选择时间
 */
public class SelectDateActivity extends JYActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_confirm)
    TextView ivConfirm;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private ArrayList<OptionItem> items=new ArrayList<>();//单列表数据
    private CommonAdapter<OptionItem> adapter;//列表数据Adapter
    /**
     * Null until a preset matches selectType or the user taps a row; confirm reports that case
     * with a toast.
     */
    private OptionItem selectedItem;//当前选中时间项
    /**
     * Read by convert for the -5 row to show or hide the date panel, so it must change before
     * notifyDataSetChanged.
     */
    boolean customExpanded = false;//自定义选项是否展开

    /**
     * 单列表项点击事件回调
     * @param parent 列表控件
     * @param view 项控件
     * @param item 列表数据
     * @param position 索引
     */
    void onItemSelected(View parent, RecyclerView.ViewHolder view , OptionItem item, int position) {
        // The -5 row is the panel itself, so taps on it are ignored and leave the selection
        // unchanged.
        if(item.getId()!=-5){
            if (item.getId() == -1) {
                // Tapping custom again collapses the panel but keeps custom selected; tapping any
                // preset also collapses it.
                boolean expand = customExpanded ? false : true;
                customExpanded = expand;
            } else {
                customExpanded = false;
            }
            selectedItem = item;
            refreshSelection();
        }
    }

    /**
     * 单列表自定义时间点击事件回调，显示时间选择器
     * @param tvDate 时间文本显示控件
     */
    private void showDatePicker(final TextView tvDate) {
        // These fields are reset here, so the picker always opens on the current date rather than
        // on a date picked earlier.
        year = DateUtils2.getCurrentYear();
        month = DateUtils2.getCurrentMonth();
        day = DateUtils2.getCurrentDay();
        DialogUtils.showYearMonthDayPicker(self(),
                (selectedYear, selectedMonth, selectedDay) -> applyDate(tvDate, selectedYear, selectedMonth, selectedDay),
                year,month,day);
    }
    /**
     * 时间选择器选择开始时间回调
     * @param tvDate 开始时间文本显示控件
     * @param view 项控件
     */
    void onBeginDateClick(TextView tvDate,View view) {
        // Must be set before the picker opens, because applyDate reads it later to decide whether
        // the date goes into value or hint.
        isEndDate=false;
        showDatePicker(tvDate);
    }
    /**
     * 时间选择器选择结束项时间回调
     * @param tvDate 结束时间文本显示控件
     * @param view 项控件
     */
    void onEndDateClick(TextView tvDate,View view) {
        isEndDate=true;
        showDatePicker(tvDate);
    }
    private int year,month,day;//时间选择器默认时间
    boolean isEndDate=false;//选择时间选择器时点击的是开始时间还是结束时间
    /**
     * 时间选择器确定事件回调，直接修改显示条目值
     * @param tvDate 时间文本显示控件
     * @param year 选择的年
     * @param month 选择的月
     * @param day 选择的日
     */
    void applyDate(TextView tvDate,int year,int month, int day) {
        // The picker's values are stored with offsets: 1900 is added to the year and 1 to the
        // month and day. A callback with month 0 and day 4 stores month 1 and day 5. The slash
        // form is for display only.
        this.year = year + 1900;
        this.month = month + 1;
        this.day = day + 1;
        tvDate.setText(DateUtils2.formatDateWithSeparator(this.year,this.month,this.day,"/"));
        // The begin date goes into value and the end date into hint, both dash-separated. The
        // confirm check and the receivers of ACTION_SELECT_DATE_TO_ACTIVITY read them so.
        if(isEndDate){
            // The panel only becomes visible after the -1 row is tapped, which makes that row
            // selectedItem, so the dates normally land on the custom item.
            selectedItem.setHint(DateUtils2.formatDateWithSeparator(this.year,this.month,this.day,"-"));
        }else{
            selectedItem.setValue(DateUtils2.formatDateWithSeparator(this.year,this.month,this.day,"-"));
        }

    }

    /**
     * 初始化时默认选中选项
     * @param type 选中选项类型
     */
    private void selectItemByType(int type) {
        // Skips the -1 row, so custom can never be preselected. The loop stops at the first match
        // and leaves selectedItem null when nothing matches, for example a SELECT_TYPE_DEFAULT of
        // 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == -1) {
                continue;
            }
            if (items.get(i).getId() == type) {
                selectedItem = items.get(i);
                items.get(i).setSelected(true);
                break;
            }
        }
    }

    /**
     * 设置列表显示
     */
    private void setupList() {
        tvTitle.setText("时间");
        items.clear();
        // Ids 1 to 5 are the presets matched against selectType.
        items.add(new OptionItem(1, "今天", false));
        items.add(new OptionItem(2, "昨天", false));
        items.add(new OptionItem(3, "本周", false));
        items.add(new OptionItem(4, "本月", false));
        items.add(new OptionItem(5, "本季度", false));
        items.add(new OptionItem(-1, "自定义", false));
        // Carries the same label as the -1 row, but convert renders it as the date panel instead
        // of a named row; only this item gets the extra true argument.
        items.add(new OptionItem(-5, "自定义", false,true));
        // Must run after the list is filled and before the adapter first draws it, so the preset's
        // check mark appears on first bind.
        selectItemByType(selectType);
        adapter=new CommonAdapter<OptionItem>(self(),R.layout.item_select_date,items) {
            @Override
            protected void convert(ViewHolder holder, OptionItem item, int position) {
                LinearLayout llItemLayout=holder.getView(R.id.ll_item_layout);
                LinearLayout llCustomLayout=holder.getView(R.id.ll_custom_layout);
                if(item.getId()==-5){
                    llItemLayout.setVisibility(View.GONE);
                    if(customExpanded){
                        llCustomLayout.setVisibility(View.VISIBLE);
                    }else{
                        llCustomLayout.setVisibility(View.GONE);
                    }
                    TextView tvBeginDate=holder.getView(R.id.tv_begin_date);
                    TextView tvEndDate=holder.getView(R.id.tv_end_date);
                    // Dates from the extras are only shown as text and are not written into value
                    // or hint. Confirming custom therefore still needs both dates to be picked
                    // here.
                    if(getIntent().hasExtra("SELECT_TYPE_CUSTOM_STARTDATE")){
                        tvBeginDate.setText(getIntent().getStringExtra("SELECT_TYPE_CUSTOM_STARTDATE"));
                    }
                    if(getIntent().hasExtra("SELECT_TYPE_CUSTOM_ENDDATE")){
                        tvEndDate.setText(getIntent().getStringExtra("SELECT_TYPE_CUSTOM_ENDDATE"));
                    }
                    // Listeners are set again on every bind so that they capture this holder's
                    // TextViews.
                    tvBeginDate.setOnClickListener(v -> onBeginDateClick(tvBeginDate, v));
                    tvEndDate.setOnClickListener(v -> onEndDateClick(tvEndDate, v));
                }else{
                    llItemLayout.setVisibility(View.VISIBLE);
                    llCustomLayout.setVisibility(View.GONE);
                    holder.setText(R.id.tv_name,item.getName());
                    ImageView ivSelect=holder.getView(R.id.iv_select);
                    if(item.isSelected()){
                        ivSelect.setImageResource(R.drawable.home_plan_add_checked);
                    }else{
                        // The image is cleared because rows are recycled and may still show an
                        // earlier check.
                        ivSelect.setImageDrawable(null);
                    }
                }
            }
        };
        adapter.setOnItemClickListener(this::onItemSelected);
        recycle.setLayoutManager(new LinearLayoutManager(self()));
        recycle.setAdapter(adapter);
    }
    /**
     * Defaults to 3; onCreate overwrites it from SELECT_TYPE_DEFAULT before setupList reads it.
     */
    private int selectType=3;
    /**
     * 刷新选中项，只允许单选
     */
    private void refreshSelection() {
        // Selection is matched by id, so one row stays selected as long as ids are distinct, which
        // holds for the list that setupList builds.
        for (OptionItem op : items) {
            if (selectedItem.getId() == op.getId()) {
                selectedItem.setSelected(true);
            } else {
                op.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * 控件点击回调
     */
    @OnClick({ R.id.iv_back, R.id.iv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_confirm:
                if(selectedItem==null){
                    ToastUtils.showToastMessage(self(),"您还没有选择筛选时间");
                }else{
                    // For custom, value holds the begin date and hint holds the end date, and only
                    // applyDate sets them. If either is missing, confirm shows a toast and the
                    // screen stays open.
                    if(selectedItem.getId()==-1){
                        if(TextUtils.isEmpty(selectedItem.getValue())){
                            ToastUtils.showToastMessage(self(),"您还没有设置开始时间");
                        }else if(TextUtils.isEmpty(selectedItem.getHint())){
                            ToastUtils.showToastMessage(self(),"您还没有设置结束时间");
                        }else{
                            helper.post("ACTION_SELECT_DATE_TO_ACTIVITY", selectedItem);
                            finish();
                        }
                    }else{
                        helper.post("ACTION_SELECT_DATE_TO_ACTIVITY", selectedItem);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_date);
        // Read before setupList, which uses it to preselect; 3 when the extra is absent.
        selectType=getIntent().getIntExtra("SELECT_TYPE_DEFAULT", 3);
        setupList();
    }
}
