/*
 * Collects a real-time visit filter (a status tab, an optional department and optional persons)
 * and passes it to the hosting VisitRealTimeActivity's loadRecords when the filter button is
 * pressed. Department and person choices come from SelectPersonActivity, which is launched with a
 * TYPE_FIELD_NAME that matches the end of one of the two event keys registered in initViews. The
 * results land in updateDepts and, through applyPersons, in updatePersons. filterMode decides
 * whether the department and person rows show and how the department picker is limited, and
 * onDestroy releases the registrations made in initViews.
 */
package com.obnefen.volafox.ui.visit.realtime;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class RealTimeFilterFragment extends JYFragment {
    @BindView(R.id.tv_visiting)
    TextView tvVisiting;
    @BindView(R.id.tv_visit_undo)
    TextView tvVisitUndo;
    @BindView(R.id.tv_visit_done)
    TextView tvVisitDone;
    @BindView(R.id.tv_visit_all)
    TextView tvVisitAll;
    /**
     * Status code sent to loadRecords, set by the tabs in onClick (0 all, 5 visiting, 1 undo, 2
     * done) and reset to 0 by the reset button.
     */
    private int visitStatus = 0;

    @BindView(R.id.tv_select_dept_text)
    TextView tvSelectDeptText;
    @BindView(R.id.lin_dept)
    LinearLayout linDept;
    @BindView(R.id.tv_select_user_text)
    TextView tvSelectUserText;
    @BindView(R.id.lin_users)
    LinearLayout linUsers;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_filter)
    Button btnFilter;
    @BindView(R.id.line_dept)
    View lineDept;
    @BindView(R.id.line_user)
    View lineUser;
    private EventHelper actionRegistry;
    /**
     * Mode 1 hides the department and person rows. Mode 2 limits the department picker to the
     * user's own department, and mode 3 opens it unrestricted. Any other value, including the
     * default 0, makes a tap on the department row do nothing.
     */
    private int filterMode = 0;//1隐藏部门，人员控件,2部门限制
    /**
     * Only assigned by setFilterMode(2); otherwise the person picker has no fallback department.
     */
    private String ownDeptId;

    private ArrayList<JYDept> selectedDepts = new ArrayList<>();
    private ArrayList<JYContact> selectedPersons = new ArrayList<>();
    /**
     * Comma-joined user ids of selectedPersons with no trailing comma, passed as-is to
     * loadRecords; it is empty when nobody is chosen.
     */
    private StringBuilder selectedUserIds = new StringBuilder();
    /**
     * Empty means no department limit; a department id of 0 is stored as empty too.
     */
    private String selectedDeptId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_filter_visit_real_time;
    }

    /**
     * Changes the visibility of the bound row views, so it must run after binding. In mode 2, the
     * rows are hidden again when the user's own department id is empty or "0", the same condition
     * under which onClick refuses to open the department picker.
     */
    public void setFilterMode(int filterMode) {
        this.filterMode = filterMode;
        if (filterMode == 1) {
            linDept.setVisibility(View.GONE);
            linUsers.setVisibility(View.GONE);
            lineDept.setVisibility(View.GONE);
            lineUser.setVisibility(View.GONE);
        } else {
            linDept.setVisibility(View.VISIBLE);
            linUsers.setVisibility(View.VISIBLE);
            lineDept.setVisibility(View.VISIBLE);
            lineUser.setVisibility(View.VISIBLE);
        }
        if (filterMode == 2) {
            ownDeptId = SettingsPrefs.getUserInfo().getDeptId();
            if (StringUtils.isEmpty((CharSequence) ownDeptId) || ownDeptId.equals("0")) {
                linDept.setVisibility(View.GONE);
                linUsers.setVisibility(View.GONE);
                lineDept.setVisibility(View.GONE);
                lineUser.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        tvVisitAll.setSelected(true);
        actionRegistry = new EventHelper();
        // The two keys end in the TYPE_FIELD_NAME values that onClick passes to
        // SelectPersonActivity, "REAL_TIME_FILTER_DEPT" and "REAL_TIME_FILTER_PERSON".
        actionRegistry.register("ACTION_SELECT_PERSON_TO_FIELD_REAL_TIME_FILTER_DEPT", RealTimeFilterFragmentAction.create(this));
        actionRegistry.register("ACTION_SELECT_PERSON_TO_FIELD_REAL_TIME_FILTER_PERSON", FilterFragmentCallAction.create(this));
    }

    /**
     * Replaces the person selection with the given HashSet, in the set's iteration order. Example:
     * contacts with user ids 7 and 9 build "7,9,", and the last comma is removed to give "7,9";
     * the label then shows "已选2个". A single contact shows its name, and an empty set clears the
     * label.
     */
    private void updatePersons(Object hmMap) {
        selectedPersons.clear();
        HashSet<JYContact> personHashSet = (HashSet<JYContact>) hmMap;
        selectedUserIds = new StringBuilder();
        for (JYContact contact : personHashSet) {
            selectedPersons.add(contact);
            selectedUserIds.append(contact.getUserId() + ",");
        }
        if (!StringUtils.isEmpty((CharSequence) selectedUserIds.toString())) {
            selectedUserIds.deleteCharAt(selectedUserIds.toString().lastIndexOf(","));
        }
        if (selectedPersons.size() == 0) {
            tvSelectUserText.setText("");
        } else if (selectedPersons.size() > 1) {
            tvSelectUserText.setText("已选" + selectedPersons.size() + "个");
        } else {
            tvSelectUserText.setText(selectedPersons.get(0).getUserName());
        }
    }

    // Gives the person selection callback access to the private handler
    static void applyPersons(RealTimeFilterFragment fragment, Object selection) {
        fragment.updatePersons(selection);
    }

    /**
     * An empty set clears the department but keeps the persons. Otherwise each department in the
     * set overwrites the label and selectedDeptId, so with several departments the last one
     * iterated wins. Choosing a department also clears the person ids, the person list and the
     * person label.
     */
    final void updateDepts(Object hmMap) {
        selectedDepts.clear();
        HashSet<JYDept> deptHashSet = (HashSet<JYDept>) hmMap;
        if (deptHashSet.size() < 1) {
            selectedDeptId = "";
            tvSelectDeptText.setText("");
        } else {
            for (JYDept jyDept : deptHashSet) {
                selectedDepts.add(jyDept);
                AppLogger.logInfo("--------------" + jyDept.getDeptName());
                tvSelectDeptText.setText(jyDept.getDeptName());
                tvSelectUserText.setText("");
                selectedUserIds = new StringBuilder();
                selectedPersons.clear();
                selectedDeptId = "" + jyDept.getDeptId();
                if (jyDept.getDeptId() == 0){
                    selectedDeptId = "";
                }
            }

        }
    }

    /**
     * Keeps exactly one of the four tabs selected; visitStatus is set separately in onClick, so
     * both must change together.
     */
    public void selectVisitTab(TextView tv) {
        tvVisiting.setSelected(false);
        tvVisitDone.setSelected(false);
        tvVisitUndo.setSelected(false);
        tvVisitAll.setSelected(false);
        tv.setSelected(true);

    }

    @OnClick({R.id.tv_visit_all, R.id.tv_visit_done, R.id.tv_visit_undo, R.id.tv_visiting, R.id.btn_reset, R.id.btn_filter, R.id.lin_dept, R.id.lin_users})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_visit_all:
                visitStatus = 0;
                selectVisitTab(tvVisitAll);
                break;
            case R.id.tv_visiting:
                visitStatus = 5;
                selectVisitTab(tvVisiting);
                break;
            case R.id.tv_visit_undo:
                visitStatus = 1;
                selectVisitTab(tvVisitUndo);
                break;
            case R.id.tv_visit_done:
                visitStatus = 2;
                selectVisitTab(tvVisitDone);
                break;
            case R.id.lin_dept:
                if (filterMode == 1) {//mode为1的时候完全隐藏部门
                    break;
                }
                // Both branches open the picker with type 234, the DEPT field name, the count flag
                // and the current departments; mode 2 also adds ADDRESS_SELECT_IN_DEPT with the
                // user's own department.
                if (filterMode == 3) {
                    Intent mIntent = new Intent(getActivity(), SelectPersonActivity.class);
                    mIntent.putExtra("ADDRESS_SELECT_TYPE", 234);
                    mIntent.putExtra("TYPE_FIELD_NAME","REAL_TIME_FILTER_DEPT");
                    mIntent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
                    mIntent.putExtra("ADDRESS_SELECTED_DEPTS", selectedDepts);
                    startActivity(mIntent);
                }else if (filterMode == 2){//部门选人限制
                    if (!StringUtils.isEmpty((CharSequence) ownDeptId) && !ownDeptId.equals("0")) {
                        Intent mIntent = new Intent(getActivity(), SelectPersonActivity.class);
                        mIntent.putExtra("ADDRESS_SELECT_TYPE", 234);
                        mIntent.putExtra("TYPE_FIELD_NAME","REAL_TIME_FILTER_DEPT");
                        mIntent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
                        mIntent.putExtra("ADDRESS_SELECT_IN_DEPT", ownDeptId);
                        mIntent.putExtra("ADDRESS_SELECTED_DEPTS", selectedDepts);
                        startActivity(mIntent);
                    }
                }
                break;
            case R.id.lin_users:
                // The person picker is limited to the chosen department first, then to the mode-2
                // own department, and otherwise has no limit. The current persons are passed so
                // the picker starts from them.
                Intent mIntent = new Intent(getActivity(), SelectPersonActivity.class);
                mIntent.putExtra("ADDRESS_SELECT_TYPE", 222);
                mIntent.putExtra("TYPE_FIELD_NAME","REAL_TIME_FILTER_PERSON");
                mIntent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
                if (!StringUtils.isEmpty((CharSequence) selectedDeptId)) {
                    //设置已选部门限定选人
                    mIntent.putExtra("ADDRESS_SELECT_PERSON_INDEPT", selectedDeptId);
                } else if (!StringUtils.isEmpty((CharSequence) ownDeptId)) {
                    //没选部门时，使用默认部门
                    mIntent.putExtra("ADDRESS_SELECT_PERSON_INDEPT", ownDeptId);
                }
                mIntent.putExtra("ADDRESS_SELECTED_PERSON", selectedPersons);//已选择的人员
                startActivity(mIntent);
                break;
            // Clears the status, departments and persons but keeps filterMode and ownDeptId;
            // nothing reloads until the filter button is pressed.
            case R.id.btn_reset:
                selectedDepts.clear();
                selectedPersons.clear();
                selectVisitTab(tvVisitAll);
                visitStatus = 0;
                selectedUserIds = new StringBuilder();
                selectedDeptId = "";
                tvSelectUserText.setText("");
                tvSelectDeptText.setText("");
                break;
            // The cast needs the fragment to be hosted by VisitRealTimeActivity. Example: Done
            // tab, persons 7 and 9, no department gives loadRecords("2", "7,9", "").
            case R.id.btn_filter:
                ((VisitRealTimeActivity) getActivity()).loadRecords(String.valueOf(visitStatus), selectedUserIds.toString(),selectedDeptId);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the two actions registered in initViews from receiving further events.
        actionRegistry.unsubscribeAll();
    }
}
