/*
 * Shows one invoice record. onCreate reads the record and business ids from the intent, sets up a
 * collapsing toolbar and calls loadDetail. loadDetail posts those ids and fills the header,
 * approval record, flow buttons, field sections and menu data from one JSON reply. The
 * functionList and businessName it stores are read later by showMoreMenu and by the toolbar's
 * offset listener. Menu choices open confirm dialogs whose callbacks void or delete the record on
 * the server: voiding reloads this screen, while deleting posts a refresh action and closes it.
 * The refresh action registered in onCreate also reruns loadDetail.
 */
package com.obnefen.volafox.ui.crm.invoice;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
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
import com.obnefen.volafox.ui.crm.invoice.option.AddReceiptInfoActivity;
import com.obnefen.volafox.ui.crm.invoice.option.EditReceiptInfoActivity;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.home.todo.JYTodoAction;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票详情
 */
public class InvoiceDetailActivity extends JYActivity {


    //**************************************Views*****************************************//
    //toolbar
    @BindView(R.id.toolbar_tv_title)
    TextView mToolbarTvTitle;
    /**
     * Overflow icon: it is hidden when the last reply listed no functions, and its click is routed
     * to onClick by the generated binder.
     */
    @BindView(R.id.toolbar_iv_more)
    ImageView mToolbarIvMore;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;
    //客户名称
    @BindView(R.id.top_tv_name)
    TextView mTvName;
    //状态
    @BindView(R.id.top_tv_status)
    TextView mTvStatus;
    //发票编号
    @BindView(R.id.tv_invoice_number)
    TextView mTvInvoiceNumber;
    //所有人
    @BindView(R.id.tv_invoice_owner)
    TextView mTvInvoiceOwner;
    //字段
    @BindView(R.id.field_layout)
    LinearLayout mFieldLayout;
    /**
     * Second field section. It is shown and refilled only when a reply carries a non-empty
     * invoiceFieldList.
     */
    @BindView(R.id.invoice_info_field)
    LinearLayout mFieldInvoice;

    //******************************************变量*******************************************//
    //记录主键id
    String dataId = "";
    //业务id
    int businessId;
    //业务名称
    String businessName = "";
    //功能菜单数据
    ArrayList<FunctionBean> functionList = new ArrayList<>();
    //发票明细
    @BindView(R.id.lin_invoice_title)
    LinearLayout linInvoiceTitle;
    //审批流
    @BindView(R.id.lin_apply_title)
    LinearLayout linApplyTitle;
    //编辑
    @BindView(R.id.tv_edit_invoice)
    TextView tvEditInvoice;


    //******************************************************************************************//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar and the other views are used.
        setContentView(R.layout.activity_invoice_detail);


