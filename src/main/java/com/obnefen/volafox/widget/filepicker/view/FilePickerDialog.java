/*
 * Browses the external storage directory tree in a dialog and collects the paths the user ticks.
 * openDir refills the shared entries list for currentDir and tells FileAdapter to redraw. A row
 * click goes through onEntryClick, which either opens a directory or toggles a file, while a row's
 * checkbox toggles its entry directly. selectedPaths keeps absolute paths across directory
 * changes, and the confirm button hands them to the listener; openDir runs last in the constructor
 * because it writes to dirText and the adapter.
 */
package com.obnefen.volafox.widget.filepicker.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.filepicker.controller.DialogSelectionListener;
import com.obnefen.volafox.widget.filepicker.model.DialogProperties;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 文件选择对话框：从外部存储根目录开始，列出当前目录的文件夹和文件（文件夹在前），
 * 点文件夹进入，点“..”返回上一级，勾选可选的条目；点确定把选中的路径交给 DialogSelectionListener。
 */
public class FilePickerDialog extends Dialog {

    private final DialogProperties properties;
    /**
     * Browsing starts here, and this is the one directory with no parent row, so navigation cannot
     * go above it.
     */
    private final File root = Environment.getExternalStorageDirectory();
    private File currentDir = root;
    private final List<File> entries = new ArrayList<>();
    /**
     * 已选中的绝对路径，切换目录后仍保留
     */
    private final Set<String> selectedPaths = new LinkedHashSet<>();
    private DialogSelectionListener dialogSelectionListener;

    private TextView titleText;
    private TextView dirText;
    private Button positiveButton;
    private Button negativeButton;
    private FileAdapter adapter;

    public FilePickerDialog(Context context, DialogProperties properties) {
        super(context, R.style.Normal_Alert_Dialog);
        this.properties = properties;
        setContentView(R.layout.dialog_file_picker);
        titleText = (TextView) findViewById(R.id.tv_picker_title);
        dirText = (TextView) findViewById(R.id.tv_picker_dir);
        positiveButton = (Button) findViewById(R.id.btn_picker_select);
        negativeButton = (Button) findViewById(R.id.btn_picker_cancel);
        ListView listView = (ListView) findViewById(R.id.lv_files);
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onEntryClick(position));

        // Dismisses first, then reports. The array keeps insertion order, so a path that is
        // unticked and ticked again moves to the end.
        positiveButton.setOnClickListener(v -> {
            dismiss();
            if (dialogSelectionListener != null) {
                dialogSelectionListener.onSelectedFilePaths(selectedPaths.toArray(new String[0]));
            }
        });
        // cancel() rather than dismiss(), so a cancel listener set on the dialog runs and the
        // selection listener is not called.
        negativeButton.setOnClickListener(v -> cancel());
        openDir(root);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setPositiveBtnName(String name) {
        positiveButton.setText(name);
    }

    public void setNegativeBtnName(String name) {
        negativeButton.setText(name);
    }

    public void setDialogSelectionListener(DialogSelectionListener listener) {
        this.dialogSelectionListener = listener;
    }

    /**
     * 列出目录内容；不在根目录时第一项是上一级
     */
    private void openDir(File dir) {
        // Entries are rebuilt from scratch on each call; the parent row, when present, always sits
        // at index 0, which isParentEntry relies on.
        currentDir = dir;
        dirText.setText(dir.getAbsolutePath());
        entries.clear();
        if (!dir.equals(root)) {
            entries.add(dir.getParentFile());
        }
        // listFiles returns null when the directory cannot be read, leaving only the parent row.
        File[] files = dir.listFiles();
        if (files != null) {
            List<File> children = new ArrayList<>(Arrays.asList(files));
            children.sort((a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File child : children) {
                // Hidden entries are dropped after sorting, so they are never shown and cannot be
                // ticked.
                if (!child.isHidden()) {
                    entries.add(child);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private boolean isParentEntry(int position) {
        return position == 0 && !currentDir.equals(root);
    }

    /**
     * FILE_SELECT allows files only, DIR_SELECT directories only, FILE_AND_DIR_SELECT both; a file
     * under DIR_SELECT gives DIR_SELECT != DIR_SELECT, which is false.
     */
    private boolean isSelectable(File file) {
        return file.isDirectory()
                ? properties.selection_type != DialogProperties.FILE_SELECT
                : properties.selection_type != DialogProperties.DIR_SELECT;
    }

    private void onEntryClick(int position) {
        File file = entries.get(position);
        // Any directory row, the parent row included, navigates, so a directory can only be ticked
        // through its checkbox; a click on a file that is not selectable does nothing.
        if (isParentEntry(position) || file.isDirectory()) {
            openDir(file);
        } else if (isSelectable(file)) {
            toggleSelection(file);
        }
    }

    private void toggleSelection(File file) {
        String path = file.getAbsolutePath();
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            // In SINGLE_MODE, ticking a new path first drops the previous one, even when it lies
            // in another directory.
            if (properties.selection_mode == DialogProperties.SINGLE_MODE) {
                selectedPaths.clear();
            }
            selectedPaths.add(path);
        }
        // Redrawing makes other rows' checkboxes show a path cleared in single mode.
        adapter.notifyDataSetChanged();
    }

    private class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Object getItem(int position) {
            return entries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call to avoid stale icons,
            // names or checks.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_file_picker, parent, false);
            }
            final File file = entries.get(position);
            ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_file_icon);
            TextView nameText = (TextView) convertView.findViewById(R.id.tv_file_name);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_file);

            boolean parentEntry = isParentEntry(position);
            iconView.setImageResource(file.isDirectory() ? R.drawable.icon_folder : R.drawable.icon_type_file);
            nameText.setText(parentEntry ? ".." : file.getName());
            // 文件夹点击是进入，勾选它要点复选框
            checkBox.setVisibility(!parentEntry && isSelectable(file) ? View.VISIBLE : View.INVISIBLE);
            // setChecked fires no click listener, so redrawing a row never toggles its selection.
            checkBox.setChecked(selectedPaths.contains(file.getAbsolutePath()));
            // Replaced on each bind, so a recycled checkbox toggles the file it now shows.
            checkBox.setOnClickListener(v -> toggleSelection(file));
            return convertView;
        }
    }
}
