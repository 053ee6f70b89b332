/*
 * Turns an approval-detail response into screen content by writing directly into
 * ApproveDetailActivity's views and package-visible fields. onSuccess fills the header, stores
 * businessDataId, and rebuilds the flow buttons and field layout. It then appends the approver and
 * copy-to rows, replaces the more-menu function list and finally hands the process nodes to the
 * activity's timeline. Because the activity's click handlers read fields set here, the menu and
 * copy-to actions depend on the last successful load.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ApproveDetailsBean;
import com.obnefen.volafox.bean.FunctionBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.FieldFactory;
import com.obnefen.volafox.ui.field.component.BaseFieldView;
import com.obnefen.volafox.ui.field.component.PersonField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.utils.text.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handler for loadDetail. The response is parsed twice: with Gson for the bean, and with org.json
 * for the keys read by name. A null bean renders nothing. Any exception is caught, printed and
 * passed to onError, leaving whatever was rendered up to that point.
 */
class ApproveDetailLoadCallback extends ApiCallBack<String> {
    /**
     * Screen whose views and fields this callback writes. It is fixed at construction, one
     * instance per request.
     */
    final ApproveDetailActivity activity;

    ApproveDetailLoadCallback(ApproveDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Opens the profile of the record's submitter, taken from getApproveUserInfo, not of the user
     * whose avatar was recycled into the view.
     */
    final void openApproverDetail(ApproveDetailsBean bean, View v) {
        Intent intent = new Intent(this.activity.self(), PersonDetailActivity.class);
        intent.putExtra("KEY_CONTACT_USER_ID", bean.getApproveUserInfo().getUserId());
        this.activity.startActivity(intent);
    }

    @Override
    public void onSuccess(String response) {
        try {
            ApproveDetailsBean bean = GsonUtils.fromJson2(ApproveDetailsBean.class, response);
            if (bean != null) {
                // A positive update count marks the H5 refresh as pending, without acting on it
                // here.
                if (bean.getUpdateMsgCount() > 0) {
                    WorkH5Urls.markRefreshPending();
                }
                TextView title = this.activity.findTypedView(R.id.top_tv_name);
                TextView tvStatu = this.activity.findTypedView(R.id.top_tv_status);
                ImageView approveUserImage = this.activity.findTypedView(R.id.iv_userIcon);
                TextView approveTime = this.activity.findTypedView(R.id.tv_addTime);
                TextView approveName = this.activity.findTypedView(R.id.tv_name);
                title.setText(bean.getApproveName());
                tvStatu.setText(bean.getApproveStatu());
                tvStatu.setVisibility(View.VISIBLE);
                approveName.setText(bean.getApproveUserInfo().getUserName());
                ImageLoader.loadAvatar(this.activity, approveUserImage, bean.getApproveUserInfo().getHeadImageUrl(), bean.getApproveUserInfo().getUserName(), 2);
                approveUserImage.setOnClickListener(v -> openApproverDetail(bean, v));
                Date date = new Date();
                // Date.setTime takes epoch milliseconds, so approveAddTime must be in that unit.
                date.setTime(bean.getApproveAddTime());
                approveTime.setText(DateUtils2.formatDateTime(date));
                JSONObject json = new JSONObject(response);
                // optString gives "" when the key is missing, so businessDataId is never set to
                // null here.
                this.activity.businessDataId = json.optString("businessDataId");
                JSONArray jsonArray = json.optJSONArray("list");
                // A missing key gives 0 for the select type and false for the free-approve flag.
                int approveTypeSelect = json.optInt("approveTypeSelect", 0);
                boolean isFreeApprove = json.optBoolean("isFreeApprove");
                ArrayList<FunctionBean> actionList = GsonUtils.fromJsonList(json.optString("funList"), FunctionBean.class);
                // The approver id passed here becomes the "dataId" extra of DealApproveActivity
                // when a flow button is clicked.
                this.activity.showFlowActions(bean.getApproveUserId(), approveTypeSelect, bean.getNextApproveUserInfos(), actionList, isFreeApprove);
                // Clearing first makes a reload replace the rows. They are rendered in this order:
                // parsed form fields, then the approver row, then the copy-to row.
                this.activity.mFieldLayout.removeAllViews();
                if (jsonArray != null) {
                    ArrayList<BaseFieldView> mFieldViews = FieldFactory.createDataItems(jsonArray);
                    for (int i = 0; i < mFieldViews.size(); i++) {
                        mFieldViews.get(i).render(this.activity.mFieldLayout, this.activity.self());
                    }
                }
                List<JYContact> approveUsers = bean.getApproveUserInfos();
                if (approveUsers != null && approveUsers.size() > 0) {
                    // Each person row starts from an empty JSON config, and setContacts supplies
                    // its key, label and contacts.
                    PersonField approveUsereForm = new PersonField(new JSONObject());
                    approveUsereForm.setContacts("approveUser", "审批人", approveUsers);
                    approveUsereForm.render(this.activity.mFieldLayout, this.activity.self());
                }
                List<JYContact> ccUsers = bean.getCcUserInfos();
                if (ccUsers != null && ccUsers.size() > 0) {
                    PersonField approveUsereForm2 = new PersonField(new JSONObject());
                    approveUsereForm2.setContacts("copyUser", "抄送人", ccUsers);
                    approveUsereForm2.render(this.activity.mFieldLayout, this.activity.self());
                    // Only updated when the response has copy-to users, so a later response
                    // without any keeps the previous id string.
                    this.activity.copyToUserIds = JYContactUtil.getUserIds(ccUsers);
                }
                this.activity.functionList = GsonUtils.fromJsonList(json.optString("functions"), FunctionBean.class);
                // The more icon is hidden when there are no functions.
                if (this.activity.functionList.size() < 1) {
                    // GONE also removes the icon's space from the toolbar.
                    this.activity.mToolbarIvMore.setVisibility(View.GONE);
                } else {
                    this.activity.mToolbarIvMore.setVisibility(View.VISIBLE);
                }
                // Rendered last, so an exception in any earlier step leaves the timeline from the
                // previous load in place.
                this.activity.showProcessList(bean.getApproveProcessList());
            }
        } catch (Exception e) {
            e.printStackTrace();
            onError(e);
        }
    }

    @Override
    public void onError(Throwable err) {
        // Delegates to ApiCallBack's default error handling; parse and render failures also reach
        // here from onSuccess.
        super.onError(err);
    }
}
