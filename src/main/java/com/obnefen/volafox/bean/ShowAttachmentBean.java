package com.obnefen.volafox.bean;

import java.io.Serializable;

/**
 * 显示用的附件：名称、大小、后缀、OSS 的 key 和文件类型（FileTypeUtils）；详情、评论里的附件和下载页都用它。
 */
public class ShowAttachmentBean implements Serializable {
    private String name;
    private String size;
    private String suffix;
    private String key;
    private int fileType;

    public String getName() {
        return name;
    }

    public String getFileName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getFileKey() {
        return key;
    }

    public int getFileType() {
        return fileType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
