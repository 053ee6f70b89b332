/*
 * Receives the loaded files grouped by directory, with folders in the order FileLoaderCallbacks
 * first met them.
 */
package com.obnefen.volafox.utils.file.callback;

import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.FileFolder;

import java.util.List;

/**
 * 文件加载完成的回调，文件按所在目录分组
 */
public interface FileCallback<T extends BaseFile> {
    void onFilesLoaded(List<FileFolder<T>> fileFolders);
}
