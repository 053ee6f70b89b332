/*
 * Shows the detail screen for one order. onCreate reads the order id and module id from the
 * launching intent, sets up the collapsing toolbar, then calls loadDetail, which posts both ids to
 * the server and fills the header, approval area, amounts and custom fields from the JSON it gets
 * back. The same response replaces functionList, which later feeds the overflow menu; its items
 * lead to delete, void, edit, copy or invoice actions. Void and delete ask for confirmation first,
 * then post to the server and broadcast a refresh action through helper. A registered refresh
 * event runs loadDetail again, and businessName, also filled by loadDetail, is read by the
 * collapsed toolbar title.
 */
package com.obnefen.volafox.ui.crm.order;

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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.bean.OrderDetailBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessNavigator;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.ApproveFlowHelper;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.crm.payment.PaymentDetailActivity;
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
 * 订单详情
 */
public class OrderDetailActivity extends JYActivity {


    /**
     * The views below are assigned by ButterKnife.bind in onCreate and cleared by unbind, so they
     * are only usable between those two calls.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar_iv_more)
    ImageView mIvMore;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.top_tv_name)
    TextView mTvName;
    @BindView(R.id.top_tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_order_owner)
    TextView mTvOrderOwner;
    /**
     * Payment-record row; both bindOrderDetail and onClick compare its trimmed content text with
     * "0条", to hide it or to block navigation.
     */
    @BindView(R.id.remit_record_layout)
    CommonDetailItem mRemitRecordLayout;
    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;

    /**
     * Read from the "dataId" extra; sent as "id" in every request and passed on to the edit, copy,
     * invoice and payment screens.
     */
    private String orderId;                       //对应模块dataId
    /**
     * Read from the "BUSINESS_ID" extra with -1 when it is absent, and in that case -1 is what
     * gets sent as businessId.
     */
    private int businessId;//模块id
    /**
     * Starts empty, so until a detail response arrives the collapsed title reads just "详情".
     */
    private String businessName = "";

