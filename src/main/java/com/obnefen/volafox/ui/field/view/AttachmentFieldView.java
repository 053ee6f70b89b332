/*
 * Builds the form row for attaching files. inflate wires the views, loads the field's stored JSON
 * into the list through setupList, and listens for "SELECT_ATTACHMENT_TO_FIELD" events that the
 * picker sends back through eventBus. Each picked file is uploaded with StsUploader, and its state
 * (0 uploading, 1 done, 2 failed) picks the row icon in AttachmentAdapter. fillParams turns the
 * uploaded files into one JSON array, and refuses while any file has a state other than 1.
 * onFileClick sends files whose path equals their display name to a download screen and opens the
 * rest as local files.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.core.upload.StsUploader;
import com.obnefen.volafox.core.upload.UploadAdapter;
import com.obnefen.volafox.ui.field.activity.DownLoadFileActivity;
import com.obnefen.volafox.ui.field.definition.AttachmentField;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.FileTypeUtils;
import com.obnefen.volafox.utils.file.FileUtils;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.file.bean.NormalFile;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc   : 附件
 */

public class AttachmentFieldView extends BaseFieldView
{
    /**
     * Empty-state tap target; once the list has any file it is hidden and addLayout is shown in
     * its place.
     */
    private FrameLayout initLayout;
    private LinearLayout addLayout;
    private LinearLayout listLayout;
    private LinearLayout continueLayout;
    private TextView nameView;
    private TextView nameSmallView;
    private RecyclerView recyclerView;

    /**
     * The adapter's backing list, so adds and removes here change what the RecyclerView shows once
     * it is notified.
     */
    ArrayList<NormalFile> files;
    CommonAdapter<NormalFile> adapter;
    /**
     * Created in inflate, and clear calls it without a null check, so clear relies on inflate
     * having run.
     */
    private EventHelper eventBus;

    @Override public void clear()
    {
        super.clear();
        eventBus.unsubscribeAll();
    }

