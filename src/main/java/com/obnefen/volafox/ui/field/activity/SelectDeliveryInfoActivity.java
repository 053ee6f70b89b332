/*
 * Shows a customer's delivery contacts as a list the user can tap, and posts the tapped one under
 * ACTION_ALTER_CONSIGNEE_INFO before closing. start puts the customer id and the currently chosen
 * consignee id into the Intent. onCreate reads both, binds an adapter to the consignees list and
 * calls loadConsignees. The load callback refills that list and switches between it and the empty
 * or error page. Unlike the invoice screen, only the tapped bean is posted, and no flag on it is
 * changed.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectDeliveryInfoActivity extends JYActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage mEmptyView;
    /**
     * Replaced in onCreate before the adapter is built. The load callback then fills this instance
     * in place, and that is the list the adapter reads.
     */
    ArrayList<ConsigneesBean> consignees = new ArrayList<>();
    CommonAdapter<ConsigneesBean> adapter;
    private String customerId;
    /**
     * Id of the consignee drawn as checked; -1 if the starter passes no selectId.
     */
    private int selectedId = -1;

    /**
     * 跳转到选择收货信息页面
     *
     * @param context 上下文
     * @param customerId 客户id
     * @param selectId 当前选中的收货信息id
     */
    public static void start(Context context, String customerId,int selectId) {
        Intent intent = new Intent(context, SelectDeliveryInfoActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("selectId", selectId);
        context.startActivity(intent);
    }

    /**
     * Posts the tapped row's bean as it is, so the receiver gets the chosen consignee directly.
     * The check mark is not moved because the screen closes at once.
     */
    void onConsigneeSelected(View view, RecyclerView.ViewHolder vh, ConsigneesBean item, int pos) {
        helper.post("ACTION_ALTER_CONSIGNEE_INFO", item);
        finish();
    }

    private void loadConsignees(String customerId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", customerId);
        RequestLauncher.post(ServiceFactory.getService().listConsignees(paramsMap), new ApiCallBack<List<ConsigneesBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list is hidden and the empty page switches to its error state.
                recycle.setVisibility(View.GONE);
                mEmptyView.showError();
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<ConsigneesBean> data) {
                // Clearing then adding keeps the adapter's backing list the same object, so
                // notifyDataSetChanged redraws it. A repeated load replaces rows rather than
                // appending them.
                consignees.clear();
                consignees.addAll(data);
                if (consignees.size() > 0) {
                    recycle.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    recycle.setVisibility(View.GONE);
                    mEmptyView.showNoData();
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery_info);
        setupToolbarTitle("选择收货信息");
        customerId = getIntent().getStringExtra("customerId");
        // -1 when the extra is absent, so then no row is checked unless a consignee has id -1.
        selectedId = getIntent().getIntExtra("selectId", -1);
        consignees = new ArrayList<>();
        adapter = new CommonAdapter<ConsigneesBean>(this, R.layout.item_select_delivery_info, consignees) {
            @Override
            protected void convert(ViewHolder holder, ConsigneesBean consignees, int position) {
                //recipient, phoneNumber, address
                holder.setText(R.id.tv_delivery_name, consignees.getReceiver());
                holder.setText(R.id.tv_delivery_phone, consignees.getPhone());
                holder.setText(R.id.tv_delivery_address, consignees.getAddress());
                ImageView ivSelect = holder.getView(R.id.iv_select);
                // Rows are checked by the id passed in at start, not by the last tap.
                if (consignees.getId() == selectedId) {
                    ivSelect.setImageResource(R.drawable.icon_check_product);
                } else {
                    ivSelect.setImageResource(R.drawable.icon_uncheck_product);
                }
            }
        };
        adapter.setOnItemClickListener(this::onConsigneeSelected);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // Called last so the adapter exists before the callback can notify it.
        loadConsignees(customerId);
    }

}
