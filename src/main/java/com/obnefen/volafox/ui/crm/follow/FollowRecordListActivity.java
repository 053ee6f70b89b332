/*
 * Shows a paged, filterable list of follow-up records for the business whose id arrives in the
 * launching intent. The filter state is kept in fields: time range, department or person, and
 * search keyword. Each filter change stores its value and calls listManager.loadFirstPageData,
 * whose loadData callback builds the request from those fields. Changes come from picker results
 * delivered through helper.register, the debounced search box, or a comment change. The response
 * writes back departId, dataLevel and the date range. These decide whether the department filter
 * shows and what onFilterOptionSelected passes to the picker, and the response also fills the rows
 * and a header of counts.
 */
package com.obnefen.volafox.ui.crm.follow;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.field.activity.SelectDateActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.definition.OptionItem;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.RxTextView;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.JYListRefreshManager;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 跟进记录
 */
public class FollowRecordListActivity extends JYActivity {


    @BindView(R.id.recycler_view)
    LRecyclerView recyclerView;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage noDataLlayout;

    JYListRefreshManager<JSONObject> listManager;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Department id from the last list response, -1 when the response has none;
     * onFilterOptionSelected falls back to the user's own department when it is -1.
     */
    int departId;
    /**
     * Data scope from the last response, default 1: value 1 hides the department/person filter,
     * value 3 makes the filter picker open with an empty department scope.
     */
    int dataLevel;
    /**
     * Buffer cleared and refilled on every successful response, so it holds only the latest
     * response's items when handed to listManager.
     */
    ArrayList<JSONObject> recordList = new ArrayList<>();
    @BindView(R.id.tv_date_filter)
    TextView tvDateFilter;
    @BindView(R.id.tv_dept_filter)
    TextView tvDeptFilter;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    /**
     * Latest debounced search text; sent as keyword only when non-empty.
     */
    String searchKeyword;
    private VoiceInputController keyboardHelper;
    private Subscription searchSubscription;
    /**
     * 筛选类型。1：部门；2：人员
     */
    int filterMode = 1;

    /**
     * 筛选時間
     */
    int timeType = 3;
    /**
     * 部门ID
     */
    String deptId;
    /**
     * Custom range, sent only when timeType is -1; each successful response overwrites both with
     * the range the server reports, which the date label then shows.
     */
    String beginDate;
    String endDate;
    /**
     * Person chosen in person mode; when empty, loadData sends the logged-in user's id instead.
     */
    String userId;

    private String businessTypeName = "";
    /**
     * 业务ID
     */
    int businessId;
    /**
     * 顶部搜索框的状态
     */
    private boolean searchEmpty = true;
    /**
     * Lets only the first response with a dataLevel other than 1 set the department label from
     * departName, so later responses do not overwrite a label the user picked.
     */
    boolean departNamePending = true;

    /**
     * The search area focuses the field and shows the keyboard once. The date filter opens the
     * date picker preset to the current timeType. The department filter asks whether to filter by
     * department or person, continuing in onFilterOptionSelected.
     */
    @OnClick({R.id.ll_search, R.id.tv_date_filter, R.id.tv_dept_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // 防止重复弹起键盘
                if (!etSearch.hasFocus()) {
                    etSearch.requestFocus();
                    // 弹出键盘
                    KeyboardUtils.showKeyboard(etSearch, this);
                }
                break;
            case R.id.tv_date_filter:
                Intent intent = new Intent(self(), SelectDateActivity.class);
                intent.putExtra("SELECT_TYPE_DEFAULT", timeType);
                startActivity(intent);
                break;
            case R.id.tv_dept_filter:
                String[] items = new String[2];
                items[0] = "部门";
                items[1] = "人员";
                DialogUtils.showListDialog(self(), "请选择筛选方式：", items, this::onFilterOptionSelected);
                break;
        }
    }

    // what 为 0 时收起搜索框，为 1 时重新加载列表
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 arrives when the search text becomes empty, message 1 when a reload is due
            // after a debounced text change.
            if (msg.what == 0) {
                // Shrinks the field back to wrap-content before clearing focus and hiding the
                // keyboard.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etSearch
                        .getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                etSearch.setLayoutParams(layoutParams);
                // 清除焦点
                etSearch.clearFocus();
                // 隐藏键盘
                KeyboardUtils.hideKeyboard(etSearch, FollowRecordListActivity.this);
            } else if (msg.what == 1) {
                listManager.loadFirstPageData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_record);

        // Registers result handlers, the focus and search listeners, and the list manager, whose
        // setup issues the first load.
        initData();

