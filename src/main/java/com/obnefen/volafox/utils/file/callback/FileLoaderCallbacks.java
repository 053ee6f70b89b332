/*
 * Queries MediaStore through a LoaderManager and turns the rows into files grouped by parent
 * directory. onCreateLoader builds the query for the chosen type. onLoadFinished walks the cursor,
 * builds one ImageFile or NormalFile per row and passes the folder list to the callback.
 * onLoaderReset does nothing, since no cursor is kept. Any type other than TYPE_IMAGE takes the
 * extension query, so extensions must be non-null for those types.
 */
package com.obnefen.volafox.utils.file.callback;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.FileFolder;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.utils.file.bean.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 从媒体库查询图片（type 0）或指定后缀的文件（type 3），按所在目录分组后交给 FileCallback。
 */
public class FileLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_FILE = 3;

    /**
     * onLoadFinished reads these four columns by name, so each column it reads must be listed
     * here.
     */
    private static final String[] PROJECTION = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};

    private Context context;
    private FileCallback callback;
    private int type;
    private String[] extensions;

    public FileLoaderCallbacks(Context context, FileCallback callback, int type) {
        this(context, callback, type, null);
    }

    public FileLoaderCallbacks(Context context, FileCallback callback, int type, String[] extensions) {
        this.context = context;
        this.callback = callback;
        this.type = type;
        this.extensions = extensions;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Newest first, so folders come out ordered by their most recently added file.
        String order = MediaStore.MediaColumns.DATE_ADDED + " DESC";
        if (type == TYPE_IMAGE) {
            return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, order);
        }
        // 文件按后缀匹配路径：_data LIKE '%.pdf' OR ...
        StringBuilder selection = new StringBuilder();
        // With extensions {".pdf", ".doc"}, the selection is "_data LIKE ? OR _data LIKE ?" with
        // arguments "%.pdf" and "%.doc", so each extension matches the end of the path. SQLite's
        // LIKE ignores ASCII case.
        String[] selectionArgs = new String[extensions.length];
        for (int i = 0; i < extensions.length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            selectionArgs[i] = "%" + extensions[i];
        }
        // The Files URI for the external volume covers all file types, not only media.
        return new CursorLoader(context, MediaStore.Files.getContentUri("external"), PROJECTION,
                selection.toString(), selectionArgs, order);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // LinkedHashMap keeps folders in the order their first file appears in the cursor.
        Map<String, FileFolder> folders = new LinkedHashMap<>();
        if (data != null) {
            // The loader can deliver the same cursor again, so it is rewound to before the first
            // row before iterating.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                // Rows without a path are skipped, because both the file and its folder key depend
                // on the path.
                if (path == null) {
                    continue;
                }
                // NormalFile is built from the path so its display name gets the real file name.
                // For both types the name is then overwritten with the media TITLE.
                BaseFile file = type == TYPE_IMAGE ? new ImageFile() : new NormalFile(new File(path));
                file.setId(data.getInt(data.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)));
                file.setName(data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)));
                file.setPath(path);
                file.setSize(data.getLong(data.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));

                // 以所在目录分组
                File parent = new File(path).getParentFile();
                // A path with no parent is grouped under the empty key, in a folder with an empty
                // name.
                String folderPath = parent == null ? "" : parent.getAbsolutePath();
                FileFolder folder = folders.get(folderPath);
                if (folder == null) {
                    folder = new FileFolder(parent == null ? "" : parent.getName(), folderPath);
                    folders.put(folderPath, folder);
                }
                folder.getFiles().add(file);
            }
        }
        // The callback always gets a new list, which is empty when the cursor is null or has no
        // usable rows.
        callback.onFilesLoaded(new ArrayList<>(folders.values()));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
