/*
 * OkHttp interceptor that replaces each response body with a ProgressResponseBody tied to a single
 * listener, keeping the status and headers.
 */
package com.obnefen.volafox.core.http.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载拦截器：用 ProgressResponseBody 包装响应体，读取时回报下载进度。
 */
public class ProgressInterceptor implements Interceptor {

    private ProgressListener listener;

    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Only the body is replaced. Progress is reported later, as the caller reads the body, not
        // here.
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }
}
