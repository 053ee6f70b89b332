/*
 * Shows one quotation's detail screen. onCreate reads the quotation id and business id from the
 * launching intent, sets up the collapsing toolbar and a refresh subscription, then calls
 * loadDetail. loadDetail posts the ids to the quotation-detail endpoint and fills the header,
 * relation-order row, money fields, approval record, flow buttons and a dynamic field list from
 * the JSON reply. The reply's 'functions' array is kept in a field and feeds the more-menu, whose
 * picks open edit, copy or to-order screens, or run invalidate and delete requests behind confirm
 * dialogs. Invalidation reloads the detail in place, while deletion posts a list refresh action
 * and closes the screen.
 */
package com.obnefen.volafox.ui.crm.quotation;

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
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.ApproveFlowHelper;
import com.obnefen.volafox.ui.crm.base.CommonDetailItem;
import com.obnefen.volafox.ui.crm.order.AddOrderActivity;
import com.obnefen.volafox.ui.crm.order.OrderRelationListActivity;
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

public class QuotationDetailActivity extends JYActivity {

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
    @BindView(R.id.tv_quotation_number)
    TextView mTvQuotationNumber;
    @BindView(R.id.tv_quotation_owner)
    TextView mTvQuotationOwner;
    @BindView(R.id.tv_quotation_money_title)
    TextView mTvQuotationTitle;
    @BindView(R.id.tv_quotation_money)
    TextView mTvQuotationMoney;
    @BindView(R.id.tv_predict_money_title)
    TextView mTvPredictTitle;
    @BindView(R.id.tv_predict_money)
    TextView mTvPredictMoney;
    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;
    @BindView(R.id.relation_order_list)
    CommonDetailItem relationOrder;


