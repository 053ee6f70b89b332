/*
 * Final step of creating an approval: the user picks the next approvers and, optionally,
 * carbon-copy recipients, and the submit menu sends them along with the parameters from the
 * "approveParams" extra. onCreate builds both person fields. When users are offered, the approver
 * field is either limited to them (approveTypeSelect 1) or fixed to them and not clickable. On
 * success it posts "ACTION_ADD_APPROVE_SUCCESS", which ApproveListActivity listens for, and
 * closes.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.definition.PersonField;
import com.obnefen.volafox.ui.field.view.AddressFieldView;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveNextStepActivity extends JYActivity {
    private AddressFieldView approverField;
    private AddressFieldView ccField;

    /**
     * Despite its name, this handles the submit menu item; any exception from building the JSON or
     * the parameters is printed.
     */
    void onBackClick(View view) {
        try{
            this.submitApprove();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void submitApprove() throws Exception{
        HashMap<String, String> params = new HashMap<String,String>();
        ArrayList<JYContact> users = approverField.getSelectedContacts();
        ArrayList<JYContact> usersCC = ccField.getSelectedContacts();
        // At least one approver is required; otherwise a toast is shown and no request is sent.
        if(users != null && users.size() > 0) {
            //json: [{ "userId": "1", "userName": "张三" }, { "userId": "2", "userName": "李四" }]
            JSONArray userIds = new JSONArray();
            for (JYContact user : users) {
                JSONObject userObj = new JSONObject();
                userObj.put("userId", user.getUserId());
                userObj.put("userName", user.getUserName());
                userIds.put(userObj);
            }
            params.put("approveUserIds", userIds.toString());
        }else{
            ToastUtils.showToastMessage(self(), "请选择下一步审批人");
            return;
        }
        // Carbon-copy recipients are optional; with none, the ccUserIds key is left out.
        if(usersCC!= null && usersCC.size() > 0){
            //抄送人json: [{ "userId": "1", "userName": "张三" }, { "userId": "2", "userName": "李四" }]
            JSONArray userCCIds = new JSONArray();
            for (JYContact user : usersCC) {
                JSONObject userObj = new JSONObject();
                userObj.put("userId", user.getUserId());
                userObj.put("userName", user.getUserName());
                userCCIds.put(userObj);
            }
            params.put("ccUserIds", userCCIds.toString());
        }
        // These entries are added last, so any key in approveParams that repeats approveUserIds or
        // ccUserIds replaces the value built above. The intent must carry this extra as a HashMap
        // of strings.
        params.putAll((HashMap<String,String>)(getIntent().getSerializableExtra("approveParams")));
        RequestLauncher.post(ServiceFactory.getService().addApprove(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtils.showToastMessage(self(), "审批提交成功");
                // Tells the approval list to reload before this screen closes.
                helper.post("ACTION_ADD_APPROVE_SUCCESS","");
                self().finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approve_next_step_activity_layout);
        setupToolbarTitle("选择审批人");
        addRightMenu("提交", null, this::onBackClick);

        LinearLayout layoutRoot = (LinearLayout) findTypedView(R.id.layout_root);
        final ArrayList<JYContact> nextStepUsers=(ArrayList<JYContact>)getIntent().getSerializableExtra("nextStepUsers");
        final int approveTypeSelect=getIntent().getIntExtra("approveTypeSelect",0);
        PersonField approverFieldView=new PersonField();
        approverField=(AddressFieldView) approverFieldView.createView("选择审批人","approveUserIds",
                true,true,222);
        // With offered users, approveTypeSelect 1 limits the choice to their ids, and any other
        // value preselects them and makes the field unclickable. Without offered users, the field
        // is left free.
        if(nextStepUsers!= null && nextStepUsers.size() > 0) {
            if(approveTypeSelect==1){
                approverField.setInContact(JYContactUtil.getUserIds(nextStepUsers));
            }else{
                approverField.setClickable(false);
                approverField.setSelectedContacts(nextStepUsers);
            }
        }
        approverField.render(layoutRoot,self());
        PersonField ccFieldView=new PersonField();
        // The carbon-copy field uses false for both flags where the approver field uses true.
        ccField=(AddressFieldView) ccFieldView.createView("选择抄送人","ccUserIds",false,false,222);
        ccField.render(layoutRoot,self());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are cleared after the activity's own teardown.
        approverField.clear();
        ccField.clear();
    }
}
