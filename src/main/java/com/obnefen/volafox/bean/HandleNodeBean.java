/*
 * Models one entry in a handling timeline, in one of two kinds: a processing step parsed from a
 * JSONObject, or a block of comments tied to a process id. viewType records which constructor
 * built the entry, 888 for a parsed step and 999 for a comment block, so display code can tell
 * them apart. The JSON constructor also composes a display userName from the user, department and
 * role values.
 */
package com.obnefen.volafox.bean;

import android.text.TextUtils;

import com.obnefen.volafox.ui.comment.CommentBean;
import com.obnefen.volafox.utils.number.GsonUtils;

import java.util.List;

import org.json.JSONObject;

public class HandleNodeBean {

    private int processId;
    private String stageName;
    private String remarks;
    private String addTime;
    private String headImageUrl;
    private String userName;
    private String realUserName;
    private int viewType;
    private List<ShowPictureBean> images;
    private List<ShowAttachmentBean> files;

    private List<CommentBean> commentList;

    /**
     * Only processId, viewType and commentList are set here. Every other field stays null,
     * including images, files and userName.
     */
    public HandleNodeBean(int processId, List<CommentBean> commentList) {
        this.processId = processId;
        this.viewType = 999;
        this.commentList = commentList;
    }

    /**
     * optString and optInt do not throw for missing keys; they give empty strings and 0. The
     * throws clause lets any exception raised while parsing the image and file lists reach the
     * caller.
     */
    public HandleNodeBean(JSONObject object) throws Exception{
        this.viewType = 888;
        processId = object.optInt("processId");
        stageName = object.optString("stageName");
        remarks = object.optString("remarks");
        addTime = object.optString("addTime");
        headImageUrl = object.optString("headImageUrl");
        // deptName and roleName are used only to build userName and are not kept as fields.
        String deptName = object.optString("deptName");
        String roleName = object.optString("roleName");
        // realUserName keeps the plain JSON userName, while userName below gets the decorated
        // form.
        realUserName = object.optString("userName");
        images = GsonUtils.fromJsonList(object.optString("imageList"), ShowPictureBean.class);
        files = GsonUtils.fromJsonList(object.optString("fileList"), ShowAttachmentBean.class);
        // Example: user A, dept Sales and role Lead give "A (Sales/Lead)". With only dept Sales
        // the result is "A (Sales)", because the empty role adds nothing. With neither value it is
        // just "A".
        if (TextUtils.isEmpty(deptName) && TextUtils.isEmpty(roleName)) {
            userName = realUserName;
        } else if (!TextUtils.isEmpty(deptName) && !TextUtils.isEmpty(roleName)) {
            userName = realUserName + " (" + deptName + "/" + roleName +")";
        } else {
            userName = realUserName + " (" + deptName + roleName +")";
        }
    }

    /**
     * Returns addTime as received, with no formatting applied.
     */
    public String getAddTimeStr() {
        return addTime;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }

    public List<ShowAttachmentBean> getFiles() {
        return files;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public List<ShowPictureBean> getImages() {
        return images;
    }

    public int getProcessId() {
        return processId;
    }

    public String getRealUserName() {
        return realUserName;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStageName() {
        return stageName;
    }

    /**
     * Pads values below 10 with a leading zero, so 7 gives "07" and 12 gives "12". It reads no
     * field of this object.
     */
    public String getTimeStr(int time) {
        return time < 10?"0"+time:String.valueOf(time);
    }

    public String getUserName() {
        return userName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setAddTimeStr(String addTime) {
        this.addTime = addTime;
    }

    public void setCommentList(List<CommentBean> commentList) {
        this.commentList = commentList;
    }

    public void setFiles(List<ShowAttachmentBean> files) {
        this.files = files;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setImages(List<ShowPictureBean> images) {
        this.images = images;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
