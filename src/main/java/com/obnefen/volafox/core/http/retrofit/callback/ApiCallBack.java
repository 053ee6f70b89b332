/*
 * Base callback for requests: subclasses supply onSuccess and may override onError, whose default
 * toasts the server message for an ApiException and a fixed connection-failure text for any other
 * error.
 */
package com.obnefen.volafox.core.http.retrofit.callback;

import android.text.TextUtils;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.core.http.retrofit.exception.ApiException;
import com.obnefen.volafox.utils.ToastUtils;

/**
 * 网络请求回调，由 RequestLauncher 在主线程调用。
 */
public abstract class ApiCallBack<T> {

    public abstract void onSuccess(T data);

    /**
     * 默认提示错误：服务器的 msg，网络等其它错误提示连接失败。
     */
    public void onError(Throwable e) {
        String message = e instanceof ApiException ? e.getMessage() : "连接服务器失败，请检查网络！";
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToastMessage(JYApplication.getInstance(), message);
        }
    }
}
