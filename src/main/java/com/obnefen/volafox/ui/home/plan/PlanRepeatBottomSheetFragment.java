/*
 * Bottom sheet for choosing how a plan repeats. It has a row of buttons whose numeric tags set
 * weekRepeatValue, and a multi-select tag list of the seven weekdays. Both start from the
 * arguments: a missing or -1 weekRepeatValue becomes 1, and an empty selection string defaults to
 * Monday through Friday. Tapping a button updates weekRepeatValue and its highlight, and tag
 * changes replace selectedPositions. Confirming dismisses the sheet and passes both values to the
 * listener registered with setListener.
 */
package com.obnefen.volafox.ui.home.plan;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.FlowTagAdapter;
import com.obnefen.volafox.bean.FlowOptionBean;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.widget.flowtag.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

public class PlanRepeatBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Null until onCreateView seeds it with 0-based weekday indexes; after that it holds whatever
     * list the tag layout reports.
     */
    private List<Integer> selectedPositions = null;

    /**
     * The numeric tag of the highlighted button in weekLayout; it defaults to 1.
     */
    private int weekRepeatValue;

    private ArrayList<FlowOptionBean> weekOptions;

    private FlowTagLayout tagLayout;
    private FlowTagAdapter<FlowOptionBean> tagAdapter;

    /**
     * selectPositions is a comma-separated list of 1-based weekday numbers, for example "1,3" for
     * Monday and Wednesday; null or empty selects the Monday to Friday default.
     */
    public static PlanRepeatBottomSheetFragment newInstance(int weekRepeatValue,String selectPositions) {
        PlanRepeatBottomSheetFragment sampleFragment = new PlanRepeatBottomSheetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("weekRepeatValue", weekRepeatValue);
        bundle.putString("selectPositions",selectPositions);
        sampleFragment.setArguments(bundle);
        return sampleFragment;
    }

    public interface OnRepeatSelectedListener {
        void onRepeatSelected(int weekRepeatValue, List<Integer> selectedPositions);
    }

    private OnRepeatSelectedListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View tempView = inflater.inflate(R.layout.home_plan_add_repeat_bottom_dialog_layout, container, false);

        tagLayout = (FlowTagLayout) tempView.findViewById(R.id.flow);
        TextView tv_sure = (TextView) tempView.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) tempView.findViewById(R.id.tv_cancel);
        weekLayout = (LinearLayout) tempView.findViewById(R.id.layout_weeks);
        // A caller passing -1 is treated like a missing value and gets 1.
        weekRepeatValue = getArguments().getInt("weekRepeatValue", 1);
        if (weekRepeatValue == -1){
            weekRepeatValue = 1;
        }
        // This must come after weekLayout is assigned and weekRepeatValue is read, because it
        // walks weekLayout's children and compares their tags with that value.
        refreshWeekSelection();
        /*如果之前已经点击过并选择过了,则需要默认显示*/
        String selectedString = getArguments().getString("selectPositions");;
        // Default when nothing was chosen before: the first five days, Monday to Friday.
        boolean[] weekChecked = new boolean[]{true,true,true,true,true,false,false};
        if (!TextUtils.isEmpty(selectedString)){
            String [] selectedPositions = selectedString.split(",");
            // With a saved selection every day starts unchecked and only the listed ones are set.
            // "2,7" sets indexes 1 and 6. Each entry must be an integer from 1 to 7, or parseInt
            // or the array index throws.
            weekChecked = new boolean[]{false,false,false,false,false,false,false};
            for (int i = 0;i < selectedPositions.length;i++){
                String temp = selectedPositions[i];
                weekChecked[Integer.parseInt(temp) - 1] =true;
            }
        }
        weekOptions = new ArrayList<FlowOptionBean>();
        weekOptions.add(new FlowOptionBean("星期一", "#81d4fa",weekChecked[0]));
        weekOptions.add(new FlowOptionBean("星期二", "#81d4fa",weekChecked[1]));
        weekOptions.add(new FlowOptionBean("星期三", "#81d4fa",weekChecked[2]));
        weekOptions.add(new FlowOptionBean("星期四", "#81d4fa",weekChecked[3]));
        weekOptions.add(new FlowOptionBean("星期五", "#81d4fa",weekChecked[4]));
        weekOptions.add(new FlowOptionBean("星期六", "#81d4fa",weekChecked[5]));
        weekOptions.add(new FlowOptionBean("星期天", "#81d4fa",weekChecked[6]));
        // Converts the checked flags to 0-based indexes, so confirming without touching a tag
        // still reports the preset, such as [0, 1, 2, 3, 4] for the default.
        selectedPositions = new ArrayList<>();
        for (int i = 0;i < weekChecked.length;i++){
            if (weekChecked[i]){
                selectedPositions.add(i);
            }
        }
        // Every child of weekLayout gets the same listener, which tells the buttons apart by their
        // tags.
        for (int i = 0; i < weekLayout.getChildCount(); i++) {
            View child = weekLayout.getChildAt(i);
            child.setOnClickListener(weekClickListener);
        }

        tv_cancel.setOnClickListener(this::onCancelClick);
        tv_sure.setOnClickListener(this::onSureClick);
        tagAdapter = new FlowTagAdapter<>(getActivity());
        // multi-select mode
        tagLayout.setTagCheckedMode(2);
        tagLayout.setAdapter(tagAdapter);
        tagLayout.setOnTagSelectListener(this::onTagSelected);

        // Options are added after the adapter is attached, with checked flags taken from
        // weekChecked.
        tagAdapter.addItems(weekOptions);
        return tempView;
    }

    /**
     * The sheet is dismissed in every case; the listener is told only when one is registered and
     * onCreateView has seeded selectedPositions.
     */
    void onSureClick(View view){
        if (listener != null && selectedPositions != null){
            dismissAllowingStateLoss();
            listener.onRepeatSelected(weekRepeatValue,selectedPositions);
        }else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * onCreateView sets mode 2, so the else branch is the one taken here, storing the list until
     * onSureClick reports it.
     */
    void onTagSelected(FlowTagLayout parent, List< Integer > selectedList){
        // single-select mode reports the choice immediately
        if (listener != null && tagLayout.getmTagCheckMode() == 1){
            dismissAllowingStateLoss();
            listener.onRepeatSelected(weekRepeatValue, selectedList);
        }else {
            selectedPositions = selectedList;
        }
    }

    private LinearLayout weekLayout;

    /**
     * Highlights only the child whose numeric tag equals weekRepeatValue; with tags "1", "2" and
     * "4" and a value of 2, only the second child is selected. Scanning stops at the first child
     * without a tag, so the children after it keep their previous state, and the log line casts
     * that child to TextView.
     */
    private void refreshWeekSelection() {
        for (int i = 0; i < weekLayout.getChildCount(); i++) {
            View child = weekLayout.getChildAt(i);
            String tag = (String) child.getTag();
            if (TextUtils.isEmpty(tag)) {
                AppLogger.logInfo(((TextView) child).getText() + " 控件未设置tag");
                break;
            }
            child.setSelected(Integer.parseInt(tag) == weekRepeatValue);
        }
    }

    /**
     * Untagged children only log; a tagged one becomes the new weekRepeatValue and the highlight
     * is redrawn.
     */
    private View.OnClickListener weekClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            if (TextUtils.isEmpty(tag)) {
                AppLogger.logInfo(((TextView) v).getText() + " 控件未设置tag");
            } else {
                weekRepeatValue = Integer.parseInt(tag);
                refreshWeekSelection();
            }
        }
    };

    final void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Null before onCreateView has built the options.
     */
    public ArrayList<FlowOptionBean> getWeekOptions() {
        return weekOptions;
    }

    /**
     * Without a listener, confirming only dismisses the sheet and the choice is not reported.
     */
    public void setListener(PlanRepeatBottomSheetFragment.OnRepeatSelectedListener listener) {
        this.listener = listener;
    }

}
