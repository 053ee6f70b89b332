/*
 * Holds one picked or uploaded file: its id, base name, path, size, storage key, upload status and
 * selected flag. setObjectKey and setKey write the same field, and so do setStatus and
 * setUploadStatus, and setChecked and setSelected. Equality and hash code both come from
 * getPath(), so a subclass that overrides getPath changes which files count as equal. Two files
 * whose paths are both null are equal.
 */
package com.obnefen.volafox.utils.file.bean;

import android.text.TextUtils;

import java.io.File;

/**
 * 选择、上传的文件：本地路径、名称（不带后缀）、大小，上传后在 OSS 上的 key，
 * 上传状态（0 上传中 1 上传成功 2 上传失败）和选中标记。两个文件路径相同即相等。
 */
public class BaseFile {
    private int id;
    private String name;
    private String path;
    private long size;
    private String key;
    private int uploadStatus;
    private boolean selected;

    public BaseFile() {
    }

    public BaseFile(File file) {
        String fileName = file.getName();
        int dot = fileName.lastIndexOf(".");
        // dot > 0 keeps the full name when the only dot leads, as in ".nomedia". "report.pdf"
        // gives "report" and "a.tar.gz" gives "a.tar".
        this.name = dot > 0 ? fileName.substring(0, dot) : fileName;
        this.path = file.getAbsolutePath();
        // File.length() returns 0 for a missing file, so size is 0 in that case rather than an
        // error.
        this.size = file.length();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * 上传前由 StsUploader 设置的 OSS key
     */
    public void setObjectKey(String objectKey) {
        this.key = objectKey;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setStatus(int status) {
        this.uploadStatus = status;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * isChecked and setChecked read and write the same field as isSelected and setSelected.
     */
    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BaseFile && TextUtils.equals(getPath(), ((BaseFile) o).getPath());
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, in line with equals. The hash follows a mutable path, so
        // changing the path of a file already in a hash set or map makes it unfindable.
        return getPath() == null ? 0 : getPath().hashCode();
    }
}
