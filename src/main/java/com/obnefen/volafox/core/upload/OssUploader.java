/*
 * Uploads one local file to an OSS bucket under a given object key. upload() builds a put-object
 * request from the file's path and attaches a ProgressCallback and a CompletionCallback. Both read
 * this uploader's file and listener fields, then it returns the client's async task. With no
 * listener set, progress and results are dropped.
 */
package com.obnefen.volafox.core.upload;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.obnefen.volafox.utils.file.bean.BaseFile;

/**
 * Oss上传文件
 */
public class OssUploader {
	private OSS oss;
	private String bucketName;
	private String objectKey;
	BaseFile file;
	UploadListener listener;

	public OssUploader(OSS oss, String bucketName, String objectKey, BaseFile file) {
		this.oss = oss;
		this.bucketName = bucketName;
		this.objectKey = objectKey;
		this.file = file;
	}

	public OSSAsyncTask upload() {
		// 构造上传请求
		PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, file.getPath());

		put.setProgressCallback(new ProgressCallback(this));

		// 异步上传时可以设置进度回调
		return oss.asyncPutObject(put, new CompletionCallback(this));
	}

	public void setListener(UploadListener listener) {
		this.listener = listener;
	}

	public interface UploadListener {
		void onResult(BaseFile file, int state);

		void onProgress(double percent);
	}
}
