/*
 * Groups the files of one directory under its name and path, with a state flag set by the caller.
 * The list starts empty and getFiles returns it directly, so callers fill it through getFiles.
 */
package com.obnefen.volafox.utils.file.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个目录下的文件。state：1 当前显示的目录，2 其它。
 */
public class FileFolder<T extends BaseFile> {
    private String name;
    private String path;
    private int state;
    private List<T> files = new ArrayList<>();

    public FileFolder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public List<T> getFiles() {
        return files;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
