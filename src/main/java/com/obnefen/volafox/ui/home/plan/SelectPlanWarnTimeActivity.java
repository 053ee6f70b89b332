/*
 * Shows a fixed list of reminder choices and checks the one matching the caller's aheadType and
 * aheadNum extras. On a tap it returns the choice and finishes. The result carries aheadType,
 * aheadNum and the row's label as showText.
 */
package com.obnefen.volafox.ui.home.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

/**
 * @Description:添加日程页面提醒时间选择
 */
public class SelectPlanWarnTimeActivity extends JYActivity {
  /**
   * data
   */
  private ArrayList<LabelBean> warnOptions;
  /**
   * UI
   */
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_recyclerview_activity);
    setupToolbarTitle("选择标签");
    initOptions();
  }

  /**
   * The no-reminder row (id -1) returns aheadType -1 with aheadNum 0. Every other row returns
   * aheadType 6 with its id as aheadNum, so the 15-minute row gives aheadType 6 and aheadNum 15.
   * The row is looked up in warnOptions by position.
   */
  void onWarnOptionClick(View view, RecyclerView.ViewHolder viewHolder, LabelBean labelBean, int postion) {
    Intent intent = new Intent();
    LabelBean option = warnOptions.get(postion);
    if(option.getId()==-1){
      intent.putExtra("aheadType",-1);
      intent.putExtra("aheadNum", 0);
    }else{
      intent.putExtra("aheadType", 6);
      intent.putExtra("aheadNum", option.getId());
    }
    intent.putExtra("showText", option.getName());
    setResult(RESULT_OK, intent);
    finish();
  }

  private void initOptions() {
    // Missing extras default to 0, so with no input the "事件发生时" row (id 0) is checked. aheadType
    // -1 selects the no-reminder row, and any other aheadType is matched on aheadNum alone.
    int aheadType = getIntent().getIntExtra("aheadType", 0);
    int aheadNum = getIntent().getIntExtra("aheadNum", 0);
    final int selectedValue;
    if(aheadType==-1){
      selectedValue = -1;
    }else {
      selectedValue = aheadNum;
    }
    // Row ids double as the aheadNum values returned, and as the values compared against
    // selectedValue when drawing the check mark.
    warnOptions = new ArrayList<LabelBean>();
    warnOptions.add(new LabelBean(-1, "不提醒"));//-1 不提醒
    warnOptions.add(new LabelBean(0, "事件发生时"));//0 事件发生时
    warnOptions.add(new LabelBean(5, "提前5分钟"));//5 提前5分钟
    warnOptions.add(new LabelBean(10, "提前10分钟"));//10 提前10分钟
    warnOptions.add(new LabelBean(15, "提前15分钟"));//15 提前15分钟
    warnOptions.add(new LabelBean(30, "提前30分钟"));//30 提前30分钟
    warnOptions.add(new LabelBean(60, "提前1小时"));//60 提前1小时
    warnOptions.add(new LabelBean(120, "提前2小时"));//120 提前2小时

    CommonAdapter<LabelBean> adapter = new CommonAdapter<LabelBean>(self(), R.layout.simple_list_item,
        warnOptions) {
      @Override
      protected void convert(ViewHolder holder, LabelBean data, int position) {
        TextView textView = holder.getView(R.id.text1);
        textView.setText(data.getName());
        if (selectedValue == data.getId()) {
          textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_plan_add_checked, 0);
        } else {
          textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
      }
    };
    adapter.setOnItemClickListener(SelectPlanWarnTimeActivityItemClickListener.create(this));
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
  }
}
