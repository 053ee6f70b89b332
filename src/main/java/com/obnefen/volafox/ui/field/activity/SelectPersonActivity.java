/*
 * Lets the user pick colleagues, departments or both, and hands the result back through
 * helper.post. A launcher packs into the intent the mode (222 people, 234 departments, 345 both),
 * the multi-select flag and any earlier selections. onCreate copies those selections into the two
 * HashSets and shows a fragment through switchTab. The fragments report changes through listeners
 * that overwrite the sets and refresh the count label, and the confirm button posts the sets under
 * an action name built from TYPE_FIELD_NAME. In people mode, a popup of departments narrows the
 * person list by path through selectDeptAndChildren.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.SelDeptAdapter;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.DeptBundleBean;
import com.obnefen.volafox.bean.HashAddressBean;
import com.obnefen.volafox.bean.PersonBundleBean;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.field.fragment.CheckDeptFragment;
import com.obnefen.volafox.ui.field.fragment.CheckPersonFragment;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 选择人员页面
 */
public class SelectPersonActivity extends JYActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;                //返回
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_select_count)
    TextView tvSelectCount;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.header)
    View header;
    @BindView(R.id.iv_dept)
    ImageView ivDept;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds the two tabs; it is visible only in mode 345, where tvTab1 shows departments and
     * tvTab2 shows people.
     */
    private View centerTabView;
    /**
     * Loaded from DBManager in modes 222 and 345, the only modes in which ivDept can become
     * visible, so the popup code always finds it filled; toggleDeptPopup adds a company-wide entry
     * at index 0 the first time it runs.
     */
    private List<JYDept> deptList;
    /**
     * Built on the first toggle and reused after that, so the list and the company-wide entry are
     * created only once.
     */
    private PopupWindow deptPopup;

    /**
     * At most one of the two fragments is held at a time: showing one nulls the other field, so
     * coming back to a tab builds a fresh fragment from the current selection sets.
     */
    private CheckPersonFragment personFragment;
    private CheckDeptFragment deptFragment;

    /**
     * 222 selects people, 234 departments and 345 both; onCreate overwrites it from the intent,
     * falling back to 222.
     */
    private int selectType = 222;
    /**
     * Seeded from the intent and replaced in place by the fragment listeners; these same set
     * objects go into the fragment beans and are posted on confirm.
     */
    private HashSet<JYContact> selectedContacts = new HashSet<>();
    private HashSet<JYDept> selectedDepts = new HashSet<>();

    /**
     * Turns a comma-separated id string such as "3,7" into two JYDept objects that carry only ids
     * 3 and 7, then launches department mode; an empty string gives an empty list, and a
     * non-numeric piece makes Integer.parseInt throw NumberFormatException before anything starts.
     */
    public static void launchWithDeptIds(Context context, String typeFieldName, boolean mul, String selectIds, String powerDepts) {
        ArrayList<JYDept> depts = new ArrayList<>();
        if (!StringUtils.isEmpty((CharSequence) selectIds)) {
            String[] strings = selectIds.split(",");
            for (int i = 0; i < strings.length; i++) {
                JYDept dept = new JYDept();
                dept.setDeptId(Integer.parseInt(strings[i]));
                depts.add(dept);
            }
        }
        launchWithDepts(context, typeFieldName, mul, depts, powerDepts);
    }

    /**
     * Splits the ids the same way as launchWithDeptIds but keeps them as strings for
     * JYContact.setUserId, so no parse can fail; both range strings pass through unchanged.
     */
    public static void launchWithContactIds(Context context, String typeFieldName, boolean mul, String contactInDeptIdRange, String inContactRange, String selectIds) {
        ArrayList<JYContact> contacts = new ArrayList<>();
        if (!StringUtils.isEmpty((CharSequence) selectIds)) {
            String[] strings = selectIds.split(",");
            for (int i = 0; i < strings.length; i++) {
                JYContact contact = new JYContact();
                contact.setUserId(strings[i]);
                contacts.add(contact);
            }
        }
        launchWithContacts(context, typeFieldName, mul, contactInDeptIdRange, inContactRange, contacts);
    }

    /**
     * Starts people mode; contactInDeptIdRange is later matched inside department paths by
     * getSelectedDeptIds, and inContactRange becomes the person fragment's allowed user ids.
     */
    public static void launchWithContacts(Context context, String typeFieldName, boolean mul, String contactInDeptIdRange, String inContactRange, ArrayList<JYContact> selectContacts) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("ADDRESS_SELECT_TYPE", 222);
        intent.putExtra("TYPE_FIELD_NAME", typeFieldName);
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", mul);
        intent.putExtra("ADDRESS_SELECT_PERSON_INDEPT", contactInDeptIdRange);
        intent.putExtra("ADDRESS_SELECT_IN_CONTACT", inContactRange);
        intent.putExtra("ADDRESS_SELECTED_PERSON", selectContacts);
        context.startActivity(intent);
    }

    /**
     * Starts department mode; powerDepts reaches CheckDeptFragment as its powerDeptIds.
     */
    public static void launchWithDepts(Context context, String typeFieldName, boolean mul, ArrayList<JYDept> selectDepts, String powerDepts) {
        Intent intent = new Intent(context, SelectPersonActivity.class);
        intent.putExtra("ADDRESS_SELECT_TYPE", 234);
        intent.putExtra("TYPE_FIELD_NAME", typeFieldName);
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", mul);
        intent.putExtra("ADDRESS_SELECTED_DEPTS", selectDepts);
        intent.putExtra("ADDRESS_SELECT_IN_DEPT", powerDepts);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_person_dept);

        // center_tab has no bound field, so it is looked up here, before the mode switch below
        // sets its visibility.
        centerTabView = findTypedView(R.id.center_tab);
        selectType = getIntent().getIntExtra("ADDRESS_SELECT_TYPE", 222);
        // The launchers put these lists as Serializable ArrayLists; an absent extra comes back
        // null and leaves its set empty.
        ArrayList<JYContact> contacts = (ArrayList<JYContact>) getIntent().getSerializableExtra("ADDRESS_SELECTED_PERSON");
        if (contacts != null) {
            selectedContacts.addAll(contacts);
        }
        ArrayList<JYDept> depts = (ArrayList<JYDept>) getIntent().getSerializableExtra("ADDRESS_SELECTED_DEPTS");
        if (depts != null) {
            selectedDepts.addAll(depts);
        }

        // Each mode picks the fragment, which of title or tabs is visible, and the count label
        // format; for example, mode 345 with 2 departments and 3 people shows 部门(2)、人员(3).
        switch (selectType) {
            case 222:
                deptList = DBManager.queryAllDept();
                switchTab(1);
                centerTabView.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("选择同事");
                tvSelectCount.setText("人员(" + selectedContacts.size() + ")");
                break;
            case 234:
                //人员界面隐藏,隐藏顶部按钮
                switchTab(2);
                centerTabView.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText("选择部门");
                ivDept.setVisibility(View.GONE);//部门列表隐藏
                tvSelectCount.setText("部门(" + selectedDepts.size() + ")");
                break;
            // Opens on the department fragment with tvTab1 marked, which matches what a tvTab1
            // click does.
            case 345:
                deptList = DBManager.queryAllDept();
                switchTab(2);
                centerTabView.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.GONE);
                tvTab1.setSelected(true);
                ivDept.setVisibility(View.GONE);
                tvSelectCount.setText("部门(" + selectedDepts.size() + ")、人员(" + selectedContacts.size() + ")");
                break;
            // With an unknown type no fragment is shown, and confirm posts nothing.
            default:
                AppLogger.logInfo("---selectType传入错误: " + selectType);
                break;
        }
    }

    @OnClick({R.id.tv_tab1, R.id.tv_tab2, R.id.iv_dept, R.id.iv_back, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The department filter icon is shown only while the person fragment is shown, because
            // its popup reloads that fragment.
            case R.id.tv_tab1:
                tvTab2.setSelected(false);
                tvTab1.setSelected(true);
                switchTab(2);
                ivDept.setVisibility(View.GONE);
                break;
            case R.id.tv_tab2:
                tvTab2.setSelected(true);
                tvTab1.setSelected(false);
                switchTab(1);
                ivDept.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_dept:
                toggleDeptPopup();
                break;
            // Posts the selection and finishes. For example, TYPE_FIELD_NAME "owner" gives
            // ACTION_SELECT_PERSON_TO_FIELD_owner in every mode, while ON_TO_ACTIVITY switches
            // modes 222 and 234 to fixed activity actions. Any other mode posts nothing but still
            // finishes.
            case R.id.btn_sure:
                if (selectType == 222) {
                    if (getIntent().getBooleanExtra("ON_TO_ACTIVITY", false)) {
                        helper.post("ACTION_SELECT_PERSON_TO_ACTIVITY", selectedContacts);
                    } else {
                        helper.post("ACTION_SELECT_PERSON_TO_FIELD_" + getIntent().getStringExtra("TYPE_FIELD_NAME"), selectedContacts);
                    }
                } else if (selectType == 234) {
                    if (getIntent().getBooleanExtra("ON_TO_ACTIVITY", false)) {
                        helper.post("ACTION_SELECT_DEPT_TO_ACTIVITY", selectedDepts);
                    } else {
                        helper.post("ACTION_SELECT_PERSON_TO_FIELD_" + getIntent().getStringExtra("TYPE_FIELD_NAME"), selectedDepts);
                    }
                } else if (selectType == 345) {
                    // Wraps both sets in one HashAddressBean so that a single event carries both
                    // departments and people.
                    HashAddressBean hashAddressBean = new HashAddressBean();
                    hashAddressBean.setContactSet(selectedContacts);
                    hashAddressBean.setDeptSet(selectedDepts);
                    helper.post("ACTION_SELECT_PERSON_TO_FIELD_" + getIntent().getStringExtra("TYPE_FIELD_NAME"), hashAddressBean);
                }
                finish();
                break;
        }
    }

    /**
     * Shows the department list below header, or dismisses it if it is already showing.
     */
    private void toggleDeptPopup() {
        if (deptPopup == null) {
            View view = self().getLayoutInflater().inflate(R.layout.pop_select_office_layout, null);
            RecyclerView recycleView = (RecyclerView) view.findViewById(R.id.recycle_dept);

            // Because this is inside the null check, the company-wide entry (id -1, path /0/)
            // enters deptList once; from then on it also takes part in the path scans of
            // getSelectedDeptIds and selectDeptAndChildren.
            deptList.add(0, new JYDept("全公司", -1, 0, "/0/", 1));
            SelDeptAdapter adapter = new SelDeptAdapter(self(), deptList);
            // A row click filters the person list to that department and its descendants, then
            // closes the popup.
            adapter.setDeptClickListener((dept, position) -> selectDeptAndChildren(adapter, dept, position));
            recycleView.setAdapter(adapter);
            recycleView.addItemDecoration(new DividerItemDecoration.Builder(self()).setColor(getResources().getColor(R.color.line_normal_bg)).build());
            recycleView.setLayoutManager(new LinearLayoutManager(self()));

            // -1 is MATCH_PARENT for both width and height; being focusable with a background lets
            // an outside tap or back dismiss it.
            deptPopup = new PopupWindow(view, -1, -1);
            deptPopup.setFocusable(true);
            deptPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_half)));
        }
        deptPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        if (!deptPopup.isShowing()) {
            // Places the popup one pixel below the header.
            deptPopup.showAsDropDown(header, 0, 1);
        } else {
            deptPopup.dismiss();
        }
    }

    /**
     * Wraps the range id in slashes, so range 5 matches paths such as /0/5/ and /0/5/9/ but not
     * /0/15/; if those departments have ids 5 and 9, the result is "5,9". As a side effect it sets
     * every department's state to 0.
     */
    private String getSelectedDeptIds() {
        //返回路径中包含指定部门的所有部门id,以逗号分隔
        String deptRange = getIntent().getStringExtra("ADDRESS_SELECT_PERSON_INDEPT");
        if (StringUtils.isEmpty((CharSequence) deptRange)) {
            return "";
        } else {
            StringBuilder stringBuffer = new StringBuilder();
            if (deptList == null) {
                deptList = DBManager.queryAllDept();
            }
            if (!TextUtils.isEmpty(deptRange)) {
                for (JYDept dept : deptList) {
                    dept.setState(0);
                    if (dept.getPath().contains("/" + deptRange + "/")) {
                        stringBuffer.append(dept.getDeptId() + ",");
                    }
                }
                if (!TextUtils.isEmpty(stringBuffer)) {
                    if (stringBuffer.length() > 0) {
                        // Drops the trailing comma; the length check keeps deleteCharAt off an
                        // empty builder when no path matched.
                        stringBuffer.deleteCharAt(stringBuffer.lastIndexOf(","));
                    }
                }
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Collects every department whose path contains the clicked one's path (clicking /0/5/ takes
     * /0/5/ and /0/5/9/), then reloads the person fragment with those ids, the allowed ids from
     * getSelectedDeptIds and the contact range. The clicked department is itself in deptList, so
     * at least one id comes before the trailing comma.
     */
    void selectDeptAndChildren(SelDeptAdapter adapter, JYDept dept, int position) {
        //获取所有dept的children
        StringBuilder stringBuffer = new StringBuilder();
        for (JYDept d : this.deptList) {
            d.setState(0);
            if (d.getPath().contains(dept.getPath())) {
                stringBuffer.append(d.getDeptId() + ",");
            }
        }
        stringBuffer.deleteCharAt(stringBuffer.lastIndexOf(","));
        // Must run before setState(1) below, because it resets every state to 0 and would
        // otherwise wipe the highlight.
        String selectedDeptIds = getSelectedDeptIds();
        dept.setState(1);
        personFragment.reloadContacts(stringBuffer.toString(), selectedDeptIds, getIntent().getStringExtra("ADDRESS_SELECT_IN_CONTACT"));
        deptPopup.dismiss();
        // Redraws the rows so that only the clicked department shows as selected.
        adapter.notifyDataSetChanged();
    }

    /**
     * 1 shows the person fragment and 2 the department fragment, each swapped into fm_content.
     */
    private void switchTab(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
            case 1:
                showPersonFragment(transaction);
                break;
            case 2:
                showDeptFragment(transaction);
                break;
        }
    }

    /**
     * Creates the department fragment only while none is held, seeding it with the current set,
     * the multi flag and the allowed ids, and sends its changes to setSelectedDepts.
     */
    private void showDeptFragment(FragmentTransaction transaction) {
        this.personFragment = null;
        if (deptFragment == null) {
            Bundle bundle = new Bundle();
            boolean mul = getIntent().getBooleanExtra("ADDRESS_SELECT_PERSON_COUNT", false);
            DeptBundleBean bundleBean = new DeptBundleBean();
            bundleBean.setSelectSet(selectedDepts);
            // The flag is inverted: true (one wanted) becomes 0, single selection; 1 means multiple.
            bundleBean.setIsMul(mul ? 0 : 1);
            bundleBean.setPowerDeptIds(getIntent().getStringExtra("ADDRESS_SELECT_IN_DEPT"));
            bundle.putSerializable("SELECT_DEPTS", bundleBean);
            deptFragment = CheckDeptFragment.newInstance(bundle);
            deptFragment.setOnDeptSelectListener(depts -> setSelectedDepts(depts));
        }
        transaction.replace(R.id.fm_content, deptFragment).commit();
    }

    /**
     * The bean is rebuilt on every call but used only when a new fragment is created;
     * getSelectedDeptIds still runs each time and resets department states.
     */
    private void showPersonFragment(FragmentTransaction transaction) {
        this.deptFragment = null;
        PersonBundleBean bundleBean = new PersonBundleBean();
        bundleBean.setSelectSet(selectedContacts);
        // Uses the same inverted multi flag mapping as the department fragment.
        bundleBean.setIsMul(getIntent().getBooleanExtra("ADDRESS_SELECT_PERSON_COUNT", false) ? 0 : 1);
        bundleBean.setPowerUserIds(getIntent().getStringExtra("ADDRESS_SELECT_IN_CONTACT"));
        bundleBean.setDept(getSelectedDeptIds());
        Bundle bundle = new Bundle();
        if (personFragment == null) {
            bundle.putSerializable("SELECTS", bundleBean);
            personFragment = CheckPersonFragment.newInstance(bundle);
            personFragment.setListener(contacts -> setSelectedContacts(contacts));
        }
        transaction.replace(R.id.fm_content, personFragment).commit();
    }

    /**
     * Refills the existing set instead of swapping the reference, so it stays the object given to
     * the fragment bean; the label shows both counts only in mode 345.
     */
    void setSelectedDepts(HashSet<JYDept> depts) {
        selectedDepts.clear();
        selectedDepts.addAll(depts);
        if (selectType == 345) {
            tvSelectCount.setText("部门(" + selectedDepts.size() + ")、人员(" + selectedContacts.size() + ")");
        } else {
            tvSelectCount.setText("部门(" + selectedDepts.size() + ")");
        }
    }

    /**
     * Mirrors setSelectedDepts for people; for example, 4 contacts in mode 222 show 人员(4).
     */
    void setSelectedContacts(HashSet<JYContact> contacts) {
        selectedContacts.clear();
        selectedContacts.addAll(contacts);
        if (selectType == 345) {
            tvSelectCount.setText("部门(" + selectedDepts.size() + ")、人员(" + selectedContacts.size() + ")");
        } else {
            tvSelectCount.setText("人员(" + selectedContacts.size() + ")");
        }
    }
}
