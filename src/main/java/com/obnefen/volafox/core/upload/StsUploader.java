package com.obnefen.volafox.core.upload;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.bean.AliyunGrantBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.file.bean.BaseFile;
import com.obnefen.volafox.utils.crypto.Md5Utils;

import java.io.File;

public class StsUploader {

	/**
	 * Fetches temporary credentials for this type and file name in the background, then builds a
	 * client from them and passes the upload to the application.
	 */
	public static void uploadFile(final BaseFile baseFile, final int type, final UploadAdapter listener) {
		RequestLauncher.postBackground(ServiceFactory.getService().grantAliyunClient(type, baseFile.getSize()), new ApiCallBack<AliyunGrantBean>() {

			@Override
			public void onSuccess(AliyunGrantBean grantBean) {

				String endpoint = WorkH5Urls.server("https://oss-cn-shenzhen.aliyuncs.com");
				OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(grantBean.getAccessKeyId(),
						grantBean.getAccessKeySecret(), grantBean.getSecurityToken());
				// An endpoint given as an IP address (a server of its own) names the host in the Host header. The client
				// writes its object paths as "//key", a request-target that servers may refuse: a server with a port is
				// also reached as the proxy, so that the request names the whole address.
				ClientConfiguration conf = new ClientConfiguration();
				Uri server = Uri.parse(endpoint);
				conf.setIpWithHeader(server.getHost());
				if (server.getPort() > 0) {
					conf.setProxyHost(server.getHost());
					conf.setProxyPort(server.getPort());
				}
				OSSClient oss = new OSSClient(JYApplication.getInstance(), endpoint, credentialProvider, conf);

				File fileData = new File(baseFile.getPath());
				String suffix = "";
				if (type == 1) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// Reads only the image size, without decoding pixels.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(baseFile.getPath(), options);

					int imageWidth = options.outWidth;
					int imageHeight = options.outHeight;

					// Type 1 images default to "-center"; they get "-scale" only when height/width
					// is from 0.5 to 2.0. For example, 800x1200 gives 1.5. Unreadable images keep
					// "-center".
					suffix = "-center";
					if (imageWidth > 0 && imageHeight > 0) {
						double div = new Double(imageHeight) / imageWidth;
						if (div >= 0.5 && div <= 2.0) {
							suffix = "-scale";
						}
					}
				}

				// Key is the lowercased md5 of name + length + last-modified time, so an unchanged
				// file always maps to the same key. The length is cast to int, so lengths beyond
				// int range are truncated.
				String objectKey = "volafox/" + Md5Utils.md5(fileData.getName()
						+ (int) fileData.length()
						+ fileData.lastModified()).toLowerCase() + suffix;
				AppLogger.logInfo(objectKey);
				baseFile.setObjectKey(objectKey);

				JYApplication.getInstance()
				             .dispatchUpload(baseFile, oss, type, listener);
			}

			/**
			 * Without credentials the file is not sent: reported as a failed upload (state 2), which offers a retry.
			 */
			@Override
			public void onError(Throwable e) {
				super.onError(e);
				listener.onResult(baseFile, 2);
			}
		});
	}
}
