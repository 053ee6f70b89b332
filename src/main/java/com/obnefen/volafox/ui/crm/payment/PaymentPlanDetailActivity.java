/*
 * Shows one payment plan's detail: onCreate reads the business id and record id from the intent,
 * subscribes to two refresh events and loads the detail, and every load rebuilds the page from the
 * server JSON. The response drives the field views, approval flow buttons, an optional approval
 * record, the more-actions menu and the confirm button, and it stores backMoney, relationValid and
 * errMsg, which later clicks read. Menu choices refund, upload a voucher, edit or delete the plan;
 * refund and delete post refresh events and close the screen on success.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.ApproveFlowHelper;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.home.todo.JYTodoAction;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 描述：回款计划-详情
 */
public class PaymentPlanDetailActivity extends JYActivity {

    @BindView(R.id.lin_container)
    LinearLayout linContainer;
    @BindView(R.id.btn_confirm_money)
    Button btnConfirmMoney;

    /**
     * Function entries from the latest response; showMoreMenu hands this list to the popup, so the
     * menu reflects the most recent load.
     */
    ArrayList<FunctionBean> functionList;
    /**
     * Record id sent as id, recordId and dataId; onCreate overwrites the empty default with
     * getStringExtra, which gives null when the extra is absent.
     */
    String dataId = "";
    int businessId;
    /**
     * A positive value makes the confirm button show errMsg instead of opening the confirmation
     * screen.
     */
    int relationValid;
    String errMsg;
    /**
     * Amount passed as paymentMoney to PaymentPicActivity; it is 0 until a load supplies
     * backMoney.
     */
    double backMoney = 0;
    /**
     * Toolbar button created at most once, on the first load that returns functions; later loads
     * leave it in place.
     */
    View moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_plan_detail);

        // Defaults to 0 when the extra is missing, and that value is used as is in requests and
        // flow buttons.
        businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
        dataId = getIntent().getStringExtra("dataId");

        // Both events only trigger loadDetail, so any post of either name makes this screen
        // reload.
        helper.register("ACTION_REFRESH_PAYMENTPLAN_DETAIL_ACTIVITY", new Action1<Object>() {
            @Override
            public void call(Object o) {
                onRelatedRefresh(o);
            }
        });
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", new Action1<Object>() {
            @Override
            public void call(Object o) {
                onDetailRefresh(o);
            }
        });

        setupToolbarTitle("回款计划");
        loadDetail();
    }

    /**
     * The event payload is unused; any post reloads the whole page.
     */
    private void onDetailRefresh(Object data) {
        loadDetail();
    }

    private void onRelatedRefresh(Object data) {
        loadDetail();
    }

    private void loadDetail() {
        Map<String, String> paras = new HashMap<>();
        paras.put("id", dataId);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getPaymentPlanDetail(paras), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                AppLogger.logInfo(response);
                try {
                    // Clearing first keeps repeated loads from stacking a second copy of every
                    // field view in the container.
                    linContainer.removeAllViews();
                    JSONObject resultJo = new JSONObject(response);
                    functionList = GsonUtils.fromJsonList(resultJo.optString("functions"), FunctionBean.class);
                    // A null or empty functions list adds no button; the null test comes before
                    // size() so a missing list does not throw.
                    if (functionList != null && functionList.size() > 0 && moreButton == null) {
                        moreButton = addRightMenu(null, R.drawable.icon_toolbar_more_gray, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onMoreClick(v);
                            }
                        });
                    }
                    // 添加审批流程对应的按钮
                    ArrayList<FunctionBean> funList = GsonUtils.fromJsonList(resultJo.optString("funList"), FunctionBean.class);
                    AppLogger.logMessage("测试BusinessId = " + BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_PAYMENT_PLAN));
                    LinearLayout layoutFlag = findTypedView(R.id.layout_flow_action);
                    // The numeric ids come from rowId, auditRowId and makeRowId, each 0 when
                    // absent, and delayTime becomes an empty string when absent.
                    JYTodoAction.initFlowFunActionButton(self(), layoutFlag, funList,
                            businessId, dataId, resultJo.optInt("rowId"), resultJo.optInt("auditRowId"),
                            resultJo.optInt("makeRowId"), resultJo.optString("delayTime"));

                    // With the 0.0 default a missing or non-numeric backMoney leaves the amount at
                    // 0.0 rather than throwing.
                    backMoney = resultJo.optDouble("backMoney", 0.0);
                    // Unlike the opt calls above, getJSONArray throws JSONException when fieldList
                    // is absent or not an array, which jumps to the catch after the flow buttons
                    // and backMoney are set but before relationValid, errMsg and the confirm
                    // button are updated.
                    JSONArray fieldList = resultJo.getJSONArray("fieldList");
                    if (fieldList != null) {
                        ArrayList<BaseFieldView> aViews = FieldFactory.createDataItems(fieldList);
                        for (int i = 0; i < aViews.size(); i++) {
                            BaseFieldView view = aViews.get(i);
                            // Views render in server order, so an approval record lands directly
                            // after the auditStatus field.
                            view.render(linContainer, PaymentPlanDetailActivity.this);
                            // The record is added only for the auditStatus field when isApprove is
                            // 1; a missing isApprove reads as 0 and adds nothing.
                            if ("auditStatus".equals(view.getFieldName()) && resultJo.optInt("isApprove") == 1) {
                                // 增加审核记录
                                View record = View.inflate(self(), R.layout.item_approve_comm, null);
                                linContainer.addView(record);
                                ApproveFlowHelper.showApproveRecord(self(), resultJo, businessId, dataId, record);
                            }
                        }
                    }
                    relationValid = resultJo.optInt("relationValid", 0);
                    errMsg = resultJo.optString("errMsg");
                    // Only confirmBtn equal to 1 shows the button; a missing key or any other
                    // value hides it, so a reload can hide it again.
                    if (resultJo.optInt("confirmBtn", 0) == 1) {
                        btnConfirmMoney.setVisibility(View.VISIBLE);
                        btnConfirmMoney.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onConfirmClick(v);
                            }
                        });
                    } else {
                        btnConfirmMoney.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    void onMoreClick(View v) {
        showMoreMenu(functionList);
    }

    void onConfirmClick(View v) {
        // A positive relationValid shows errMsg in a message dialog whose button handler does
        // nothing; otherwise PaymentPicActivity opens with isPaymentConfirm true, the record id
        // and backMoney.
        if (relationValid > 0) {
            DialogUtils.showMessageDialog(self(), "提示", errMsg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ignoreDialogClick(dialog, which);
                }
            });
        } else {
            Intent intent = new Intent(self(), PaymentPicActivity.class);
            intent.putExtra("isPaymentConfirm", true);
            intent.putExtra("dataId", dataId);
            intent.putExtra("paymentMoney", backMoney);
            startActivity(intent);
        }
    }

    static void ignoreDialogClick(DialogInterface dialog, int which) {
    }

    /**
     * The popup anchors on moreButton, which exists only after a load returned functions, and the
     * menu opens only through that button's click.
     */
    private void showMoreMenu(ArrayList<FunctionBean> list) {
        final JYMenuPopWindow window = new JYMenuPopWindow(self(), list);
        window.setOnItemClick(PlanDetailCustomClickListener.create(this, window));
        window.showPopupWindow(moreButton);
    }

    final void onMoreMenuItemClick(JYMenuPopWindow window, AdapterView parent, View view, int position, long id) {
        // Rows are cast to FunctionBean, matching the list given to JYMenuPopWindow in
        // showMoreMenu.
        FunctionBean item = (FunctionBean) parent.getItemAtPosition(position);
        // Dismissed before the switch, so the popup closes even for keys that match no case.
        window.dismiss();
        Intent intent = null;
        // Keys other than "3", "4", "6" and "7" do nothing beyond closing the menu.
        switch (item.getFunKey()) {
            // 退款
            case "6":
                DialogUtils.showConfirmDialog(self(), "提示", "是否确认退款？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmMoneySuccess(dialog, which);
                    }
                });
                break;
            // 上传回款凭证
            case "7":
                Intent intnet = new Intent(self(), PaymentPicActivity.class);
                // Unlike the confirm button path, isPaymentConfirm is false here, while the same
                // record id and amount are passed.
                intnet.putExtra("isPaymentConfirm", false);
                intnet.putExtra("paymentMoney", backMoney);
                intnet.putExtra("dataId", dataId);
                startActivity(intnet);
                break;
            case "3":
                intent = new Intent(self(), AddPaymentPlanActivity.class);
                // With isAdd false, AddPaymentPlanActivity receives the existing record id in
                // dataId.
                intent.putExtra("isAdd", false);
                intent.putExtra("dataId", dataId);
                startActivity(intent);
                break;
            case "4":
                // The prompt includes the business name looked up by businessId; a dialog button
                // click goes through PlanDetailItemClickListener to onDeleteConfirmed and then
                // deletePlan.
                DialogUtils.showConfirmDialog(self(), "提示", "删除后不可恢复，确认要删除当前" + BusinessRegistry.getEntryById(businessId).getBusinessName() + "计划吗？", PlanDetailItemClickListener.create(this));
                break;
        }
    }

    /**
     * Both confirm handlers ignore the dialog and button index; being called is enough to send the
     * request.
     */
    final void onDeleteConfirmed(DialogInterface dialog, int which) {
        deletePlan();
    }

    void onConfirmMoneySuccess(DialogInterface dialog, int which) {
        refundPayment();
    }

    private void deletePlan() {
        HashMap<String, String> paras = new HashMap<>();
        paras.put("recordId", dataId);
        paras.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteConfirmRecord(paras), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // On success two events are posted, one with an empty string payload and one with
                // null, then the screen closes.
                helper.post("ACTION_REFRESH_PAYMENT_DETAIL_ACTIVITY", "");
                helper.post("ACTION_PLAN_ADD_SUCCESS", null);
                ToastUtils.showToastMessage(self(), "删除成功");
                finish();
            }
        });
    }

    private void refundPayment() {
        HashMap<String, String> paras = new HashMap<>();
        paras.put("recordId", dataId);
        // paymentId is read from the intent only here; a null or empty extra is sent as an empty
        // string, so a missing extra yields paymentId="".
        String paymentId = getIntent().getStringExtra("paymentId");
        paras.put("paymentId", TextUtils.isEmpty(paymentId) ? "" : paymentId);
        paras.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().cancelPayment(paras), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                // Same events and close as after deletion; only the toast text differs.
                helper.post("ACTION_REFRESH_PAYMENT_DETAIL_ACTIVITY", "");
                helper.post("ACTION_PLAN_ADD_SUCCESS", null);
                ToastUtils.showToastMessage(self(), "退款成功");
                finish();
            }
        });
    }
}