        // 语音事件的监听
        keyboardHelper = new VoiceInputController(etSearch, self(), false);
        keyboardHelper.detachKeyboardListener();
    }

    private void initData() {
        // Defaults to -1 when the intent has no id; the value is still sent as businessId.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        businessTypeName = getIntent().getStringExtra("BUSINESS_TYPE_NAME");
        setupToolbarTitle(businessTypeName);

        // Date picker result: id -1 means a custom range, with begin in value and end in hint;
        // other ids are preset ranges whose dates the server resolves. Either way the list
        // restarts from the first page.
        helper.register("ACTION_SELECT_DATE_TO_ACTIVITY", o -> {
            OptionItem optionItem = (OptionItem) o;
            if (optionItem.getId() == -1) {
                AppLogger.logMessage("筛选的日期(自定义)： beginDate = " + optionItem.getValue() + " endDate = " + optionItem.getHint());
                timeType = optionItem.getId();
                beginDate = optionItem.getValue();
                endDate = optionItem.getHint();
            } else {
                AppLogger.logMessage("筛选的日期： " + optionItem.getName() + " id = " + optionItem.getId());
                timeType = optionItem.getId();
            }
            listManager.loadFirstPageData();
        });

        // Applied only in person mode. If the set holds several contacts, the last one iterated
        // ends up in userId and on the label.
        helper.register("ACTION_SELECT_PERSON_TO_FIELD_ACTION_SELECT_PERSON_TO_ACTIVITY", o -> {
            if (filterMode == 2) {
                HashSet<JYContact> contactHashSet = (HashSet<JYContact>) o;
                for (JYContact contact : contactHashSet) {
                    AppLogger.logMessage("筛选的人员： " + contact.getUserName() + " id = " + contact.getUserId());
                    userId = contact.getUserId();
                    tvDeptFilter.setText(contact.getUserName());
                }
                listManager.loadFirstPageData();
            }
        });

        // Applied only in department mode; a department id of 0 is labelled 所有部门 (all
        // departments). As with persons, the last department iterated wins.
        helper.register("ACTION_SELECT_PERSON_TO_FIELD_ACTION_SELECT_DEPT_TO_ACTIVITY", o -> {
            if (filterMode == 1) {
                HashSet<JYDept> deptHashSet = (HashSet<JYDept>) o;
                for (JYDept dept : deptHashSet) {
                    AppLogger.logMessage("筛选的部门：" + dept.getDeptName() + " id = " + dept.getDeptId());
                    deptId = String.valueOf(dept.getDeptId());
                    if (dept.getDeptId() == 0) {
                        tvDeptFilter.setText("所有部门");
                    } else {
                        tvDeptFilter.setText(dept.getDeptName());
                    }
                }
                listManager.loadFirstPageData();
            }
        });

        // A comment change elsewhere reloads the list so comment counts stay current.
        helper.register("ACTION_COMMENT_CHANGE", o -> {
            listManager.loadFirstPageData();
        });

        // The field widens to full width while focused and shrinks back to wrap-content when focus
        // leaves.
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) etSearch
                    .getLayoutParams();
            if (hasFocus) {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            etSearch.setLayoutParams(layoutParams);
        });

        // Waits for 700 ms without text changes before acting, so typing "abc" quickly yields one
        // search for "abc". onDestroy unsubscribes this subscription.
        searchSubscription = RxTextView.observeText(etSearch)
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(700L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // Empty text collapses the field through message 0 and clears the keyword.
                    if (StringUtils.isEmpty(etSearch.getText().toString())) {
                        handler.sendEmptyMessage(0);
                        searchKeyword = "";
                    } else {
                        searchEmpty = false;
                        searchKeyword = etSearch.getText().toString();
                    }
                    // searchEmpty is only ever set to false, so clearing the box after a search
                    // still reloads with no keyword. Clearing it before any search only collapses
                    // the field.
                    if (!searchEmpty) {
                        handler.sendEmptyMessage(1);
                    }
                });

        setupListManager();
    }

    /**
     * The adapter callbacks inflate item_follow_list rows, fill them in bindItem, fetch pages in
     * loadData and open the detail screen on click. The empty view is set before the first load.
     */
    private void setupListManager() {
        listManager = new JYListRefreshManager<>(self(), recyclerView, new JYListRefreshManager.IJYListRefreshManager<JSONObject>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_follow_list;
            }

            @Override
            public void convert(ViewHolder holder, JSONObject jsonObject, int position) {
                bindItem(holder, jsonObject, position);
            }

            @Override
            public void loadData(int pageIndex, int pageSize) {
                Map<String, String> map = new HashMap<>();
                map.put("businessId", businessId + "");
                map.put("page", pageIndex + "");
                map.put("pageSize", pageSize + "");
                if (filterMode == 1) {
                    if (!TextUtils.isEmpty(deptId)) {
                        map.put("departId", deptId);
                    }
                } else {
                    if (TextUtils.isEmpty(userId)) {
                        map.put("userId", SettingsPrefs.getUserInfo().getUserId());
                    } else {
                        map.put("userId", userId);
                    }
                }
                map.put("timeType", timeType + "");
                if (timeType == -1) {
                    map.put("beginDate", beginDate);
                    map.put("endDate", endDate);
                }
                if (!TextUtils.isEmpty(searchKeyword)) {
                    map.put("keyword", searchKeyword);
                }
                RequestLauncher.postConvert(ServiceFactory.getAuthService().listCustomerFeedItems(map), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        AppLogger.logMessage("跟进记录页面JSON = " + s);
                        try {
                            if (s != null) {
                                JSONObject object = new JSONObject(s);
                                // Overwritten on each success, so later filter dialogs, the
                                // visibility below and the date label follow the newest response.
                                departId = object.optInt("departId", -1);
                                dataLevel = object.optInt("dataLevel", 1);
                                beginDate = object.optString("beginDate");
                                endDate = object.optString("endDate");
                                if (dataLevel == 1) {
                                    tvDeptFilter.setVisibility(View.GONE);
                                } else {
                                    tvDeptFilter.setVisibility(View.VISIBLE);
                                    if (departNamePending) {
                                        tvDeptFilter.setText(object.optString("departName"));
                                        departNamePending = false;
                                    }
                                }
                                // Hyphens become slashes, so a yyyy-MM-dd pair shows as
                                // "yyyy/MM/dd - yyyy/MM/dd".
                                tvDateFilter.setText(beginDate.replace("-", "/") + " - " + endDate.replace("-", "/"));
                                JSONArray jsonArray = object.optJSONArray("list");
                                if (recordList.size() > 0) {
                                    recordList.clear();
                                }
                                // A response without a list array reports a total of 0 with the
                                // emptied buffer and leaves the header stats untouched.
                                if (jsonArray == null) {
                                    listManager.loadDataSucess(0, recordList);
                                } else {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        recordList.add(jsonArray.optJSONObject(i));
                                    }
                                    // total is the overall record count the manager uses for
                                    // paging; the header gets the customer and record counts with
                                    // the server-supplied labels.
                                    int count = object.optInt("total");
                                    showHeaderStats(object.optInt("customerCount", 0), object.optInt("records", 0), object.optString("customerCountLabel"), object.optString("recordsLabel"));
                                    listManager.loadDataSucess(count, recordList);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON reports a failed load to the manager.
                            listManager.loadDataFailure();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listManager.loadDataFailure();
                    }
                });
            }

            // Fills one row from the record JSON, where missing strings become empty text and
            // missing counts become 0. customerType 1, or an absent value, shows the company icon;
            // any other value shows the personal icon. The customer block stores the record as its
            // tag so openCustomer can read it back.
            public void bindItem(ViewHolder holder, JSONObject jsonObject, int position) {
                if (jsonObject != null) {
                    ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                    TextView tvName = (TextView) holder.getView(R.id.tv_name);
                    TextView tvDate = (TextView) holder.getView(R.id.tv_date);
                    TextView tvLabel = (TextView) holder.getView(R.id.tv_label);
                    ImageView ivCustomerIcon = (ImageView) holder.getView(R.id.customer_iv_icon);
                    TextView tvCustomerName = (TextView) holder.getView(R.id.customer_tv_company_name);
                    TextView tvContent = (TextView) holder.getView(R.id.tv_comment_content);
                    TextView tvPictures = (TextView) holder.getView(R.id.tv_pictures);
                    TextView tvFiles = (TextView) holder.getView(R.id.tv_files);
                    TextView tvComments = (TextView) holder.getView(R.id.tv_comments);
                    ImageLoader.loadAvatar(self(), ivIcon, jsonObject.optString("avatar"), jsonObject.optString("userName"), 1);
                    tvName.setText(jsonObject.optString("userName"));
                    tvDate.setText(jsonObject.optString("addTime"));
                    String labelName = jsonObject.optString("labelName");
                    // The label view is hidden when the record has no labelName.
                    if (!TextUtils.isEmpty(labelName)) {
                        tvLabel.setVisibility(View.VISIBLE);
                        tvLabel.setText(labelName);
                    } else {
                        tvLabel.setVisibility(View.GONE);
                    }
                    if (jsonObject.optInt("customerType", 1) == 1) {
                        ivCustomerIcon.setImageResource(R.drawable.customer_list_company_icon);
                    } else {
                        ivCustomerIcon.setImageResource(R.drawable.customer_list_personal_icon);
                    }
                    tvCustomerName.setText(jsonObject.optString("customerName"));
                    tvContent.setText(jsonObject.optString("content"));
                    tvPictures.setText(jsonObject.optInt("imageCount", 0) + "");
                    tvFiles.setText(jsonObject.optInt("fileCount", 0) + "");
                    tvComments.setText(jsonObject.optInt("commentCount", 0) + "");
                    RelativeLayout relativeLayoutFirst = (RelativeLayout) holder.getView(R.id.customer_rlayout_first);
                    relativeLayoutFirst.setTag(jsonObject);
                    relativeLayoutFirst.setOnClickListener(v -> openCustomer(v));
                }
            }

            @Override
            public void onItemClick(View view, int position, JSONObject obj) {
                openFollowDetail(view, position, obj);
            }

            public void openFollowDetail(View view, int position, JSONObject obj) {
                if (obj != null) {
                    // Opens the follow-up detail by the record's dataId under this screen's
                    // businessId.
                    BusinessNavigator.startDetailsActivityByName(self(), JYBusinessType.CRM_FOLLOWUP.getBusinessType(), businessId, obj.optString("dataId"));
                }
            }

        });
        // Shows 无数据 (no data) when a load returns nothing.
        listManager.setNoDataLayout(noDataLlayout, "无数据");
        listManager.loadFirstPageData();
    }


    /**
     * Reads the record that bindItem stored as the tag and opens that customer by
     * customerBusinessId and customerId.
     */
    final void openCustomer(View v) {
        JSONObject obj = (JSONObject) v.getTag();
        BusinessNavigator.startBusinessWithName(self(), JYBusinessType.CRM_CUSTOMER, obj.optInt("customerBusinessId"),
                obj.optString("customerId"));
    }

    /**
     * Reuses the adapter's existing header if there is one; otherwise it inflates
     * header_follow_list and adds it after filling. Repeated loads therefore update one header
     * instead of stacking new ones.
     */
    private void showHeaderStats(int customerCount, int recordCount, String customerCountLabel, String recordCountLabel) {
        View headerView = listManager.getLAdapter().getHeaderView();
        boolean headerViewExist = true;
        if (headerView == null) {
            headerView = getLayoutInflater().inflate(R.layout.header_follow_list, null);
            headerViewExist = false;
        }

        TextView tvLeftCount = (TextView) findView(headerView, R.id.tv_left_count);
        TextView tvRightCount = (TextView) findView(headerView, R.id.tv_right_count);
        TextView tvLeftLabel = (TextView) findView(headerView, R.id.tv_left_label);
        TextView tvRightLabel = (TextView) findView(headerView, R.id.tv_right_label);

        tvLeftCount.setText(customerCount + "");
        tvRightCount.setText(recordCount + "");
        tvLeftLabel.setText(customerCountLabel);
        tvRightLabel.setText(recordCountLabel);

        if (!headerViewExist) {
            listManager.addHeader(headerView);
        }
    }

    /**
     * Choice 0 selects department mode and choice 1 person mode. The mode is set before the picker
     * opens because the result handlers check filterMode. The scope is departId from the last
     * response, or the user's own department when that is -1, and dataLevel 3 passes an empty
     * scope. For example, departId 12, dataLevel 2 and choice 1 open the person picker scoped to
     * "12".
     */
    void onFilterOptionSelected(DialogInterface dialogInterface, int i) {
        String deptIds = null;
        if (departId == -1) {
            deptIds = SettingsPrefs.getUserInfo().getDeptId();
        } else {
            deptIds = departId + "";
        }
        if (i == 0) {
            // 部门
            filterMode = 1;
            if (dataLevel == 3) { deptIds = ""; }
            SelectPersonActivity.launchWithDeptIds(self(), "ACTION_SELECT_DEPT_TO_ACTIVITY", true, "", deptIds);
        } else if (i == 1) {
            // 人员
            filterMode = 2;
            if (dataLevel == 3) { deptIds = ""; }
            SelectPersonActivity.launchWithContactIds(self(), "ACTION_SELECT_PERSON_TO_ACTIVITY", true, deptIds, "", "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardHelper != null) {
            keyboardHelper.release();
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
        }
    }
}
