/*
 * Acts on one pending approval: the deal type read from the launching Intent selects the layout,
 * toolbar title and confirm text for pass ("3"), reject ("4") or transfer ("2"). It can also
 * register for person-selection results. The toolbar's right menu opens a confirm dialog, and
 * onConfirmDialogClick then sends type "2" to deliverApprove and every other type to
 * submitApprove. A person picked through onPersonSelected is stored in transferPerson, and both
 * requests send it as a one-element JSON array. On success each request posts a refresh event for
 * detail screens and finishes.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DealApproveActivity extends JYActivity {

    /**
     * Set only in onCreate, and only for a non-free pass; when true, submitApprove will not send
     * until a person is picked, and the pick is shown in tv_next_person.
     */
    boolean transferEnabled = false;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.layout_transfer_person)
    View layout_transfer_person;
    @BindView(R.id.layout_nextStep)
    View layout_nextStep;
    @BindView(R.id.layout_lastStep)
    View layout_lastStep;
    @BindView(R.id.img_nextStep)
    ImageView img_nextStep;
    @BindView(R.id.img_lastStep)
    ImageView img_lastStep;

    /**
     * Sent as approveUserId by both requests.
     */
    private String dataId;
    /**
     * Only a default: onCreate overwrites it from the key_deal_type extra, and an empty value
     * closes the screen.
     */
    private String dealType = "3";
    private boolean isFreeApprove;
    private int approveTypeSelect;  //指定的审批人类型
    /**
     * Person picked in SelectPersonActivity; it becomes the next approver in submitApprove and the
     * transfer target in deliverApprove.
     */
    private JYContact transferPerson;
    /**
     * Unchecked cast of a Serializable extra, null when the extra is absent; a non-empty list
     * limits the picker and is sent as nextApproveUsers.
     */
    private ArrayList<JYContact> nextApproveUsers;

    /**
     * submitApprove reads this only for a free approve, where 1 changes dealFlag to "3".
     */
    private int selectedStep = 0;  //0：下一步，1：上一步

    // 供本包内的监听类回调
    static void onConfirmDialogClick(DealApproveActivity activity, DialogInterface dialog, int which) {
        activity.onConfirmDialogClick(dialog, which);
    }

    static void onPersonSelected(DealApproveActivity activity, Object obj) {
        activity.onPersonSelected(obj);
    }

    static void showConfirmDialog(DealApproveActivity activity, String title, View v) {
        activity.showConfirmDialog(title, v);
    }

    @OnClick({R.id.layout_nextStep, R.id.layout_lastStep})
    public void toggleNextOrLast(View v) {
        // Choosing next step opens the picker at once, because submitApprove refuses a
        // free-approve next step with no person; last step needs no pick.
        if (v.getId() == R.id.layout_nextStep) {
            selectedStep = 0;
            img_nextStep.setImageResource(R.drawable.icon_check_product);
            img_lastStep.setImageResource(R.drawable.icon_uncheck_product);
            transferPersonClick(v);
        } else {
            selectedStep = 1;
            img_lastStep.setImageResource(R.drawable.icon_check_product);
            img_nextStep.setImageResource(R.drawable.icon_uncheck_product);
        }
    }

    @OnClick(R.id.layout_transfer_person)
    public void transferPersonClick(View v) {
        // onPersonSelected does not get the result here; subscribePersonSelect registers for an
        // event whose name ends with the same field name set below.
        Intent i = new Intent(self(), SelectPersonActivity.class);
        i.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
        i.putExtra("TYPE_FIELD_NAME", "nextApproveUser");

        // For pass and reject, the picker is limited to the ids in nextApproveUsers; a transfer
        // gets no such limit.
        if (!"2".equals(dealType)) {
            i.putExtra("ADDRESS_SELECT_IN_CONTACT", JYContactUtil.getUserIds(nextApproveUsers));
        }
        // Reopening the picker preselects the current choice.
        if (transferPerson != null) {
            ArrayList<JYContact> selectedPerson = new ArrayList<>();
            selectedPerson.add(transferPerson);
            i.putExtra("ADDRESS_SELECTED_PERSON", selectedPerson);
        }

        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_deal_activity_layout);
        isFreeApprove = getIntent().getBooleanExtra("KEY_IS_FREE_APPROVE", false);
        approveTypeSelect = getIntent().getIntExtra("KEY_APPROVE_TYPE_SELECT", 0);
        nextApproveUsers = (ArrayList<JYContact>) getIntent().getSerializableExtra("KEY_APPROVE_USERS");
        dataId = getIntent().getStringExtra("dataId");
        dealType = getIntent().getStringExtra("key_deal_type");
        // With no type there is no title or menu, so the screen closes at once.
        if (TextUtils.isEmpty(dealType)) {
            ToastUtils.showToastMessage(self(), "待办审批类型不正确");
            finish();
        } else {
            String title = "";
            // Only "3", "4" and "2" are handled; any other value leaves title empty and still adds
            // the confirm menu.
            switch (dealType) {
                case "3":
                    setupToolbarTitle("通过");
                    // A free approve shows the next/last step chooser and always listens for a
                    // picked person.
                    if (isFreeApprove) {
                        View viewApprove = findTypedView(R.id.layout_approve);
                        viewApprove.setVisibility(View.VISIBLE);
                        title = "确定要通过吗？";
                        subscribePersonSelect();
                    } else {
                        // Worked case: approveTypeSelect 1, or a non-null but empty
                        // nextApproveUsers, turns on the next-person row; a null list alone does
                        // not.
                        if (approveTypeSelect == 1) {
                            transferEnabled = true;
                        }
                        if (nextApproveUsers != null && nextApproveUsers.size() == 0) {
                            transferEnabled = true;
                        }
                        if (transferEnabled) {
                            TextView tvTransfer = (TextView) findTypedView(R.id.tv_transfer_hint);
                            tvTransfer.setText("下一位审批人");
                            layout_transfer_person.setVisibility(View.VISIBLE);
                            findTypedView(R.id.line_transfer_top).setVisibility(View.VISIBLE);
                            findTypedView(R.id.line_transfer_bottom).setVisibility(View.VISIBLE);

                            title = "确定要通过吗？";
                            subscribePersonSelect();
                        } else {
                            title = "确定要通过吗？";
                        }
                    }
                    break;
                case "4":
                    setupToolbarTitle("驳回");
                    title = "确定要驳回吗？";
                    break;
                case "2":
                    setupToolbarTitle("转交");
                    title = "确定要转交吗？";
                    layout_transfer_person.setVisibility(View.VISIBLE);
                    findTypedView(R.id.line_transfer_top).setVisibility(View.VISIBLE);
                    findTypedView(R.id.line_transfer_bottom).setVisibility(View.VISIBLE);
                    subscribePersonSelect();
                    break;
            }
            // The title is fixed now; DealConfirmClickListener passes it back to showConfirmDialog
            // as the dialog message.
            addRightMenu("确定", null, DealConfirmClickListener.create(this, title));
        }
    }

    private void showConfirmDialog(String title, View v) {
        DialogUtils.showConfirmDialog(self(), "提示", title, ApproveDialogClickListener.create(this));
    }

    void onConfirmDialogClick(DialogInterface dialog, int which) {
        // Only a transfer uses deliverApprove; pass and reject share submitApprove.
        if ("2".equals(dealType)) {
            deliverApprove();
        } else {
            submitApprove();
        }
    }

    void onPersonSelected(Object obj) {
        // Unchecked cast, so the event payload must be a HashSet of JYContact; only the first
        // element from its iterator is kept.
        HashSet<JYContact> contacts = (HashSet<JYContact>) obj;
        if (contacts != null && contacts.size() > 0) {
            transferPerson = contacts.iterator().next();
            TextView textView = null;
            // A free-approve pass shows the name in the next-step row; a transfer or a
            // transfer-enabled pass uses the next-person row.
            if ("3".equals(dealType) && isFreeApprove) {
                textView = (TextView) findTypedView(R.id.tv_nextstep_name);
            } else if ("2".equals(dealType) || transferEnabled) {
                textView = (TextView) findTypedView(R.id.tv_next_person);
            }
            textView.setText(transferPerson.getUserName());
            textView.setTextColor(getResources().getColor(R.color.font_color_black));
        }
    }

    /**
     * 提交通过或驳回审批的请求
     */
    private void submitApprove() {
        HashMap<String, String> map = new HashMap<>();
        String dealFlag = "";
        // Worked mapping: type "4" sends dealFlag "2"; type "3" sends "1", or "3" for a free
        // approve with last step chosen; any other type leaves it empty.
        switch (dealType) {
            case "4":
                dealFlag = "2";
                break;
            case "3":
                dealFlag = "1";
                // A pass may go on without a picked person only when neither a free-approve next
                // step nor transferEnabled applies.
                if (transferPerson == null) {
                    if (isFreeApprove && selectedStep == 0) {
                        ToastUtils.showToastMessage(self(), "请选择下一步审批人");
                        return;
                    }
                    if (transferEnabled) {
                        ToastUtils.showToastMessage(self(), "请选择下一步审批人");
                        return;
                    }
                }
                if (isFreeApprove && selectedStep == 1) {
                    dealFlag = "3";// 无线审批选择返回上级
                }

        }

        map.put("dealFlag", dealFlag);
        map.put("processMemo", et_content.getText().toString());
        map.put("approveUserId", dataId);

        // Each contact becomes {userId, userName}; a JSONException leaves userStr empty, and that
        // empty string is still sent.
        if (nextApproveUsers != null && nextApproveUsers.size() != 0) {
            String userStr = "";
            try {
                JSONArray nextApproveUserArray = new JSONArray();
                for (JYContact nextUser : nextApproveUsers) {
                    JSONObject userItem = new JSONObject();
                    userItem.put("userId", nextUser.getUserId());
                    userItem.put("userName", nextUser.getUserName());
                    nextApproveUserArray.put(userItem);
                }
                userStr = nextApproveUserArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("nextApproveUsers", userStr);
        }
        // This runs after the list step, so a picked person replaces nextApproveUsers: three
        // forwarded users become just the one picked.
        if (transferPerson != null) {
            String userStr = "";
            try {
                JSONArray nextApproveUserArray = new JSONArray();
                JSONObject userItem = new JSONObject();
                userItem.put("userId", transferPerson.getUserId());
                userItem.put("userName", transferPerson.getUserName());
                nextApproveUserArray.put(userItem);
                userStr = nextApproveUserArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put("nextApproveUsers", userStr);
        }

        // Only onSuccess is overridden here; it tells detail screens to refresh, then closes this
        // screen.
        RequestLauncher.post(ServiceFactory.getService().dealApprove(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String json) {
                DealApproveActivity.this.helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");//刷新详情页面
                ToastUtils.showToastMessage(DealApproveActivity.this.self(), "操作成功");
                DealApproveActivity.this.finish();
            }
        });
    }

    private void subscribePersonSelect() {
        // The event name ends with the TYPE_FIELD_NAME value set in transferPersonClick, which
        // pairs this subscription with that picker.
        helper.register("ACTION_SELECT_PERSON_TO_FIELD_nextApproveUser", ApproveActionForwarder.create(this));
    }

    /**
     * 转交审批的请求
     */
    public void deliverApprove() {
        // A transfer cannot be sent without a target; the toast leaves the screen open.
        if (transferPerson == null) {
            ToastUtils.showToastMessage(self(), "请先选择转交人");
        } else {
            String userStr = "";
            try {
                JSONArray nextApproveUserArray = new JSONArray();
                JSONObject userItem = new JSONObject();
                userItem.put("userId", transferPerson.getUserId());
                userItem.put("userName", transferPerson.getUserName());
                nextApproveUserArray.put(userItem);
                userStr = nextApproveUserArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> map = new HashMap<>();
            map.put("approveUserId", dataId);
            // Same one-element {userId, userName} array as submitApprove, but sent under
            // deliverApproveUser, with the memo as deliverProceMemo.
            map.put("deliverApproveUser", userStr);
            map.put("deliverProceMemo", et_content.getText().toString());
            RequestLauncher.post(ServiceFactory.getService().deliverApprove(map), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String json) {
                    DealApproveActivity.this.helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");//刷新详情页面
                    ToastUtils.showToastMessage(DealApproveActivity.this.self(), "操作成功");
                    DealApproveActivity.this.finish();
                }
            });
        }
    }
}
