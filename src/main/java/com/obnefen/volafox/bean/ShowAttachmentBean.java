/*
 * Attachment data that is shown on screen and passed between screens. getFileName appends the
 * suffix when the name lacks one. getFileType derives the type from that file name unless a
 * nonzero type was set explicitly.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.utils.file.FileTypeUtils;

import java.io.Serializable;

/**
 * 展示用的附件：服务器返回的 name、size（字节数）、suffix、key，以及按文件名得到的文件类型。
 * Gson 按字段名解析，放进 Intent 传给下载页。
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

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 带后缀的文件名：名称里没有后缀时补上 suffix
     */
    public String getFileName() {
        // The name is returned unchanged when it is null, when there is no suffix, or when it
        // already contains a dot anywhere. "report.v2" therefore gets no suffix added.
        if (name == null || suffix == null || suffix.length() == 0 || name.contains(".")) {
            return name;
        }
        // A suffix with or without its dot gives the same result: name "a" with suffix "pdf" or
        // ".pdf" becomes "a.pdf".
        return suffix.startsWith(".") ? name + suffix : name + "." + suffix;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * 文件在 OSS 上的 key，下载时用它换取地址
     */
    public String getFileKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 未设置时（Gson 解析的附件没有这一项）按文件名得到
     */
    public int getFileType() {
        // 0 means unset, so the type is recomputed from the file name on each call, and
        // setFileType(0) brings that derivation back.
        return fileType != 0 ? fileType : FileTypeUtils.getFileType(getFileName());
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
