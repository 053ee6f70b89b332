/*
 * Shows a customer's invoice details as a list the user can tap, and reports the choice through
 * helper.post before closing. start puts the customer id and the currently chosen invoice id into
 * the Intent. onCreate reads both, wires an adapter to the bills list and calls loadBills. The
 * load callback refills that same list and switches between the list and the empty or error page.
 * Tapping a row rewrites every bill's default flag so only the tapped one is 1, then posts the
 * whole list under ACTION_ALTER_BILL_INFO.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectBillListInfoActivity extends JYActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.no_data_llayout)
    CommonLoadingDataPage mEmptyView;
    /**
     * Replaced in onCreate before the adapter is built. From then on the adapter and loadBills
     * must share this one instance, because the callback fills it in place rather than handing a
     * new list to the adapter.
     */
    ArrayList<BillInfoBean> bills=new ArrayList<>();
    CommonAdapter<BillInfoBean> adapter;
    private String customerId;
    /**
     * Id of the invoice drawn with the check icon; -1 when the starter passes no selectId extra.
     */
    private int  selectedId=-1;
    /**
     * 跳转到选择开票信息页面
     * @param context
     *            上下文
     * @param customerId 客户id
     * @param selectId 当前选中的开票信息id
     */
    public static void start(Context context,String customerId,int selectId) {
        Intent intent = new Intent(context, SelectBillListInfoActivity.class);
        intent.putExtra("customerId",customerId);
        intent.putExtra("selectId",selectId);
        context.startActivity(intent);
    }

    /**
     * Marks exactly the tapped position as default: with four bills and pos 2 the flags become 0,
     * 0, 1, 0. The whole list is posted, not just the tapped bean, so a receiver must read the
     * choice from the isDefault flags.
     */
    void onBillSelected(View view, RecyclerView.ViewHolder vh, BillInfoBean item, int pos) {
        for(int i=0;i<bills.size();i++){
            if(i==pos){
                bills.get(i).setIsDefault(1);
            }else{
                bills.get(i).setIsDefault(0);
            }
        }
        helper.post("ACTION_ALTER_BILL_INFO",bills);
        finish();
    }

    private void loadBills(String customerId) {
        HashMap<String,String>paramsMap=new HashMap<>();
        paramsMap.put("customerId",customerId);
        RequestLauncher.post(ServiceFactory.getService().listCustomerInvoices(paramsMap), new ApiCallBack<List<BillInfoBean>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list is hidden and the shared empty page switches to its error
                // state.
                recycle.setVisibility(View.GONE);
                mEmptyView.showError();
                mEmptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(List<BillInfoBean> data) {
                // Clearing before adding makes a repeated load replace rows rather than append
                // them. The list is the adapter's own backing list, so notifyDataSetChanged is
                // enough to redraw.
                bills.clear();
                bills.addAll(data);
                if(bills.size()>0){
                    recycle.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }else{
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
        setupToolbarTitle("选择开票信息");
        customerId=getIntent().getStringExtra("customerId");
        // -1 when the extra is absent, so then no row is checked unless a bill has id -1.
        selectedId=getIntent().getIntExtra("selectId",-1);
        bills=new ArrayList<>();
        adapter = new CommonAdapter<BillInfoBean>(this, R.layout.item_select_bill_info, bills) {
            @Override
            protected void convert(ViewHolder holder, BillInfoBean bill, int position) {
               holder.setText(R.id.tv_bill_name,bill.getInvoiceTitle());
                TextView tvBillTex=holder.getView(R.id.tv_bill_tax);
               // Visibility is set in both branches because rows are recycled and may still carry
               // the previous bill's tax line.
               if(!StringUtils.isEmpty(bill.getTaxNumber())){
                   tvBillTex.setVisibility(View.VISIBLE);
                   tvBillTex.setText("税号: "+bill.getTaxNumber());
               }else{
                   tvBillTex.setVisibility(View.GONE);
               }

                ImageView ivSelect=holder.getView(R.id.iv_select);
                // The check mark follows the id passed in at start, not the isDefault flags or the
                // row tapped.
                if(bill.getId()==selectedId){
                    ivSelect.setImageResource(R.drawable.icon_check_product);
                }else{
                    ivSelect.setImageResource(R.drawable.icon_uncheck_product);
                }
            }
        };
        adapter.setOnItemClickListener(this::onBillSelected);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        // Called last so the adapter and layout manager exist before the callback can call
        // notifyDataSetChanged.
        loadBills(customerId);
    }

}
