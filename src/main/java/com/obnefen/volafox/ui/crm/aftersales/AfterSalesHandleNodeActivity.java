/*
 * Shows the handling records of an after-sales work order, with a bar of action buttons under
 * them. onCreate reads the intent extras, builds the buttons from the isOwnerUser extra, then
 * requests the records for businessId and dataId. The response replaces isOwnerUser, rebuilds the
 * list so that each record row is followed by a comment row when it has comments, and rebuilds the
 * buttons. The buttons open the add-record or reassign screens, or show confirm dialogs for
 * closing or completing the order; onCloseConfirmClick and onCompleteConfirmClick send those
 * requests, and a successful request posts refresh actions through helper.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.HandleNodeBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.number.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理记录
 */

public class AfterSalesHandleNodeActivity extends JYActivity {

    /**
     * Assigned by AfterSalesHandleNodeActivity_ViewBinding from R.id.recycler_view and set back to
     * null by its unbind.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView ;
    private AfterSalesKeyNodeAdapter adapter ;

    private String stage ;//当前阶段
    private int currStageId ;//当前阶段id
    private String currStageName;
    private int businessId ;
    private String dataId ;
    /**
     * Picks the button set: 1 gives record, reassign and close; 2 gives record, reassign and
     * mark-complete; any other value hides the bar. It starts from the intent extra, is
     * overwritten by each server response and is set to 0 after a successful close.
     */
    private int isOwnerUser ;
    private int isFinish ; //是否完成(0：未完成；1：已完成)
    private String workOrderNum ;//工单编号
    private String ownerUserId ;//负责人id

    //消息
    private int rowId;
    /**
     * rowId and msgId default to 0 when the intent lacks them, and are only passed on to the
     * reassign screen and the completion request.
     */
    private int msgId; //消息id

