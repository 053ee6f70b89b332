/*
 * Lets the user fetch and open one attachment, passed as the DOWN_BEAN extra, and shows its name,
 * size and type icon. If the file is not yet downloaded, the button asks the server for a download
 * URL by file key and streams the file into the download directory; once the file is there, the
 * button opens it with an outside viewer instead. The downloaded flag picks between these two
 * actions, while a visible progress bar marks a running download, which makes back and close ask
 * before cancelling. The running download's subscriber is kept so that cancel and onDestroy can
 * unsubscribe it.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShowAttachmentBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.download.FileDownloader;
import com.obnefen.volafox.core.http.download.ProgressListener;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.FileTypeUtils;
import com.obnefen.volafox.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DownLoadFileActivity extends JYActivity {

    @BindView(R.id.iv_file_type)
    ImageView ivFileType;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.tv_file_size)
    TextView tvFileSize;
    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.tv_percent)
    TextView tvPercent;


    private ShowAttachmentBean attachment;
    /**
     * True once the file is on disk; switches the button from downloading to opening.
     */
    private boolean downloaded = false;
    private Subscriber downloadSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);
        setupToolbarTitleRes(R.string.download_file_title);
        ButterKnife.bind(this);

        attachment = (ShowAttachmentBean) getIntent().getSerializableExtra("DOWN_BEAN");
        tvFileName.setText(attachment.getFileName());
        // The size arrives as a string; a non-numeric value makes parseLong throw
        // NumberFormatException here.
        tvFileSize.setText(FileUtils.formatFileSize(Long.parseLong(attachment.getSize())));
        ivFileType.setImageResource(FileUtils.getFileIconBigRes(attachment.getSuffix()));
        pbProgress.setMax(100);

        // The name comes from the attachment, so it is joined to the download directory and must
        // resolve inside it before an existing file counts as downloaded.
        File file = new File(FileUtils.getFilePath("/volafox/download/"), attachment.getFileName());
        File downloadDir = new File(FileUtils.getFilePath("/volafox/download/"), "");
        if (isInDirectory(downloadDir, file) && file.exists()){
            btn.setText("打开文件");
            downloaded = true;
        }
    }

    @OnClick(R.id.btn)
    public void onClick() {
        if (!downloaded){
            // Fetches the real download URL for the file key first; the download itself starts
            // only from onSuccess with that URL.
            RequestLauncher.postBackground(ServiceFactory.getService().downloadFileByKey(attachment.getFileKey()), new ApiCallBack<String>() {
                @Override
                public void onSuccess(String url) {
                    AppLogger.logInfo(url);
                    downloadFile(url);
                }
            });
        } else {
            openDownloadedFile(attachment.getFileType(), attachment.getFileName());
        }

    }

    private void downloadFile(String url){
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(long currentProgress, long totalCount, boolean completed) {
                // Multiplying before dividing keeps the long arithmetic from truncating to 0: 512
                // of 2048 gives 51200 / 2048 = 25. A total of 0 would throw ArithmeticException.
                int percent = (int) (100 * currentProgress / totalCount);
                AppLogger.logTrace("下载进度------" + percent);
                // Views may only be changed on the main thread, so each percent is handed to
                // showProgress there.
                Observable.just(percent)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(DownLoadFileActivity.this::showProgress);
            }
        };


        File file = new File(FileUtils.getFilePath("/volafox/download/"), attachment.getFileName());
        File downloadDir = new File(FileUtils.getFilePath("/volafox/download/"), "");
        // Same containment rule as in onCreate: a name that resolves outside the download
        // directory is reported as a failed download, and nothing is written.
        if (!isInDirectory(downloadDir, file)) {
            ToastUtils.showToastMessage(self(), "下载失败");
            return;
        }
        // Removes any earlier copy so the new download writes a fresh file.
        if (file.exists()) file.delete(); // 清空老的文件

        String baseUrl = getBaseUrl(url);
        FileDownloader fileDownloader = new FileDownloader(baseUrl, progressListener);
        // Kept in the field so that a cancel from the dialog, or onDestroy, can unsubscribe it.
        fileDownloader.downloadFile(url, file, downloadSubscriber = new Subscriber() {
            @Override
            public void onCompleted() {
                AppLogger.logInfo("onCompleted----下载完成");
                pbProgress.setVisibility(View.GONE);
                tvPercent.setVisibility(View.GONE);
                if (btn.getVisibility() == View.GONE) btn.setVisibility(View.VISIBLE);
                btn.setText("打开文件");
                downloaded = true;
                openDownloadedFile(attachment.getFileType(), attachment.getFileName());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                AppLogger.logInfo("onError: " + e.getMessage());
                ToastUtils.showToastMessage(self(), "下载失败");
                pbProgress.setVisibility(View.GONE);
                tvPercent.setVisibility(View.GONE);
                if (btn.getVisibility() == View.GONE) btn.setVisibility(View.VISIBLE);
                btn.setText("下载文件");
                // Back to the download state, so the next click fetches a fresh URL and starts
                // over.
                downloaded = false;
            }

            @Override
            public void onNext(Object object) {
            }

        });
    }

    /**
     * The visible progress bar is the signal that onKeyDown and closeActivity use to detect a
     * running download; hiding the button keeps a second download from being started meanwhile.
     */
    void showProgress(Integer integer) {
        pbProgress.setVisibility(View.VISIBLE);
        tvPercent.setVisibility(View.VISIBLE);
        pbProgress.setProgress(integer);
        tvPercent.setText(integer + "%");
        if (btn.getVisibility() == View.VISIBLE){
            btn.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves the name under the cache directory for the download path and opens the file only
     * when it stays inside that directory.
     */
    private void openDownloadedFile(int fileType, String fileName) {
        File cacheDir = FileUtils.getCacheDir(new String[]{"/volafox/download/"});
        File file = new File(cacheDir, fileName);
        if (!isInDirectory(cacheDir, file)) {
            return;
        }
        openFile(fileType, file);
    }

    /**
     * Canonical paths resolve ".." and links before the comparison, and the trailing separator
     * stops a sibling such as /d2/f from matching /d. For example, /d/../e becomes /e, which lacks
     * the prefix /d/, so the result is false; the directory itself and any IOException also give
     * false.
     */
    private static boolean isInDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void openFile(int fileType, File file) {
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The viewer is picked by the MIME type for the attachment's file type; when no app
            // can show it, the user gets a toast instead of a crash.
            String type = FileTypeUtils.getMimeType(fileType);
            intent.setDataAndType(Uri.fromFile(file), type);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToastText(this, "浏览需安装支持对应格式的应用软件");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res;
        // Back during a download asks for confirmation instead of leaving; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && pbProgress.getVisibility() == View.VISIBLE) {
            confirmCancelDownload();
            res = true;
        } else {
            res = super.onKeyDown(keyCode, event);
        }
        return res;
    }

    /**
     * The same rule applies to the activity's close path: finish at once unless a download is
     * running.
     */
    @Override
    protected void closeActivity() {
        if (pbProgress.getVisibility() == View.VISIBLE){
            confirmCancelDownload();
        } else {
            finish();
        }
    }

    /**
     * The dialog's listener stops delivery to the download's subscriber and then finishes; the
     * subscriber is still null if no download has started.
     */
    private void confirmCancelDownload() {
        DialogUtils.showConfirmDialog(this, "提示", "正在下载文件，是否取消下载？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (downloadSubscriber != null) downloadSubscriber.unsubscribe();
                finish();
            }
        });
    }


    // Keeps the scheme, the host and the first '/' after it.
    public String getBaseUrl(String fullUrl){
        int position0,position1;
        char [] slatch=new char[]{'/'};
        String host="";
        position0=fullUrl.indexOf("://");
        if(position0!=-1){
            host=fullUrl.substring(0,position0+3);
            fullUrl=fullUrl.substring(position0+3);
        }
        // Without "://" the whole string is searched, and without a '/' the remainder is kept
        // whole, so b gives b.
        position1=fullUrl.indexOf(slatch[0]);
        if(position1!=-1){
            fullUrl=fullUrl.substring(0,position1+1);
        }
        host+=fullUrl;
        return host;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the download's callbacks from updating views of the destroyed
        // activity.
        if (downloadSubscriber != null) downloadSubscriber.unsubscribe();
        super.onDestroy();
    }
}
