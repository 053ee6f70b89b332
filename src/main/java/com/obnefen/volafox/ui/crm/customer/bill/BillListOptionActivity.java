/*
 * Lists a customer's invoice entries and lets the user add, edit or delete one, or choose the
 * default. loadBillList fetches the entries and replaces the contents of billList, the same list
 * the adapter renders. Each change request ends by posting ACTION_REFRESH_BILL_LIST_INFO, which
 * this screen is registered for, so the list reloads. Leaving through the back key or
 * closeActivity posts a refresh event for the details screen.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class BillListOptionActivity extends JYActivity {

    @BindView(R.id.recycle)
    RecyclerView recycle;

    /**
     * The adapter keeps this list object, so once the adapter exists, updates must change the
     * list's contents rather than assign a new list.
     */
    ArrayList<BillInfoBean> billList = new ArrayList<>();
    String customerId = "";
    CommonAdapter<BillInfoBean> adapter;


    public static void start(Activity parent, String customerId) {
        Intent intent = new Intent(parent, BillListOptionActivity.class);
        intent.putExtra("customerId", customerId);
        parent.startActivity(intent);
    }

    void onBackClick(View view) {
        AddBillInfoActivity.start(self(), customerId);
    }

    /**
     * Only type 1 entries, the value AddBillInfoActivity sends for the company form, open the
     * detail screen; taps on other entries do nothing.
     */
    void onItemClick(View view, RecyclerView.ViewHolder holder, BillInfoBean infoBean, int position) {
        if(infoBean.getType()==1){
            BillInfoDetailActivity.start(self(), infoBean);
        }

    }

    void onRefreshBills(Object event) {
        loadBillList();
    }

    /**
     * The entry is identified by id together with customerId. On success the refresh event makes
     * this screen reload and show the new default mark.
     */
    void setDefaultBill(String id, DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("id", id);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().setDefaultCustomerInvoice(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                helper.post("ACTION_REFRESH_BILL_LIST_INFO", "");
            }
        });
    }

    /**
     * On success the toast shows first, then the refresh event reloads the list without the
     * deleted entry.
     */
    void deleteBill(String id, DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("id", id);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteCustomerInvoice(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastMessage(self(), "删除成功");
                helper.post("ACTION_REFRESH_BILL_LIST_INFO", "");
            }
        });
    }

    /**
     * The request is not sent here; the listener built with the id handles the dialog's answer.
     */
    void confirmDelete(String id) {
        DialogUtils.showConfirmDialog(self(), "提示", "确定删除开票信息？",
                BillListNegativeDialogListener.create(this, id));
    }

    void confirmSetDefault(String id) {
        DialogUtils.showConfirmDialog(self(), "提示", "确定设置为默认开票信息？",
                BillListPositiveDialogListener.create(this, id));
    }

    private void loadBillList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().listCustomerInvoiceData(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                // Clearing and refilling keeps the adapter's reference valid. Because the whole
                // list is replaced, an entry deleted elsewhere disappears on the next load.
                billList.clear();
                billList.addAll(GsonUtils.fromJsonList(data, BillInfoBean.class));
                adapter.notifyDataSetChanged();
            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_list_option);
        customerId=getIntent().getStringExtra("customerId");
        setupToolbarTitle("开票信息");
        // The new list is assigned before the adapter is built, so the adapter and loadBillList
        // share it.
        billList=new ArrayList();
        addRightMenu(null, R.drawable.icon_add, BillListOptionClickListener.create(this));
        this.adapter = new BillOptionAdapter(this, this, R.layout.item_bill_option_layout, billList);
        this.adapter.setOnItemClickListener(BillListItemClickListener.create(this));
        this.recycle.setLayoutManager(new LinearLayoutManager(this));
        this.recycle.setAdapter(this.adapter);
        // adapter is assigned above, so the load callback can notify it.
        loadBillList();
        // After the first load, every later add, default change or deletion reaches this screen as
        // this event and triggers loadBillList again.
        helper.register("ACTION_REFRESH_BILL_LIST_INFO", BillListActionListener.create(this));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Key code 4 is KeyEvent.KEYCODE_BACK. Routing it through closeActivity means the details
        // refresh event is also posted when the user presses back.
        if (keyCode == 4) {
            closeActivity();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void closeActivity() {
        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        super.closeActivity();
    }

}
