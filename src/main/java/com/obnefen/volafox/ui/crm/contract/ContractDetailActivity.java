/*
 * Shows one contract record. The record id and business id come in through the launching intent,
 * and loadDetail posts them to the contract-detail service. The JSON reply fills the header, money
 * block, approval record, flow action buttons and a list of field views built from the reply. The
 * reply's functions array drives the toolbar's more menu, whose entries open the edit or copy
 * screens or, after a confirm dialog, call the invalidate, delete, stop or resume services.
 * Invalidation reloads in place, while delete, stop and resume post the contract refresh action
 * and close the screen.
 */
package com.obnefen.volafox.ui.crm.contract;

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

import com.google.gson.Gson;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ContractDetailBean;
import com.obnefen.volafox.bean.FunctionBean;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractDetailActivity extends JYActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar_iv_more)
    ImageView mIvMore;
    /**
     * Record id from the dataId extra; sent as id on every request and forwarded to the payment,
     * edit and copy screens.
     */
    private String dataId = "";
    /**
     * Read from the BUSINESS_ID extra, -1 when absent; sent as businessId on every request and
     * used to look up the business name shown in the confirm dialogs.
     */
    private int businessId;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.top_tv_name)
    TextView mTvName;
    @BindView(R.id.top_tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_contract_name)
    TextView mTvContractName;
    @BindView(R.id.tv_contract_number)
    TextView mTvContractNumber;
    @BindView(R.id.tv_contract_owner)
    TextView mTvContractOwner;
    @BindView(R.id.tv_contract_date)
    TextView mTvContractDate;
    @BindView(R.id.remit_record_layout)
    CommonDetailItem mRemitRecordLayout;
    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;

    /**
     * Entries for the more menu, replaced on each successful load from the reply's functions
     * array; an empty list hides the more icon.
     */
    private ArrayList<FunctionBean> functionList = new ArrayList<>();
    /**
     * Taken from the last loaded detail and shown as the toolbar title with a details suffix once
     * the app bar is half collapsed; empty until the first load succeeds.
     */
    private String businessName = "";

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    /**
     * The more icon opens the function menu. The remittance row opens PaymentDetailActivity with
     * the same business id and record id, unless its content reads the zero-record label, in which
     * case a toast says there are no records and nothing starts.
     */
    @OnClick({R.id.toolbar_iv_more, R.id.remit_record_layout})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.toolbar_iv_more:
                showMoreMenu();
                break;
            case R.id.remit_record_layout:
                // Compares against the exact text bindMoneyInfo copies from getPeymentCount, so a
                // zero count written any other way still navigates.
                if ("0条".equals(mRemitRecordLayout.getContentText())) {
                    ToastUtils.showToastMessage(self(), "暂无回款记录");
                    return;
                }
                intent = new Intent(this, PaymentDetailActivity.class);
                break;
        }
        if (intent != null) {
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("dataId", dataId);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_detail);
        // Both extras must be read before loadDetail sends them; a missing dataId extra leaves
        // dataId null rather than the empty default.
        dataId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        initToolbar();
        loadDetail();
        // Reloads the detail whenever this action name is posted through helper; the payload is
        // ignored.
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS",
                data -> onDetailRefresh(data));
    }

    void onDetailRefresh(Object data) {
        loadDetail();
    }

    /**
     * Fetches the record and rebinds the whole screen; runs on create, on each refresh post and
     * after invalidation. The KEY_ROW_ID and KEY_MSG_ID extras default to 0 and are sent as
     * strings, so an absent row id goes out as "0".
     */
    private void loadDetail() {
        Map<String, String> params = new HashMap<String,
                String>();
        params.put("businessId", String.valueOf(businessId));
        params.put("id", dataId);
        params.put("rowId", String.valueOf(getIntent()
                .getIntExtra("KEY_ROW_ID", 0)));
        params.put("msgId", String.valueOf(getIntent()
                .getIntExtra("KEY_MSG_ID", 0)));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getContractDetail(params),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(final String json) {
                        // An empty body leaves the screen as it was.
                        if (TextUtils.isEmpty(json))
                            return;
                        try {
                            JSONObject mJSONObject = new JSONObject(json);

                            // A positive updateMsgCount marks the H5 work pages as needing a
                            // refresh; zero or a missing key, which optInt reads as 0, does
                            // nothing.
                            int updateMsgCount = mJSONObject.optInt
                                    ("updateMsgCount");
                            if (updateMsgCount > 0)
                                WorkH5Urls.markRefreshPending();

                            ApproveFlowHelper.showApproveRecord(
                                    self(),
                                    mJSONObject,
                                    businessId,
                                    dataId);

                            // funList feeds the flow action bar under layout_flow_action, separate
                            // from the functions array that feeds the more menu. When absent,
                            // rowId, auditRowId and makeRowId default to 0 and delayTime to an
                            // empty string.
                            ArrayList<FunctionBean> functions = GsonUtils
                                    .fromJsonList((mJSONObject.optString
                                            ("funList")), FunctionBean.class);

                            LinearLayout layout = (LinearLayout)
                                    findTypedView(R.id.layout_flow_action);
                            JYTodoAction.initFlowFunActionButton(
                                    self(),
                                    layout,
                                    functions,
                                    businessId,
                                    dataId,
                                    mJSONObject.optInt("rowId"),
                                    mJSONObject.optInt("auditRowId"),
                                    mJSONObject.optInt("makeRowId"),
                                    mJSONObject.optString("delayTime"));

                            // getJSONObject throws JSONException when dataInfo is missing.
                            // Everything below is then skipped, so the header, money block and
                            // fields keep their old content, while the approval record and flow
                            // buttons above have already been updated.
                            ContractDetailBean detail = new Gson()
                                    .fromJson(mJSONObject.getJSONObject
                                            ("dataInfo").toString(),
                                            ContractDetailBean.class);

                            if (detail != null) {

                                functionList = GsonUtils
                                        .fromJsonList(mJSONObject.optString
                                                ("functions"), FunctionBean
                                                .class);
                                // Hiding the icon when there are no functions keeps an empty menu
                                // from being opened.
                                if (functionList.size() < 1) {
                                    mIvMore.setVisibility(View.GONE);
                                } else {
                                    mIvMore.setVisibility(View.VISIBLE);
                                }
                                businessName = detail.getBusinessName();
                                mTvName.setText(detail.getCustomerName());
                                // A missing status uses INVISIBLE, which keeps the status view's
                                // space in the layout, while an empty contract number below uses
                                // GONE and collapses its view.
                                if (!TextUtils.isEmpty(detail
                                        .getContractStatus())) {
                                    mTvStatus.setVisibility(View.VISIBLE);
                                    mTvStatus.setText(detail
                                            .getContractStatus());
                                } else {
                                    mTvStatus.setVisibility(View.INVISIBLE);
                                }

                                mTvContractName.setText(detail
                                        .getContractName());

                                if (StringUtils.isEmpty(detail.getContractNum())) {
                                    mTvContractNumber.setVisibility(View.GONE);
                                } else {
                                    mTvContractNumber.setVisibility(View.VISIBLE);
                                    mTvContractNumber.setText(detail
                                            .getContractNum());
                                }
                                mTvContractOwner.setText(detail.getOwnerUser());
                                mTvContractDate.setText(detail.getContractTime
                                        ());


                                ApproveFlowHelper.setupProcessLayout(
                                        self(),
                                        detail.getIsProcess(),
                                        detail.getProcess(),
                                        businessId,
                                        dataId);

                                bindMoneyInfo(detail);

                                // Existing field views are removed before the new ones are
                                // rendered, so a refresh replaces the list instead of appending
                                // duplicates.
                                JSONArray jsonArray = mJSONObject.getJSONArray
                                        ("fieldList");
                                mFieldLayout.removeAllViews();
                                if (jsonArray != null) {
                                    ArrayList<BaseFieldView> mDynamicFields =
                                            FieldFactory.createDataItems(
                                                    jsonArray
                                            );
                                    // Each field view renders itself into mFieldLayout in the
                                    // order of the fieldList array.
                                    for (int i = 0; i < mDynamicFields.size(); i++) {
                                        mDynamicFields.get(i).render
                                                (mFieldLayout, ContractDetailActivity.this);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged, and the user sees no message.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Failures are left to the base callback's handling, and the screen keeps
                        // its current content.
                        super.onError(t);
                    }
                }
        );
    }

    /**
     * Fills the money block; layout_backmoney is shown only when paymentFlag is 1. When the
     * payment feature is unused (getPeymentIsUsed is 0), the remittance row is hidden and the
     * uncollected amount shows -- in black. Otherwise the row shows the payment name and count,
     * and the uncollected amount is red unless it is zero. For example, an uncollected value of
     * 150.5 shows the formatted amount in red.
     */
    private void bindMoneyInfo(ContractDetailBean detail) {
        findTypedView(R.id.layout_backmoney).setVisibility
                (detail.getPaymentFlag() == 1 ? View
                .VISIBLE : View.GONE);
        TextView tvMoneyTitle = (TextView) findTypedView(R.id
                .tv_contract_money_title);
        TextView tvMoney = (TextView) findTypedView(R.id
                .tv_contract_money_value);
        TextView tvActualMoney = (TextView) findTypedView(R.id
                .tv_actual_money_value);
        TextView tvDontMoney = (TextView) findTypedView(R.id
                .tv_uncollected_money_value);

        tvMoneyTitle.setText(detail.getContractMoneyName());
        tvMoney.setText(StringUtils.formatMoney(detail
                .getContractMoneyValue()));

        if (detail.getPeymentIsUsed() == 0) {
            mRemitRecordLayout.setVisibility(View.GONE);
            tvActualMoney.setText(StringUtils.formatMoney(detail
                    .getBackMoneyValue()));
            tvDontMoney.setTextColor(getResources().getColor(R
                    .color.font_color_black));
            tvDontMoney.setText("--");
        } else {
            mRemitRecordLayout.setVisibility(View.VISIBLE);
            mRemitRecordLayout.setTitleText(detail.getPeymentName());
            mRemitRecordLayout.setContentText(detail.getPeymentCount());
            // A zero count hides the row right after it was filled, matching the zero-record check
            // in onClick.
            if ("0条".equals(detail.getPeymentCount())) {
                mRemitRecordLayout.setVisibility(View.GONE);
            }
            tvActualMoney.setText(StringUtils.formatMoney(detail
                    .getBackMoneyValue()));
            // compareTo ignores scale, so 0.00 and 0 both count as zero, and both show -- in
            // black.
            if (BigDecimal.ZERO.compareTo(StringUtils.toBigDecimal(detail
                    .getNoBackMoneyValue())) == 0) {
                // 为0时显示为黑色
                tvDontMoney.setTextColor(getResources().getColor
                        (R.color.font_color_black));
                tvDontMoney.setText("--");
            } else {
                tvDontMoney.setTextColor(getResources().getColor
                        (R.color.customer_details_remind_red));
                tvDontMoney.setText(StringUtils.formatMoney(detail
                        .getNoBackMoneyValue()));
            }
        }
    }

    /**
     * Installs the toolbar as the action bar with an empty title and a white back arrow that
     * finishes the activity. It then restyles the toolbar according to how far the app bar has
     * scrolled.
     */
    private void initToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable
                .customer_details_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAppBarLayout
                .addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged
                            (AppBarLayout
                                     appBarLayout,
                             int verticalOffset) {
                        // The switch point is half the total scroll range; with a range of 400 px
                        // it falls at 200 px. The offset is 0 when expanded and negative while
                        // collapsing, so its absolute value is the distance scrolled.
                        int maxOffset =
                                appBarLayout
                                        .getTotalScrollRange
                                                () / 2;
                        verticalOffset = Math
                                .abs(verticalOffset);
                        // Below the switch point the toolbar has no title and white icons. From it
                        // on, the title is the business name plus the details suffix in dark text,
                        // with orange icons. Both branches set everything on each callback, so
                        // scrolling back restores the expanded look.
                        if (verticalOffset < maxOffset) {
                            mTvTitle.setText("");
                            mToolbar.setNavigationIcon(R.drawable
                                    .customer_details_back_white);
                            mIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
                            float percent = 1f -
                                    (float) verticalOffset /
                                            maxOffset;
                        } else {
                            mTvTitle.setText
                                    (businessName
                                             + "详情");
                            mTvTitle
                                    .setTextColor(
                                            getResources()
                                                    .getColor(
                                                            R.color
                                                                    .customer_item_black_text));
                            mToolbar
                                    .setNavigationIcon(R.drawable.customer_details_back_orange);
                            mIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
                            float percent = (float) (verticalOffset - maxOffset) / maxOffset;
                        }
                    }
                });
    }

    /**
     * Builds a new pop-up from the current functionList on each tap and anchors it to the more
     * icon. The window is passed to onMenuItemClick so the tapped entry can dismiss it.
     */
    private void showMoreMenu() {
        JYMenuPopWindow menuPopWindow = new
                JYMenuPopWindow(self(), functionList);
        menuPopWindow
                .setOnItemClick((parent, view, position, id) ->
                        onMenuItemClick(menuPopWindow, parent, view, position, id));
        menuPopWindow.showPopupWindow
                (mIvMore);
    }

    /**
     * Dispatches on the tapped entry's funKey. SetInvalid, Delete, StopData and RegainData first
     * show a confirm dialog and call their service only on confirmation. Modify and Copy open the
     * edit and add screens at once, and applyAddReceipt opens the invoice add flow. Any other key
     * only closes the window.
     */
    void onMenuItemClick(JYMenuPopWindow menuPopWindow, AdapterView<?> parent, View view,
                                 int position, long id) {
        FunctionBean function = (FunctionBean) parent.getItemAtPosition(position);
        // Dismissed before acting so the pop-up does not stay over the dialog or the next screen.
        menuPopWindow.dismiss();
        switch (function.getFunKey()) {
            case "SetInvalid":
                DialogUtils.showConfirmDialog(self(), "提示",
                        "确认作废当前" + BusinessRegistry.getEntryById(businessId).getBusinessName() + "？",
                        (dialog, which) -> invalidateContract());
                break;
            case "Delete":
                DialogUtils.showConfirmDialog(self(), "提示",
                        "删除后不可恢复，确认要删除当前"
                                + BusinessRegistry.getEntryById(businessId).getBusinessName() + "吗？",
                        (dialog, which) -> deleteContract());
                break;
            case "Modify": {
                Intent intent = new Intent(this, EditContractActivity.class);
                // The edit screen gets the record under DATA_ID, while Copy below passes it to the
                // add screen as COPY_DATA_ID.
                intent.putExtra("DATA_ID", dataId);
                intent.putExtra("BUSINESS_ID", businessId);
                startActivity(intent);
                break;
            }
            case "Copy": {
                Intent intent = new Intent(this, AddContractActivity.class);
                intent.putExtra("COPY_DATA_ID", dataId);
                intent.putExtra("BUSINESS_ID", businessId);
                startActivity(intent);
                break;
            }
            case "StopData":
                DialogUtils.showConfirmDialog(self(), "提示",
                        "确定终止该合同？", (dialog, which) -> stopContract());
                break;
            case "RegainData":
                DialogUtils.showConfirmDialog(self(), "提示",
                        "确定继续执行该合同？", (dialog, which) -> regainContract());
                break;
            case "applyAddReceipt":
                // Opens the add screen for the invoice business, passing the contract business
                // type as a string and this record's id.
                BusinessNavigator.startAddActivity(self(), JYBusinessType.CRM_INVOICE.getBusinessType(),
                        BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_INVOICE),
                        String.valueOf(JYBusinessType.CRM_CONTRACT.getBusinessType()), dataId);
                break;
            default:
                break;
        }
    }

    /**
     * After a successful invalidation the screen stays open and reloads, so the new status and
     * function list show.
     */
    void invalidateContract() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", dataId);
        params.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().setContractInvalid(params),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        loadDetail();
                        ToastUtils.showToastMessage(self(), "作废成功");
                    }
                });
    }

    /**
     * On success, posts the refresh action for the contract business with an empty payload, then
     * closes the screen because the record is gone. The action key comes from the contract
     * business id in BusinessRegistry, not from this screen's businessId.
     */
    void deleteContract() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", dataId);
        params.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteContract(params),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        helper
                                .post(WorkH5Urls.getRefreshAction
                                                (BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_CONTRACT)),
                                        "");
                        ToastUtils.showToastMessage(self(), "删除成功");
                        finish();
                    }

                });
    }

    /**
     * Same flow as deleteContract, but on the resume service: success posts the contract refresh
     * action, shows a toast and closes the screen.
     */
    void regainContract() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", dataId);
        params.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().regainContractData(params),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        helper
                                .post(WorkH5Urls.getRefreshAction
                                                (BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_CONTRACT)),
                                        "");
                        ToastUtils.showToastMessage(self(), "操作成功");
                        finish();
                    }
                });
    }

    /**
     * Same flow as regainContract, but on the stop service.
     */
    void stopContract() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", dataId);
        params.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().stopContractData(params),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        helper
                                .post(WorkH5Urls.getRefreshAction
                                                (BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_CONTRACT)),
                                        "");
                        ToastUtils.showToastMessage(self(), "操作成功");
                        finish();
                    }
                });
    }
}
