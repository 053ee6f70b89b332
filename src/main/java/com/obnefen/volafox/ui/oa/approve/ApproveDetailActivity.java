/*
 * Shows one approval record. onCreate reads the record and business ids from the intent, sets up
 * the collapsing toolbar and fetches the detail. ApproveDetailLoadCallback then fills the header,
 * form fields, flow buttons, process timeline and the more-menu list. Flow buttons either ask to
 * urge the current approver or open DealApproveActivity with the action key. The more menu offers
 * delete, or choosing copy-to recipients in SelectPersonActivity. Picker results and refresh
 * events come back through receivers registered on helper and lead to a copy-to request or a
 * reload, so dataId, businessDataId, copyToUserIds and functionList are state written by onCreate
 * and the load callback and read by the click handlers.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ApproveProcessListBean;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApproveDetailActivity extends JYActivity {
    @BindView(R.id.toolbar_iv_more)
    ImageView mToolbarIvMore;
    /**
     * Record id sent with every detail, delete, urge and copy-to request. onCreate overwrites it
     * with the "dataId" extra, which is null when the intent lacks that extra.
     */
    private String dataId = "";
    /**
     * Read from the "BUSINESS_ID" extra with -1 as the default, and only forwarded to
     * ApproveKeyNodeActivity.
     */
    private int businessId;

    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;
    /**
     * Comma-joined id string produced by JYContactUtil.getUserIds from the copy-to users of a
     * loaded response. It stays null until a response has copy-to users, and it is used to
     * preselect those contacts in the picker.
     */
    String copyToUserIds;
    /**
     * Taken from the response's "businessDataId" key, and sent as the "dataId" extra to the
     * key-node screen instead of the record's own dataId.
     */
    String businessDataId = "";
    /**
     * Replaced by each successful load from the response's "functions" array. showMoreMenu builds
     * the popup from whatever list is current.
     */
    ArrayList<FunctionBean> functionList = new ArrayList<>();

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    /**
     * Clears the container before adding anything, so a reload replaces the buttons instead of
     * appending to them. A null or empty list leaves the bar empty. Each action adds one button
     * followed by a spacer.
     */
    void showFlowActions(int approverId, int approveTypeSelect, List<JYContact> approvers, ArrayList<FunctionBean> beanArrayList, boolean isFreeApprove) {
        LinearLayout layoutFlow = (LinearLayout) findTypedView(R.id.layout_flow_action);
        layoutFlow.removeAllViews();
        if (beanArrayList == null || beanArrayList.size() == 0) {
            return;
        }
        for (int i = 0; i < beanArrayList.size(); i++) {
            addActionButton(layoutFlow, approveTypeSelect, approvers, beanArrayList.get(i), approverId, isFreeApprove);
        }
    }

    /**
     * The action key only picks the background color. Key "2" and any unknown key share the same
     * light blue.
     */
    private void addActionButton(LinearLayout layoutFlow, int approveTypeSelect, List<JYContact> approvers, FunctionBean bean, int approverId, boolean isFreeApprove) {
        Button btnFlow = null;
        String bgColor = "";
        String key = bean.getFunKey();
        switch (key) {
            case "1": // 催办
                bgColor = "#FF8000";
                break;
            case "2":
                bgColor = "#81D4FA";
                break;
            case "3":
                bgColor = "#8BC34A";
                break;
            case "4":
                bgColor = "#F44336";
                break;
            default:
                bgColor = "#81D4FA";
                break;
        }
        // The button is inflated without a parent, so its size is set here in pixels converted
        // from 40dp.
        btnFlow = (Button) getLayoutInflater().inflate(R.layout.btn_flow_action, null);
        btnFlow.setWidth(DisplayUtils.dp2px(self(), 40));
        btnFlow.setHeight(DisplayUtils.dp2px(self(), 40));
        btnFlow.setText(bean.getFunName());

        // mutate() gives this button its own drawable state, so setting the color does not recolor
        // other views that use the same shape resource.
        GradientDrawable myGrad = (GradientDrawable) getResources().getDrawable(R.drawable.bg_color_shape_round).mutate();
        myGrad.setColor(Color.parseColor(bgColor));
        btnFlow.setBackgroundDrawable(myGrad);
        // The listener captures this bean and the approver data from the load that built it, so a
        // click uses those values even if state changes later.
        btnFlow.setOnClickListener(v -> onFlowActionClick(bean, approverId, isFreeApprove, approvers, approveTypeSelect, v));

        layoutFlow.addView(btnFlow);
        // A 20dp spacer follows every button, including the last one.
        Space space = new Space(self());
        space.setMinimumHeight(DisplayUtils.dp2px(self(), 20));
        layoutFlow.addView(space);
    }

    /**
     * Key "1" only asks for confirmation of the urge request. Every other key opens
     * DealApproveActivity with the key as the deal type. The "dataId" extra here carries the
     * approver id as text (approverId 15 gives "15"), not the record id.
     */
    void onFlowActionClick(FunctionBean bean, int approverId, boolean isFreeApprove, List approvers, int approveTypeSelect, View v) {
        if ("1".equals(bean.getFunKey())) { // 催办
            confirmUrge();
            return;
        }

        Intent intent = new Intent(self(), DealApproveActivity.class);
        intent.putExtra("dataId", approverId + "");
        intent.putExtra("KEY_IS_FREE_APPROVE", isFreeApprove);
        intent.putExtra("key_deal_type", bean.getFunKey());
        // The list is sent as an ArrayList extra, so at runtime it must be an ArrayList.
        intent.putExtra("KEY_APPROVE_USERS", (ArrayList) approvers);
        intent.putExtra("KEY_APPROVE_TYPE_SELECT", approveTypeSelect);
        startActivity(intent);
    }

    /**
     * Dismisses the popup before acting. Only "Delete" and "CopyTo" do anything; any other key
     * just closes the menu.
     */
    void onMenuItemSelected(JYMenuPopWindow popWindow, AdapterView<?> parent, View view, int position, long id) {
        FunctionBean bean = (FunctionBean) parent.getItemAtPosition(position);
        popWindow.dismiss();
        switch (bean.getFunKey()) {
            case "Delete":
                confirmDelete();
                break;

            case "CopyTo": {
                ArrayList<JYContact> dataList = (ArrayList) DBManager.queryContactByUserIds(copyToUserIds);
                if (dataList != null && dataList.size() > 0) {
                    for (int i = 0; i < dataList.size(); i++) {
                        // State 467 marks contacts that are already copy-to recipients.
                        // showCopyToConfirm leaves them out of the names it lists in the prompt.
                        dataList.get(i).setState(467);
                    }
                }

                Intent intent = new Intent(self(), SelectPersonActivity.class);
                intent.putExtra("TYPE_FIELD_NAME", "copyto");
                intent.putExtra("ADDRESS_SELECTED_PERSON", dataList);
                self().startActivity(intent);
            }
            break;
        }
    }

    /**
     * Runs when the picker's result event arrives, and expects a HashSet of contacts. Every
     * selected contact goes into the request array, but only contacts not marked 467 go into the
     * prompt's name list. For example, existing A plus new B and C gives three array entries and
     * the names "B、C". If every selected contact is already a recipient, the name list is empty.
     */
    void showCopyToConfirm(Object contactObject) {
        //选中之后加state字段，区分新增和原有数据
        HashSet<JYContact> selectContacts = (HashSet<JYContact>)contactObject;
        if (selectContacts == null || selectContacts.size() == 0) {
            return;
        }

        try {
            JSONArray ids = new JSONArray();
            StringBuffer sTips = new StringBuffer();
            for (JYContact contact : selectContacts) {
                JSONObject data = new JSONObject();
                data.put("userId", contact.getUserId());
                data.put("userName", contact.getUserName());
                ids.put(data);
                if (contact.getState() != 467) {
                    sTips.append(contact.getUserName()).append("、");
                }
            }
            // Drops the separator after the last name. The length check skips this when no new
            // names were added.
            if (sTips.length() > 0) {
                sTips.deleteCharAt(sTips.length()-1);
            }
            // On confirm, the whole selection is submitted, existing recipients included.
            DialogUtils.showConfirmDialog(self(), "提示", "确定将此审批抄送给" + sTips + "吗?", (dialog, which) -> submitCopyTo(ids, dialog, which));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty list returns early, so the "more" link is never made visible. The same list
     * is passed twice because the adapter uses the second copy to find the last row.
     */
    void showProcessList(List<ApproveProcessListBean> nodes) {
        if (nodes == null || nodes.size() == 0)
            return;

        findTypedView(R.id.tv_process_more).setVisibility(View.VISIBLE);

        RecyclerView mRecyclerView = (RecyclerView) findTypedView(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(self()));
        mRecyclerView.setAdapter(new ApproveProcessAdapter(this, self(), R.layout.approve_details_item_keynote_layout, nodes, nodes));
    }

    /**
     * Posts the record id with the user array as a JSON string. On success it shows a toast and
     * reloads, so the copy-to row shows the new recipients.
     */
    void submitCopyTo(JSONArray usersIds, DialogInterface dialogInterface, int i) {
        RequestLauncher.postConvert(ServiceFactory.getAuthService().copyApprove(dataId, usersIds.toString()), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.showToastMessage(self(), "添加抄送人成功");
                loadDetail();
            }
        });
    }

    /**
     * Any refresh event triggers a full reload, whatever its payload.
     */
    void onCopyToSuccess(Object contactIds) {
        loadDetail();
    }


    /**
     * The toolbar title is blanked so that only the separate title TextView shows text, and only
     * once the app bar is half collapsed.
     */
    private void initToolbar() {
        Toolbar mToolbar = (Toolbar) findTypedView(R.id.toolbar);
        final TextView title = (TextView) findTypedView(R.id.toolbar_tv_title);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        AppBarLayout mAppBarLayout = (AppBarLayout) findTypedView(R.id.appbar_layout);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout mAppBarLayout, int offset) {
                // The offset is 0 when the bar is fully expanded and grows negative as it
                // collapses. With a scroll range of 400, top is 200: an offset of -150 keeps white
                // icons and no title, while -250 shows the dark title and orange icons.
                int top = mAppBarLayout.getTotalScrollRange() / 2;
                int trueOffset = Math.abs(offset);
                if (trueOffset < top) {
                    title.setText("");
                    float alpha = 1 - (float) trueOffset / (float) top;
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
                } else {
                    title.setText("审批详情");
                    title.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    float alpha = (float) (trueOffset - top) / (float) top;
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                    mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
                }
            }
        });
    }

    /**
     * Each call sends a new request, and its callback rebuilds the screen's content. It is called
     * from onCreate, after a copy-to succeeds, and on the refresh event.
     */
    private void loadDetail() {
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getApproveDetail(dataId), new ApproveDetailLoadCallback(this));
    }

    /**
     * Pads single digits to two places: 7 gives "07" and 12 stays "12". The process adapter uses
     * it for dates and times.
     */
    public String twoDigits(int n) {
        if (n < 10) {
            return "0" + n;
        } else {
            return String.valueOf(n);
        }
    }

    /**
     * Both views are wired to this handler by ApproveDetailActivity_ViewBinding.
     */
    @OnClick({R.id.toolbar_iv_more, R.id.tv_process_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv_more:
                showMoreMenu();
                break;
            case R.id.tv_process_more:
                openProcessNodes();
                break;
        }
    }

    private void showMoreMenu() {
        // The popup shows functionList from the latest load, anchored under the more icon.
        JYMenuPopWindow popWindow = new JYMenuPopWindow(self(), functionList);
        popWindow.setOnItemClick((parent, view, position, id) -> onMenuItemSelected(popWindow, parent, view, position, id));
        popWindow.showPopupWindow(mToolbarIvMore);
    }

    private void confirmDelete() {
        DialogUtils.showConfirmDialog(self(), "提示", "删除后不可恢复，确认要删除当前审批吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteApprove(dataId), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // Before closing, it posts the refresh action for the OA approve business
                        // through helper, so screens listening for that action can update.
                        helper.post(WorkH5Urls.getRefreshAction(BusinessRegistry.getBusinessIdByType(JYBusinessType.OA_APPROVE)), "");
                        ToastUtils.showToastMessage(self(), "删除成功");
                        finish();
                    }
                });

            }
        });
    }

    private void confirmUrge() {
        DialogUtils.showConfirmDialog(self(), "提示", "确认要催办当前审批人吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestLauncher.postConvert(ServiceFactory.getAuthService().warnApprove(dataId), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // Shows the server's "msg" field as a toast. A response that is not
                            // JSON is only logged.
                            ToastUtils.showToastText(self(), json.optString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before any findTypedView call, and dataId must be read
        // before loadDetail sends it.
        setContentView(R.layout.approve_detail_activity_layout);

        dataId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);

        // Receivers are registered before the first load, so picker results and refresh events are
        // not missed while the request runs.
        registerEventReceivers();
        initToolbar();
        loadDetail();
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", data -> onCopyToSuccess(data));
    }

    void registerEventReceivers() {
        // The action name ends with "copyto", the same field name that onMenuItemSelected passes
        // to SelectPersonActivity.
        helper.register("ACTION_SELECT_PERSON_TO_FIELD_copyto", data -> showCopyToConfirm(data));
    }

    /**
     * Reached from the "more" link and from every timeline row. businessDataId is empty until a
     * load succeeds.
     */
    public void openProcessNodes() {
        Intent intent = new Intent(self(), ApproveKeyNodeActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("dataId", businessDataId);
        startActivity(intent);
    }
}
