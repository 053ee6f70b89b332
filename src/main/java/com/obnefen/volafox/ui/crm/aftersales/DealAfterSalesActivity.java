/*
 * Lets the user transfer, void or activate an after-sales work order; the HANDLE_TYPE extra from
 * the launching intent decides which. initData reads the intent extras, subscribes to person picks
 * and shapes the form for that action. The toolbar's confirm item then routes through onBackClick
 * to one submit method. A transfer needs at least one person, chosen in SelectPersonActivity,
 * returned on the ACTION_SELECT_PERSON_TO_ACTIVITY event and flattened into userIds; voiding and
 * activating need the text field filled. Each successful request shows a toast, posts refresh
 * events for the business list and the detail screens, and closes.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 售后服务处理
 * <p>
 * 1. 转派
 * 2. 激活
 * 3. 作废
 */
public class DealAfterSalesActivity extends JYActivity {
    @BindView(R.id.line_transfer_top)
    View lineTransferTop;
    @BindView(R.id.line_transfer_bottom)
    View lineTransferBottom;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.layout_transfer_person)
    RelativeLayout layoutTransferPerson;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_next_person)
    TextView tvNextPerson;

    private String title = "";

    private String dataId;
    private int businessId;
    private String ownerUserId;
    /**
     * A value other than these three leaves the form in its layout defaults and makes the confirm
     * item do nothing.
     */
    private String handleType;        // 1 ：转派  SetInvalid：作废     Activation:激活

    private int workOrderStage;
    /**
     * A value of 1 switches the activation tip to the approval-needed text; any other value,
     * including the default 0, uses the plain tip.
     */
    private int isApprove;
    private String workOrderNum;

    /**
     * rowId and msgId are sent only with a transfer and default to 0 when the intent lacks them.
     */
    private int rowId;
    private int msgId;


    //存储选择的人员
    private ArrayList<JYContact> selectedPersons = new ArrayList<>();

    /**
     * Comma-joined ids of selectedPersons, rebuilt by refreshNextPersonText; empty means nobody is
     * picked, which blocks a transfer.
     */
    private String userIds = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aftersales_deal_activity_layout);
        ButterKnife.bind(this);
        initData();
    }


    @OnClick(R.id.layout_transfer_person)
    public void transferPersonClick(View view) {
        Intent intent = new Intent(this, SelectPersonActivity.class);
        // 选择类型 **转派人
        intent.putExtra("ADDRESS_SELECT_TYPE", 222);
        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", false);
        // Earlier picks are sent along only when there are any; an empty list adds no extra.
        if (selectedPersons.size() > 0) {
            intent.putExtra("ADDRESS_SELECTED_PERSON", selectedPersons);
        }
        intent.putExtra("ON_TO_ACTIVITY", true);    // 是否为跳转到新的Activity
        // The picks come back through the event registered in initData, not through an activity
        // result.
        startActivity(intent);
    }

    /**
     * The payload is cast to a HashSet of contacts, so any other type posted on this event throws
     * ClassCastException. The list is replaced rather than merged, so names follow the set's
     * iteration order.
     */
    void setSelectedPersons(Object object) {
        selectedPersons.clear();
        HashSet<JYContact> selectPersons = (HashSet<JYContact>) object;
        selectedPersons.addAll(selectPersons);
        refreshNextPersonText();
    }


    private void initData() {
        title = getIntent().getStringExtra("title");
        dataId = getIntent().getStringExtra("dataId");
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);
        handleType = getIntent().getStringExtra("HANDLE_TYPE");

        workOrderStage = getIntent().getIntExtra("workOrderStage", -1);
        isApprove = getIntent().getIntExtra("isApprove", 0);
        workOrderNum = getIntent().getStringExtra("workOrderNum");

        ownerUserId = getIntent().getStringExtra("ownerUserId");
        rowId = getIntent().getIntExtra("rowId", 0);
        msgId = getIntent().getIntExtra("msgId", 0);


        if (TextUtils.isEmpty(handleType)) {
            ToastUtils.showToastMessage(self(), "参数错误");
            finish();
        }

        helper.register("ACTION_SELECT_PERSON_TO_ACTIVITY", this::setSelectedPersons);

        setupToolbarTitle(title);

        // Transfer shows the person row and its two divider lines and hides the tip; voiding and
        // activating show a tip and hide the person row.
        if ("1".equals(handleType)) {
            llTips.setVisibility(View.GONE);
            lineTransferTop.setVisibility(View.VISIBLE);
            layoutTransferPerson.setVisibility(View.VISIBLE);
            lineTransferBottom.setVisibility(View.VISIBLE);
            etContent.setHint(getResources().getString(R.string.edit_work_order_transfer_hint));
        } else if ("SetInvalid".equals(handleType)) {
            llTips.setVisibility(View.VISIBLE);
            tvTips.setText(getResources().getString(R.string.edit_work_order_invalid));
            etContent.setHint(getResources().getString(R.string.edit_work_order_invalid_hint));
            layoutTransferPerson.setVisibility(View.GONE);
        } else if ("Activation".equals(handleType)) {
            llTips.setVisibility(View.VISIBLE);
            if (isApprove == 1) {
                tvTips.setText(getResources().getString(R.string.edit_work_order_activation_need_approve));
            } else {
                tvTips.setText(getResources().getString(R.string.edit_work_order_activation));
            }
            etContent.setHint(getResources().getString(R.string.edit_work_order_activation_hint));
            layoutTransferPerson.setVisibility(View.GONE);
        }


        // The confirm item calls onBackClick, which submits the form for the current handleType.
        addRightMenu("确定", null, this::onBackClick);
    }

    // 设置文本
    private void refreshNextPersonText() {
        // Each name and id gets a trailing comma and the last character is then cut off, e.g. ids
        // 7 and 9 build "7,9," and are stored as "7,9".
        if (selectedPersons != null && selectedPersons.size() > 0) {
            StringBuffer sbUserNames = new StringBuffer();
            StringBuffer sbUserIds = new StringBuffer();

            for (int i = 0; i < selectedPersons.size(); i++) {
                sbUserNames.append(selectedPersons.get(i).getUserName() + ",");
                sbUserIds.append(selectedPersons.get(i).getUserId() + ",");
            }
            tvNextPerson.setText(sbUserNames.toString().substring(0, sbUserNames.length() - 1));
            userIds = sbUserIds.toString().substring(0, sbUserIds.length() - 1);
        } else {
            tvNextPerson.setText("");
            userIds = "";
        }
    }

    void onBackClick(View view) {
        // Matches the same three values that initData used to lay out the form.
        switch (handleType) {
            case "1":
                submitTransfer();
                break;
            case "SetInvalid":
                submitVoid();
                break;
            case "Activation":
                submitActivation();
                break;
            default:
                break;
        }
    }


    private void submitTransfer() {
        // Only picked persons are required here; the remark may be empty and is still sent as
        // turnOverRemarks.
        if (TextUtils.isEmpty(userIds)) {
            ToastUtils.showToastMessage(self(), "请选择转派人");
        } else {
            HashMap<String, String> hash = new HashMap<>();
            hash.put("dataId", dataId);
            hash.put("turnOverRemarks", etContent.getText().toString());
            hash.put("userIds", userIds);

            hash.put("workOrderStage", "" + workOrderStage);
            // isOwnerUser is read from the intent at submit time and defaults to 0.
            hash.put("isOwnerUser", "" + getIntent().getIntExtra("isOwnerUser", 0));

            hash.put("businessId", "" + businessId);
            hash.put("dataName", workOrderNum);
            hash.put("ownerUserId", ownerUserId);

            hash.put("rowId", "" + rowId);
            hash.put("msgId", "" + msgId);

            // Only onSuccess is overridden, so an error falls to ApiCallBack's default handling
            // and the screen stays open for another try.
            RequestLauncher.postConvert(ServiceFactory.getAuthService().turnOverWorkOrder(hash), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showToastMessage(self(), "转派成功");
                    // The business-specific refresh action is posted, then the detail refresh, and
                    // only then does the screen close.
                    helper.post(WorkH5Urls.getRefreshAction(businessId), "");
                    helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                    finish();
                }
            });
        }
    }

    private void submitVoid() {
        // For voiding the remark is required; it is sent as toVoidRemarks with only the id,
        // business id and order number.
        if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtils.showToastMessage(self(), "作废原因为必填项");
        } else {
            HashMap<String, String> hash = new HashMap<>();
            hash.put("dataId", dataId);
            hash.put("toVoidRemarks", etContent.getText().toString());

            hash.put("businessId", "" + businessId);
            hash.put("dataName", workOrderNum);

            RequestLauncher.postConvert(ServiceFactory.getAuthService().setWorkOrderInvalid(hash), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showToastMessage(self(), "作废成功");
                    helper.post(WorkH5Urls.getRefreshAction(businessId), "");
                    helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");

                    finish();
                }
            });
        }
    }

    private void submitActivation() {
        // Same check and follow-up as voiding, but the remark goes as activationRemarks to
        // activateWorkOrder; isApprove only changes the tip text, not the request.
        if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtils.showToastMessage(self(), "激活原因为必填项");
        } else {
            HashMap<String, String> hash = new HashMap<>();
            hash.put("dataId", dataId);
            hash.put("activationRemarks", etContent.getText().toString());

            hash.put("businessId", "" + businessId);
            hash.put("dataName", workOrderNum);

            RequestLauncher.postConvert(ServiceFactory.getAuthService().activateWorkOrder(hash), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.showToastMessage(self(), "激活成功");

                    helper.post(WorkH5Urls.getRefreshAction(businessId), "");
                    helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");

                    finish();
                }
            });
        }
    }

}