    /**
     * Replaced on every successful load; when it is empty the more button is hidden, so the menu
     * can only open when the server sent functions.
     */
    private ArrayList<FunctionBean> functionList = new ArrayList<>();//功能（菜单）集合

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;//设置为透明色
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must follow setContentView, because binding looks each view up in the inflated layout,
        // and initToolbar and loadDetail both use those fields right away.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        initToolbar();
        loadDetail();
    }

    /**
     * 初始化标题部分
     */
    private void initToolbar() {
        // Cleared so the action bar shows no default title; the custom mTvTitle shows the title
        // instead, only while collapsed.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailActivity.this.finish();
            }
        });
        // The offset is 0 when fully expanded and grows negative while collapsing, and the look
        // switches at half the scroll range; with a range of 400 the threshold is 200, so an
        // offset of -150 keeps white icons and no title, while -250 shows orange icons and
        // "<businessName>详情".
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int index) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                int currentScroll = totalScrollRange / 2;
                int absIndex = Math.abs(index);
                if (absIndex < currentScroll) {//展开时
                    mTvTitle.setText("");
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    mIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
                    float alpha = 1 - absIndex / (float) currentScroll;
                } else {//收缩时
                    mTvTitle.setText(businessName + "详情");
                    mTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                    mIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
                    float alpha = (absIndex - currentScroll) / (float) currentScroll;
                }
            }
        });
        // Registers onRefreshEvent under this action name, so each time another screen posts it
        // this detail is fetched again.
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", this::onRefreshEvent);//刷新事件
    }//initToolbar end.

    /**
     * 刷新事件回调，重新查询详情
     */
    void onRefreshEvent(Object action) {
        loadDetail();
    }

    /**
     * 查询详情
     */
    private void loadDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("businessId", String.valueOf(businessId));
        map.put("id", orderId);
        // rowId and msgId fall back to 0 when the launching intent does not carry them.
        map.put("rowId", String.valueOf(getIntent().getIntExtra("KEY_ROW_ID", 0)));
        map.put("msgId", String.valueOf(getIntent().getIntExtra("KEY_MSG_ID", 0)));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getOrderDetail(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    // A null body leaves every view as it was.
                    if (s != null) {
                        JSONObject object = new JSONObject(s);

                        //审批状态字段
                        ApproveFlowHelper.showApproveRecord(self(), object, businessId, orderId);
                        // A positive updateMsgCount marks a pending refresh in WorkH5Urls; a
                        // missing key reads as 0 and marks nothing.
                        if (object.optInt("updateMsgCount") > 0) {
                            WorkH5Urls.markRefreshPending();
                        }

                        //审批按钮
                        ArrayList<FunctionBean> functionBeens = GsonUtils.fromJsonList(object.optString("funList"), FunctionBean.class);
                        LinearLayout layoutFlowAction = (LinearLayout) findTypedView(R.id.layout_flow_action);
                        String delayTime = object.optString("delayTime");

                        // Approval buttons come from "funList", separate from the "functions" menu
                        // below; optInt gives 0 for any row id the response lacks.
                        JYTodoAction.initFlowFunActionButton(self(), layoutFlowAction, functionBeens, businessId, orderId
                                , object.optInt("rowId")
                                , object.optInt("auditRowId")
                                , object.optInt("makeRowId")
                                , delayTime
                        );
                        //功能字段
                        OrderDetailBean orderDetailBean = new Gson().fromJson(object.getJSONObject("dataInfo").toString(), OrderDetailBean.class);

                        // Sets the more button's visibility from the new list, so a reload can
                        // show or hide the menu.
                        functionList = GsonUtils.fromJsonList(object.optString("functions"), FunctionBean.class);
                        if (functionList.size() < 1) {
                            mIvMore.setVisibility(View.GONE);
                        } else {
                            mIvMore.setVisibility(View.VISIBLE);
                        }
                        // If "dataInfo" was missing, getJSONObject has already thrown into the
                        // catch and nothing below this point runs.
                        if (orderDetailBean != null) {
                            businessName = orderDetailBean.getBusinessName();
                            mTvName.setText(orderDetailBean.getCustomerName());
                            // A missing status is made INVISIBLE and keeps its space, while a
                            // missing order number below is made GONE and frees its space.
                            if (!TextUtils.isEmpty(orderDetailBean.getOrderStatus())) {
                                mTvStatus.setVisibility(View.VISIBLE);
                                mTvStatus.setText(orderDetailBean.getOrderStatus());
                            } else {
                                mTvStatus.setVisibility(View.INVISIBLE);
                            }

                            if (StringUtils.isEmpty(orderDetailBean.getOrderNum())) {
                                mTvOrderNumber.setVisibility(View.GONE);
                            } else {
                                mTvOrderNumber.setVisibility(View.VISIBLE);
                                mTvOrderNumber.setText(orderDetailBean.getOrderNum());
                            }

                            mTvOrderOwner.setText(orderDetailBean.getOwnerUser());
                            //审批
                            ApproveFlowHelper.setupProcessLayout(self(), orderDetailBean.getIsProcess(), orderDetailBean.getProcess(), businessId, orderId);
                            //绑定详情数据
                            bindOrderDetail(orderDetailBean);

                            //自定义字段
                            mFieldLayout.removeAllViews();
                            // The views are cleared first so that a reload replaces the fields
                            // rather than adding them twice; getJSONArray throws when "fieldList"
                            // is absent, which jumps to the catch.
                            JSONArray fieldArray = object.getJSONArray("fieldList");
                            if (fieldArray != null) {
                                ArrayList<BaseFieldView> fieldViews = FieldFactory.createDataItems(fieldArray);
                                for (int i = 0; i < fieldViews.size(); i++) {
                                    // Each field view adds itself to mFieldLayout, in the order
                                    // the factory returns them.
                                    fieldViews.get(i).render(mFieldLayout, OrderDetailActivity.this);
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, and views filled before the failure keep
                    // their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the base callback only; the screen keeps whatever it showed before.
                super.onError(e);
            }
        });
    }

    /**
     * 绑定订单详情（金额）
     */
    private void bindOrderDetail(OrderDetailBean orderDetailBean) {
        // Shows the payment block only when paymentFlag is exactly 1; any other value hides it.
        findTypedView(R.id.layout_backmoney).setVisibility(orderDetailBean.getPaymentFlag() == 1 ? View.VISIBLE : View.GONE);//该订单是否需要回款，1=需要

        TextView tvOrderMoneyTitle = (TextView) findTypedView(R.id.tv_order_money_title);
        TextView tvOrderMoneyValue = (TextView) findTypedView(R.id.tv_order_money_value);
        TextView tvBackMoneyValue = (TextView) findTypedView(R.id.tv_actual_money_value);
        TextView tvNoBackMoneyValue = (TextView) findTypedView(R.id.tv_uncollected_money_value);

        tvOrderMoneyTitle.setText(orderDetailBean.getOrderMoneyName());
        tvOrderMoneyValue.setText(StringUtils.formatMoney(orderDetailBean.getOrderMoneyValue()));

        // When peymentIsUsed is 0 there are no payment records, so the collected amount shows the
        // full order amount and the uncollected amount shows "--" in black.
        if (orderDetailBean.getPeymentIsUsed() == 0) {
            mRemitRecordLayout.setVisibility(View.GONE);
            tvBackMoneyValue.setText(StringUtils.formatMoney(orderDetailBean.getOrderMoneyValue()));
            tvNoBackMoneyValue.setTextColor(getResources().getColor(R.color.font_color_black));
            tvNoBackMoneyValue.setText("--");
        } else {
            mRemitRecordLayout.setVisibility(View.VISIBLE);
            mRemitRecordLayout.setTitleText(orderDetailBean.getPeymentName());
            mRemitRecordLayout.setContentText(orderDetailBean.getPeymentCount());
            // The row stays hidden when the server's count text is "0条", matching the check in
            // onClick.
            if ("0条".equals(mRemitRecordLayout.getContentText().trim())) {
                mRemitRecordLayout.setVisibility(View.GONE);
            }

            tvBackMoneyValue.setText(StringUtils.formatMoney(orderDetailBean.getBackMoneyValue()));
            // A zero remaining amount shows "--" in black; any other amount, for example 1500, is
            // passed to formatMoney as a string and shown in red.
            if (orderDetailBean.getNoBackMoneyValue() == 0) {
                tvNoBackMoneyValue.setTextColor(getResources().getColor(R.color.font_color_black));
                tvNoBackMoneyValue.setText("--");
            } else {
                tvNoBackMoneyValue.setTextColor(getResources().getColor(R.color.customer_details_remind_red));
                tvNoBackMoneyValue.setText(StringUtils.formatMoney(orderDetailBean.getNoBackMoneyValue() + ""));
            }
        }
    }

    /**
     * 菜单item点击事件
     */
    final void onMenuItemClick(final JYMenuPopWindow popWindow, AdapterView<?> adapterView, View view, int position, long id) {
        // The popup is dismissed before the action runs, so the dialogs and new screens open
        // without the menu over them.
        FunctionBean functionBean = (FunctionBean) adapterView.getItemAtPosition(position);
        popWindow.dismiss();
        switch (functionBean.getFunKey()) {
            case "Delete"://删除
                showDeleteDialog();
                break;
            case "SetInvalid"://作废
                showInvalidDialog();
                break;
            case "Modify":// 编辑
                // Edit sends the id as "DATA_ID" and copy as "COPY_DATA_ID"; the key is what tells
                // the target screen which mode to use.
                Intent modifyIntent = new Intent(this, EditOrderActivity.class);
                modifyIntent.putExtra("DATA_ID", orderId);
                modifyIntent.putExtra("BUSINESS_ID", businessId);
                startActivity(modifyIntent);
                break;
            case "Copy"://复制
                Intent copyIntent = new Intent(this, AddOrderActivity.class);
                copyIntent.putExtra("COPY_DATA_ID", orderId);
                copyIntent.putExtra("BUSINESS_ID", businessId);
                startActivity(copyIntent);
                break;
            case "applyAddReceipt":// 申请开票
                // Opens the invoice add screen under the invoice module's id and passes this
                // order's business type and id, so the new invoice refers back to this order.
                BusinessNavigator.startAddActivity(self()
                        , JYBusinessType.CRM_INVOICE.getBusinessType()
                        , BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_INVOICE)
                        , String.valueOf(JYBusinessType.CRM_ORDER.getBusinessType())
                        , orderId
                );
                break;
            // Keys not listed above do nothing beyond closing the menu.
            default:
                break;
        }
    }

    /**
     * 作废
     */
    final void cancelOrder(DialogInterface dialog, int which) {
        // The signature matches a dialog click callback so it can be passed as a method reference;
        // dialog and which are not used.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().setOrderInvalid(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The order still exists after voiding, so the detail is reloaded to show its new
                // status and functions, and the list its badge.
                loadDetail();
                // Broadcasts the refresh action for this screen's businessId, which also reaches
                // onRefreshEvent registered in initToolbar.
                helper.post(WorkH5Urls.getRefreshAction(businessId), "");
                ToastUtils.showToastMessage(self(), "作废成功");
            }
        });
    }

    /**
     * 删除
     */
    final void deleteOrder(DialogInterface dialog, int which) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", orderId);
        map.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteOrder(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // The refresh action here is found from the registry's order module id rather than
                // this screen's businessId; finish follows because the order no longer exists.
                helper.post(WorkH5Urls.getRefreshAction(BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_ORDER)), "");
                ToastUtils.showToastMessage(self(), "删除成功");
                finish();
            }
        });
    }

    /**
     * 作废二次确认
     */
    private void showInvalidDialog() {
        // cancelOrder is handed over as the confirm callback, so no request is sent from here.
        DialogUtils.showConfirmDialog(self()
                , "提示"
                , "确认作废当前订单？"
                , this::cancelOrder
        );
    }

    /**
     * 删除二次确认
     */
    private void showDeleteDialog() {
        DialogUtils.showConfirmDialog(self()
                , "提示"
                , "删除后不可恢复，确认要删除当前订单吗？"
                , this::deleteOrder
        );
    }

    private void showMoreMenu() {
        // Built from the current functionList; the lambda keeps the popup so onMenuItemClick can
        // dismiss it.
        JYMenuPopWindow JYMenuPopWindow = new JYMenuPopWindow(self(), functionList);
        JYMenuPopWindow.setOnItemClick((adapterView, view, position, id) -> onMenuItemClick(
                JYMenuPopWindow
                , adapterView, view, position, id
        ));
        JYMenuPopWindow.showPopupWindow(mIvMore);
    }

    @OnClick({R.id.toolbar_iv_more, R.id.remit_record_layout})
    public void onClick(View view) {
        // Stays null for the more button, so only the payment-record branch reaches startActivity
        // below.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.toolbar_iv_more://更多
                showMoreMenu();
                break;
            case R.id.remit_record_layout://回款记录
                // Same "0条" check as in bindOrderDetail: with no records a toast is shown and no
                // screen opens.
                if ("0条".equals(mRemitRecordLayout.getContentText().trim())) {
                    ToastUtils.showToastMessage(self(), "暂无回款数据");
                    return;
                }
                intent = new Intent(this, PaymentDetailActivity.class);
                break;
        }
        if (intent != null) {
            // The payment screen gets the same module id and order id extras this screen was
            // started with.
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("dataId", orderId);
            startActivity(intent);
        }
    }
}
