/*
 * Lists departments from the local database for picking one or many, marks each one with a state,
 * and reports the current selection set to a listener after every tap. initDeptList builds the
 * list from the arguments' DeptBundleBean, narrows it to allowed ids when they are given, and
 * restores earlier picks. toggleDept then updates the states and the selected set together. State
 * 1 marks a picked department, state 2 one whose path lies under a picked one, and 0 neither.
 */
package com.obnefen.volafox.ui.field.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.app.JYFragment;
import com.obnefen.volafox.bean.DeptBundleBean;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 部门选择的主页面 多选和单选由于设置控制
 */

public class CheckDeptFragment extends JYFragment {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    private SelDeptAdapter deptAdapter;
    private List<JYDept> depts;
    /**
     * Filled with department objects taken from depts rather than those in the bundle, so
     * toggleDept changes the same instances the adapter shows.
     */
    private HashSet<JYDept> selectedDepts;

    private int isMultiple = 1;   //1是多选  0 是单选
    private OnDeptSelectListener selectListener;
    private String powerDeptIds;

    public static CheckDeptFragment newInstance(Bundle bundle) {
        CheckDeptFragment fragment = new CheckDeptFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_check_dept;
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        initDeptList();
    }

    public interface OnDeptSelectListener {
        void onSelect(HashSet<JYDept> depts);
    }

    public void setOnDeptSelectListener(OnDeptSelectListener listener) {
        this.selectListener = listener;
    }


    /**
     * 初始化部门数据
     */
    private void initDeptList() {
        selectedDepts = new HashSet<>();
        //这里需要接受已选择的部门
        DeptBundleBean deptBundleBean = (DeptBundleBean) getArguments().getSerializable("SELECT_DEPTS");
        // This local shadows the field. It holds the incoming picks, while this.selectedDepts is
        // refilled below with the matching entries from depts.
        HashSet<JYDept> selectedDepts = deptBundleBean.getSelectSet();
        isMultiple = deptBundleBean.getIsMul();
        powerDeptIds = deptBundleBean.getPowerDeptIds();
        // With allowed ids, only departments whose path contains "/id/" are kept; for example, id
        // 12 keeps "/0/12/" and "/0/12/30/". A department under two listed ids is added only once.
        if (!StringUtils.isEmpty(powerDeptIds)) {
            // The queried list object is reused: clear and addAll replace its contents with the
            // filtered departments, grouped by allowed id in the order the ids are listed.
            depts = DBManager.queryAllDept();
            String[] split = powerDeptIds.split(",");
            List<JYDept> jyDepts = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                for (JYDept dept : depts) {
                    if (dept.getPath().contains("/"+split[i]+"/") && !jyDepts.contains(dept)) {
                        jyDepts.add(dept);
                    }
                }
            }
            depts.clear();
            depts.addAll(jyDepts);
        } else {
            depts = DBManager.queryAllDept();
            // The whole-company row with path "/0/" is added only when no allowed ids are given.
            depts.add(0, new JYDept("全公司", -1, 0, "/0/", 0));
        }
        // Matching is by id. An equal id sets state 1 and adds the list's object to the field set,
        // and a path containing "/id/" sets state 2. When several picks match one department, the
        // last one in the set's iteration order decides its state.
        if (selectedDepts != null) {
            for (JYDept dept : depts) {
                for (JYDept checkDept : selectedDepts) {
                    if (checkDept.getDeptId() == dept.getDeptId()) {
                        dept.setState(1);
                        this.selectedDepts.add(dept);
                    } else if (dept.getPath().contains("/" + checkDept.getDeptId() + "/")) {
                        dept.setState(2);
                    }
                }
            }
        }
        deptAdapter = new SelDeptAdapter(getActivity(), depts);
        deptAdapter.setLevel(2);
        deptAdapter.setDeptClickListener(this::toggleDept);
        recycle.addItemDecoration(new DividerItemDecoration.Builder(getActivity()).setColor(getResources().getColor(R.color.line_normal_bg)).build());
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setAdapter(deptAdapter);
    }

    /**
     * Tapping a department in state 2 changes nothing, but the adapter is still refreshed and the
     * listener is still called.
     */
    void toggleDept(JYDept item, int position) {

        //请注意  /0/ 标示是全公司
        if (item.getPath().equals("/0/")) {
            // Tapping the selected whole-company row clears everything. Otherwise that row becomes
            // the only pick, and every row gets state 2 before the row itself is set to 1.
            if (item.getState() == 1) {
                for (JYDept dept : depts) {
                    dept.setState(0);
                }
                this.selectedDepts.clear();
            } else {
                for (JYDept dept : depts) {
                    dept.setState(2);
                }
                item.setState(1);
                this.selectedDepts.clear();
                this.selectedDepts.add(item);
            }

        } else {
            // Path containment covers the tapped department and everything below it, e.g. "/0/12/"
            // matches "/0/12/30/". Those rows get state 2 and leave the set, and then the tapped
            // row is set to 1 and added back.
            if (item.getState() == 0) {
                if (isMultiple != 0) {
                    for (JYDept dept : depts) {
                        if (dept.getPath().contains(item.getPath())) {
                            dept.setState(2);
                            if (this.selectedDepts.contains(dept)) {
                                this.selectedDepts.remove(dept);
                            }
                        }
                    }
                } else {
                    // Single mode also resets every row outside the tapped branch to 0 and removes
                    // it, so only this department stays picked.
                    for (JYDept dept : depts) {
                        if (dept.getPath().contains(item.getPath())) {
                            dept.setState(2);
                            if (this.selectedDepts.contains(dept)) {
                                this.selectedDepts.remove(dept);
                            }
                        } else {
                            dept.setState(0);
                            if (this.selectedDepts.contains(dept)) {
                                this.selectedDepts.remove(dept);
                            }
                        }
                    }
                }

                item.setState(1);
                this.selectedDepts.add(item);
            } else if (item.getState() == 1) {
                // Unpicking resets the department and every row under it to 0.
                this.selectedDepts.remove(item);
                for (JYDept dept : depts) {
                    if (dept.getPath().contains(item.getPath())) {
                        dept.setState(0);
                    }
                }
            }
        }
        deptAdapter.notifyDataSetChanged();
        if (null != selectListener) {
            // The listener receives the live field set, which later taps keep changing.
            selectListener.onSelect(selectedDepts);

        }

        AppLogger.logObject(selectedDepts.toString());

    }

}
