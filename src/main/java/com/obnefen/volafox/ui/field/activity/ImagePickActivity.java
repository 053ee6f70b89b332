/*
 * Lets the user choose up to maxNumber images from device folders shown in a three-column grid,
 * then posts the selection through helper and closes when the toolbar confirm item is tapped.
 * loadImageFolders fills dicList and picks a starting folder into displayFiles, and a bottom sheet
 * of folders refills displayFiles when another folder is tapped. The grid adapter reports each
 * check change to updateSelection, which keeps selectedFiles, selectedCount and the two counter
 * labels in step. Each time displayFiles is refilled, markSelected reapplies the checked flags
 * from selectedFiles, and results from the image browser replace the whole selection.
 */
package com.obnefen.volafox.ui.field.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.adapter.ImagePickAdapter;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.FileLoaderHelper;
import com.obnefen.volafox.utils.file.bean.FileFolder;
import com.obnefen.volafox.utils.file.bean.ImageFile;
import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.utils.file.callback.FileCallback;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.decoration.DividerGridItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickActivity extends JYActivity {
    @BindView(R.id.rv_image_pick)
    RecyclerView rvImagePick;
    @BindView(R.id.tv_select_pic)
    TextView tvSelectPic;
    @BindView(R.id.tv_display)
    TextView tvDisplay;

    /**
     * Read from the "MAX_NUMBER" extra with a default of 12; it is shown in the confirm label and
     * passed to both the grid adapter and the browser.
     */
    private int maxNumber;
    private boolean needCamera;
    /**
     * Holds the chosen images in the order they were picked; remove and contains match entries
     * with equals.
     */
    private ArrayList<ImageFile> selectedFiles = new ArrayList<>();
    private ArrayList<ImageFile> displayFiles = new ArrayList<>();
    /**
     * Kept separately from selectedFiles.size(): updateSelection changes it by one, and a browser
     * result overwrites it with the count that screen returns.
     */
    private int selectedCount = 0;
    private ImagePickAdapter adapter;
    /**
     * Folders from the last load; state 1 marks the folder on display and state 2 marks the others
     * once a folder has been tapped.
     */
    private List<FileFolder<ImageFile>> dicList = new ArrayList<>();
    BottomSheetDialog bottomDialog;
    private CommonAdapter<FileFolder<ImageFile>> dicAdapter;
    RecyclerView recycleDic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pick);
        ButterKnife.bind(this);
        setupToolbarTitleRes(R.string.select_image_pick_title);
        maxNumber = getIntent().getIntExtra("MAX_NUMBER", 12);
        needCamera = getIntent().getBooleanExtra("IsNeedCamera", false);
        initViews();
    }

    /**
     * With the TYPE_ATTACHMENT extra set, each image is wrapped in a NormalFile and posted under
     * the attachment key; otherwise the image list itself is posted. Either branch posts even when
     * nothing is selected, then finishes.
     */
    void onBackClick(View v) {
        if (getIntent().getBooleanExtra("TYPE_ATTACHMENT", false)) {
            ArrayList<NormalFile> attachmentList = new ArrayList<>();
            for (ImageFile f : selectedFiles) {
                attachmentList.add(new NormalFile(f));
            }
            helper.post("SELECT_ATTACHMENT_TO_FIELD", attachmentList);
        } else {
            helper.post("SELECT_PICTURE_TO_FIELD", selectedFiles);
        }
        finish();
    }

    /**
     * Clears every flag first so a flag left over from an earlier folder or an earlier selection
     * cannot stay set, then checks only the files that selectedFiles contains by equals.
     */
    private void markSelected(List<ImageFile> fileList) {
        for (ImageFile f : fileList) {
            f.setChecked(false);
            if (selectedFiles.contains(f)) {
                f.setChecked(true);
            }
        }
    }

    /**
     * 更新选择的文件
     */
    void updateSelection(boolean isChecked, ImageFile file) {
        // Example: with maxNumber 12 and two images already picked, checking a third gives
        // "确定(3/12)" and "预览(3)".
        if (isChecked) {
            selectedFiles.add(file);
            selectedCount++;
            AppLogger.logInfo("---------add----" + file.getName());
        } else {
            selectedFiles.remove(file);
            selectedCount--;
            AppLogger.logInfo("---------remove----" + file.getName());
        }
        setLeftText("确定(" + selectedCount + "/" + maxNumber + ")");
        tvDisplay.setText("预览(" + selectedCount + ")");
    }

    /**
     * Returns the sheet to the collapsed state each time the dialog is dismissed, so the next show
     * starts from that state.
     */
    static void hideBehavior(final BottomSheetBehavior behavior, DialogInterface dialog) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void initViews() {
        //加载图片
        loadImageFolders();
        //RecyclerView
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvImagePick.setLayoutManager(layoutManager);
        // displayFiles is cleared and refilled in place, never reassigned, and each refill is
        // followed by notifyDataSetChanged on this adapter.
        adapter = new ImagePickAdapter(displayFiles, ImagePickActivity.this, needCamera, maxNumber);
        adapter.setPickListener((isChecked, file) -> updateSelection(isChecked, file));
        rvImagePick.setAdapter(adapter);
        rvImagePick.addItemDecoration(new DividerGridItemDecoration(DisplayUtils.dp2px(this, 2.0F), getResources().getColor(R.color.bg_color)));
        //创建图片目录底部
        bottomDialog = new BottomSheetDialog(this);
        View parentView = getLayoutInflater().inflate(R.layout.bottom_select_dic_layout, null);
        bottomDialog.setContentView(parentView);
        // The inflated view has a parent only after setContentView has run, so this lookup must
        // follow that call.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) parentView.getParent());
        bottomDialog.setOnDismissListener(dialog -> hideBehavior(behavior, dialog));
        recycleDic = (RecyclerView) bottomDialog.findViewById(R.id.dic_recycle);
        dicAdapter = new CommonAdapter<FileFolder<ImageFile>>(this, R.layout.item_picker_image_dic, dicList) {
            @Override
            protected void convert(ViewHolder holder, FileFolder<ImageFile> folder, int position) {
                TextView tvName = holder.getView(R.id.tv_name_dic);
                if (folder.getName().equals("Camera")) {
                    tvName.setText("相机");
                } else if (folder.getName().equals("Screenshots")) {
                    tvName.setText("手机截屏");
                } else {
                    tvName.setText(folder.getName());
                }
                holder.setText(R.id.tv_count, folder.getFiles().size() + "张");
                ImageLoader.load((ImageView) holder.getView(R.id.iv_pic), folder.getFiles().get(0).getPath(), null);
                ImageView ivSelect = holder.getView(R.id.iv_state);
                if (folder.getState() == 1) {
                    ivSelect.setSelected(true);
                } else {
                    ivSelect.setSelected(false);
                }
            }
        };
        dicAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                displayFiles.clear();
                FileFolder<ImageFile> fileFolders = (FileFolder<ImageFile>) o;
                if (fileFolders.getName().equals("Camera")) {
                    tvSelectPic.setText("相机");
                } else if (fileFolders.getName().equals("Screenshots")) {
                    tvSelectPic.setText("手机截屏");
                } else {
                    tvSelectPic.setText(fileFolders.getName());
                }
                for (int i = 0; i < dicList.size(); i++) {
                    if (i == position) {
                        dicList.get(i).setState(1);
                    } else {
                        dicList.get(i).setState(2);
                    }
                }
                dicAdapter.notifyDataSetChanged();
                // The flags are set on the folder's own file objects, and those same objects are
                // then added to displayFiles, so the grid shows them.
                markSelected(dicList.get(position).getFiles());
                displayFiles.addAll(dicList.get(position).getFiles());
                adapter.notifyDataSetChanged();
                bottomDialog.dismiss();
            }
        });
        recycleDic.setAdapter(dicAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycleDic.setLayoutManager(linearLayoutManager);
        addLeftMenu("确定", null, v -> onBackClick(v));
    }

    /**
     * 加载图片目录
     */
    private void loadImageFolders() {
        FileLoaderHelper.loadImages(this, new FileCallback<ImageFile>() {
            @Override
            public void onFilesLoaded(List<FileFolder<ImageFile>> fileFolders) {
                dicList.clear();
                dicList.addAll(fileFolders);
                for (FileFolder<ImageFile> folders : dicList) {
                    if (folders.getName().equals("Camera") || folders.getName().equals("相册")) {
                        if (folders.getName().equals("Camera")) {
                            tvSelectPic.setText("相机");
                        } else {
                            tvSelectPic.setText(folders.getName());
                        }
                        displayFiles.clear();
                        displayFiles.addAll(folders.getFiles());
                        folders.setState(1);
                        break;
                    }
                }
                // The fallback to the first folder runs only while displayFiles is still empty. On
                // a reload where no matching folder exists, the files shown before stay in the
                // grid.
                if (displayFiles.size() < 1 && dicList.size() > 0) {
                    displayFiles.clear();
                    tvSelectPic.setText(dicList.get(0).getName());
                    displayFiles.addAll(dicList.get(0).getFiles());
                    dicList.get(0).setState(1);
                }
                markSelected(displayFiles);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live list rather than a copy, so changes made by the receiver reach this
     * activity's selection.
     */
    public ArrayList<ImageFile> getSelectedFiles() {
        return selectedFiles;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 carries the browser's result: its list and count replace the current
        // selection, and the grid flags and labels are recomputed. With RESULT_OK, data is used
        // without a null check.
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<ImageFile> files = data.getParcelableArrayListExtra("RESULT_SELECT_IMAGE");
                    selectedCount = data.getIntExtra("ImageBrowserSelectedNumber", 0);
                    adapter.setSelectedCount(selectedCount);
                    selectedFiles.clear();
                    selectedFiles.addAll(files);
                    markSelected(displayFiles);
                    AppLogger.logInfo("---------" + displayFiles.size());
                    setLeftText("确定(" + selectedCount + "/" + maxNumber + ")");
                    tvDisplay.setText("预览(" + selectedCount + ")");
                    adapter.notifyDataSetChanged();
                }
                break;
            case 88:
                if (resultCode == Activity.RESULT_OK) {
                    // For request code 88, asks the media scanner to index the file at
                    // adapter.imagePath and then reloads the folders so the file can appear.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(adapter.imagePath);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    loadImageFolders();
                }
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.tv_select_pic, R.id.tv_display})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_pic:
                // Refreshes the folder list before showing it so the state marks match the current
                // display.
                dicAdapter.notifyDataSetChanged();
                bottomDialog.show();
                break;
            case R.id.tv_display:
                AppLogger.logInfo("------" + selectedFiles.size() + "当前" + displayFiles.size());
                // Preview is refused while selectedCount is below 1. Otherwise the browser opens
                // at index 0, with the current selection passed as both list arguments.
                if (selectedCount < 1) {
                    ToastUtils.showToastMessage(this, "请选择图片");
                    return;
                }
                ImageBrowserActivity.start(this, maxNumber, 0, getSelectedFiles(), getSelectedFiles(), selectedCount);
                break;
            default:
                break;
        }

    }
}
