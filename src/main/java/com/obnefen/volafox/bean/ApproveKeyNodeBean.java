/*
 * Builds one row of an approval timeline. A row is either a process node parsed from a JSONObject
 * (viewType 888) or a block of comments for one process (viewType 999). For a node, the status
 * code decides how the display name and avatar are derived. A waiting node joins the names of all
 * pending approvers, while every other status formats the single handling user with that user's
 * department and position. The getters and setters then expose these values without further
 * checks.
 */
package com.obnefen.volafox.bean;

import android.text.TextUtils;

import com.obnefen.volafox.ui.comment.CommentBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 审批关键节点实体
 */

public class ApproveKeyNodeBean {

    /**
     * 流程状态 1 已同意 2 已拒绝 0 新添加 3等待处理 4转让
     */
    public static final int APPROVE_KEY_NODE_STATUS_ADD = 0;
    public static final int APPROVE_KEY_NODE_STATUS_AGREE = 1;
    public static final int APPROVE_KEY_NODE_STATUS_REFUSE = 2;
    public static final int APPROVE_KEY_NODE_STATUS_WAITING = 3;
    public static final int APPROVE_KEY_NODE_STATUS_TRANSFER = 4;

    /**
     * 公共
     */
    private int viewType;

    /**
     * 节点数据
     */
    private int nodeId;
    private int approveClientStatu;

    private String approveTip;
    private String proceMemo;
    private String approveDateStr;
    private String approveUserName;

    private int processId;

    private String headImageUrl;
    private String userName;

    /**
     * 流程评论
     */
    private List<CommentBean> commentList;


    /**
     * 解析 节点
     *
     * @param object
     * @throws Exception
     */
    public ApproveKeyNodeBean(JSONObject object) throws Exception {
        // 888 marks a parsed node row; the comment constructor uses 999 instead, so one adapter
        // list can hold both kinds of row.
        this.viewType = 888;

        // optInt and optString return 0 and an empty string for missing keys, so absent scalar
        // fields never throw here.
        nodeId = object.optInt("nodeId");
        processId = object.optInt("processId");
        approveClientStatu = object.optInt("approveClientStatu");

        approveTip = object.optString("approveTip");
        proceMemo = object.optString("proceMemo");
        approveDateStr = object.optString("approveDateStr");
        approveUserName = object.optString("approveUserName");

        // 等待处理 解析 待审批人
        if (approveClientStatu == APPROVE_KEY_NODE_STATUS_WAITING) {
            StringBuffer sBuffer = new StringBuffer();
            // approveUserWait is read as a string and then parsed again, so it must contain JSON
            // array text. A missing key gives an empty string, which the JSONArray constructor
            // rejects with an exception; that exception leaves through this constructor's throws
            // clause.
            JSONArray array = new JSONArray(object.optString("approveUserWait"));
            for (int i = 0; i < array.length(); i++) {
                // Each name is followed by a separator made of a space, a middle dot and a space,
                // which is three characters in all.
                sBuffer.append(array.optJSONObject(i).optString("userName")).append(" \u00b7 ");
            }
            // Removes the trailing three-character separator, so names A and B turn "A · B · "
            // into "A · B". The length check lets an empty array produce an empty name instead of
            // failing.
            if (sBuffer.length() > 0) {
                sBuffer.delete(sBuffer.length() - 3, sBuffer.length());
            }

            // With more than one pending approver, the single avatar address is replaced by the
            // literal marker string mulit_icon.
            headImageUrl = object.optString("headImageUrl");
            if (array.length() > 1) {
                headImageUrl = "mulit_icon";
            }
            userName = sBuffer.toString();
        } else {
            // Every status other than 3 takes this branch, including 0, 1, 2, 4 and any unknown
            // code. userInfoCacheForm must be present here, because optJSONObject returns null
            // when it is absent and the optString call that follows would then fail.
            JSONObject userInfoObject = object.optJSONObject("userInfoCacheForm");

            headImageUrl = userInfoObject.optString("headImageUrl");

            String deptName = userInfoObject.optString("deptName");
            String position = userInfoObject.optString("position");
            String tempUserName = userInfoObject.optString("userName");

            // The name's format depends on which parts exist. With neither part the name is just
            // N. With both it becomes N(D/P). With exactly one it is written without a slash, as
            // N(D) or N(P).
            if (TextUtils.isEmpty(deptName) && TextUtils.isEmpty(position)) {
                userName = tempUserName;
            } else if (!TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(position)) {
                userName = tempUserName + "(" + deptName + "/" + position + ")";
            } else {
                userName = tempUserName + "(" + deptName + position + ")";
            }
        }
    }


    /**
     * 解析 评论
     *
     * @param processId
     * @param list
     */
    public ApproveKeyNodeBean(int processId, List<CommentBean> list) {
        this.processId = processId;
        this.viewType = 999;
        this.commentList = list;
    }

    public int getViewType() {
        return viewType;
    }

    public int getApproveClientStatu() {
        return approveClientStatu;
    }

    public String getApproveDateStr() {
        return approveDateStr;
    }

    public String getApproveTip() {
        return approveTip;
    }

    public String getApproveUserName() {
        return approveUserName;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public int getNodeId() {
        return nodeId;
    }

    public String getProceMemo() {
        return proceMemo;
    }

    public int getProcessId() {
        return processId;
    }

    public String getUserName() {
        return userName;
    }

    public void setApproveClientStatu(int approveClientStatu) {
        this.approveClientStatu = approveClientStatu;
    }

    public void setApproveDateStr(String approveDateStr) {
        this.approveDateStr = approveDateStr;
    }

    public void setApproveTip(String approveTip) {
        this.approveTip = approveTip;
    }

    public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public void setProceMemo(String proceMemo) {
        this.proceMemo = proceMemo;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
