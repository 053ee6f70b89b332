/*
 * Lets the user choose how a plan repeats and returns the choice as a string map. onCreate
 * restores the previous choice from the "repeatMap" extra. A five-row list then shows the modes,
 * with a check mark on the current one. Tapping a row opens the matching picker: a bottom sheet
 * for weekly, and option pickers for daily, monthly and yearly. The picker callbacks store the
 * interval, week days, month and day in fields and rebuild showText. onBackClick packs those
 * fields into a "repeatMap" extra and finishes with RESULT_OK.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description:添加日程页面重复类型选择
 */
public class SelectPlanRepeatTypeActivity extends JYActivity {
  /**
   * data
   */
  private HashMap<String, String> repeatMap;
  /**
   * Row order must match the position cases in onItemClick, 0 through 4.
   */
  private ArrayList<LabelBean> labelList;
  private CommonAdapter<LabelBean> adapter;
  /**
   * Each picker is cached after its first show and reused on later taps, so its option lists are
   * built only once.
   */
  private OptionsPickerView dayPicker;
  private OptionsPickerView monthPicker;
  private OptionsPickerView yearPicker;
  /**
   * param
   */
  private int repeatType = -1;//-1 不重复 1:每天重复 2:每周重复 3:每月重复 4:每年重复
  /**
   * The repeat interval as a 1-based value, or -1 until set. Pickers preselect only when it is
   * above 0.
   */
  private int repeatNum = -1;
  /**
   * monthNum and dayNum are 1-based values taken from picker indexes, or -1 when unset.
   */
  private int monthNum = -1;
  private int dayNum = -1;
  /**
   * Empty until a picker callback fills it. onBackClick replaces it with the no-repeat label when
   * repeatType is -1.
   */
  private String showText = "";
  /**
   * Comma-separated 1-based week option indexes, for example "1,3".
   */
  private String weekDays;
  /**
   * UI
   */
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_recyclerview_activity);
    setupToolbarTitle("重复周期");
    // Each numeric entry is parsed only when it is present and non-empty. Absent entries keep
    // their -1 defaults.
    repeatMap = (HashMap<String, String>) getIntent().getSerializableExtra("repeatMap");
    if (repeatMap != null) {
      String repeatTypeStr = repeatMap.get("repeatType");
      if (!TextUtils.isEmpty(repeatTypeStr)) {
        repeatType = Integer.parseInt(repeatTypeStr);
      }
      String repeatNumStr = repeatMap.get("repeatNum");
      if (!TextUtils.isEmpty(repeatNumStr)) {
        repeatNum = Integer.parseInt(repeatNumStr);
      }
      weekDays = repeatMap.get("weekDays");
      String monthNumStr = repeatMap.get("monthNum");
      if (!TextUtils.isEmpty(monthNumStr)) {
        monthNum = Integer.parseInt(monthNumStr);
      }
      String dayNumStr = repeatMap.get("dayNum");
      if (!TextUtils.isEmpty(dayNumStr)) {
        dayNum = Integer.parseInt(dayNumStr);
      }
    }
    addRightMenu("确定", null, SelectPlanRepeatTypeActivityClickListener.create(this));
    initList();
  }

  /**
   * Besides repeatType, showText and repeatNum, only the keys the chosen mode uses are written.
   * Weekly adds weekDays, monthly adds dayNum, and yearly adds monthNum and dayNum. For example,
   * every 2 months on day 15 gives repeatType "3", repeatNum "2" and dayNum "15".
   */
  void onBackClick(View view) {
    HashMap<String, String> map = new HashMap<>();
    map.put("repeatType", "" + repeatType);
    map.put("showText", repeatType == -1 ? "不重复" : showText);
    map.put("repeatNum", "" + repeatNum);
    switch (repeatType) {
      case 2:
        map.put("weekDays", weekDays);
        break;
      case 3:
        map.put("dayNum", "" + dayNum);
        break;
      case 4:
        map.put("monthNum", "" + monthNum);
        map.put("dayNum", "" + dayNum);
        break;
    }
    Intent intent = new Intent();
    intent.putExtra("repeatMap", map);
    setResult(RESULT_OK, intent);
    finish();
  }

  /**
   * The picker calls run before repeatType is reassigned below, so they still see the previous
   * mode. That is how showWeekPicker decides whether to reset and showPicker decides whether to
   * preselect. repeatType changes as soon as a row is tapped, even if the picker is then
   * dismissed.
   */
  void onItemClick(View view, RecyclerView.ViewHolder viewHolder, LabelBean labelBean, int position) {
    switch (position) {
      case 0:
        // Row 0 opens no picker. The refresh only schedules a rebind, so the check mark is drawn
        // after repeatType becomes -1 below.
        adapter.notifyDataSetChanged();
        break;
      case 1:
        showPicker(RepeatType.DAY);
        break;
      case 2:
        showWeekPicker();
        break;
      case 3:
        showPicker(RepeatType.MONTH);
        break;
      case 4:
        showPicker(RepeatType.YEAR);
        break;
    }
    repeatType = labelBean.getId();
  }

  private void initList() {
    labelList = (ArrayList<LabelBean>) getIntent().getSerializableExtra("labelList");
    labelList = new ArrayList<>();
    // The ids -1 and 1 to 4 are the repeatType codes returned to the caller.
    labelList.add(new LabelBean(-1, "不重复"));
    labelList.add(new LabelBean(1, "每天重复"));
    labelList.add(new LabelBean(2, "每周重复"));
    labelList.add(new LabelBean(3, "每月重复"));
    labelList.add(new LabelBean(4, "每年重复"));
    adapter = new CommonAdapter<LabelBean>(self(), R.layout.simple_list_item, labelList) {
      @Override
      protected void convert(ViewHolder holder, LabelBean data, int position) {
        TextView textView = holder.getView(R.id.text1);
        textView.setText(data.getName());
        // The check mark goes on the row whose id equals the current repeatType.
        if (repeatType == data.getId()) {
          textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_plan_add_checked, 0);
        } else {
          textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
      }
    };
    adapter.setOnItemClickListener(SelectPlanRepeatTypeActivityItemClickListener.create(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }

  /**
   * Switching into weekly from another mode resets to every 1 week with no days. Reopening while
   * already weekly passes the stored values, so the sheet starts from them.
   */
  private void showWeekPicker() {
    if (repeatType != 2) {
      repeatNum = 1;
      weekDays = "";
    }
    PlanRepeatBottomSheetFragment fragment = PlanRepeatBottomSheetFragment.newInstance(repeatNum, weekDays);
    // The listener keeps the fragment so that onRepeatSelected can read its week option labels.
    fragment.setListener(SelectPlanRepeatTypeActivityRepeatSelectListener.create(this, fragment));
    fragment.show(getSupportFragmentManager(), "PlanRepeatBottomSheetFragment");
  }

  /**
   * weekSet holds 0-based indexes into the fragment's week options. Each index is stored as index
   * + 1 and its label is appended, in the order given. For example, repeatNum 2 and weekSet [0, 2]
   * give weekDays "1,3", and the text is "每2周 " plus the two labels joined by "、", then "重复".
   */
  void onRepeatSelected(PlanRepeatBottomSheetFragment bottomSheetFragment, int repeatNum,
                        List<Integer> weekSet) {
    this.repeatNum = repeatNum;
    StringBuffer daysBuffer = new StringBuffer();
    StringBuffer textBuffer = new StringBuffer();
    textBuffer.append("每" + repeatNum + "周").append(" ");
    for (int day : weekSet) {
      daysBuffer.append(day + 1).append(",");
      textBuffer.append(((FlowOptionBean) bottomSheetFragment.getWeekOptions().get(day)).getContent()).append("、");
    }
    // This removes the trailing comma and "、" only when at least one day was chosen. With an empty
    // set, weekDays is "" and the text keeps the space after the interval.
    if (daysBuffer.length() > 0) {
      daysBuffer.deleteCharAt(daysBuffer.length() - 1);
      textBuffer.deleteCharAt(textBuffer.length() - 1);
    }
    textBuffer.append("重复");
    weekDays = daysBuffer.toString();
    showText = textBuffer.toString();
    adapter.notifyDataSetChanged();
  }

  /**
   * A cached picker is simply reshown and keeps its last selection, and the preselection and
   * listener setup below are skipped. Only the first call for each mode builds the lists.
   */
  private void showPicker(RepeatType repeatType) {
    OptionsPickerView pickerView = new OptionsPickerView(self());
    ArrayList<String> firstList = new ArrayList();
    ArrayList<ArrayList<String>> secondList = new ArrayList();
    ArrayList<ArrayList<ArrayList<String>>> thirdList = new ArrayList();
    String pickerTitle = "";
    switch (repeatType) {
      case DAY:
        if (dayPicker != null) {
          dayPicker.show();
          return;
        } else {
          pickerTitle = "每天重复";
        }
        // Daily offers intervals 1 through 6, since the loop stops before 7. The second and third
        // lists are passed as null.
        for (int i = 1; i < 7; i++) {
          firstList.add("每" + i + "天");
        }
        secondList = null;
        thirdList = null;
        break;
      case MONTH:
        if (monthPicker != null) {
          monthPicker.show();
          return;
        }
        // Intervals of 1 to 12. Each gets its own day column of 31 entries, whatever the
        // interval.
        for (int i = 1; i < 13; i++) {
          firstList.add("每" + i + "月");
          ArrayList<String> thirdArrayList = new ArrayList();
          int dayCount;
          if (i == 2) {
            dayCount = 32;
          } else {
            dayCount = 32;
          }
          for (int j = 1; j < dayCount; j++) {
            thirdArrayList.add("第" + j + "天");
          }
          // The day list becomes secondList, indexed by interval, and thirdList is null. So
          // option2 = 14 under any interval reads "第15天".
          secondList.add(thirdArrayList);
        }
        thirdList = null;
        pickerTitle = "每月重复";
        break;
      case YEAR:
        if (yearPicker != null) {
          yearPicker.show();
          return;
        }
        // Yearly offers intervals 1 through 10, and each repeats the same 12 months. Month 2 gets
        // 29 day entries (k runs 1 to 29) and every other month gets 31.
        for (int i = 1; i < 11; i++) {
          firstList.add("每" + i + "年");
          ArrayList<String> oneArrayList = new ArrayList();
          ArrayList<ArrayList<String>> twoArrayList = new ArrayList();
          for (int j = 1; j < 13; j++) {
            int dayCount;
            if (j == 2) {
              dayCount = 30;
            } else {
              dayCount = 32;
            }
            ArrayList<String> threeArrayList = new ArrayList();
            for (int k = 1; k < dayCount; k++) {
              threeArrayList.add("第" + k + "天");
            }
            oneArrayList.add("第" + j + "月");
            twoArrayList.add(threeArrayList);
          }
          secondList.add(oneArrayList);
          thirdList.add(twoArrayList);
        }
        pickerTitle = "每年重复";
        break;
    }
    pickerView.setTitle(pickerTitle);
    pickerView.setPicker(firstList, secondList, thirdList, true);
    pickerView.setCyclic(false, false, false);
    pickerView.setCancelable(true);
    // Preselection happens only when an interval is stored and the stored mode matches this
    // picker. Stored 1-based values become indexes by subtracting 1, so monthly every 3 months on
    // day 10 selects (2, 9).
    if (repeatNum > 0) {
      switch (repeatType) {
        case DAY:
          if (this.repeatType == 1) {
            pickerView.setSelectOptions(repeatNum - 1, 0, 0);
          }
          break;
        case MONTH:
          if (this.repeatType == 3) {
            pickerView.setSelectOptions(repeatNum - 1, dayNum - 1);
          }
          break;
        case YEAR:
          if (this.repeatType == 4) {
            pickerView.setSelectOptions(repeatNum - 1, monthNum - 1, dayNum - 1);
          }
          break;
      }
    }
    // The listener captures the lists so that onOptionSelected can turn the selected indexes back
    // into labels.
    pickerView.setOnoptionsSelectListener(
        SelectPlanRepeatTypeActivityOptionsSelectListener.create(this, repeatType, firstList, secondList,
            thirdList));
    pickerView.show();
    // The picker is cached only after its first build, which lets the early returns above reuse
    // it.
    switch (repeatType) {
      case DAY:
        dayPicker = pickerView;
        break;
      case MONTH:
        monthPicker = pickerView;
        break;
      case YEAR:
        yearPicker = pickerView;
        break;
    }
  }

  /**
   * Picker indexes become 1-based values. repeatNum is always options1 + 1. Monthly stores dayNum
   * from option2, and yearly stores monthNum from option2 and dayNum from options3. The labels are
   * joined with "的" and end in " 重复". For example, yearly (0, 2, 4) gives repeatNum 1, monthNum 3
   * and dayNum 5, with the labels 每1年, 第3月 and 第5天. repeatType itself is not changed here.
   */
  final void onOptionSelected(RepeatType repeatType, ArrayList<String> firstList,
                              ArrayList<ArrayList<String>> secondList, ArrayList<ArrayList<ArrayList<String>>> thirdList,
                              int options1, int option2, int options3) {
    StringBuffer sb = new StringBuffer();
    repeatNum = options1 + 1;
    switch (repeatType) {
      case DAY:
        sb.append(firstList.get(options1));
        break;
      case MONTH:
        dayNum = option2 + 1;
        sb.append(firstList.get(options1));
        sb.append("的");
        sb.append(secondList.get(options1).get(option2));
        break;
      case YEAR:
        monthNum = option2 + 1;
        dayNum = options3 + 1;
        sb.append(firstList.get(options1));
        sb.append("的");
        sb.append(secondList.get(options1).get(option2));
        sb.append("的");
        sb.append(thirdList.get(options1).get(option2).get(options3));
        break;
    }
    showText = sb.append(" 重复").toString();
    adapter.notifyDataSetChanged();
  }

  /**
   * Picker kinds for showPicker. Weekly has no entry because it uses the bottom sheet.
   */
  enum RepeatType {DAY, MONTH, YEAR}
}
