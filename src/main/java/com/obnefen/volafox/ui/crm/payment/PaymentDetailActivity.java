/*
 * Shows one payment's detail: a header with the total, received and remaining amounts plus a
 * two-slice circle chart, and a list of payment records drawn by PaymentAdapter inside an
 * LRecyclerViewAdapter. loadDetail posts the intent's businessId, dataId, rowId and msgId. Its
 * success callback fills the header and stores paymentId, paymentBusinessId, relationValid and
 * errMsg; it also sets the stop and add buttons' visibility and replaces the shared record list.
 * The screen reloads when the helper delivers ACTION_REFRESH_PAYMENT_DETAIL_ACTIVITY and after a
 * stop succeeds. The toolbar stop button opens a one-entry menu, and confirming that entry calls
 * the stop-payment service.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.bean.PaymentDetailBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.order.OrderPaymentCircleView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.pop.JYMenuPopWindow;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentDetailActivity extends JYActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_tv_title)
    TextView mTvTitle;
    @BindView(R.id.payment_circle_view)
    OrderPaymentCircleView mPaymentDetailCircleView;
    @BindView(R.id.tv_order_money_title)
    TextView mTvOrderMoneyTitle;
    @BindView(R.id.tv_order_money_value)
    TextView mTvOrderMoneyValue;
    @BindView(R.id.tv_received_money_title)
    TextView mTvReceivedMoneyTitle;
    @BindView(R.id.tv_received_money_value)
    TextView mTvReceivedMoneyValue;
    @BindView(R.id.tv_no_payment_money_title)
    TextView mTvNoPaymentMoneyTitle;
    @BindView(R.id.tv_no_payment_money_value)
    TextView mTvNoPaymentMoneyValue;
    @BindView(R.id.tv_customer)
    TextView mTvCustomer;
    @BindView(R.id.tv_order_number)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_order_owner)
    TextView mTvOrderOwner;

    @BindView(R.id.recycler_view)
    LRecyclerView mRecyclerView;

    /**
     * Inner adapter that binds the rows; mAdapter wraps it to add the empty-state header and item
     * clicks.
     */
    private CommonAdapter<PaymentDetailBean.ListBean> mListAdapter;
    private LRecyclerViewAdapter mAdapter;

    /**
     * Package-visible because PaymentAdapter reads it when a confirm button is tapped; it changes
     * only on a successful load.
     */
    int relationValid;//0 相关记录没变更，可以回款 1:相关回款计划有变动，需要重新确认
    /**
     * Message PaymentAdapter shows when relationValid blocks confirmation; replaced on each
     * successful load.
     */
    String errMsg;

    /**
     * Business type from the intent, -1 if absent; sent with every detail load and used to pick
     * the refresh action after a stop.
     */
    private int businessId;
    /**
     * Business id of the payment records, taken from the response and passed to the record detail
     * screen.
     */
    private int paymentBusinessId;
    /**
     * Entries for the toolbar popup menu, built on first use and reused afterwards.
     */
    private ArrayList<FunctionBean> functions = null;
    /**
     * The same list instance is handed to PaymentAdapter, so loadDetail edits it in place and then
     * notifies the adapter rather than creating a new one.
     */
    private List<PaymentDetailBean.ListBean> list = new ArrayList<>();
    /**
     * Payment id taken from the response; the base info and add-plan screens receive "" until the
     * first successful load.
     */
    private String paymentId = "";
    @BindView(R.id.toolbar_ib_stop)
    ImageButton tvStop;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * These flags are only ever set to true by loadDetail; a later response without those function
     * keys does not clear them.
     */
    private boolean canSetInvalid = false;
    private boolean canDelete = false;
    /**
     * This screen's record id from the intent; sent with the detail and stop-payment requests, and
     * to record detail as paymentId.
     */
    private String dataId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);

        // Read before loadDetail, which builds its request from them.
        dataId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);

        // initRecycler must run before any load response arrives, because the success callback
        // uses mAdapter and mListAdapter.
        initToolbar();
        initRecycler();
        loadDetail();

        // Any later post of this action through the helper reloads the whole screen; the payload
        // is ignored.
        helper.register("ACTION_REFRESH_PAYMENT_DETAIL_ACTIVITY", obj -> refresh(obj));

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddPlan(v);
            }
        });
    }

    @Override
    protected int getStatusBarColorRes() {
        return android.R.color.transparent;
    }

    @OnClick({R.id.toolbar_ib_stop,R.id.base_info_rlayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_ib_stop:
                // The stop button does not stop anything directly; it opens the menu built in
                // onBackClick.
                onBackClick(view);
                break;
            case R.id.base_info_rlayout:
                // Opens payment info for the CRM payment business type, using the paymentId from
                // the last load.
                Intent baseInfoIntent = new Intent(this, PaymentInfoActivity.class);
                baseInfoIntent.putExtra("BUSINESS_ID", BusinessRegistry.getBusinessIdByType(JYBusinessType.CRM_PAYMENT));
                baseInfoIntent.putExtra("dataId", paymentId);
                startActivity(baseInfoIntent);
                break;
        }
    }

    void onNavBackClick(View view) {
        finish();
    }


    private void initToolbar() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationIcon(R.drawable.customer_details_back_white);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNavBackClick(v);
            }
        });
    }

    /**
     * 菜单点击
     */
    private void onBackClick(View view) {
        // Built only once, so the same single stop entry is shown every time.
        if (functions == null) {
            functions = new ArrayList<>();
            functions.add(new FunctionBean("FUN_KEY_PAYMENT_STOP_PAYMENT", "终止回款"));
        }
        JYMenuPopWindow jyMenuPopWindow = new JYMenuPopWindow(self(), functions);
        jyMenuPopWindow.setOnItemClick((parent, itemView, position, id) ->
                onMenuItemClick(jyMenuPopWindow, parent, itemView, position, id));
        jyMenuPopWindow.showPopupWindow(view);
    }


    /**
     * Opens the add-plan screen in add mode for the current paymentId.
     */
    void openAddPlan(View view) {
        Intent intent = new Intent(self(), AddPaymentPlanActivity.class);
        intent.putExtra("isAdd", true);
        intent.putExtra("dataId", paymentId);
        startActivity(intent);
    }

    private void initPaymentAdapter() {
        mListAdapter = new PaymentAdapter(this, this,
                R.layout.payment_detail_item, list);
    }

    private void initRecycler() {
        initPaymentAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new LRecyclerViewAdapter(mListAdapter);
        mRecyclerView.setAdapter(mAdapter);

        // Pull-to-refresh and paging are off; the list changes only when loadDetail replaces it.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);

        mAdapter.setOnItemClickListener((view, position) -> onItemClick(view, position));
    }

    /**
     * Opens the tapped record's detail, passing paymentBusinessId from the response, this screen's
     * dataId as paymentId, and the record id as a string.
     */
    final void onItemClick(View vh, int position) {
        Intent intent = new Intent(self(), PaymentPlanDetailActivity.class);
        intent.putExtra("BUSINESS_ID", paymentBusinessId);
        intent.putExtra("paymentId", dataId);
        intent.putExtra("dataId", list.get(position).getRecordId() + "");
        startActivity(intent);
    }

    void refresh(Object obj) {
        loadDetail();
    }

    private void loadDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("businessId", String.valueOf(businessId));// 业务类型
        params.put("dataId", dataId);
        // rowId and msgId default to 0 when the intent lacks them.
        params.put("rowId", String.valueOf(getIntent().getIntExtra("KEY_ROW_ID", 0)));
        params.put("msgId", String.valueOf(getIntent().getIntExtra("KEY_MSG_ID", 0)));
        RequestLauncher.post(ServiceFactory.getService().getPaymentDetail(params),
                new ApiCallBack<PaymentDetailBean>() {

                    @Override
                    public void onSuccess(PaymentDetailBean data) {
                        // A null response changes nothing; a null info updates only
                        // paymentBusinessId.
                        if (data != null) {
                            paymentBusinessId = data.getPaymentBusinessId();
                            PaymentDetailBean.InfoBean info = data.getInfo();
                            if (info != null) {
                                mTvTitle.setText(info.getBusinessName() + "详情");
                                if (info != null) {
                                    // Each line pairs a label from the response with its value.
                                    mTvCustomer.setText(info.getCustomerId() + ":   " + info.getCustomerNameValue());
                                    mTvOrderNumber.setText(info.getDataName() + ":   " + info.getDataNameValue());
                                    mTvOrderOwner.setText(info.getOwnerUserId() + ":   " + info.getOwnerUserIdValue());
                                    paymentId = info.getPaymentId();
                                    mTvOrderMoneyTitle.setText(info.getMoney());
                                    mTvOrderMoneyValue.setText(StringUtils.formatMoney(info.getMoneyValue() + ""));

                                    mTvReceivedMoneyTitle.setText(info.getBackMoney());
                                    mTvReceivedMoneyValue.setText(StringUtils.formatMoney(info.getBackMoneyValue() + ""));

                                    mTvNoPaymentMoneyTitle.setText(info.getRestMoney());
                                    mTvNoPaymentMoneyValue.setText(StringUtils.formatMoney(info.getRestMoneyValue() + ""));
                                    mPaymentDetailCircleView.setVisibility(View.VISIBLE);
                                    // The chart slices are {unreceived, received} in percent. When
                                    // the total is at least the received amount, the received
                                    // share is scaled to 100 and truncated: a ratio of 0.257 gives
                                    // p = 25 and {75, 25}. If more was received than the total,
                                    // the chart shows {0, 100}.
                                    if (info.getMoneyValue() >= info.getBackMoneyValue()) {
                                        int p = (int) ((info.getBackMoneyValue() / info.getMoneyValue()) * 100);
                                        mPaymentDetailCircleView.setStrPercent(new int[]{100 - p, p});
                                        mPaymentDetailCircleView.startAnimation();
                                    } else {
                                        mPaymentDetailCircleView.setStrPercent(new int[]{0, 100});
                                        mPaymentDetailCircleView.startAnimation();
                                    }
                                    // Stored for PaymentAdapter's confirm buttons, which read them
                                    // at tap time.
                                    relationValid = info.getRelationValid();
                                    errMsg = info.getErrMsg();
                                }
                                // Scans the response's function keys; only SetInvalid and Delete
                                // change state, while Add and unknown keys are ignored.
                                if (data.getFunctions() != null) {
                                    if (data.getFunctions().size() > 0) {
                                        for (int i = 0; i < data.getFunctions().size(); i++) {
                                            switch (data.getFunctions().get(i).getFunKey()) {
                                                case "SetInvalid":
                                                    canSetInvalid = true;
                                                    break;
                                                case "Delete":
                                                    canDelete = true;
                                                    break;
                                                case "Add":
                                                    break;
                                            }
                                        }
                                    }

                                }

                                // A stopPayment of 0 hides the stop button. Otherwise the button
                                // is shown only when confirmFlag is 1, and any other flag keeps
                                // its current visibility.
                                if (info.getStopPayment() == 0) {
                                    tvStop.setVisibility(View.GONE);
                                } else if (info.getConfirmFlag() == 1) {
                                    tvStop.setVisibility(View.VISIBLE);
                                }

                                // The add-plan button hides when nothing remains to collect or
                                // confirmFlag is 0, and shows when confirmFlag is 1. Any other
                                // flag keeps its current state.
                                if (info.getRestMoneyValue() <= 0 ||
                                        info.getConfirmFlag() == 0) {
                                    fab.setVisibility(View.GONE);
                                } else if (info.getConfirmFlag() == 1) {
                                    fab.setVisibility(View.VISIBLE);
                                }
                                // The header is removed in both branches, so repeated loads never
                                // stack more than one empty-state view.
                                list.clear();
                                if (!data.getList().isEmpty()) {
                                    mAdapter.removeHeaderView();
                                    list.addAll(data.getList());
                                } else {
                                    mAdapter.removeHeaderView();
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    View v = View.inflate(PaymentDetailActivity.this.self(), R.layout.view_no_data_layout, null);
                                    v.setLayoutParams(params);
                                    mAdapter.addHeaderView(v);
                                }
                                mListAdapter.notifyDataSetChanged();

                            }
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }
                });
    }

    /**
     * Reads the tapped FunctionBean from the popup's list and closes the popup before acting; only
     * the stop key has a branch.
     */
    final void onMenuItemClick(JYMenuPopWindow jyMenuPopWindow, AdapterView<?> parent, View view, int position, long id) {
        FunctionBean functionBean = (FunctionBean) parent.getItemAtPosition(position);
        jyMenuPopWindow.dismiss();
        switch (functionBean.getFunKey()) {
            case "FUN_KEY_PAYMENT_STOP_PAYMENT"://终止回款
                DialogUtils.showConfirmDialog(self(), "提示", "确定要终止回款吗？",
                        (dialog, which) -> onStopConfirmed(dialog, which));
                break;
        }
    }

    /**
     * Runs once the user confirms the stop dialog; the button index is ignored.
     */
    void onStopConfirmed(DialogInterface dialog, int which) {
        requestStopPayment();
    }

    /**
     * Sends only dataId, through the auth service. On success it reloads this screen, shows a
     * success toast and posts the refresh action for businessId so other screens can reload. There
     * is no onError override, so failures use ApiCallBack's default.
     */
    private void requestStopPayment() {
        HashMap<String, String> params = new HashMap<>();
        params.put("dataId", dataId);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().stopPayment(params),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        loadDetail();
                        ToastUtils.showToastMessage(self(), "终止回款成功");
                        helper.post(WorkH5Urls.getRefreshAction(businessId), "");
                    }
                });
    }

}
