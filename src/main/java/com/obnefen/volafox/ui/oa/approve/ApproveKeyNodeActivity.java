/*
 * Shows the approval record of one business item as a list of process nodes, where a node that has
 * comments is followed by a row holding them. onCreate reads the business id and data id from the
 * intent and calls fetchNodes. fetchNodes posts the request, and on success renderNodes parses the
 * JSON array and builds a fresh adapter. A registered "ACTION_COMMENT_CHANGE" event calls
 * fetchNodes again, so the whole list is rebuilt after comments change.
 */
package com.obnefen.volafox.ui.oa.approve;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ApproveKeyNodeBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.utils.number.GsonUtils;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApproveKeyNodeActivity extends JYActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private ApproveKeyNodeAdapter adapter;
    private int businessId;
    private String dataId;

    /**
     * Handler for the comment-change event; it ignores the payload and simply refetches every
     * node.
     */
    void onCommentChanged(Object txt){
        this.fetchNodes();
    }
    /**
     * Null or empty text leaves the current list as it is. Malformed JSON throws here, and
     * fetchNodes catches and prints the exception.
     */
    private void renderNodes(String jsonStr) throws Exception{
        if(!TextUtils.isEmpty(jsonStr)){
            List<ApproveKeyNodeBean>list=new ArrayList<ApproveKeyNodeBean>();
            JSONArray contents= new JSONArray(jsonStr);
            for(int i=0;i<contents.length();i++){
                JSONObject item=contents.optJSONObject(i);
                ApproveKeyNodeBean itemBean=new ApproveKeyNodeBean(item);
                list.add(itemBean);
                JSONArray comments=item.optJSONArray("commentList");
                // A node with a non-empty commentList gets a second bean, built from its processId
                // and the parsed comments, placed right after it. For example, nodes A (2
                // comments) and B (none) give the rows A, A-comments, B.
                if(comments!=null && comments.length()>0){
                    List<CommentBean> commentBeans=GsonUtils.fromJsonList(item.optString("commentList"),CommentBean.class);
                    ApproveKeyNodeBean commentBean=new ApproveKeyNodeBean(item.optInt("processId"),commentBeans);
                    list.add(commentBean);
                }
            }
            // Each render builds a new adapter and layout manager instead of updating the existing
            // adapter.
            adapter=new ApproveKeyNodeAdapter(this.self(),list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
        }
    }
    void fetchNodes(){
        RequestLauncher.postConvert(ServiceFactory.getAuthService().getApproveProcessInfo(businessId,dataId), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String obj) {
                try{
                    renderNodes(obj);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_activity);
        setupToolbarTitle("审批记录");
        businessId = getIntent().getIntExtra("BUSINESS_ID", 0);
        // A missing or zero BUSINESS_ID only shows a toast; no request is made and no listener is
        // registered, so the list stays empty.
        if(businessId==0){
            ToastUtils.showToastMessage(this.self(), "缺少参数");
        }else{
            dataId = getIntent().getStringExtra("dataId");
            this.fetchNodes();
            helper.register("ACTION_COMMENT_CHANGE", this::onCommentChanged);
        }
    }
}
