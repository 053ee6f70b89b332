/*
 * Lazily builds and caches two Retrofit-backed ApiService instances for the same configured
 * server, one default and one that adds PlainTextConverterFactory. Both getters synchronize on one
 * shared lock object, so each instance is built at most once and later calls return the cached
 * one.
 */
package com.obnefen.volafox.core.http;

import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.retrofit.RetrofitClient;
import com.obnefen.volafox.core.http.retrofit.converter.PlainTextConverterFactory;

/**
 * 封装的网络请求工具类
 */

public class ServiceFactory<T> {

    private static ApiService service;
    private static ApiService authService;

    private static final ServiceFactory lock = new ServiceFactory();

    public static ApiService getService() {
        synchronized (lock) {
            if (service == null) {
                service = new RetrofitClient.Builder<ApiService>()
                        .baseUrl(WorkH5Urls.server("http://work.app.example/"))
                        .create(ApiService.class);
            }
            return service;
        }
    }

    public static ApiService getAuthService() {
        synchronized (lock) {
            if (authService == null) {
                authService = new RetrofitClient.Builder<ApiService>()
                        .converterFactory(new PlainTextConverterFactory())
                        .baseUrl(WorkH5Urls.server("http://work.app.example/"))
                        .create(ApiService.class);
            }
            return authService;
        }
    }
}
