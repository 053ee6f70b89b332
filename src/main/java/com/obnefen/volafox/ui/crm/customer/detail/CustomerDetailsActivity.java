/*
 * Shows one customer record and the actions that can be taken on it. onCreate reads the customer
 * id and business id from the launching intent. It then builds a collapsing toolbar and three
 * tab-switched fragments, and calls loadDetails, whose response fills the header views, the
 * fragments and several fields (owner, participants, tables, functions). The floating-button popup
 * reads those fields to open add screens for related business types, and the overflow menu reads
 * them to delete, transfer, regroup or set participants. Group changes and the registered refresh
 * event end in another loadDetails, while a participant selection is sent to the server and, on
 * success, replaces the participants string.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerDetailBean;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.customer.bill.AddBillInfoActivity;
import com.obnefen.volafox.ui.crm.customer.consignee.AddConsigneeActivity;
import com.obnefen.volafox.ui.crm.customer.follow.AddCustomerFollowActivity;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.plan.AddHomePlanActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CustomerDetailsActivity extends JYActivity {

    /**
     * Replaced in onCreate by the "dataId" extra, which is null when the intent lacks it. It is
     * sent as "id", "ids" or "customerId" in every request and forwarded to each child screen.
     */
    String customerId = "";

    @BindView(R.id.toolbar_tv_title)
    TextView title;
    @BindView(R.id.tv_contract_owner)
    TextView tvContractOwner;

    @BindView(R.id.toolbar_iv_more)
    ImageView mIvMore;

    /**
     * Set only when a response carries both feed and labels, so it stays null until then. It is
     * passed to the follow fragment and to the visit-record add screen as "labelList".
     */
    ArrayList<CustomerDetailBean.LabelBean> labels;

    /**
     * Holds the most recently built tables popup; the item click listeners dismiss it through this
     * field, so each showTablesPopup call reassigns it before any item can be tapped.
     */
    private PopupWindow popupWindow;

    /**
     * Comes from the "BUSINESS_ID" extra, with -1 when absent. It is sent as a string with every
     * request and forwarded as an extra to child screens.
     */
    int businessId;
    String businessTypeName = "";
    String customerName = "";
    /**
     * The same list instance is handed to the popup adapter; loadDetails clears and refills it in
     * place rather than replacing the reference.
     */
    List<CustomerDetailBean.TablesBean> tables = new ArrayList<>();

    /**
     * Both stay 0 unless a response carries non-empty latitude and longitude. A later response
     * without them does not reset them, so the map options keep the last parsed pair.
     */
    double addressLat = 0;
    double addressLng = 0;

    // 操作菜单
    ArrayList<FunctionBean> functions = new ArrayList<>();

    /**
     * @param alpha Window透明度
     */
    private void startWindowAlphaAnimation(float alpha) {
        // Each animation frame copies the animated value into the window's alpha. showTablesPopup
        // calls this with 0.5 to fade the activity as the popup opens, and the dismiss listener
        // calls it with 1.0.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, alpha);
        valueAnimator.setDuration(200);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = value;
                getWindow().setAttributes(lp);
            }
        });
        valueAnimator.start();
    }

    /**
     * All three fragments live in the same container and only one is visible at a time.
     * initFragments must have set them before the loadDetails callback runs, because that callback
     * writes into all three.
     */
    CustomerSummaryFragment summaryFragment;
    CustomerFollowFragment followFragment;
    CustomerPlanListFragment planListFragment;

    private void initToolbar() {
        // On first creation functions is still empty here, so the more icon starts hidden;
        // loadDetails makes it visible once a response lists at least one function.
        if (functions.size() <= 0) {
            mIvMore.setVisibility(View.GONE);
        }

        final Toolbar toolbar = findTypedView(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final AppBarLayout mAppBarLayout = findTypedView(R.id.appbar_layout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The switch point is half the app bar's scroll range. For example, with a range
                // of 400 the threshold is 200, so offsets from 0 to -199 keep the expanded look
                // (empty title, white icons) and -200 or beyond show the title with orange icons.
                int totalScrollRange = appBarLayout.getTotalScrollRange() / 2;
                if (Math.abs(verticalOffset) < totalScrollRange) {
                    title.setText("");
                    toolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    mIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
                } else {
                    // businessTypeName is empty until loadDetails succeeds, so before that the
                    // collapsed title shows only the fixed suffix.
                    title.setText(businessTypeName + "详情");
                    title.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    toolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                    mIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
                }
            }
        });

        // Must run before the tab listener below is attached, since that listener hides and shows
        // these fragment fields directly.
        initFragments();

        TabLayout tabLayout = findTypedView(R.id.tablayout);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Positions 0, 1 and 2 map to summary, follow and plan, and each branch hides the
                // other two so exactly one stays visible. Any other position commits an empty
                // transaction.
                switch (tab.getPosition()) {
                    case 0:
                        ft.hide(followFragment);
                        ft.hide(planListFragment);
                        ft.show(summaryFragment);
                        break;
                    case 1:
                        ft.hide(summaryFragment);
                        ft.hide(planListFragment);
                        ft.show(followFragment);
                        break;
                    case 2:
                        ft.hide(summaryFragment);
                        ft.hide(followFragment);
                        ft.show(planListFragment);
                        break;
                }
                ft.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The popup opens only when the last response listed at least one table; otherwise the tap
        // does nothing.
        findTypedView(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTablesPopup();
            }
        });
    }

    private void initFragments() {
        // After the activity is recreated, the fragment manager restores fragments under their
        // tags. The restored set is reused only when all three tags are found; otherwise a new set
        // is created and added.
        summaryFragment = (CustomerSummaryFragment) getSupportFragmentManager().findFragmentByTag("summary");
        if (summaryFragment != null) {
            followFragment = (CustomerFollowFragment) getSupportFragmentManager().findFragmentByTag("follow");
            planListFragment = (CustomerPlanListFragment) getSupportFragmentManager().findFragmentByTag("plan");
            if (followFragment != null && planListFragment != null) {
                return;
            }
        }
        summaryFragment = new CustomerSummaryFragment();
        followFragment = new CustomerFollowFragment();
        planListFragment = new CustomerPlanListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        followFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.flayout, summaryFragment, "summary");
        ft.add(R.id.flayout, followFragment, "follow");
        ft.add(R.id.flayout, planListFragment, "plan");
        ft.hide(followFragment);
        ft.hide(planListFragment);
        ft.show(summaryFragment);
        // Allowing state loss keeps this commit from throwing if the activity's state has already
        // been saved when the fragments are added.
        ft.commitAllowingStateLoss();
    }

    private void showTablesPopup() {
        // With an empty list nothing is built, so there is no popup and no dimming.
        if (tables.size() > 0) {
            CommonAdapter<CustomerDetailBean.TablesBean> adapter = new CommonAdapter<CustomerDetailBean.TablesBean>(
                    CustomerDetailsActivity.this, R.layout.customer_details_popup_item, tables) {
                @Override
                protected void convert(ViewHolder holder, final CustomerDetailBean.TablesBean table, int position) {
                    //选择新建业务
                    View llayout = holder.getView(R.id.customer_details_tables_llayout);
                    ImageView ivIcon = (ImageView) holder.getView(R.id.customer_detail_tables_iv_icon);
                    TextView tvName = (TextView) holder.getView(R.id.customer_detail_tables_tv_name);

                    tvName.setText(table.getBusinessName());
                    // Follow and plan types get fixed drawables, and every other type takes its
                    // icon from JYBusinessType.getFunctionIcon.
                    if (table.getBusinessType() == JYBusinessType.CRM_CUSTOMER_FOLLOW.getBusinessType()) {
                        ivIcon.setImageResource(R.drawable.customer_follow_iv_icon);
                    } else if (table.getBusinessType() == JYBusinessType.OA_PLAN.getBusinessType()) {
                        ivIcon.setImageResource(R.drawable.home_f_icon_work_plan);
                    } else {
                        ivIcon.setImageResource(JYBusinessType.getFunctionIcon(table.getBusinessType()));
                    }

                    llayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the follow and plan branches build an intent. The consignee,
                            // bill and generic branches start their own screens, leave this null,
                            // and so skip the shared extras below.
                            Intent intent = null;

                            int businessType = table.getBusinessType();
                            if (businessType == JYBusinessType.CRM_CUSTOMER_FOLLOW.getBusinessType()) {
                                //拜访
                                intent = new Intent(self(), AddCustomerFollowActivity.class);
                                // The KEY_ADD_CUSTOMER_NAME value set here is replaced further
                                // down by customerName; loadDetails fills both dataName and
                                // customerName from the customer's data name.
                                intent.putExtra("dataName", dataName);
                                intent.putExtra("labelList", labels);
                                intent.putExtra("OWNER_USER_ID", ownerUserId);
                                intent.putExtra("participants", participants);
                                intent.putExtra("OWNER_USER_NAME", ownerUserName);
                                intent.putExtra("KEY_ADD_CUSTOMER_NAME", dataName);
                            } else if (businessType == JYBusinessType.OA_PLAN.getBusinessType()) {
                                //计划
                                intent = new Intent(self(), AddHomePlanActivity.class);
                                intent.putExtra("KEY_HAS_DEFALUT_RELATION", true);
                            } else if (businessType == JYBusinessType.CRM_CUSTOMER_CONSIGNEE.getBusinessType()) {
                                //收货人
                                AddConsigneeActivity.start(self(), customerId);
                            } else if (businessType == JYBusinessType.CRM_CUSTOMER_BILL.getBusinessType()) {
                                //开票资料
                                AddBillInfoActivity.start(self(), customerId);
                            } else {
                                //通用
                                BusinessNavigator.startAddActivity(self(), table.getBusinessType(), table.getBusinessId(), "", customerId, customerName, ownerUserId, participants, ownerUserName);
                            }

                            if (intent != null) {
                                intent.putExtra("BUSINESS_ID", businessId);
                                intent.putExtra("BUSINESS_TYPE_NAME", businessTypeName);
                                intent.putExtra("KEY_ADD_CUSTOMER_ID", customerId);
                                intent.putExtra("KEY_ADD_CUSTOMER_NAME", customerName);
                                intent.putExtra("OWNER_USER_NAME", ownerUserName);
                                startActivity(intent);
                            }

                            // The popup is dismissed after every choice, which fires its dismiss
                            // listener and fades the window back to full opacity.
                            popupWindow.dismiss();
                        }
                    });
                }
            };

            View contentView = getLayoutInflater().inflate(R.layout.customer_details_popup, null);
            RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.customer_details_popup);
            // Lays the entries out in three columns; for example, five tables give rows of three
            // and two.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(adapter);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A fully transparent background, together with the focusable and outside-touchable
            // flags, lets a tap outside the popup or a back press close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
            startWindowAlphaAnimation(0.5f);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            // Anchored to the bottom of the root layout at full width, with the height set by its
            // content.
            popupWindow.showAtLocation(this.<View>findTypedView(R.id.mian_layout), Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    startWindowAlphaAnimation(1.0f);
                }
            });
        }

    }

    private void showMoreMenu() {
        // The item listener routes clicks back to onMenuItemClick together with this window, so
        // the handler can dismiss it.
        JYMenuPopWindow menuWindow = new JYMenuPopWindow(self(), functions);
        menuWindow.setOnItemClick(CustomerDetailsMenuItemListener.create(this, menuWindow));
        menuWindow.showPopupWindow(mIvMore);
    }

    /**
     * 更多菜单的条目点击
     */
    void onMenuItemClick(JYMenuPopWindow menuWindow, AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is a FunctionBean from the functions list, and the menu is dismissed
        // before the action runs. Keys not listed below do nothing, and a null key would throw,
        // since a switch on a String dereferences it.
        FunctionBean bean = (FunctionBean) parent.getItemAtPosition(position);
        menuWindow.dismiss();
        switch (bean.getFunKey()) {
            case "Delete":
                // 删除
                confirmDelete();
                break;
            case "Transfer":
                // 转移
                Intent i = new Intent(self(), TransferCustomerActivity.class);
                i.putExtra("KEY_ADD_CUSTOMER_NAME", customerName);
                i.putExtra("KEY_ADD_CUSTOMER_ID", customerId);
                i.putExtra("OWNER_USER_NAME", ownerUserName);
                i.putExtra("BUSINESS_ID", businessId);
                startActivity(i);
                break;
            case "GroupSet":
                // 设置分组
                showGroupDialog();
                break;
            case "UserAdd":
                // 设置参与人
                Intent intent = new Intent(CustomerDetailsActivity.this, SelectPersonActivity.class);
                // The selection type code and the count flag are values that SelectPersonActivity
                // reads; this screen only passes them through.
                intent.putExtra("ADDRESS_SELECT_TYPE", 222);
                intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", false);
                // The current participants string is turned into the preselected contacts.
                // An empty string returns the existing contacts list rather than parsing it.
                intent.putExtra("ADDRESS_SELECTED_PERSON", parseContacts(participants));
                intent.putExtra("ON_TO_ACTIVITY", true);

                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 删除确认弹框
     */
    private void confirmDelete() {
        // On confirmation it posts the customer id and business id. On success it broadcasts a
        // customer-list refresh and closes this screen; on failure the default ApiCallBack
        // handling applies and the screen stays open.
        DialogUtils.showConfirmDialog(self(), "提示", "删除后不可恢复，确认要删除当前客户吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Map<String, String> maps = new HashMap<>();
                maps.put("ids", customerId);
                maps.put("businessId", String.valueOf(businessId));
                RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteCustomer(maps), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // The refresh action is built from the business id registered for the CRM
                        // customer type, so screens listening for that action can reload after the
                        // deletion.
                        helper.post(WorkH5Urls.getRefreshAction(BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_CUSTOMER)), "");
                        ToastUtils.showToastMessage(self(), "删除成功");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * 设置分组
     */
    public void showGroupDialog() {
        // The group list request is sent with an empty parameter map.
        Map<String, String> maps = new HashMap<>();
        RequestLauncher.postConvert(ServiceFactory.getAuthService().listCustomerGroups(maps), new ApiCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                try {
                    // The response must be a JSON array of objects carrying "name" and "id".
                    // Malformed JSON is only printed, and no dialog or toast appears.
                    final JSONArray groupJsonArray = new JSONArray(response);
                    // A single entry means only the built-in one is present, so a toast is shown
                    // instead of a dialog. For example, two entries (the built-in one plus one
                    // group) are enough to open the dialog.
                    if (groupJsonArray != null && groupJsonArray.length() > 1) {
                        //自己带着一个未分组
                        String[] groupArray = new String[groupJsonArray.length()];
                        for (int i = 0; i < groupJsonArray.length(); i++) {
                            // optString yields an empty string for a missing name, so such a group
                            // still takes a row in the list.
                            groupArray[i] = groupJsonArray.optJSONObject(i).optString("name");
                        }
                        // Dialog rows follow the array order, so the index passed back to
                        // onDialogItemClick selects the same JSON object.
                        DialogUtils.showListDialog(self(), "转移至分组:", groupArray,
                                CustomerDetailsDialogListener.create(CustomerDetailsActivity.this, groupJsonArray));
                    } else {
                        ToastUtils.showToastMessage(self(), "未设置分组");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void onDialogItemClick(JSONArray groupJsonArray, DialogInterface dialog, int which) {
        // A missing "id" makes optString return an empty string, which is then sent as the group
        // id.
        JSONObject json = groupJsonArray.optJSONObject(which);
        changeGroup(json.optString("id"));
    }

    private void changeGroup(String groupId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("customerId", customerId);
        maps.put("groupId", groupId);
        maps.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().setCustomerGroup(maps), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToastMessage(self(), "修改分组成功");
                // Reloads the whole screen from the server instead of patching the local state.
                loadDetails();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details_layout);

        // The ids are read before initToolbar and loadDetails because the first request sends
        // them. initToolbar creates the fragments that the loadDetails callback fills.
        customerId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        initToolbar();
        loadDetails();

        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", CustomerDetailsCallback.create(this)); //刷新详情页

        //选择联系人设置参与人回调
        helper.register("ACTION_SELECT_PERSON_TO_ACTIVITY", CustomerDetailsSubscriber.create(this));
    }

    void onUpdateFile(Object arg) {
        // Reloads this screen and also posts a sub-list refresh event with a null payload, so
        // dependent lists can reload.
        loadDetails();
        helper.post("ACTION_REFRESH_SUBMODULE", null);//刷新子系列表
    }

    void onDealPageSelect(Object arg) {
        contacts.clear();
        // The argument must be a HashSet of JYContact: any other type throws ClassCastException,
        // and null throws in addAll. The contents replace the contacts list in place before they
        // are submitted.
        HashSet<JYContact> set = (HashSet<JYContact>) arg;
        contacts.addAll(set);
        submitParticipants();
    }

    @Override
    protected int getStatusBarColorRes() {
        // Returns the platform's transparent color as this screen's status bar color.
        return android.R.color.transparent;
    }

    @OnClick({R.id.toolbar_iv_more, R.id.top_tv_details})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_iv_more:
                showMoreMenu();
                break;
            case R.id.top_tv_details:
                // Opens the full customer info screen with the customer id and business id.
                Intent i = new Intent(CustomerDetailsActivity.this, CustomerInfoActivity.class);
                i.putExtra("customerId", customerId);
                i.putExtra("BUSINESS_ID", businessId);
                startActivity(i);
                break;
            default:
                break;
        }
    }

    /**
     * These fields are filled by loadDetails and forwarded as extras to the add, transfer and
     * participant screens; they stay empty until the first successful response.
     */
    String ownerUserId = "";  //负责人id
    String ownerUserName = "";//负责人
    String dataName = "";//客户名
    private ArrayList<JYContact> contacts = new ArrayList<>();
    /**
     * Holds comma-separated user ids as the server returns them; parseContacts splits it, and a
     * successful submitParticipants replaces it.
     */
    String participants = "";//参与人
    public void loadDetails() {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", customerId);
        maps.put("businessId", String.valueOf(businessId));
        // Row and message ids default to 0, so "0" is sent for each one the intent lacks.
        maps.put("rowId", String.valueOf(getIntent().getIntExtra("KEY_ROW_ID", 0)));
        maps.put("msgId", String.valueOf(getIntent().getIntExtra("KEY_MSG_ID", 0)));

        RequestLauncher.post(ServiceFactory.getService().getCustomerDetail(maps), new ApiCallBack<CustomerDetailBean>() {
            @Override
            public void onSuccess(CustomerDetailBean bean) {
                // When the bean or its customer is null the method returns early and the screen
                // keeps its previous values.
                if (bean != null) {
                    CustomerDetailBean.CustomerBean customer = bean.getCustomer();
                    if (customer == null) {
                        return;
                    }
                    participants = customer.getParticipants();
                    ownerUserId = customer.getOwnerUserId();
                    ownerUserName = customer.getOwnerUserName();
                    dataName = customer.getDataName();

                    customer.getOwnerUserName();

                    // The cast assumes the bean's function list is an ArrayList. A null or empty
                    // list hides the more icon.
                    functions = (ArrayList<FunctionBean>) bean.getFunctions();
                    if (functions==null||functions.size() < 1) {
                        mIvMore.setVisibility(View.GONE);
                    } else {
                        mIvMore.setVisibility(View.VISIBLE);
                    }
                    //负责人
                    tvContractOwner.setText("负责人：" + ownerUserName);

                    //标题、负责人
                    businessTypeName = customer.getBusinessName();
                    customerName = customer.getDataName();
                    ownerUserName = customer.getOwnerUserName();

                    //数据
                    TextView tvCompanyName = findTypedView(R.id.top_tv_company_name);
                    tvCompanyName.setText(customerName);
                    TextView topStatus = findTypedView(R.id.top_tv_status);
                    topStatus.setVisibility(View.VISIBLE);
                    // A deal status of 0 shows one label, and any other value shows the other.
                    if (customer.getDealStatus() == 0) {
                        topStatus.setText("未成交");
                    } else {
                        topStatus.setText("已成交");
                    }
                    TextView tvAddress = findTypedView(R.id.top_tv_address);
                    // INVISIBLE hides an empty address but keeps its space in the header layout.
                    if (TextUtils.isEmpty(customer.getAddress())) {
                        tvAddress.setVisibility(View.INVISIBLE);
                        tvAddress.setText("");
                    } else {
                        tvAddress.setVisibility(View.VISIBLE);
                        tvAddress.setText(customer.getAddress());

                        if (!StringUtils.isEmpty(customer.getAddressLat())&&!StringUtils.isEmpty(customer.getAddressLng())) {
                            // parseDouble throws NumberFormatException when a non-empty coordinate
                            // is not a number.
                            addressLat = Double.parseDouble(customer.getAddressLat());
                            addressLng = Double.parseDouble(customer.getAddressLng());
                        }
                        tvAddress.setOnClickListener(CustomerDetailsClickListener.create(CustomerDetailsActivity.this, customer));
                    }
                    TextView tvFollowTime = findTypedView(R.id.tv_followup_time);
                    tvFollowTime.setText(customer.getFollowupTime());
                    TextView tvFollowDays = findTypedView(R.id.tv_followup_time_info);
                    tvFollowDays.setText(customer.getFollowupTimeInfo());

                    // A null table list leaves the previous tables in place; otherwise the list is
                    // refilled in place.
                    if (bean.getTables() != null) {
                        if (tables.size() > 0) {
                            tables.clear();
                        }
                        tables.addAll(bean.getTables());
                    }

                    //数据刷新
                    //1.概况
                    summaryFragment.setCustomerInfo(customerId, customer.getDataName());
                    if (bean.getProfiles().getLinkman() != null) {
                        summaryFragment.showLinkmen(bean.getProfiles().getLinkman());
                    }
                    if (bean.getProfiles().getRelations() != null) {
                        summaryFragment.showRelations(bean.getProfiles().getRelations());
                    }

                    //2.动态
                    followFragment.setBusinessInfo(businessId, customerId, customerName);
                    // The follow fragment receives data only when both the feed and the labels are
                    // present.
                    if (bean.getFeed() != null && bean.getLabels() != null) {
                        labels = (ArrayList<CustomerDetailBean.LabelBean>) bean.getLabels();
                        followFragment.setData(bean.getFeed(), labels);
                    }

                    //3.计划列表
                    if (bean.getPlans()!= null) {
                        planListFragment.setPlans(bean.getPlans());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors only go through the default ApiCallBack handling; the screen keeps what
                // it already shows.
                super.onError(e);
            }
        });

    }

    void onCustomerClick(CustomerDetailBean.CustomerBean customer, View view) {
        // Passes the coordinates last parsed by loadDetails, which are 0 and 0 when none were ever
        // parsed.
        DialogUtils.showMapOptions(self(), customer.getAddress(), addressLat, addressLng);
    }

    private ArrayList<JYContact> parseContacts(String participants) {
        ArrayList<JYContact> contacts2 = null;
        // An empty string is not parsed: the current contacts list is returned as it is. Any
        // other string replaces the contacts field with fresh JYContact objects that carry just
        // the user id.
        if(TextUtils.isEmpty(participants)) {// 无参与人
            contacts2 = contacts;
        }else {// 多个参与人
            contacts = new ArrayList<>();
            // For example, "12,34" gives two contacts whose user ids are "12" and "34", and no
            // other contact field is set.
            String[] ids = participants.split(",");
            for (int i = 0; i < ids.length; i++) {
                JYContact c = new JYContact();
                c.setUserId(ids[i]);
                contacts.add(c);
            }
            contacts2 = contacts;
        }
        return contacts2;
    }
    /**
     * 提交参与人接口
     */
    private void submitParticipants() {
        // With no contacts selected nothing is sent and participants stays unchanged.
        if (contacts != null && contacts.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (JYContact contact : contacts) {
                sb.append(contact.getUserId());
                sb.append(",");
            }
            String userIds = sb.toString();
            // The loop ends every id with a comma, for example "12,34,", and dropping the last
            // character gives "12,34" for participantsText.
            final String participantsText = userIds.substring(0, userIds.length() - 1);

            Map<String, String> maps = new HashMap<>();
            maps.put("userIds", userIds);
            maps.put("customerId", customerId);
            maps.put("businessId", String.valueOf(businessId));
            // On success participants takes the joined ids, so the next parseContacts call starts
            // from the new selection. On error only a toast is shown.
            RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().updateCustomerUser(maps), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    ToastUtils.showToastMessage(CustomerDetailsActivity.this, "设置参与人成功");
                    participants = participantsText;
                }

                @Override
                public void onError(Throwable throwable) {
                    super.onError(throwable);
                    ToastUtils.showToastMessage(CustomerDetailsActivity.this, "设置参与人失败");
                }
            });
        }
    }

}