    /**
     * Prefix for the collapsed toolbar title. It stays empty until a load reads
     * dataInfo.businessName, so collapsing the bar before then shows just '详情'.
     */
    private String businessName = "";
    /**
     * Defaults to -1 when the intent has no BUSINESS_ID extra, and is sent as the businessId
     * parameter on every request here.
     */
    private int businessId;
    /**
     * Read from the 'dataId' extra and reused by every reload, menu action and relation-order
     * launch.
     */
    private String quotationId;
    /**
     * Menu entries parsed from the reply's 'functions' array and replaced on each load. It starts
     * as an empty list until the first reply arrives.
     */
    private ArrayList<FunctionBean> functions=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_detail_layout);
        quotationId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        // initToolbar also registers the refresh handler, and that handler calls loadDetail again
        // each time it fires.
        initToolbar();
        loadDetail();

    }

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    private void initToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        mToolbar.setNavigationOnClickListener(v -> onBackClick(v));
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The switch point is half the collapsible range. The offset runs from 0 down to
                // minus the range as the bar collapses, so Math.abs is taken. With a range of 400,
                // offsets 0 to -199 count as expanded and -200 to -400 as collapsed.
                int halfHeight = appBarLayout.getTotalScrollRange() / 2;
                int realOffset = Math.abs(offset);
                // Expanded: the title is blanked and white icons are shown over the header.
                if (realOffset < halfHeight) {//展开中
                    mTvTitle.setText("");
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    mIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
                    float alpha = 1 - (float) realOffset / halfHeight;

                } else {
                    // Collapsed: the title becomes businessName plus '详情' in dark text, and the
                    // icons switch to orange. businessName holds whatever the last load set.
                    mTvTitle.setText(businessName + "详情");
                    mTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                    mIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
                    float alpha = (float) (realOffset - halfHeight) / halfHeight;
                }
            }
        });

        // Each event posted under this action name reloads the detail. The payload is ignored.
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", (object) -> onRefreshDetails(object));
    }

    void onRefreshDetails(Object t) {
        loadDetail();
    }

    void onBackClick(View view) {
        finish();
    }


    @OnClick({R.id.toolbar_iv_more,R.id.relation_order_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_iv_more:
                showMoreMenu();
                break;
            case R.id.relation_order_list:
                // The relation row opens the order list filtered by this quotation's id. It passes
                // the order business id from the registry, not this screen's businessId.
                Intent relationorder=new Intent(this,OrderRelationListActivity.class);
                relationorder.putExtra("QUOTATION_ID", quotationId);
                relationorder.putExtra("BUSINESS_ID",
                BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_ORDER));
                relationorder.putExtra("RELATION_NAME", "订单");
                relationorder.putExtra("isSelected", false);
               startActivity(relationorder);
                break;
        }
    }


    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("id", quotationId);
        // rowId and msgId are passed through from the intent and default to 0 when the launcher
        // did not supply them.
        params.put("rowId", String.valueOf(getIntent().getIntExtra("KEY_ROW_ID", 0)));
        params.put("msgId", String.valueOf(getIntent().getIntExtra("KEY_MSG_ID", 0)));
        // The callback receives the raw reply as a String, which is parsed by hand with org.json.
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getQuotationDetail(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // A null reply leaves the screen unchanged.
                if (result != null) {
                    try {
                        JSONObject obj=new JSONObject(result);
                        // A positive updateMsgCount calls markRefreshPending. A missing key reads
                        // as 0 and is skipped.
                        if(obj.optInt("updateMsgCount")>0){
                            WorkH5Urls.markRefreshPending();
                        }
                        // The approval record and flow buttons are built from the top-level object
                        // before dataInfo is checked, so they are shown even when dataInfo is
                        // missing.
                        ApproveFlowHelper.showApproveRecord(self(),obj,businessId,quotationId);
                        // This local list comes from 'funList', drives the flow action buttons and
                        // shadows the field of the same name. The menu's list comes from
                        // 'functions' below.
                        ArrayList<FunctionBean> functions=GsonUtils.fromJsonList(obj.optString("funList"),FunctionBean.class);
                        LinearLayout btnlayout=(LinearLayout) findTypedView(R.id.layout_flow_action);
                        JYTodoAction.initFlowFunActionButton(self(), btnlayout,functions ,businessId,
                                quotationId, obj.optInt("rowId"),
                                obj.optInt("auditRowId"),obj.optInt("makeRowId"),
                                obj.optString("delayTime"));
                        // An empty 'functions' array hides the more icon, and one or more entries
                        // show it.
                        QuotationDetailActivity.this.functions=GsonUtils.fromJsonList(obj.optString("functions"), FunctionBean.class);
                        if (QuotationDetailActivity.this.functions.size()<1){
                            mIvMore.setVisibility(View.GONE);
                        }else {
                            mIvMore.setVisibility(View.VISIBLE);
                        }
                        // Without dataInfo the method stops here. The header, relation row, money
                        // fields and field list keep their previous contents.
                        JSONObject dataObj=obj.optJSONObject("dataInfo");
                        if (dataObj == null) {
                            return;
                        }
                        businessName = dataObj.optString("businessName");
                        mTvName.setText(dataObj.optString("customerName"));
                        // A missing status is hidden with INVISIBLE rather than GONE, so the label
                        // keeps its space in the layout.
                        if(!TextUtils.isEmpty(dataObj.optString("quotationStatus"))){
                            mTvStatus.setVisibility(View.VISIBLE);
                            mTvStatus.setText(dataObj.optString("quotationStatus"));
                        }else{
                            mTvStatus.setVisibility(View.INVISIBLE);
                        }
                        // The row is shown when there are related orders and hidden when the
                        // count is 0.
                        if(dataObj.optInt("orderCount")>0){
                            relationOrder.setVisibility(View.VISIBLE);
                            // For example, an orderCount of 3 gives '共3条订单数据'.
                            relationOrder.setContentText("共"+dataObj.optInt("orderCount")+"条订单数据");
                            relationOrder.setTitleText(dataObj.optString("orderCountName"));
                        }else{
                            relationOrder.setVisibility(View.GONE);
                        }
                        // Like the order row, the number is hidden when empty and shown again
                        // when a later reload returns one.
                        if(StringUtils.isEmpty(dataObj.optString("quotationNum"))){
                            mTvQuotationNumber.setVisibility(View.GONE);
                        }else{
                            mTvQuotationNumber.setVisibility(View.VISIBLE);
                            mTvQuotationNumber.setText(dataObj.optString("quotationNum"));
                        }
                        mTvQuotationOwner.setText(dataObj.optString("ownerUser"));
                        // Both money titles are fixed strings whatever the reply holds.
                        mTvQuotationTitle.setText("报价金额");
                        mTvPredictTitle.setText("预估毛利");
                        // Both amounts go to formatMoney as strings. A missing key passes an empty
                        // string, because optString returns "" for absent keys.
                        mTvQuotationMoney.setText(StringUtils.formatMoney(dataObj.optString("quotationMoneyValue")));
                        mTvPredictMoney.setText(StringUtils.formatMoney(dataObj.optString("grossProfitValue")));
                     /* =======================================================
                      add field list
                       */
                        mFieldLayout.removeAllViews();
                        // The old field views were just removed. getJSONArray throws JSONException
                        // when fieldList is absent, the catch below absorbs it, and the field area
                        // stays empty.
                        JSONArray array=obj.getJSONArray("fieldList");
                        if(array !=null){
                            // The views come back from FieldFactory and each one renders itself
                            // into mFieldLayout in list order.
                            ArrayList<BaseFieldView> fieldViews=FieldFactory.createDataItems(array);
                            for(int i=0;i<fieldViews.size();i++){
                                fieldViews.get(i).render(mFieldLayout,QuotationDetailActivity.this);
                            }
                        }
                    }catch (JSONException e){
                        // Parse failures are only printed. Views updated before the failure keep
                        // their new values.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });


    }

    /**
     * The popup is given the functions list from the latest load.
     */
    private void showMoreMenu() {
        JYMenuPopWindow popWindow = new JYMenuPopWindow(self(), functions);
        popWindow.setOnItemClick(QuotationDetailItemClickListener.create(this, popWindow));
        popWindow.showPopupWindow(mIvMore);

    }

    /**
     * Reads the chosen FunctionBean from the adapter and dismisses the popup before acting on its
     * funKey.
     */
    final void onMenuItemSelected(JYMenuPopWindow popWindow, AdapterView<?> parent, View itemView, int position, long id) {
        FunctionBean functionBean = (FunctionBean) parent.getItemAtPosition(position);
        popWindow.dismiss();
        // Keys that match no case do nothing. 'Modify' and 'UpdateQuotation' both open
        // EditQuotationActivity with the same ids, and 'UpdateQuotation' also sets
        // IS_UPDATE_QUOTATION to true.
        switch (functionBean.getFunKey()) {
            case "Modify":
                Intent intent2 = new Intent(self(), EditQuotationActivity.class);
                intent2.putExtra("DATA_ID", quotationId);
                intent2.putExtra("BUSINESS_ID", businessId);
                startActivity(intent2);
                break;
            case "SetInvalid":
                showInvalidConfirm();
                break;
            case "Copy": {
                Intent addQuotation = new Intent(this, AddQuotationActivity.class);
                addQuotation.putExtra("COPY_DATA_ID", quotationId);
                addQuotation.putExtra("BUSINESS_ID", businessId);
                startActivity(addQuotation);
            }
            break;
            case "Delete":
                showDeleteConfirm();
                break;
            // Conversion opens the new order screen with the order business id from the registry
            // and this quotation's id as the source.
            case "ToOrder":{
                Intent toOrder=new Intent(this,AddOrderActivity.class);
                toOrder.putExtra("QUOTATION_TO_ORDER_ID",quotationId);
                toOrder.putExtra("BUSINESS_ID",  BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_ORDER));
                startActivity(toOrder);
            }
                break;
            case "UpdateQuotation":{
                Intent updateQuotation=new Intent(self(),EditQuotationActivity.class);
                updateQuotation.putExtra("DATA_ID", quotationId);
                updateQuotation.putExtra("BUSINESS_ID", businessId);
                updateQuotation.putExtra("IS_UPDATE_QUOTATION", true);
                startActivity(updateQuotation);
            }
            default:
                break;
        }
    }

    private void showInvalidConfirm() {
        // invalidateQuotation runs from the dialog's click callback, not directly from the menu.
        DialogUtils.showConfirmDialog(self(), "提示", "确认作废当前报价单？", (dialog, which) -> invalidateQuotation(dialog, which));
    }

    /**
     * On success it reloads the detail, so the status and the menu entries come back from the
     * server, then shows a toast. onError is not overridden here.
     */
    final void invalidateQuotation(DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", quotationId);
        params.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().setQuotationInvalid(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                loadDetail();
                ToastUtils.showToastMessage(self(), "作废成功");
            }
        });
    }

    private void showDeleteConfirm() {
        DialogUtils.showConfirmDialog(self(), "提示", "删除后不可恢复，确认要删除当前报价单吗？", (dialog, which) -> deleteQuotation(dialog, which));
    }

    void deleteQuotation(DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", quotationId);
        params.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteQuotation(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                    // Posts the refresh action built for the quotation business id with an empty
                    // payload, then shows a toast and closes this screen.
                    helper.post(
                   WorkH5Urls.getRefreshAction(
                BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_QUOTATION)
                   ), "");
                ToastUtils.showToastMessage(self(), "删除成功");
                finish();
            }
        });
    }


}
