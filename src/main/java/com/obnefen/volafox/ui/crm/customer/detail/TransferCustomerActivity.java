/*
 * Lets the user pick a new owner for a customer and submit the transfer. The customer id, name,
 * business id and current owner name come from intent extras. Tapping the transfer name opens a
 * person picker, and its selection arrives through the helper event registered in onCreate, which
 * sets transferUserId. The confirm menu item submits only once that id is non-empty. A successful
 * request posts a refresh event and closes the screen.
 */
package com.obnefen.volafox.ui.crm.customer.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import rx.functions.Action1;

/**
 * 描述：客户转移
 */
public class TransferCustomerActivity extends JYActivity {

    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_transfer_name)
    TextView tvTransferName;
    @BindView(R.id.tv_current_name)
    TextView tvCurrentName;

    private String customerId;
    private String customerName;
    /**
     * Defaults to -1 when the extra is missing, and is then sent to the server as "-1".
     */
    private int businessId;
    /**
     * An empty value means no new owner has been chosen; onBackClick checks it before submitting.
     */
    private String transferUserId = "";
    /**
     * Passed to the picker as its selected-person extra each time the picker opens.
     */
    private ArrayList<JYContact> selectedPersons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_customer);
        ButterKnife.bind(this);
        setupToolbarTitle("转移客户资料");
        Intent intent = getIntent();
        customerName = intent.getStringExtra("KEY_ADD_CUSTOMER_NAME");
        customerId = intent.getStringExtra("KEY_ADD_CUSTOMER_ID");
        businessId = intent.getIntExtra("BUSINESS_ID", -1);
        tvCurrentName.setText(intent.getStringExtra("OWNER_USER_NAME"));
        tvCustomerName.setText(customerName);
        tvTransferName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNavBackClick(view);
            }
        });

        // The key ends with transfer_name, the same field name that onNavBackClick sends to the
        // picker.
        helper.register("ACTION_SELECT_PERSON_TO_FIELD_transfer_name", new Action1() {
            @Override
            public void call(Object o) {
                onPersonSelected(o);
            }
        });
        // The right menu item confirms the transfer. It goes through onBackClick, which checks for
        // a selection before any request is sent.
        addRightMenu("确认", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick(view);
            }
        });
    }

    private void onBackClick(View view) {
        if (!StringUtils.isEmpty((CharSequence) transferUserId)) {
            submitTransfer();
        } else {
            ToastUtils.showToastText(self(), "请先选择新责任人");
        }
    }

    /**
     * The cast fails if anything other than a set of contacts is posted on this key. Each contact
     * overwrites the label and id, so with several contacts the last one iterated wins, and a
     * HashSet gives no order. A null or empty set clears the choice.
     */
    private void onPersonSelected(Object o) {
        HashSet<JYContact> jyContacts = (HashSet<JYContact>) o;
        if (jyContacts != null && jyContacts.size() > 0) {
            selectedPersons.clear();
            for (JYContact person : jyContacts) {
                selectedPersons.add(person);
                tvTransferName.setText(person.getUserName());
                transferUserId = person.getUserId();
            }
        } else {
            transferUserId = "";
            selectedPersons.clear();
            tvTransferName.setText("");
        }
    }

    /**
     * Opens the person picker for the transfer_name field and hands it the current selection list.
     */
    private void onNavBackClick(View view) {
        Intent intent = new Intent(self(), SelectPersonActivity.class);
        intent.putExtra("TYPE_FIELD_NAME", "transfer_name");
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
        intent.putExtra("ADDRESS_SELECTED_PERSON", selectedPersons);
        startActivity(intent);
    }

    /**
     * Sends the customer id, target user id and business id as string parameters. Only the success
     * path is handled here: it posts the refresh event before finish.
     */
    private void submitTransfer() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("toUserId", transferUserId);
        params.put("businessId", String.valueOf(businessId));
        RequestLauncher.postConvert(ServiceFactory.getAuthService().transferCustomerUser(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                ToastUtils.showToastMessage(self(), "转移成功");
                helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                finish();
            }
        });
    }
}
