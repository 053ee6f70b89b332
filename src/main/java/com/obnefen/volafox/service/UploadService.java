/*
 * Bound service whose binder hands clients the service instance. Clients then call uploadFile,
 * which sends one file to the fixed OSS bucket under the file's own key, and the given
 * UploadAdapter receives the uploader's callbacks.
 */
package com.obnefen.volafox.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alibaba.sdk.android.oss.OSS;
import com.obnefen.volafox.core.upload.OssUploader;
import com.obnefen.volafox.core.upload.UploadAdapter;
import com.obnefen.volafox.utils.file.bean.BaseFile;

/**
 * 后台文件上传服务，由 JYApplication 绑定：把文件传到 OSS，进度和结果交给 UploadAdapter
 */
public class UploadService extends Service {

    /**
     * 上传文件所在的 OSS bucket
     */
    private static final String BUCKET_NAME = "volafox";

    private final UploadBinder binder = new UploadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * @param file     已由 StsUploader 设好 OSS key 的文件
     * @param position 上传类型（1 图片，0 附件）
     */
    public void uploadFile(BaseFile file, OSS oss, int position, UploadAdapter adapter) {
        // Each call creates its own OssUploader, and the adapter is attached before upload is
        // called, so it is already in place when the upload starts.
        OssUploader uploader = new OssUploader(oss, BUCKET_NAME, file.getKey(), file);
        uploader.setListener(adapter);
        uploader.upload();
    }

    public class UploadBinder extends Binder {
        public UploadService getService() {
            return UploadService.this;
        }
    }
}
