/*
 * Lets the user pick up to maxNumber files of a chosen kind and posts them as attachments when
 * confirmed. A bottom sheet of five types built by buildFileTypes chooses the suffix set.
 * onTypeSelected passes it to loadFiles with a 1-based type, and loadFiles filters the loaded
 * folders, rechecks files already selected, and hands the result to uiHandler. Handler message 1
 * shows the loading overlay, and message 2 refreshes the list and hides it. Row taps and the type
 * button are refused while the overlay is visible. selectedFiles and selectedCount persist across
 * type switches.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.FileTypeBean;
import com.obnefen.volafox.core.image.ImageLoader;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.file.FileLoaderHelper;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.utils.file.bean.FileFolder;
import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.utils.file.callback.FileCallback;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NormalFilePickActivity extends JYActivity {
    @BindView(R.id.tv_select_type)
    TextView tvSelectType;
    @BindView(R.id.recycle)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_file_pick)
    ProgressBar mProgressBar;
    @BindView(R.id.fl_loading)
    FrameLayout flLoading;
    private CommonAdapter<NormalFile> fileAdapter;
    private BottomSheetDialog typeDialog;
    private RecyclerView typeRecycler;
    private CommonAdapter<FileTypeBean> typeAdapter;
    private ArrayList<FileTypeBean> typeList;
    private List<NormalFile> fileList = new ArrayList<>();
    private int maxNumber;
    private int selectedCount = 0;
    private ArrayList<NormalFile> selectedFiles = new ArrayList<>();
    /**
     * Same extensions as the document entry in buildFileTypes, used for the first load as type 1.
     */
    private String[] suffixes = {".xlsx", ".xls", ".doc", ".docx", ".ppt", ".pptx", ".pdf",};

    /**
     * A Handler built with no arguments attaches to the looper of the thread that creates it, here
     * the thread constructing the activity. Messages sent from the load callback are therefore
     * handled on that thread.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                flLoading.setVisibility(View.VISIBLE);
                AppLogger.logInfo("VISIBLE");
            } else if (msg.what == 2) {
                fileAdapter.notifyDataSetChanged();
                flLoading.setVisibility(View.GONE);
                AppLogger.logInfo("GONE");
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_pick);
        ButterKnife.bind(this);
        maxNumber = getIntent().getIntExtra("MAX_NUMBER_FILE", 12);
        initViews();
    }

    /**
     * Unlike the image picker, an empty selection posts nothing and keeps the screen open with a
     * prompt.
     */
    void onBackClick(View v) {
        if (selectedFiles.size() == 0) {
            ToastUtils.showToastMessage(self(), "请选择你需要上传的附件");
        } else {
            helper.post("SELECT_ATTACHMENT_TO_FIELD", selectedFiles);
            finish();
        }
    }

    /**
     * 点击
     */
    void onTypeSelected(View view, RecyclerView.ViewHolder holder, FileTypeBean fileTypeBean, int position) {
        typeDialog.dismiss();
        tvSelectType.setText(fileTypeBean.getTypeName());
        loadFiles(fileTypeBean.getSuffix(), position + 1);
    }

    private void loadFiles(String[] suffix, int type) {
        // Clearing and refreshing before the load removes stale rows. The overlay then blocks taps
        // until message 2 arrives.
        fileList.clear();
        fileAdapter.notifyDataSetChanged();
        uiHandler.sendEmptyMessage(1);
        FileLoaderHelper.loadFiles(this, new FileCallback<NormalFile>() {
            @Override
            public void onFilesLoaded(List<FileFolder<NormalFile>> fileFolders) {
                List<NormalFile> list = new ArrayList<>();
                for (FileFolder<NormalFile> folders : fileFolders) {
                    // Type 1 skips folders and files whose lowercased path contains "log". For
                    // example, "/sdcard/Logs/a.pdf" is skipped, and so is "/sdcard/Catalog/b.doc",
                    // because "catalog" contains "log".
                    if (type == 1) {//文档

                        if (!folders.getPath().toLowerCase().contains("log")) {
                            for (int i = 0; i < folders.getFiles().size(); i++) {
                                if (!folders.getFiles().get(i).getPath().toLowerCase().contains("log")) {
                                    list.add(folders.getFiles().get(i));
                                }
                            }
                        }
                    } else if (type == 2) {//图片
                        // Type 2 skips whole folders whose path contains "cache". Types 3 to 5
                        // keep every file.
                        if (!folders.getPath().toLowerCase().contains("cache")) {
                            list.addAll(folders.getFiles());
                        }
                    } else {
                        list.addAll(folders.getFiles());
                    }
                }
                // indexOf matches with equals, so a freshly loaded object equal to a selected one
                // gets the checked flag. The flag is set on the new list's object.
                for (NormalFile nf : selectedFiles) {
                    int index = list.indexOf(nf);
                    if (index != -1) {
                        list.get(index).setChecked(true);
                    }
                }
                fileList.addAll(list);
                uiHandler.sendEmptyMessage(2);
            }
        }, suffix);

    }


    static void hideBehavior(final BottomSheetBehavior behavior, DialogInterface dialog) {
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void initViews() {
        setupToolbarTitleRes(R.string.select_attachment_title);
        // With the default limit the label starts as "确定(0/12)", and each row tap rewrites it.
        addLeftMenu("确定(" + selectedCount + "/" + maxNumber + ")", null, v -> onBackClick(v));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        fileAdapter = new CommonAdapter<NormalFile>(this, R.layout.item_pick_file_layout, fileList) {
            @Override
            protected void convert(ViewHolder holder, NormalFile file, int position) {
                holder.setText(R.id.tv_file_title, file.getName());
                ImageView ivSelect = holder.getView(R.id.cbx);
                if (file.isChecked()) {
                    ivSelect.setSelected(true);
                } else {
                    ivSelect.setSelected(false);
                }
                ((ImageView) holder.getView(R.id.ic_file)).setImageResource(FileUtils.getFileIconRes(file.getPath()));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps are ignored while a load is still running.
                        if (flLoading.getVisibility() != View.GONE) {
                            ToastUtils.showToastMessage(self(), "正在为你加载, 请稍后再试");
                            return;
                        }
                        // The limit only blocks adding. Unchecking is always allowed, so with 12
                        // of 12 chosen a checked row can still be cleared.
                        if (!file.isChecked() && selectedCount >= maxNumber) {
                            ToastUtils.showToastMessage(self(), "最多只能选" + maxNumber + "个附件");
                            return;
                        }
                        if (file.isChecked()) {
                            ivSelect.setSelected(false);
                            selectedFiles.remove(file);
                            selectedCount--;
                        } else {
                            ivSelect.setSelected(true);
                            selectedFiles.add(file);
                            selectedCount++;
                        }
                        // Stores the new state on the item at the holder's current position, so
                        // the flag survives row recycling.
                        fileList.get(holder.getAdapterPosition()).setChecked(ivSelect.isSelected());
                        setLeftText("确定(" + selectedCount + "/" + maxNumber + ")");
                    }
                });
            }
        };
        mRecyclerView.setAdapter(fileAdapter);


        // 创建文件类型底部
        typeList = buildFileTypes();
        typeDialog = new BottomSheetDialog(this);
        View parentView = getLayoutInflater().inflate(R.layout.bottom_select_dic_layout, null);
        typeDialog.setContentView(parentView);
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) parentView.getParent());
        typeDialog.setOnDismissListener(dialog -> hideBehavior(behavior, dialog));
        typeRecycler = (RecyclerView) typeDialog.findViewById(R.id.dic_recycle);

        typeAdapter = new CommonAdapter<FileTypeBean>(this, R.layout.item_pick_normal_file_type, typeList) {
            @Override
            protected void convert(ViewHolder holder, FileTypeBean fileTypeBean, int position) {
                holder.setText(R.id.tv_name_dic, fileTypeBean.getTypeName());
                ImageLoader.load((ImageView) holder.getView(R.id.iv_pic), fileTypeBean.getTypeImg(), null);
            }
        };
        typeAdapter.setOnItemClickListener((view, holder, item, position) -> onTypeSelected(view, holder, (FileTypeBean) item, position));
        typeRecycler.setAdapter(typeAdapter);
        typeRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The first load shows document types without the type sheet being opened.
        loadFiles(suffixes, 1);
    }

    /**
     * Builds the five types from parallel arrays indexed by i: names, icons and suffix sets must
     * stay in the same order. typeId is 0-based, while loadFiles treats list positions 0 and 1 as
     * its special types 1 and 2.
     */
    public ArrayList<FileTypeBean> buildFileTypes() {
        ArrayList<FileTypeBean> list = new ArrayList<>();
        String[] str = {"文档类型", "图片类型", "音频文件", "视频文件", "压缩文件"};
        int[] resid = {R.drawable.icon_type_file, R.drawable.icon_type_img, R.drawable.icon_type_mp3, R.drawable.icon_type_mp4, R.drawable.icon_type_zip};


        String[] file = {".xlsx", ".xls", ".doc", ".docx", ".ppt", ".pptx", ".pdf"};
        String[] img = {".jpg", ".jpeg", ".png", ".bmp", ".gif"};
        String[] audio = {".mp3", ".wav", ".ogg", ".wma", ".ape", ".flac", ".mp2", ".aac", ".m4a", ".m4r", ".amr"};
        String[] video = {".mp4", ".flv", ".mov", ".wmv", ".rmvb", ".avi", ".mpeg", ".3gp", ".mpe", ".mkv", ".swf", ".mpg", ".vob", ".divx", ".asf"};
        String[] zip = {".zip", ".rar", ".7z"};
        List<String[]> longs = new ArrayList<>();
        longs.add(file);
        longs.add(img);
        longs.add(audio);
        longs.add(video);
        longs.add(zip);

        for (int i = 0; i < longs.size(); i++) {
            FileTypeBean fileBean = new FileTypeBean();
            fileBean.setTypeId(i);
            fileBean.setTypeImg(resid[i]);
            fileBean.setTypeName(str[i]);
            fileBean.setSuffix(longs.get(i));
            list.add(fileBean);
        }
        return list;
    }

    @OnClick(R.id.tv_select_type)
    public void onClick() {
        // Opens the type sheet only after a load has finished and the overlay is gone.
        if (flLoading.getVisibility() != View.GONE) {
            ToastUtils.showToastMessage(self(), "正在为你加载, 请稍后再试");
        } else {
            typeDialog.show();
        }
    }
}
