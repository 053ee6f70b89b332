/*
 * Receives the OSS client's put-object outcome and relays it to the owning OssUploader's listener
 * on the Android main thread. onFailure and onSuccess cast the generic request and result to
 * put-object types and forward them to the handle methods. Each of those schedules a zero-delay Rx
 * timer on the main thread, and the timer's action calls notifySuccess or notifyFailure. The
 * listener is read from the uploader only when the action runs.
 */
package com.obnefen.volafox.core.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 上传完成回调
 */
class CompletionCallback implements OSSCompletedCallback {

	final OssUploader uploader;

	CompletionCallback(OssUploader uploader) {
		this.uploader = uploader;
	}

	/**
	 * The Long is the timer's tick and goes unused; a null listener drops the result.
	 */
	final void notifySuccess(Long aLong) {
		if (uploader.listener != null) {
			uploader.listener.onResult(uploader.file, 2
			);
		}
	}

	final void notifyFailure(Long aLong) {
		if (uploader.listener != null) {
			uploader.listener.onResult(uploader.file, 1);
		}
	}

	/**
	 * A failed upload reaches the listener as state 2, through SuccessAction and notifySuccess.
	 * Only a client error's trace is printed.
	 */
	public void handleFailure(PutObjectRequest request,
	                          ClientException clientException, ServiceException serviceException) {
		if (clientException != null) {
			// 本地异常如网络异常等
			clientException.printStackTrace();
		}
		Observable.timer(0L, TimeUnit.MILLISECONDS)
		   .observeOn(AndroidSchedulers.mainThread())
		   .subscribeOn(AndroidSchedulers.mainThread())
		   .subscribe(SuccessAction.create(this));
	}

	/**
	 * A completed upload reaches the listener as state 1, through FailureAction and notifyFailure.
	 */
	public void handleSuccess(PutObjectRequest request, PutObjectResult result) {

		Observable.timer(0L, TimeUnit.MILLISECONDS)
		   .observeOn(AndroidSchedulers.mainThread())
		   .subscribeOn(AndroidSchedulers.mainThread())
		   .subscribe(FailureAction.create(this));

	}

	@Override
	public void onFailure(OSSRequest o, ClientException e, ServiceException e1) {
		handleFailure((PutObjectRequest) o, e, e1);
	}

	@Override
	public void onSuccess(OSSRequest o, OSSResult o1) {
		handleSuccess((PutObjectRequest) o, (PutObjectResult) o1);
	}

}
