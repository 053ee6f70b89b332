/*
 * Shows one delivery order in detail. onCreate reads the record id and business id from the
 * launching Intent, sets up the collapsing toolbar, and then calls loadDetail. loadDetail fetches
 * the record and fills the header, consignee card, approval sections, flow buttons and dynamic
 * field list from the JSON reply. It runs again after a void succeeds and whenever the refresh
 * event registered in initToolbar fires, so each load must overwrite what the last one showed. The
 * overflow menu is built from the functions list kept from the last load, and routes to edit, void
 * or delete; void and delete ask for confirmation before calling the server.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.bean.BusinessProcessBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.ApproveFlowHelper;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.home.todo.JYTodoAction;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：发货单详情
 */
public class DeliveryDetailActivity extends JYActivity {

    //导航栏
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Overflow button; its icon colour follows the toolbar's collapse state, and it is hidden when
     * the last load returned no functions.
     */
    @BindView(R.id.toolbar_iv_more)
    ImageView mIvMore;
    @BindView(R.id.toolbar_tv_title)
    TextView mTvTitle;
    //顶部展示区
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.top_tv_name)
    TextView mTvName;
    @BindView(R.id.top_tv_status)
    TextView mTvStatus;
    /**
     * Bound to the tv_delivery_number view but filled with the customer name, and hidden when that
     * name is empty.
     */
    @BindView(R.id.tv_delivery_number)
    TextView mTvCustomerName;
    @BindView(R.id.tv_delivery_owner)
    TextView mTvDeliveryOwner;
    //字段
    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;

    //收货人
    @BindView(R.id.lin_consignee)
    LinearLayout linConsignee;
    @BindView(R.id.tv_name)
    TextView tvConsigneeName;
    @BindView(R.id.tv_phone)
    TextView tvConsigneePhone;
    @BindView(R.id.tv_address)
    TextView tvConsigneeAddress;
    //审核
    @BindView(R.id.process_layout)
    LinearLayout processLayout;

    /**
     * Read by the toolbar title once the header is at least half collapsed; it stays empty until a
     * load sets it, so collapsing before that shows only the title suffix.
     */
    private String businessName = "";
    /**
     * Record id from the "dataId" extra, sent as "id" in the detail, void and delete requests.
     */
    private String dataId;
    /**
     * Business id from the "BUSINESS_ID" extra, -1 when absent; sent with every request and handed
     * to the approval helpers, the flow buttons and the edit screen.
     */
    private int businessId;

    /**
     * Overflow menu entries from the "functions" array of the last load; replaced on each load and
     * empty until the first one succeeds.
     */
    private ArrayList<FunctionBean> functions = new ArrayList<>();

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    /**
     * Both bound views forward here through the binding class, so the switch on the view id picks
     * the action.
     */
    @OnClick({R.id.lin_consignee, R.id.toolbar_iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            //收货人
            case R.id.lin_consignee:
                // Reads back the phone, address and name the last load put into the consignee
                // card, in that order, plus two -1.0 arguments.
                DialogUtils.showContactOptions(self(), tvConsigneePhone.getText().toString()
                        , tvConsigneeAddress.getText().toString(), tvConsigneeName.getText().toString(), -1.0, -1.0);
                break;
            //编辑、作废、删除
            case R.id.toolbar_iv_more:
                showMoreMenu();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_detail);
        //数据ID
        dataId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);

        // initToolbar also subscribes to the refresh event, so that subscription is made once per
        // creation; loadDetail then starts the first fetch.
        initToolbar();
        loadDetail();
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        // The offset listener below swaps the navigation icon but keeps this click listener, so
        // back always finishes the screen.
        mToolbar.setNavigationOnClickListener(this::onBackClick);

        //判断Toolbar当前展开的状况
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Half the total scroll range is the switch point. With a range of 400, percent is
                // 200, so an offset of -100 (current 100) keeps the expanded look, and -300
                // (current 300) switches to the collapsed one.
                int percent = (appBarLayout.getTotalScrollRange() / 2);
                int currentOffset = Math.abs(verticalOffset);
                float toolbarAlpha;
                if (currentOffset < percent) {
                    mTvTitle.setText("");
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    mIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
                    toolbarAlpha = (1.0f - (float) currentOffset / percent);
                } else {
                    // Collapsed state shows businessName plus the detail suffix in dark text and
                    // moves both icons to their orange variants.
                    mTvTitle.setText(businessName + "详情");
                    mTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                    mIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
                    toolbarAlpha = (float) (currentOffset - percent) / percent;
                }
            }
        });

        // Any post on this action name re-runs loadDetail through onRefreshEvent.
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", this::onRefreshEvent);
    }

    /**
     * 加载发货单详情
     */
    private void loadDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("businessId", String.valueOf(businessId));
        map.put("id", dataId);
        // rowId and msgId come from optional extras and are sent as 0 when the screen was opened
        // without them.
        map.put("rowId", String.valueOf(getIntent().getIntExtra("KEY_ROW_ID", 0)));
        map.put("msgId", String.valueOf(getIntent().getIntExtra("KEY_MSG_ID", 0)));

        // The reply body arrives as a String and is parsed by hand below; a null body leaves the
        // screen unchanged.
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getDeliveryDetail(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                if (bean == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(bean);
                /* 1、已阅操作*/
                    if (object.optInt("updateMsgCount") > 0) {
                        WorkH5Urls.markRefreshPending();
                    }
          /* 2、审核流程*/
                    ApproveFlowHelper.showApproveRecord(self(), object, businessId, dataId);

          /* 3、审核操作按钮*/
                    ArrayList<FunctionBean> functionList = GsonUtils.fromJsonList(object.optString("funList"), FunctionBean.class);
                    LinearLayout layout_flow_action = findTypedView(R.id.layout_flow_action);
                    // The flow buttons get the top-level rowId, auditRowId, makeRowId and
                    // delayTime, which become 0 or an empty string when missing.
                    JYTodoAction.initFlowFunActionButton(self(), layout_flow_action, functionList, businessId, dataId, object.optInt("rowId"), object.optInt("auditRowId"), object.optInt("makeRowId"), object.optString("delayTime"));

          /* 4、初始化数据 */
                    functions = GsonUtils.fromJsonList(object.optString("functions"), FunctionBean.class);
                    // The button is hidden when the list is empty and shown otherwise, so its
                    // visibility matches what showMoreMenu would display.
                    if (functions.size() < 1) {
                        mIvMore.setVisibility(View.GONE);
                    } else {
                        mIvMore.setVisibility(View.VISIBLE);
                    }

                    JSONObject dataInfo = object.optJSONObject("dataInfo");
                    // Without dataInfo the load stops here. The menu and flow buttons are already
                    // updated, but the header, consignee card and field list keep their earlier
                    // content.
                    if (dataInfo == null) {
                        return;
                    }
                    ArrayList<BusinessProcessBean> processBeans = GsonUtils.fromJsonList(dataInfo.optString("process"), BusinessProcessBean.class);
                    ApproveFlowHelper.setupProcessLayout(self(), dataInfo.optInt("isProcess"), processBeans, businessId, dataId);

                    businessName = dataInfo.optString("businessName");
                    mTvName.setText(dataInfo.optString("dataName"));

                    //收货人
                    JSONObject consignee = dataInfo.optJSONObject("consignee");
                    if (consignee != null) {
                        linConsignee.setVisibility(View.VISIBLE);
                        tvConsigneeName.setText(consignee.optString("receiver"));
                        tvConsigneePhone.setText(consignee.optString("phone"));
                        tvConsigneeAddress.setText(consignee.optString("address"));
                    } else {
                        linConsignee.setVisibility(View.GONE);
                    }

                    // An empty status is made INVISIBLE rather than GONE, so it keeps its space in
                    // the header.
                    if (!TextUtils.isEmpty(dataInfo.optString("deliveryStatus"))) {
                        mTvStatus.setVisibility(View.VISIBLE);
                        mTvStatus.setText(dataInfo.optString("deliveryStatus"));
                    } else {
                        mTvStatus.setVisibility(View.INVISIBLE);
                    }

                    if (StringUtils.isEmpty(dataInfo.optString("customerName"))) {
                        mTvCustomerName.setVisibility(View.GONE);
                    } else {
                        mTvCustomerName.setVisibility(View.VISIBLE);
                        mTvCustomerName.setText(dataInfo.optString("customerName"));
                    }

                    mTvDeliveryOwner.setText(dataInfo.optString("ownerUser"));

                    // Clearing first keeps a reload from adding a second copy of the fields.
                    // getJSONArray throws JSONException when fieldList is missing; the catch below
                    // handles it and the layout stays empty.
                    mFieldLayout.removeAllViews();
                    JSONArray fieldList = object.getJSONArray("fieldList");
                    if (fieldList != null) {
                        // FieldFactory turns each JSON entry into a field view, and each view
                        // renders itself into mFieldLayout in list order.
                        ArrayList<BaseFieldView> baseFieldViews = FieldFactory.createDataItems(fieldList);
                        for (int i = 0; i < baseFieldViews.size(); i++) {
                            baseFieldViews.get(i).render(mFieldLayout, DeliveryDetailActivity.this);
                        }
                    }

                } catch (JSONException e) {
                    // A JSON error only prints the trace; whatever was set before the failing step
                    // stays on screen.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 点击更多菜单
     */
    private void showMoreMenu() {
        // A new popup is built on every tap from the current functions list and anchored to the
        // overflow button.
        JYMenuPopWindow menuPopWindow = new JYMenuPopWindow(self(), functions);
        menuPopWindow.setOnItemClick((parent, view, position, id) -> onMenuItemClick(menuPopWindow, parent, view, position, id));
        menuPopWindow.showPopupWindow(mIvMore);
    }

    /**
     * 作废
     */
    private void showInvalidDialog() {
        // The confirm callback is invalidateDelivery, so the void request is sent only after the
        // user accepts.
        DialogUtils.showConfirmDialog(self(), "提示",
                "确认作废当前发货单？", this::invalidateDelivery);
    }

    /**
     * 作废发货单
     */
    final void invalidateDelivery(DialogInterface dialogInterface, int i) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", dataId);
        map.put("businessId", String.valueOf(businessId));
        // On success the record is reloaded instead of the screen closing, so the header, menu and
        // buttons show what the server now returns.
        RequestLauncher.postConvert(ServiceFactory.getAuthService().setDeliveryInvalid(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                loadDetail();
                ToastUtils.showToastMessage(self(), "作废成功");
            }
        });
    }

    /**
     * 删除确认
     */
    private void showDeleteDialog() {
        // Accepting calls deleteDelivery.
        DialogUtils.showConfirmDialog(self(), "提示",
                "删除后不可恢复，确认要删除当前发货单吗？", this::deleteDelivery);
    }

    /**
     * 删除发货单
     */
    void deleteDelivery(DialogInterface dialogInterface, int i) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", dataId);
        map.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteDelivery(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String bean) {
                // Posts the refresh action for the delivery business type so subscribers can
                // reload, then closes this screen because the record is gone.
                helper.post(WorkH5Urls.getRefreshAction(BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_DELIVERY)), "");
                ToastUtils.showToastMessage(self(), "删除成功");
                finish();
            }
        });
    }

    //返回
    void onBackClick(View view) {
        finish();
    }

    final void onMenuItemClick(JYMenuPopWindow menuPopWindow, AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed before acting, so the confirm dialogs and the edit screen do not
        // open over it.
        FunctionBean bean = (FunctionBean) parent.getItemAtPosition(position);
        menuPopWindow.dismiss();
        // funKey values other than the three handled here are ignored.
        switch (bean.getFunKey()) {
            /** 编辑*/
            case "Modify":
                // The edit screen receives the id under "DATA_ID", a different key from the
                // "dataId" extra this screen reads.
                Intent intent = new Intent(self(), EditDeliveryActivity.class);
                intent.putExtra("DATA_ID", dataId);
                intent.putExtra("BUSINESS_ID", businessId);
                startActivity(intent);
                break;
            /** 作废*/
            case "SetInvalid":
                showInvalidDialog();
                break;
            /** 删除*/
            case "Delete":
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Ignores the payload and reloads the whole record.
     */
    void onRefreshEvent(Object payload) {
        loadDetail();
    }
}
