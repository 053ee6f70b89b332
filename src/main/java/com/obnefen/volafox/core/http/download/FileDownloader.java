/*
 * Streams a URL's response body into a local file while reporting byte progress. The constructor
 * builds a Retrofit instance whose OkHttp client carries a ProgressInterceptor for the listener.
 * downloadFile runs the request on the io scheduler, copies the body stream to the file on the
 * computation scheduler, and delivers the result to the subscriber on the main thread.
 */
package com.obnefen.volafox.core.http.download;

import android.support.annotation.NonNull;

import com.obnefen.volafox.core.http.ApiService;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FileDownloader {

    public Retrofit retrofit;

    public FileDownloader(String baseUrl, ProgressListener progressListener) {
        ProgressInterceptor httpLoggingInterceptor = new ProgressInterceptor(progressListener);
        // Only the connect timeout is set here; retryOnConnectionFailure lets OkHttp retry a
        // failed connection attempt.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The subscriber's onNext receives the InputStream only after doOnNext has copied it to the
     * file, and a copy failure reaches onError as a CustomizeException.
     */
    public void downloadFile(@NonNull String url, final File file, Subscriber subscriber) {
        AppLogger.logMessage("downloadFile: " + url);
        retrofit.create(ApiService.class)
                .downloadFile(url, "http://www.app.example").subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody responseBody) {
                        // The stream is read lazily, so bytes are pulled during the copy in the
                        // next step, not here.
                        return responseBody.byteStream();
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {
                        try {
                            FileUtils.copyStream(inputStream, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // An unchecked exception is needed because Action1.call cannot throw
                            // IOException; RxJava then routes it to onError.
                            throw new CustomizeException(e.getMessage(), e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

}
