/*
 * Builds Retrofit service proxies that return RxJava observables and parse bodies with Gson unless
 * another converter is given. Each create call builds its own OkHttp client, and that client's
 * interceptor passes every outgoing request through addHeaders. addHeaders adds the session id,
 * the fixed version and system fields, the current time and a digest of these, so the headers are
 * worked out again for each request rather than once.
 */
package com.obnefen.volafox.core.http.retrofit;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.utils.crypto.Md5Utils;
import com.obnefen.volafox.utils.text.DateUtils2;

import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit 接口：RxJava 适配，默认 Gson 解析，每个请求带上与 WebView 相同的登录公共头。
 */
public class RetrofitClient {

    public static class Builder<T> {

        private String baseUrl;
        /**
         * Optional; when it is left null, create falls back to GsonConverterFactory.
         */
        private Converter.Factory converterFactory;

        public Builder<T> baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder<T> converterFactory(Converter.Factory converterFactory) {
            this.converterFactory = converterFactory;
            return this;
        }

        /**
         * baseUrl must be set before this is called, since Retrofit rejects a null base URL.
         */
        public T create(Class<T> service) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> chain.proceed(addHeaders(chain.request())))
                    .build();
            return new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(converterFactory != null ? converterFactory : GsonConverterFactory.create())
                    .build()
                    .create(service);
        }
    }

    /** 公共请求头，同 JYWebViewActivity.initHeaders */
    private static Request addHeaders(Request request) {
        String sessionId = JYApplication.getInstance().userKey;
        String timestamp = DateUtils2.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        // header replaces any value of the same name the request already carries. encryptCode is
        // Md5Utils.md5 over sessionId, userId and timestamp joined in that order, so it changes
        // whenever the second-resolution timestamp does.
        return request.newBuilder()
                .header("sessionId", sessionId)
                .header("apiVersion", "8")
                .header("systemType", "1")
                .header("timestamp", timestamp)
                .header("encryptCode", Md5Utils.md5(sessionId + JYApplication.getInstance().userId + timestamp))
                .build();
    }
}
