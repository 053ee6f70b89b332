/*
 * Returns the app's root storage directory by passing the folder name volafox to
 * FileUtils.getFilePath.
 */
package com.obnefen.volafox.utils.file;

/**
 * 应用在存储卡（没有存储卡时在手机存储）上的根目录 /volafox
 */
public class FileStorage {

    public static String getRootDir() {
        return FileUtils.getFilePath("volafox");
    }
}
