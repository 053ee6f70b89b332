/*
 * Listener whose methods do nothing, so callers override only onResult or onProgress.
 */
package com.obnefen.volafox.core.upload;

import com.obnefen.volafox.utils.file.bean.BaseFile;

/**
 * 上传监听适配器
 */
public class UploadAdapter implements OssUploader.UploadListener {
	@Override
	public void onResult(BaseFile file, int state) {

	}

	@Override
	public void onProgress(double percent) {

	}
}
