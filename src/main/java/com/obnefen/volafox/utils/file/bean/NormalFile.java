/*
 * Extends BaseFile with a display name, which keeps the extension, and a server suffix. getState
 * and setState are aliases for the inherited upload status. getPath falls back to the display name
 * when no local path is set, and BaseFile's equality and hash code follow that fallback.
 */
package com.obnefen.volafox.utils.file.bean;

import java.io.File;

/**
 * 附件文件：显示名（带后缀）、服务器给的后缀，上传状态以 state 读写。
 */
public class NormalFile extends BaseFile {
    private String displayName;
    private String suffix;

    public NormalFile() {
    }

    public NormalFile(File file) {
        super(file);
        // For "report.pdf", displayName is "report.pdf" while the inherited name is "report".
        this.displayName = file.getName();
    }

    /**
     * 把选中的图片当附件上传
     */
    public NormalFile(ImageFile image) {
        // image.getPath() returns the url when the image has no local path, so in that case the
        // File is built from the url string.
        this(new File(image.getPath()));
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public int getState() {
        return getUploadStatus();
    }

    public void setState(int state) {
        setUploadStatus(state);
    }

    /**
     * 服务器上已有的附件没有本地路径，取其显示名（点击时按名称判断去下载）
     */
    @Override
    public String getPath() {
        return super.getPath() != null ? super.getPath() : displayName;
    }
}
