/*
 * Starts loader-based queries on the activity's support LoaderManager and hands the results to the
 * caller's callback: images with id 0, or files filtered by extension with id 3. restartLoader
 * replaces any earlier loader with the same id, so a repeat call reruns the query.
 */
package com.obnefen.volafox.utils.file;

import android.support.v4.app.FragmentActivity;

import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.utils.file.callback.FileCallback;
import com.obnefen.volafox.utils.file.callback.FileLoaderCallbacks;

public class FileLoaderHelper {

    /**
     * 加载图片
     * @param activity 装载Loader的Activity
     */
    public static void loadImages(final FragmentActivity activity, final FileCallback<ImageFile> callback) {
        activity.getSupportLoaderManager().restartLoader(0, null, new FileLoaderCallbacks(activity, callback, 0));
    }

    /**
     * 加载文件
     * @param activity 装载Loader的Activity
     */
    public static void loadFiles(final FragmentActivity activity, final FileCallback<NormalFile> callback,
                                 String[] extensions) {

        activity.getSupportLoaderManager().restartLoader(3, null, new FileLoaderCallbacks(activity, callback, 3, extensions));
    }
}
