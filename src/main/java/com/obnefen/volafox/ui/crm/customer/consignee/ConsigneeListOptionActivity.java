/*
 * Lists a customer's consignees and lets the user make one the default, delete one, edit one or
 * add a new one from the toolbar. loadConsignees fetches a JSON array, refills the shared
 * consignees list in place and notifies the adapter. It runs once in onCreate and again on every
 * ACTION_REFRESH_CONSIGNEE_LIST_INFO event. This screen posts that event itself after set-default
 * and delete succeed, and the add and edit screens post it too. Leaving through back or
 * closeActivity posts a details refresh event.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsigneeListOptionActivity extends JYActivity {
    CommonAdapter<ConsigneesBean> adapter;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * The adapter keeps the list object it was built with, so after construction this list must be
     * mutated, never reassigned.
     */
    ArrayList<ConsigneesBean> consignees = new ArrayList<>();
    String customerId = "";

    public static void start(Activity context, String customerId) {
        Intent starter = new Intent(context, ConsigneeListOptionActivity.class);
        starter.putExtra("customerId", customerId);
        context.startActivity(starter);
    }


    /**
     * Used as the toolbar add-menu handler; opens the add screen for the same customer.
     */
    private void onBackClick(View view) {
        AddConsigneeActivity.start(self(), customerId);
    }

    /**
     * A row tap opens a contact options dialog with the consignee's phone, address and receiver,
     * passing -1.0 for both trailing numeric arguments.
     */
    private void showConsigneeDialog(View view, RecyclerView.ViewHolder holder, ConsigneesBean bean, int position) {
        DialogUtils.showContactOptions(self(), bean.getPhone(), bean.getAddress(), bean.getReceiver(), -1.0D, -1.0D);
    }

    /**
     * The event payload is ignored; any refresh event triggers a full reload.
     */
    void onRefresh(Object event) {
        loadConsignees();
    }

    /**
     * dialog and which come from the confirm listener and are unused. On success the posted event
     * reaches this activity's own registration, which reloads the list so the checked icon moves.
     */
    void setDefaultConsignee(String id, DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("id", id);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().setDefaultConsignee(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                helper.post("ACTION_REFRESH_CONSIGNEE_LIST_INFO", "");
            }
        });
    }

    /**
     * Same flow as setDefaultConsignee, with a toast before the refresh event is posted.
     */
    void deleteConsignee(String id, DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("id", id);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().deleteConsignee(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                ToastUtils.showToastMessage(self(), "删除成功");
                helper.post("ACTION_REFRESH_CONSIGNEE_LIST_INFO", "");
            }
        });
    }


    /**
     * Nothing is sent unless the user confirms the dialog.
     */
    private void confirmDelete(String id) {
        DialogUtils.showConfirmDialog(self(), "提示", "确定删除收货信息？",
                (dialog, which) -> deleteConsignee(id, dialog, which));
    }

    private void confirmSetDefault(String id) {
        DialogUtils.showConfirmDialog(self(), "提示", "确定设置为默认收货地址？",
                (dialog, which) -> setDefaultConsignee(id, dialog, which));
    }


    /**
     * Replaces the list contents with the server's current data for customerId.
     */
    private void loadConsignees() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        RequestLauncher.postConvert(ServiceFactory.getAuthService().listConsigneeData(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                try {
                    // Parsing happens before clear(), so a malformed response throws here and
                    // leaves the previously shown rows intact.
                    JSONArray array = new JSONArray(o);
                    consignees.clear();
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject object = array.optJSONObject(i);
                        ConsigneesBean bean = new ConsigneesBean(object);
                        consignees.add(bean);
                    }
                    // Must follow the in-place refill, since the adapter reads the same list
                    // object.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 收货信息的行：收货人、电话、地址，设为默认、编辑、删除
     */
    class ConsigneeAdapter extends CommonAdapter<ConsigneesBean> {

        /**
         * Passes the current consignees reference. onCreate reassigns that field just before
         * building this adapter, so the adapter and loadConsignees share one list.
         */
        ConsigneeAdapter() {
            super(ConsigneeListOptionActivity.this, R.layout.item_consignee_option, consignees);
        }

        /**
         * Tapping the check icon and tapping the set-default text both lead to the same confirm
         * dialog.
         */
        final void onSelectClick(ConsigneesBean bean, View view) {
            confirmSetDefault("" + bean.getId());
        }

        final void onSetDefaultClick(ConsigneesBean bean, View view) {
            confirmSetDefault("" + bean.getId());
        }

        final void onDeleteClick(ConsigneesBean bean, View view) {
            confirmDelete("" + bean.getId());
        }

        final void onEditClick(ConsigneesBean bean, View view) {
            // Passes the whole bean as an intent extra; EditConsigneeActivity reads it back as a
            // Serializable.
            EditConsigneeActivity.start(self(), customerId, bean);
        }

        /**
         * Listeners are set on every bind because holders are recycled; each lambda must capture
         * the bean now shown in that row.
         */
        protected void bindItem(ViewHolder holder, ConsigneesBean bean, int position) {
            holder.setText(R.id.tv_delivery_name, bean.getReceiver());
            holder.setText(R.id.tv_delivery_phone, bean.getPhone());
            holder.setText(R.id.tv_delivery_address, bean.getAddress());

            ImageView selectView = holder.getView(R.id.iv_select);
            // Only an isDefault value of exactly 1 shows the checked icon; any other value shows
            // unchecked.
            if (bean.getIsDefault() == 1) {
                selectView.setImageResource(R.drawable.icon_crm_checked);
            } else {
                selectView.setImageResource(R.drawable.icon_crm_uncheck);
            }
            TextView editView = holder.getView(R.id.tv_edit);
            TextView deleteView = holder.getView(R.id.tv_delete);
            TextView setDefaultView = holder.getView(R.id.tv_set_default);


            editView.setOnClickListener(v -> onEditClick(bean, v));
            deleteView.setOnClickListener(v -> onDeleteClick(bean, v));
            selectView.setOnClickListener(v -> onSelectClick(bean, v));
            setDefaultView.setOnClickListener(v -> onSetDefaultClick(bean, v));

        }

        @Override
        protected void convert(ViewHolder holder, ConsigneesBean bean, int position) {
            bindItem(holder, bean, position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consignee_list_option);
        customerId = getIntent().getStringExtra("customerId");
        setupToolbarTitle("收货信息");
        // Must precede adapter creation below; see the note on the consignees field.
        consignees = new ArrayList<>();
        addRightMenu(null,R.drawable.icon_add,view -> onBackClick(view));
        adapter = new ConsigneeAdapter();
        // The listener's item argument is cast to ConsigneesBean before the dialog is shown.
        adapter.setOnItemClickListener((view, holder, item, position) -> showConsigneeDialog(view, holder, (ConsigneesBean) item, position));
        recycle.setLayoutManager(new LinearLayoutManager(this));
        recycle.setAdapter(adapter);
        loadConsignees();
        helper.register("ACTION_REFRESH_CONSIGNEE_LIST_INFO", event -> onRefresh(event));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // 4 is KeyEvent.KEYCODE_BACK; back is routed through closeActivity so the details refresh
        // event is posted.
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
        // Posted before the activity closes so screens behind it refresh with the changed
        // consignees.
        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
        super.closeActivity();
    }
}
