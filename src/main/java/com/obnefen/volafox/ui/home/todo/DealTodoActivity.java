/*
 * Screen where the user acts on one pending approval. The key_deal_type extra selects pass (323),
 * reject (325) or transfer (327), and that choice sets the title, the comment hint and the confirm
 * message. The right menu button is wired with that message through DealTodoClickListener, and
 * onDialogConfirm sends either an audit request or a transfer request. For transfer, a person is
 * picked in SelectPersonActivity; the choice comes back through a helper registration and is
 * stored in dealUserId. A successful request posts refresh actions and closes the screen.
 */
package com.obnefen.volafox.ui.home.todo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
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
import com.obnefen.volafox.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 待办审批操作页面
 */

public class DealTodoActivity extends JYActivity {

    /**
     * Shows the chosen transfer person's name. It is looked up in onCreate with findTypedView
     * rather than bound, and its text is read back when the picker is reopened.
     */
    TextView nextPersonText;
    /**
     * User id of the chosen transfer person. It stays null until onContactSelected receives a
     * non-empty set, and submitTransfer sends nothing while it is empty.
     */
    private String dealUserId;
    // 323通过 325驳回 327转交
    private int dealType = 323;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.layout_transfer_person)
    View layout_transfer_person;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_todo_deal_activity_layout);

        nextPersonText = (TextView) findTypedView(R.id.tv_next_person);

        // This overwrites the default of 323. A missing extra yields -1 and closes the screen. Any
        // other unlisted value matches no case, so it keeps the screen open with an empty dialog
        // message and an unchanged title.
        dealType = getIntent().getIntExtra("key_deal_type", -1);
        if (dealType == -1) {
            ToastUtils.showToastMessage(self(), "待办审批类型不正确");
            finish();
            return;
        }

        String dialogMsg = "";
        switch (dealType) {
            case 323:
                setupToolbarTitle("通过");
                et_content.setHint("通过意见(非必填)");
                dialogMsg = "确定要通过吗？";
                break;
            case 325:
                setupToolbarTitle("驳回");
                et_content.setHint("驳回意见(非必填)");
                dialogMsg = "确定要驳回吗？";
                break;
            case 327:
                setupToolbarTitle("转交");
                et_content.setHint("转交意见(非必填)");
                dialogMsg = "确定要转交吗？";
                // Only the transfer case makes the person row and its two divider lines visible
                // and registers for the picker result.
                layout_transfer_person.setVisibility(View.VISIBLE);
                findTypedView(R.id.line_transfer_top).setVisibility(View.VISIBLE);
                findTypedView(R.id.line_transfer_bottom).setVisibility(View.VISIBLE);
                selectTransferPerson();
                break;
        }

        addRightMenu("确定", null, DealTodoClickListener.create(this, dialogMsg));
    }

    /**
     * The dialog arguments are not read here. Transfer goes to submitTransfer, and every other
     * type, pass or reject, goes to submitAudit.
     */
    void onDialogConfirm(DialogInterface dialog, int which) {
        if (dealType == 327) {
            submitTransfer();
        } else {
            submitAudit();
        }
    }

    /**
     * 确认提示框
     */
    void showConfirmDialog(String dialogMsg, View view) {
        DialogUtils.showConfirmDialog(self(), "提示", dialogMsg, DealTodoDialogClickListener.create(this));
    }

    /**
     * 选择转交人
     */
    @OnClick(R.id.layout_transfer_person)
    public void transferPersonClick(View v) {

        Intent intent = new Intent(self(), SelectPersonActivity.class);

        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
        // The field name nextApproveUser matches the suffix of the action registered in
        // selectTransferPerson, which is how the picked person comes back to this screen.
        intent.putExtra("TYPE_FIELD_NAME", "nextApproveUser");

        // When a person is already chosen, a one-element list rebuilt from dealUserId and the
        // shown name is sent under ADDRESS_SELECTED_PERSON, so the picker receives the current
        // choice.
        if (!TextUtils.isEmpty(dealUserId)) {
            ArrayList<JYContact> selectedPersons = new ArrayList<JYContact>();
            JYContact mContact = new JYContact();
            mContact.setUserId(dealUserId);
            mContact.setUserName(nextPersonText.getText().toString());
            selectedPersons.add(mContact);
            intent.putExtra("ADDRESS_SELECTED_PERSON", selectedPersons);
        }

        // Started without asking for a result. The pick returns through the helper registration,
        // not through onActivityResult.
        startActivity(intent);
    }

    /**
     * 审批
     */

    private void submitAudit() {

        Map<String, String> map = new HashMap<String, String>();

        // Maps the deal type to the server status: 323 sends 3 and 325 sends 4. Any other type
        // adds no auditStatus at all.
        switch (dealType) {
            case 323:
                map.put("auditStatus", "3");
                break;
            case 325:
                map.put("auditStatus", "4");
                break;
            default:
                break;
        }

        // Missing int extras are sent as the string 0, and a missing businessDataId puts null into
        // the map.
        map.put("businessId", "" + getIntent().getIntExtra("businessId", 0));
        map.put("rowId", "" + getIntent().getIntExtra("rowId", 0));
        map.put("businessDataId", getIntent().getStringExtra("businessDataId"));
        map.put("auditCommentTxt", et_content.getText().toString());

        // Only onSuccess is overridden, so on failure none of this code runs and the screen stays
        // open.
        RequestLauncher.post(ServiceFactory.getService().dealTodoAudit(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Marks a refresh as pending, then posts a generic detail refresh and one built
                // from businessId, and only after that closes the screen.
                WorkH5Urls.markRefreshPending();
                // 详情页面刷新
                helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                helper.post(WorkH5Urls.getRefreshAction(getIntent().getIntExtra("businessId", 0)), "");

                ToastUtils.showToastMessage(self(), "操作成功");

                finish();
            }
        });
    }

    /**
     * 选人返回结果
     */
    private void selectTransferPerson() {
        // Called only for transfer, from onCreate. The action name must stay in step with
        // TYPE_FIELD_NAME in transferPersonClick.
        helper.register("ACTION_SELECT_PERSON_TO_FIELD_nextApproveUser", DealTodoSelectAction.create(this));
    }

    void onContactSelected(Object personObj) {
        // The posted object must be a HashSet of JYContact, or the cast throws. A null or empty
        // set leaves the previous choice in place.
        HashSet<JYContact> selectedContacts = (HashSet<JYContact>) personObj;
        if (selectedContacts != null && selectedContacts.size() > 0) {
            // Only the first element the iterator returns is used. Because a HashSet has no order,
            // which contact that is when several are posted depends on the set's iteration.
            JYContact mContact = selectedContacts.iterator().next();
            dealUserId = mContact.getUserId();

            nextPersonText.setText(mContact.getUserName());

            // Switches the label to the black font once a real name is shown.
            nextPersonText.setTextColor(getResources().getColor(R.color.font_color_black));

        }
    }

    /**
     * 提交转交
     */
    public void submitTransfer() {
        // Without a chosen person, only a toast is shown and no request is sent.
        if (TextUtils.isEmpty(dealUserId)) {
            ToastUtils.showToastMessage(self(), "请先选择转交人");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // The transfer request carries only rowId, the target user and the comment, with no
        // auditStatus and no business fields.
        map.put("rowId", "" + getIntent().getIntExtra("rowId", 0));
        map.put("dealUserId", dealUserId);
        map.put("auditCommentTxt", et_content.getText().toString());
        RequestLauncher.post(ServiceFactory.getService().saveTodoTransfer(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Unlike submitAudit, only the generic detail refresh is posted here, not the
                // businessId-specific one.
                WorkH5Urls.markRefreshPending();
                // 详情页刷新
                helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");

                ToastUtils.showToastMessage(self(), "操作成功");
                finish();
            }
        });
    }

}