        // getStringExtra returns null when the "dataId" extra is absent, and that value is then
        // sent as the id in every request.
        dataId = getIntent().getStringExtra("dataId");
        // A missing "BUSINESS_ID" extra gives -1, which is then used in requests and in
        // BusinessRegistry lookups.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        //初始化标题栏
        initToolbar();
        //加载详情
        loadDetail();
        //收到刷新通知时重新加载详情
        helper.register("ACTION_REFRESH_DETAILS_ACTIVITYS", o -> loadDetail());
    }
    /**
     * 初始化toolbar
     */
    private void initToolbar() {
        // The action bar's own title is blanked because the visible title is mToolbarTvTitle,
        // which the offset listener fills.
        mToolbar.setTitle("");
        // setSupportActionBar has to come first, or getSupportActionBar on the next line has no
        // bar to return.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        //返回按钮
        mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        // Back navigation simply closes this screen.
        mToolbar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );

        //折叠监听
        mAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //最大滑动距离的一半
                int totalScrollRange = appBarLayout.getTotalScrollRange() / 2;
                verticalOffset = Math.abs(verticalOffset);

                if (verticalOffset < totalScrollRange) {
                    //最大刻度
                    int maxScale = totalScrollRange;
                    float alpha = 1f - (float) verticalOffset / maxScale;
                    // In the expanded half the title is cleared and white icons are used over the
                    // header.
                    mToolbarTvTitle.setText("");
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
                    mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_white);
                } else {
                    float alpha = (float) (verticalOffset - totalScrollRange) / totalScrollRange;
                    // In the collapsed half the title uses businessName from the last loaded
                    // reply, so before any reply it shows only the "详情" suffix.
                    mToolbarTvTitle.setText(businessName + "详情");
                    mToolbarTvTitle.setTextColor(getResources().getColor(R.color.customer_item_black_text));
                    mToolbar.setNavigationIcon(R.drawable.customer_details_back_orange);
                    mToolbarIvMore.setImageResource(R.drawable.icon_toolbar_more_orange);
                }
            }
        });
    }


    /**
     * 加载数据
     */
    void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));
        params.put("id", dataId);
        // Row and message ids are re-read from the launching intent on every call and default to 0
        // when absent.
        params.put("rowId", String.valueOf(getIntent().getIntExtra("KEY_ROW_ID", 0)));
        params.put("msgId", String.valueOf(getIntent().getIntExtra("KEY_MSG_ID", 0)));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getInvoiceDetail(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // A null reply leaves the screen exactly as it was.
                if (data != null) {
                    try {
                        JSONObject result = new JSONObject(data);
                        linApplyTitle.setVisibility(View.VISIBLE);
                        int updateMsgCount = result.optInt("updateMsgCount");
                        // A positive updateMsgCount tells WorkH5Urls that a refresh is pending.
                        if (updateMsgCount > 0) {
                            WorkH5Urls.markRefreshPending();
                        }
                        //审批流
                        ApproveFlowHelper.showApproveRecord(self(), result, businessId, dataId);
                        // funList becomes the approval-flow buttons placed in layout_flow_action,
                        // together with the row, audit, make ids and delay time from the reply.
                        ArrayList<FunctionBean> approveActionBeans = GsonUtils.fromJsonList(result.optString("funList"), FunctionBean.class);
                        LinearLayout layoutFlowAction = (LinearLayout) findTypedView(R.id.layout_flow_action);
                        JYTodoAction.initFlowFunActionButton(self(), layoutFlowAction, approveActionBeans, businessId, dataId, result.optInt("rowId"),
                                result.optInt("auditRowId"), result.optInt("makeRowId"), result.optString("delayTime"));
                        JSONObject dataInfo = result.optJSONObject("dataInfo");
                        //功能列表
                        functionList = GsonUtils.fromJsonList(result.optString("functions"), FunctionBean.class);
                        if (functionList.size() < 1) {
                            mToolbarIvMore.setVisibility(View.GONE);
                        } else {
                            mToolbarIvMore.setVisibility(View.VISIBLE);
                        }
                        // Kept so the collapsed toolbar title can show the business name.
                        businessName = dataInfo.optString("businessName");
                        mTvName.setText(dataInfo.optString("customerName"));
                        if (TextUtils.isEmpty(dataInfo.optString("statusTxt"))) {
                            // INVISIBLE keeps the status badge's space in the header, while an
                            // empty invoice number below uses GONE and collapses its row.
                            mTvStatus.setVisibility(View.INVISIBLE);
                        } else {
                            mTvStatus.setVisibility(View.VISIBLE);
                            mTvStatus.setText(dataInfo.optString("statusTxt"));
                        }


                        if (StringUtils.isEmpty(dataInfo.optString("paymentNum"))) {
                            mTvInvoiceNumber.setVisibility(View.GONE);
                        } else {
                            mTvInvoiceNumber.setVisibility(View.VISIBLE);
                            mTvInvoiceNumber.setText(dataInfo.optString("paymentNum"));
                        }
                        mTvInvoiceOwner.setText(dataInfo.optString("ownerUser"));

                        JSONArray fieldList = result.optJSONArray("fieldList");

                        // Cleared before rendering so each reload does not stack a second copy of
                        // the fields; a null fieldList leaves the section empty.
                        mFieldLayout.removeAllViews();
                        if (fieldList != null) {
                            ArrayList<BaseFieldView> dataItems = FieldFactory.createDataItems(fieldList);
                            for (int i = 0; i < dataItems.size(); i++) {
                                BaseFieldView baseFieldView = dataItems.get(i);
                                // Each field view renders itself into the container, with this
                                // activity as its host.
                                baseFieldView.render(mFieldLayout, InvoiceDetailActivity.this);
                            }
                        }
                        final JSONArray fieldInvoice = result.optJSONArray("invoiceFieldList");
                        // A null or empty invoiceFieldList skips this block entirely, so the
                        // invoice section and its title keep whatever visibility and content they
                        // had before.
                        if (fieldInvoice != null && fieldInvoice.length() > 0) {
                            linInvoiceTitle.setVisibility(View.VISIBLE);
                            mFieldInvoice.setVisibility(View.VISIBLE);
                            mFieldInvoice.removeAllViews();
                            ArrayList<BaseFieldView> dataItems = FieldFactory.createDataItems(fieldInvoice);
                            for (int i = 0; i < dataItems.size(); i++) {
                                BaseFieldView baseFieldView = dataItems.get(i);
                                baseFieldView.render(mFieldInvoice, InvoiceDetailActivity.this);
                            }
                            // Only isEditInvoice == 1 shows the edit link; any other value hides
                            // it.
                            if (dataInfo.optInt("isEditInvoice") == 1) {
                                tvEditInvoice.setVisibility(View.VISIBLE);
                                tvEditInvoice.setOnClickListener(InvoiceDetailTitleClickListener.create(InvoiceDetailActivity.this));
                            } else {
                                tvEditInvoice.setVisibility(View.GONE);
                            }
                        }
                        // When isAddInvoice is 1, an extra round "添加发票" button is appended after
                        // the flow buttons.
                        if (dataInfo.optInt("isAddInvoice") == 1) {
                            Button button = (Button) self().getLayoutInflater().inflate(R.layout.btn_flow_action, null);
                            // 40dp is converted to pixels for the current screen density.
                            button.setWidth(DisplayUtils.dp2px(self(), 40.0F));
                            button.setHeight(DisplayUtils.dp2px(self(), 40.0F));
                            button.setText("添加\n发票");
                            // mutate() gives this button its own drawable state, so setColor does
                            // not recolor other views using the same resource.
                            GradientDrawable gradientDrawable = (GradientDrawable) self().getResources().getDrawable(R.drawable.bg_color_shape_round).mutate();
                            gradientDrawable.setColor(Color.parseColor("#FF8000"));
                            button.setBackgroundDrawable(gradientDrawable);
                            layoutFlowAction.addView(button);
                            button.setOnClickListener(InvoiceDetailClickListener.create(InvoiceDetailActivity.this));
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; views updated before the failing step
                        // keep their new values.
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                // Errors are left to the base callback's handling.
                super.onError(e);
            }
        });
    }

    /**
     * 编辑已开发票信息
     */
    void openEditReceipt(View view) {
        // Opens the receipt-edit screen for this record with its business id and record id; the
        // clicked view is not read.
        EditReceiptInfoActivity.start(self(), businessId, dataId);
    }

    /**
     * 添加发票信息
     */
    void openAddReceipt(View view) {
        // Opens the add-receipt screen for this record with its business id and record id; the
        // clicked view is not read.
        AddReceiptInfoActivity.start(self(), businessId, dataId);
    }

    @OnClick({R.id.toolbar_iv_more})
    public void onClick(View view) {
        // Only the overflow icon is wired to this handler.
        switch (view.getId()) {
            case R.id.toolbar_iv_more:
                showMoreMenu();
                break;
        }
    }

    /**
     * 查看更多时弹出功能菜单
     */
    private void showMoreMenu() {
        // The popup lists the current functionList, which is empty until the first reply arrives.
        JYMenuPopWindow pop = new JYMenuPopWindow(self(), functionList);
        // The popup is passed along so the item handler can dismiss it.
        pop.setOnItemClick((parent, view, position, id) -> onMenuItemClick(pop, parent, view, position, id));
        pop.showPopupWindow(mToolbarIvMore);
    }
    /**
     * 作废业务
     */
    final void onInvalidConfirmed(DialogInterface dialogInterface, int i) {
        // The dialog and button index are ignored; confirming always starts the void request.
        invalidInvoice();
    }

    private void invalidInvoice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", dataId);
        params.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().setInvoiceInvalid(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Reloads so the new status and functions appear, then reports success.
                loadDetail();
                ToastUtils.showToastMessage(self(), "作废成功");
            }
        });
    }

    /**
     * 删除业务
     */
    void onDeleteConfirmed(DialogInterface dialogInterface, int i) {
        // The dialog and button index are ignored; confirming always starts the delete request.
        deleteInvoice();
    }

    private void deleteInvoice() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", dataId);
        params.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteInvoice(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                //发送刷新通知
                helper.post(
                    WorkH5Urls.getRefreshAction(
                            BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_INVOICE))
                    , "");
                ToastUtils.showToastMessage(self(), "删除成功");
                finish();
            }
        });
    }

    final void onMenuItemClick(JYMenuPopWindow pop, AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is read from the adapter, and the popup is closed before acting.
        FunctionBean item = (FunctionBean) parent.getItemAtPosition(position);
        pop.dismiss();
        // Dispatches on funKey; keys other than SetInvalid, Delete and Modify only close the menu.
        switch (item.getFunKey()) {
            case "SetInvalid"://作废
                // The prompt names the business looked up in BusinessRegistry by businessId.
                DialogUtils.showConfirmDialog(self(), "提示", "确认作废当前" + BusinessRegistry.getEntryById(businessId).getBusinessName() + "？",
                    (dialog, which) -> onInvalidConfirmed(dialog, which));
                break;
            case "Delete"://删除
                DialogUtils.showConfirmDialog(self(), "提示",
                    "删除后不可恢复，确认要删除当前" + BusinessRegistry.getEntryById(businessId).getBusinessName() + "吗？",
                    (dialog, which) -> onDeleteConfirmed(dialog, which));
                break;
            case "Modify"://修改
                // The edit screen receives the ids under the "DATA_ID" and "BUSINESS_ID" extras.
                Intent intent = new Intent(this, EditInvoiceActivity.class);
                intent.putExtra("DATA_ID", dataId);
                intent.putExtra("BUSINESS_ID", businessId);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected int getStatusBarColorRes() {
        // Hands the base activity a transparent status bar color resource.
        return android.R.color.transparent;
    }


}
