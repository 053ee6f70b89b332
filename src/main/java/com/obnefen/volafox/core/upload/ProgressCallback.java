/*
 * Turns OSS upload progress reports into percentages and passes each one to the uploader's
 * listener on the main thread, through a zero-delay Rx timer and a ProgressAction.
 */
package com.obnefen.volafox.core.upload;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 进度回调
 */
class ProgressCallback implements OSSProgressCallback {

	final OssUploader uploader;

	ProgressCallback(OssUploader uploader) {
		this.uploader = uploader;
	}

	final void notifyProgress(double percent, Long aLong) {
		if (uploader.listener != null) {
			uploader.listener.onProgress(percent);
		}
	}

	public void updateProgress(PutObjectRequest putObjectRequest, long l, long l1) {
		// Bytes sent over total bytes, scaled to 0–100: 512 of 2048 gives 25.0. With a total of 0,
		// the double division gives NaN or Infinity.
		double percent = 1.0 * l / (1.0 * l1) * 100;
		System.out.print("----------------------" + percent + "--------------------------\n");
		Observable.timer(0L, TimeUnit.MILLISECONDS)
		   .observeOn(AndroidSchedulers.mainThread())
		   .subscribeOn(AndroidSchedulers.mainThread())
		   .subscribe(ProgressAction.create(this, percent));
	}

	@Override
	public void onProgress(Object o, long l, long l1) {
		updateProgress((PutObjectRequest) o, l, l1);
	}
}
