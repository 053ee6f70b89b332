/*
 * Describes one file download: where the file comes from (URL, attachment and user ids), how it is
 * named and saved (name, save name, suffix), how big it is and how far the download has got
 * (finish size, file size, progress, status). It is a plain holder with a getter and a setter for
 * each field. It is Serializable, so records can be stored or passed as serialized objects.
 * toString prints every instance field for logging.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;

public class DownLoadBean implements Serializable {

    /**
     * Public static constant, read as DownLoadBean.MAX_SIZE without an instance.
     */
    public static final int MAX_SIZE = 10;
    /**
     * Fixed to 1L, so serialized instances stay readable after compatible changes to the class
     * instead of failing on a computed id mismatch.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private int eprId;
    private String userId;
    private String attachmentId;
    private String urlPath;
    private int workId;
    /**
     * Both sizes are int, so they can range only up to Integer.MAX_VALUE.
     */
    private int finishSize;
    private int fileSize;
    private String fileName;
    private String formatSize;

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    /**
     * Starts at -1 rather than 0, so an unset type can be told apart from a real type code 0.
     */
    private int fileType = -1;
    private String fileUserId;
    private int type;
    private String addTime;
    private int status;
    private String name;
    private String saveName;
    private String suffix;
    /**
     * progress is kept apart from finishSize and fileSize. No method here derives one from the
     * others, so callers must update them together.
     */
    private int progress;
    private int downLocadSource;//下载来源
    private String createuser;

    public String getAddTime() {
        return addTime;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public String getCreateuser() {
        return createuser;
    }

    public int getDownLocadSource() {
        return downLocadSource;
    }

    public int getEprId() {
        return eprId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getFileUserId() {
        return fileUserId;
    }

    public int getFinishSize() {
        return finishSize;
    }

    public String getFormatSize() {
        return formatSize;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getProgress() {
        return progress;
    }

    public String getSaveName() {
        return saveName;
    }

    public int getStatus() {
        return status;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getType() {
        return type;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public String getUserId() {
        return userId;
    }

    public int getWorkId() {
        return workId;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public void setDownLocadSource(int downLocadSource) {
        this.downLocadSource = downLocadSource;
    }

    public void setEprId(int eprId) {
        this.eprId = eprId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUserId(String fileUserId) {
        this.fileUserId = fileUserId;
    }

    public void setFinishSize(int finishSize) {
        this.finishSize = finishSize;
    }

    public void setFormatSize(String formatSize) {
        this.formatSize = formatSize;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSaveName(String saveName) {
        this.saveName = saveName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and int fields are not. A null string prints
        // as 'null' and an empty one as '', so the two can be told apart in logs.
        return "DownLoadBean{" +
                "id=" + id +
                ", eprId=" + eprId +
                ", userId='" + userId + '\'' +
                ", attachmentId='" + attachmentId + '\'' +
                ", urlPath='" + urlPath + '\'' +
                ", workId=" + workId +
                ", finishSize=" + finishSize +
                ", fileSize=" + fileSize +
                ", fileName='" + fileName + '\'' +
                ", formatSize='" + formatSize + '\'' +
                ", fileType=" + fileType +
                ", fileUserId='" + fileUserId + '\'' +
                ", type=" + type +
                ", addTime='" + addTime + '\'' +
                ", status=" + status +
                ", name='" + name + '\'' +
                ", saveName='" + saveName + '\'' +
                ", suffix='" + suffix + '\'' +
                ", progress=" + progress +
                ", downLocadSource=" + downLocadSource +
                ", createuser='" + createuser + '\'' +
                '}';
    }
}