    @Override
    public void inflate(LinearLayout parent, Context context, int position)
    {
        this.context = context;
        itemView = View.inflate(context, R.layout.item_add_attachment_field, null);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        nameSmallView = (TextView) itemView.findViewById(R.id.tv_name_small);
        nameView.setText(field.getDisplayName());
        nameSmallView.setText(field.getDisplayName());
        initLayout = (FrameLayout) itemView.findViewById(R.id.fl_init);
        addLayout = (LinearLayout) itemView.findViewById(R.id.lin_add);
        listLayout = (LinearLayout) itemView.findViewById(R.id.lin_list);
        continueLayout = (LinearLayout) itemView.findViewById(R.id.lin_continue);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycle);
        // Must follow the view lookups above, because setupList toggles initLayout and addLayout
        // and sets up recyclerView.
        setupList();
        // Only required fields keep the compound drawables on both name views.
        if (!field.isRequired())
        {
            nameView.setCompoundDrawables(null, null, null, null);
            nameSmallView.setCompoundDrawables(null, null, null, null);
        }
        initLayout.setOnClickListener(view -> onAddClick(view));
        continueLayout.setOnClickListener(view -> onContinueClick(view));
        // A negative position appends the row at the end of parent; any other value inserts it at
        // that index.
        if (position < 0)
        {
            parent.addView(itemView);
        }
        else
        {
            parent.addView(itemView, position);
        }
        eventBus = new EventHelper();
        // The picker is handed this helper in onAddClick and onContinueClick, so its selection
        // arrives here as the event data.
        eventBus.register("SELECT_ATTACHMENT_TO_FIELD", data -> addFiles(data));
    }

    /**
     * Hides the empty state, appends the picked files, then starts one upload per new file, so
     * several uploads can run at once.
     */
    void addFiles(Object data)
    {
        // Each callback updates the file it uploaded, so removing other rows does not shift it.
        int oldFilesSize = files.size();
        initLayout.setVisibility(View.GONE);
        addLayout.setVisibility(View.VISIBLE);
        // Raw cast: the event data must be a List of NormalFile, or the casts here and in the loop
        // throw ClassCastException.
        List newFiles = (List) data;
        files.addAll(newFiles);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < newFiles.size(); i++)
        {
            final NormalFile newFile = (NormalFile) newFiles.get(i);
            // Each callback captures its own newFile, so the result is written to that object
            // whatever position it now holds.
            StsUploader.uploadFile(newFile, 0, new UploadAdapter()
            {
                @Override public void onResult(BaseFile file, int result)
                {
                    super.onResult(file, result);
                    AppLogger.logTrace("是否成功-----------------------" + (result == 1));
                    // result becomes the state: 1 shows the file-type icon and passes fillParams,
                    // 2 shows the failure icon and enables the retry dialog.
                    newFile.setState(result);
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void setupList()
    {
        files = new ArrayList<>();
        // Expected to be a JSON array of objects with key, name, suffix and size fields.
        String value = field.getFieldValue();
        if (!StringUtils.isEmpty(value))
        {
            AppLogger.logTrace(value);
            try
            {
                JSONArray array = new JSONArray(value);
                for (int i = 0; i < array.length(); i++)
                {
                    JSONObject object = array.optJSONObject(i);
                    NormalFile fileItem = new NormalFile();
                    // Entries from the stored value are already on the server, so they start as
                    // uploaded.
                    fileItem.setState(1);
                    fileItem.setKey(object.optString("key"));
                    fileItem.setName(object.optString("name"));
                    fileItem.setSuffix(object.optString("suffix"));
                    fileItem.setSize(object.optLong("size"));
                    fileItem.setDisplayName(object.optString("name"));
                    // Path is set to the name on purpose: onFileClick treats path equal to display
                    // name as a stored file to download.
                    fileItem.setPath(object.optString("name"));
                    files.add(fileItem);
                }
                // The list replaces the empty state only when at least one entry was parsed.
                if (files.size() > 0)
                {
                    initLayout.setVisibility(View.GONE);
                    addLayout.setVisibility(View.VISIBLE);
                }
            }
            catch (JSONException e)
            {
                // On malformed JSON the entries parsed before the error stay in files, and the
                // adapter below is still built over them.
                e.printStackTrace();
            }
        }
        adapter = new AttachmentAdapter(context, R.layout.item_attachment_layout, files);
        // Row clicks open the file; the state and delete icons are handled inside
        // AttachmentAdapter.
        adapter.setOnItemClickListener((view, holder, item, position) -> onFileClick(view, holder, item, position));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Returns false to stop submission, after showing a toast when the user must act.
     */
    @Override
    public boolean fillParams(Map<String, String> param)
    {
        if (field.isRequired() && files.size() == 0)
        {
            ToastUtils.showToastMessage(context, "请选择" + field.getDisplayName());
            return false;
        }
        // An optional field with no files passes without adding anything to param.
        if (files == null || files.size() <= 0)
        {
            return true;
        }
        try
        {
            JSONArray array = new JSONArray();
            for (int i = 0; i < files.size(); i++)
            {
                NormalFile file = files.get(i);
                // A single file that is still uploading or has failed blocks the whole submission.
                if (files.get(i).getState() != 1)
                {
                    ToastUtils.showToastMessage(context, "您还有未上传的附件");
                    return false;
                }
                AppLogger.logInfo(file.toString());
                JSONObject object = new JSONObject();
                object.put("key", file.getKey());
                object.put("filesize", file.getSize());
                AppLogger.logInfo(file.getDisplayName());
                String fileName = file.getDisplayName();
                String fileSuffix = "";
                // The extension comes from the path's last dot: "/sdcard/report.pdf" gives
                // fileSuffix ".pdf" and fileExt "pdf"; with no dot fileExt is "" and fileSuffix
                // stays "".
                int index = file.getPath().lastIndexOf(".");
                if (index != -1)
                {
                    String s = file.getPath().substring(index);
                    fileSuffix += s;
                    object.put("fileExt", fileSuffix.substring(1));
                }
                else
                {
                    object.put("fileExt", "");
                }
                // A display name without a dot gets the suffix added: display name "report" with
                // path ".../report.pdf" is sent as "report.pdf".
                if (!fileName.contains("."))
                {
                    fileName += fileSuffix;
                }
                object.put("filename", fileName);
                array.put(object);
            }
            // The whole list is stored as a single JSON string under the field name.
            param.put(field.getFieldName(), array.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure while building the JSON blocks submission.
            return false;
        }
        return true;
    }


    final void onAddClick(View view)
    {
        // Opens the picker capped at the field's max count; the chosen files come back through
        // eventBus to addFiles.
        DialogUtils.showAttachmentPicker(context, ((AttachmentField) field).getMaxCount(), eventBus);
    }

    final void onContinueClick(View view)
    {
        DialogUtils.showAttachmentPicker(context, ((AttachmentField) field).getMaxCount(), eventBus);
    }

    //打开文件
    private void openFile(int type, File file)
    {
        // A null file is ignored with no message.
        if (file == null)
        {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri imgUri = Uri.fromFile(file);
        // The MIME type comes from the type code that onFileClick gets from
        // FileTypeUtils.getFileType.
        intent.setDataAndType(imgUri, FileTypeUtils.getMimeType(type));
        try
        {
            context.startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            // Shown when no installed app can handle this type.
            ToastUtils.showToastText(context, "浏览需安装支持对应格式的应用软件");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Binds each NormalFile row: name, a state icon that also opens the retry dialog, and a delete
     * icon.
     */
    class AttachmentAdapter extends CommonAdapter<NormalFile>
    {
        AttachmentAdapter(Context context, int layoutId, List<NormalFile> datas)
        {
            super(context, layoutId, datas);
        }

        @Override protected void convert(ViewHolder holder, NormalFile item, int position)
        {
            bindItem(holder, item, position);
        }

        protected void bindItem(ViewHolder holder, NormalFile item, int position)
        {
            // Loaded on every bind, but only started for state 0.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotata_loading_upload);
            holder.setText(R.id.tv_file_name, item.getDisplayName());
            ImageView imageViewState = holder.getView(R.id.iv_state);
            ImageView imageViewDelete = holder.getView(R.id.iv_delete);
            // A state outside 0, 1 and 2 leaves the icon as the recycled view last showed it.
            switch (item.getState())
            {
                case 0:
                    imageViewState.startAnimation(animation);
                    imageViewState.setImageResource(R.drawable.icon_file_loading);
                    break;
                case 1:
                    imageViewState.clearAnimation();
                    // An uploaded file shows an icon picked from its path's file type.
                    imageViewState.setImageResource(FileUtils.getFileIconRes(item.getPath()));
                    break;
                case 2:
                    imageViewState.clearAnimation();
                    imageViewState.setImageResource(R.drawable.icon_upload_fail);
                    break;
            }
            // Both listeners capture the position at bind time, not the row's live position.
            imageViewState.setOnClickListener(v -> onRetryClick(item, position, v));
            imageViewDelete.setOnClickListener(v -> onDeleteClick(item, position, v));
        }

        final void onRetryClick(NormalFile item, int position, View v)
        {
            // Only failed files open the dialog; tapping the icon in any other state does nothing.
            if (item.getState() == 2)
            {
                // Dialog index 0 re-uploads and 1 deletes, matching the order of the two labels.
                DialogUtils.showListDialog(context, "", new String[]{"重新上传", "删除"},
                        (dialog, which) -> onDialogChoice(item, position, dialog, which));
            }
        }

        void onDeleteClick(NormalFile item, int position, View v)
        {
            // A file still uploading cannot be deleted; done or failed files can.
            if (item.getState() == 0)
            {
                ToastUtils.showToastMessage(context, "文件正在上传，请稍后...");
                return;
            }
            files.remove(position);
            adapter.notifyDataSetChanged();
        }

        final void onDialogChoice(NormalFile file, int position, DialogInterface dialog, int which)
        {
            switch (which)
            {
                case 0:
                    // Marked as uploading and refreshed before the upload starts, so the row shows
                    // the spinner straight away.
                    file.setState(0);
                    adapter.notifyItemChanged(position);
                    StsUploader.uploadFile(file, 0, new UploadAdapter()
                    {
                        @Override public void onResult(BaseFile uploadedFile, int result)
                        {
                            super.onResult(uploadedFile, result);
                            AppLogger.logTrace("是否成功-----------------------" + (result == 1));
                            file.setState(result);
                            // Refreshes only the position captured when the dialog was opened.
                            adapter.notifyItemChanged(position);
                        }
                    });
                    break;
                case 1:
                    files.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Files loaded in setupList have path equal to display name, e.g. a stored entry "a.pdf", and
     * open DownLoadFileActivity with their key, name, suffix and size; any other path is opened as
     * a local file.
     */
    final void onFileClick(View v, RecyclerView.ViewHolder h, NormalFile item, int position)
    {
        if (item.getPath().equals(item.getDisplayName()))
        {
            Intent intent = new Intent(context, DownLoadFileActivity.class);
            ShowAttachmentBean downBean = new ShowAttachmentBean();
            downBean.setName(item.getDisplayName());
            downBean.setSuffix(item.getSuffix());
            downBean.setKey(item.getKey());
            // The size goes into the bean as a string.
            downBean.setSize(item.getSize() + "");
            intent.putExtra("DOWN_BEAN", downBean);
            context.startActivity(intent);
        }
        else
        {
            File file = new File(item.getPath());
            openFile(FileTypeUtils.getFileType(item.getPath()), file);
        }
    }
}