    /**
     * Holds the action buttons and their dividers; setupStageButtons removes and re-adds all of
     * its children on each call.
     */
    @BindView(R.id.ll_stage)
    LinearLayout llStage;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handle_recode_recyclerview_activity);
        // Must run before loadHandleRecords, because the request reads businessId and dataId,
        // which initData fills from the intent.
        initData();
        loadHandleRecords();
        // Comments added on another screen post "ACTION_COMMENT_CHANGE"; the records are then
        // reloaded so the new comments appear.
        helper.register("ACTION_COMMENT_CHANGE", action -> onCommentChanged(action));
    }

    private void initData() {
        super.setupToolbarTitle("处理记录");

        stage = getIntent().getStringExtra("stage");
        currStageId = getIntent().getIntExtra("currStageId",-1);
        businessId = getIntent().getIntExtra("BUSINESS_ID",0);
        isOwnerUser = getIntent().getIntExtra("isOwnerUser", 0);
        dataId = getIntent().getStringExtra("dataId");
        isFinish = getIntent().getIntExtra("isFinish", 0);
        workOrderNum = getIntent().getStringExtra("workOrderNum");
        ownerUserId = getIntent().getStringExtra("ownerUserId");
        currStageName = getIntent().getStringExtra("currStageName");

        rowId = getIntent().getIntExtra("rowId", 0);
        msgId = getIntent().getIntExtra("msgId", 0);

        // A missing BUSINESS_ID extra reads as 0. The toast is shown and the buttons are not built
        // here, but the record request in onCreate still runs with businessId 0.
        if (businessId == 0){
            ToastUtils.showToastMessage(self(), "缺少参数");

        } else {
            setupStageButtons(isOwnerUser);
        }
    }

    /**
     * 点击评论后，返回详情回调
     * @param action
     */
    void onCommentChanged(Object action) {
        // A full reload: the adapter and layout manager are created again rather than updated.
        loadHandleRecords();
    }

    /**
     * 获取处理记录
     */
    private void loadHandleRecords() {
        // Only onSuccess is handled. Any exception from parsing is printed and swallowed, so the
        // list and buttons stay as they were.
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getWorkOrderComments(
                        businessId, dataId),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String responseData) {
                        try {
                            parseHandleRecords(responseData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 解析处理记录
     */
    private void parseHandleRecords(String responseData) throws Exception {
        // An empty response leaves the previous list and buttons untouched.
        if (!TextUtils.isEmpty(responseData)) {
            List<HandleNodeBean> listdatas = new ArrayList<HandleNodeBean>();
            JSONObject oldHandleRecord = new JSONObject(responseData);

            //是否显示按钮
            isOwnerUser = oldHandleRecord.optInt("isOwnerUser", 0);

            // optJSONArray returns null when the key is absent; the length() call below then
            // throws, and the catch in loadHandleRecords swallows it. By then isOwnerUser has
            // already been updated.
            JSONArray jsonArray = oldHandleRecord.optJSONArray("recordFormsList");

            // Example: two records, the first with 2 comments and the second with none, give three
            // rows: record 1, the comment row of record 1, then record 2.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject recordListObj = jsonArray.optJSONObject(i);
                listdatas.add(new HandleNodeBean(recordListObj));

                JSONArray jArray = recordListObj.optJSONArray("commentList");
                if (jArray != null && jArray.length() > 0){
                    ArrayList<CommentBean> commentList = (ArrayList<CommentBean>) GsonUtils
                            .fromJsonList(recordListObj.optString("commentList"), CommentBean.class);

                    // The comment row holds only the processId and the parsed comments; the
                    // adapter tells it apart from a record row by its view type.
                    listdatas.add(new HandleNodeBean(recordListObj.optInt("processId"), commentList));
                }
            }

            //业务流程详情
            adapter = new AfterSalesKeyNodeAdapter(self(), listdatas);
            // A new adapter and layout manager are set on every successful parse, which replaces
            // the whole list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(adapter);

            // Rebuilds the bar from the flag sent by the server, which may differ from the intent
            // extra used in initData.
            setupStageButtons(isOwnerUser);
        }

    }

    /**
     * 设置阶段
     */
    private void setupStageButtons(int isOwnerUser) {
        JSONArray array = null;
        ArrayList<JSONObject> objects = null;
        try {
            // The fixtures mix string and number values for id and type. optInt converts numeric
            // strings, so "3" and 3 both read as type 3.
            if (isOwnerUser == 1){
                array = new JSONArray(" [\n" +
                        "            {\"id\":\"1\",\"type\":1,\"name\":\"填写记录\"},\n" +
                        "            {\"id\":\"2\",\"type\":2,\"name\":\"工单转派\"},\n" +
                        "            {\"id\":3,\"type\":\"3\",\"name\":\"关闭工单\"}\n" +
                        "        ]");
                objects = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    objects.add(array.optJSONObject(i));
                }
            } else if (isOwnerUser == 2){
                array = new JSONArray(" [\n" +
                        "            {\"id\":\"1\",\"type\":1,\"name\":\"填写记录\"},\n" +
                        "            {\"id\":\"2\",\"type\":2,\"name\":\"工单转派\"},\n" +
                        "            {\"id\":4,\"type\":\"4\",\"name\":\"标记完成\"}\n" +
                        "        ]");
                objects = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    objects.add(array.optJSONObject(i));
                }
            } else {
                // Returns before removeAllViews, so old buttons stay in the layout but are hidden
                // with it.
                llStage.setVisibility(View.GONE);
                return;
            }

            llStage.setVisibility(View.VISIBLE);
            llStage.removeAllViews();
            // Each button gets width 0 and weight 1, so they share the width equally. Dividers go
            // only between buttons: three buttons give five children, as button, line, button,
            // line, button.
            for (int i = 0; i < objects.size(); i++) {
                JSONObject stageJson = objects.get(i);
                final View view = View.inflate(self(), R.layout.work_stage_layout, null);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                view.setLayoutParams(param);

                TextView textView = (TextView) view.findViewById(R.id.tv_name);
                int type = stageJson.optInt("type");
                // Stays 0 for a type outside 1–4; the fixtures above only use 1 to 4.
                int imgId = 0;
                if (type == 1){//编辑
                    imgId = R.drawable.icon_stage_edit;
                } else if (type == 2){//转到
                    imgId = R.drawable.icon_stage_to;
                } else if (type == 3){//结束
                    imgId = R.drawable.icon_stage_end;
                } else if (type == 4) {//完成
                    imgId = R.drawable.icon_stage_ok;
                }
                Drawable drawableLeft = ContextCompat.getDrawable(self(), imgId);
                // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to
                // the icon's minimum size first.
                drawableLeft.setBounds(0, 0,
                        drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                textView.setCompoundDrawables(drawableLeft, null, null, null);
                textView.setText(stageJson.optString("name"));


                // The tag carries the button's JSON to onStageClick, which reads its type from it.
                view.setTag(stageJson);
                view.setOnClickListener(v -> onStageClick(v));
                llStage.addView(view);
                if (i < objects.size() - 1) {
                    View lineView = new View(self());
                    lineView.setBackgroundColor(Color.parseColor("#dedede"));
                    // A 0.5dp by 13dp vertical divider, converted to pixels by DisplayUtils.dp2px.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            DisplayUtils.dp2px(0.5f),
                            DisplayUtils.dp2px(13));
                    llStage.addView(lineView, params);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onStageClick(View v) {
        // The local variable stage shadows the field, so the field is reached as this.stage below.
        JSONObject stage = (JSONObject) v.getTag();
        int type = stage.optInt("type");
        if (type == 1) {
            //填写记录
            Intent intent = new Intent(self(), AddHandleRecordActivity.class);
            // this.stage is the field read from the "stage" intent extra, not the button JSON.
            intent.putExtra("stage", this.stage);
            intent.putExtra("currStageId", currStageId);
            intent.putExtra("dataId", dataId);
            intent.putExtra("isHandleNodeActivity", true);
            intent.putExtra("currStageName", currStageName);
            startActivity(intent);

        } else if (type == 2) {
            //转派
            Intent intent = new Intent(self(), DealAfterSalesActivity.class);
            intent.putExtra("title", "转派");
            intent.putExtra("dataId", dataId);
            intent.putExtra("BUSINESS_ID", businessId);
            // Besides dataId and BUSINESS_ID, the reassign screen gets HANDLE_TYPE "1", the owner
            // data and the message ids.
            intent.putExtra("HANDLE_TYPE", "1");
            intent.putExtra("isOwnerUser", isOwnerUser);
            intent.putExtra("workOrderNum", workOrderNum);
            intent.putExtra("ownerUserId", ownerUserId);
            intent.putExtra("rowId", rowId);
            intent.putExtra("msgId", msgId);
            startActivity(intent);
        } else if (type == 3){
            //关闭工单
            String tipMessage;
            // isFinish 0 (not finished) selects the plain close tip; any other value selects the
            // tip for an order that is already finished.
            if (isFinish == 0) {
                tipMessage = getResources().getString(R.string.work_order_close_tip);
            } else {
                tipMessage = getResources().getString(R.string.work_order_close_tip_finish);
            }
            DialogUtils.showConfirmDialog(self(), "提示", tipMessage,
                    AfterSalesConfirmListener.create(this));

        } else if (type == 4) {
            //标记完成
            DialogUtils.showConfirmDialog(self(), "提示", "确认已经完成了吗？",
                    AfterSalesDialogConfirmListener.create(this));
        }
    }

    /**
     * The dialog and which arguments are ignored; any call closes the work order.
     */
    final void onCloseConfirmClick(DialogInterface dialog, int which) {
        closeWorkOrder();
    }

    /**
     * 关闭工单
     */
    private void closeWorkOrder() {
        // The order number is sent under the key dataName, and businessId is sent as a string.
        HashMap<String, String> paramsMap=new HashMap();
        paramsMap.put("dataId", dataId);
        paramsMap.put("businessId", "" + businessId);
        paramsMap.put("dataName", workOrderNum);

        RequestLauncher.postConvert(ServiceFactory.getAuthService().closeWorkOrder(paramsMap),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String responseData) {
                        ToastUtils.showToastMessage(self(), "关闭成功");

                        //通知详情界面刷新
                        String refreshAction = WorkH5Urls.getRefreshAction(businessId);
                        // Posts two refreshes: the action that WorkH5Urls derives from businessId,
                        // and the shared "ACTION_REFRESH_DETAILS_ACTIVITYS" action.
                        helper.post(refreshAction, "");

                        helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");

                        // After a close the bar is hidden locally, without fetching the records
                        // again.
                        isOwnerUser = 0;
                        setupStageButtons(isOwnerUser);
                    }
                });
    }

    /**
     * As with closing, the dialog arguments are ignored and the call always sends the completion
     * request.
     */
    void onCompleteConfirmClick(DialogInterface dialog, int which) {
        completeStage();
    }

    /**
     * 完成阶段
     */
    private void completeStage() {
        HashMap<String, String> paramsMap=new HashMap();
        paramsMap.put("dataId", dataId);
        paramsMap.put("businessId", "" + businessId);
        paramsMap.put("dataName", workOrderNum);
        // rowId and msgId are sent as strings, "0" when the intent did not supply them.
        paramsMap.put("rowId", "" + rowId);
        paramsMap.put("msgId", "" + msgId);

        RequestLauncher.postConvert(ServiceFactory.getAuthService().finishWorkOrder(paramsMap),
                new ApiCallBack<String>() {
            @Override
            public void onSuccess(String responseData) {
                ToastUtils.showToastMessage(self(), "提交成功");
                //通知详情界面刷新
                String refreshAction = WorkH5Urls.getRefreshAction(businessId);
                helper.post(refreshAction, "");

                // Unlike a close, completion leaves isOwnerUser and the buttons as they are.
                helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
            }
         });
    }
}
