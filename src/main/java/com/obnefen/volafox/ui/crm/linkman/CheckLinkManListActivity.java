/*
 * Lets the user pick one contact of a customer and sends the pick back as an event. onCreate
 * starts the contact request and builds the adapter over the shared linkmans list; the request
 * callback refills that list and notifies the adapter, and each row shows the name and the first
 * phone number. selectLinkman posts the chosen name and first phone under
 * ACTION_AFTER_SALES_SELECT_LINK_MAN and closes. start is the entry point that supplies the
 * customer id extra.
 */
package com.obnefen.volafox.ui.crm.linkman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CustomerLinkmanBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人
 */
public class CheckLinkManListActivity extends JYActivity {

    @BindView(R.id.customer_contact_recycler_view)
    LRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    CommonLoadingDataPage emptyView;

    private LRecyclerViewAdapter adapter;
    /**
     * Shared between the adapter and the request callback; the callback changes it in place so the
     * adapter keeps the same list instance.
     */
    private List<CustomerLinkmanBean.LinkmansBean> linkmans = new ArrayList<>();
    private String customerId;

    public static void start(Context context, String customerId) {
        Intent intent = new Intent(context, CheckLinkManListActivity.class);
        intent.putExtra("customerId", customerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_cotact);
        setupToolbarTitle("选择联系人");
        // The success callback calls adapter.notifyDataSetChanged, and adapter is only assigned in
        // setupAdapter below.
        loadLinkmen();
        setupAdapter();
    }


    /**
     * 选择联系人
     */
    final void selectLinkman(View view, int position) {
        CustomerLinkmanBean.LinkmansBean linkmansBean = linkmans.get(position);
        String strings[] = new String[2];
        strings[0] = linkmansBean.getLinkmanName();

        // Only the part before the first comma is kept, so a phone value "111,222" posts "111"; a
        // null or empty phone becomes an empty string.
        if (!StringUtils.isEmpty(linkmansBean.getLinkmanPhone())) {
            if (linkmansBean.getLinkmanPhone().indexOf(",") == -1) {
                strings[1] = linkmansBean.getLinkmanPhone();
            } else {
                strings[1] = linkmansBean.getLinkmanPhone().substring(0, linkmansBean.getLinkmanPhone().indexOf(","));
            }
        } else {
            strings[1] = "";
        }

        // Subscribers receive a two-element String array: name first, phone second.
        helper.post("ACTION_AFTER_SALES_SELECT_LINK_MAN", strings);
        finish();
    }

    /**
     * 加载联系人
     */
    private void loadLinkmen() {
        customerId = getIntent().getStringExtra("customerId");
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        RequestLauncher.post(ServiceFactory.getService().listLinkmen(params), new ApiCallBack<CustomerLinkmanBean>() {

            @Override
            public void onSuccess(CustomerLinkmanBean result) {
                // A null result leaves the list and views unchanged.
                if (result != null) {
                    // Clearing first means a repeated response replaces the rows instead of
                    // appending.
                    linkmans.clear();
                    // With contacts the list is shown; with none the empty page is shown with its
                    // no-data reason instead.
                    if (result.getLinkmans().size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        emptyView.setNoDataReason("暂无联系人");
                    }
                    linkmans.addAll(result.getLinkmans());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupAdapter() {
        CommonAdapter commonAdapter = new CommonAdapter<CustomerLinkmanBean.LinkmansBean>(this, R.layout.item_check_link_man, linkmans) {
            @Override
            protected void convert(ViewHolder holder, CustomerLinkmanBean.LinkmansBean item, int position) {
                if (holder == null || item == null) {
                    return;
                }

                TextView customer_contact_tv_name = holder.getView(R.id.customer_contact_tv_name);
                TextView customer_contact_tv_phone = holder.getView(R.id.customer_contact_tv_phone);

                customer_contact_tv_name.setText(item.getLinkmanName());
                String linkmanPhone = item.getLinkmanPhone();
                // Rows apply the same first-comma rule as selectLinkman, but an empty phone shows
                // a placeholder text instead of an empty string.
                customer_contact_tv_phone.setText(StringUtils.isEmpty(linkmanPhone) ? "未填写" : (linkmanPhone.indexOf(",") == -1 ? item.getLinkmanPhone() : item.getLinkmanPhone().substring(0, item.getLinkmanPhone().indexOf(","))));
            }
        };

        adapter = new LRecyclerViewAdapter(commonAdapter);
        adapter.setOnItemClickListener(CheckLinkManItemClickListener.create(this));

        mRecyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; the list is loaded once, in onCreate.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

}
