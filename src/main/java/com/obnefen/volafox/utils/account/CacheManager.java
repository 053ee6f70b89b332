/*
 * Empties the app's databases and cache directories through one recursive helper. Both clear
 * methods pass false, so each directory is kept and only its contents are removed.
 */
package com.obnefen.volafox.utils.account;

import android.content.Context;

import java.io.File;

/**
 * 清理缓存：应用数据库、缓存目录和 SD 卡上的缓存文件夹
 */
public class CacheManager {

    /**
     * 删除 /data/data/包名/databases 下的文件
     */
    public static void clearDatabases(Context context) {
        deleteFolder(context.getApplicationInfo().dataDir + "/databases", false);
    }

    /**
     * 删除 /data/data/包名/cache 下的文件
     */
    public static void clearCacheFiles(Context context) {
        deleteFolder(context.getCacheDir().getPath(), false);
    }

    /**
     * 删除文件夹里的所有内容；deleteThisPath 为 true 时连同文件夹本身一起删除。path 为空或不存在时不处理
     */
    public static void deleteFolder(String path, boolean deleteThisPath) {
        if (path == null || path.length() == 0) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // listFiles returns null for a plain file or on an I/O error, so in that case the loop is
        // skipped and only the deleteThisPath step applies.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is deleted with true, so each subfolder is emptied first and then
                // removed. The order matters because File.delete cannot remove a non-empty
                // directory.
                deleteFolder(child.getPath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }
}
