/*
 * Runs observables that yield a ResultMode envelope and turns the envelope into ApiCallBack calls.
 * Every public entry goes through launch; the convert variants first map a raw text body into a
 * ResultMode<String>. launch can show a loading dialog on the current activity, subscribes on the
 * io scheduler and delivers on the main thread. It calls onSuccess only for result 1. Any other
 * result, or a thrown error, goes to onError, and result -1 first sends the user to MainActivity.
 */
package com.obnefen.volafox.core.http.retrofit;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.bean.ResultMode;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.core.http.retrofit.exception.ApiException;
import com.obnefen.volafox.ui.home.MainActivity;
import com.obnefen.volafox.widget.dialog.JYLoadingDialog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发起网络请求：io 线程请求，主线程回调；解开 ResultMode 外壳，result 非成功时交给 onError，
 * 登录过期时回到 MainActivity 重新登录。
 */
public class RequestLauncher {

    /** 请求成功 */
    public static final int RESULT_SUCCESS = 1;
    /** 登录信息已过期 */
    public static final int RESULT_AUTH_EXPIRE = -1;

    /** 带加载框的请求 */
    public static <T> void post(Observable<ResultMode<T>> observable, ApiCallBack<T> callBack) {
        launch(observable, callBack, true);
    }

    /** 后台请求，无加载框 */
    public static <T> void postBackground(Observable<ResultMode<T>> observable, ApiCallBack<T> callBack) {
        launch(observable, callBack, false);
    }

    /** 文本响应体，按 ResultMode 解析，data 以 String 交出 */
    public static void postConvert(Observable<String> observable, ApiCallBack<String> callBack) {
        launch(observable.map(RequestLauncher::toResultMode), callBack, true);
    }

    public static void postConvertBackground(Observable<String> observable, ApiCallBack<String> callBack) {
        launch(observable.map(RequestLauncher::toResultMode), callBack, false);
    }

    private static ResultMode<String> toResultMode(String body) {
        // A parse failure, a body that is not a JSON object, or a missing result field throws
        // inside map, so the error reaches onError rather than onNext.
        JsonObject json = new JsonParser().parse(body).getAsJsonObject();
        ResultMode<String> mode = new ResultMode<>();
        mode.setResult(json.get("result").getAsInt());
        mode.setMsg(asString(json.get("msg")));
        mode.setData(asString(json.get("data")));
        return mode;
    }

    private static String asString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        // Primitives give their plain text, and objects or arrays give their JSON text: data 5
        // becomes "5", and data {"a":1} becomes the text {"a":1}.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static <T> void launch(Observable<ResultMode<T>> observable, final ApiCallBack<T> callBack, boolean showLoading) {
        Activity activity = JYApplication.getInstance().currentActivity;
        // No dialog appears when loading is off or when there is no current activity that is still
        // running. The request is sent either way.
        final JYLoadingDialog loadingDialog = showLoading && activity != null && !activity.isFinishing()
                ? new JYLoadingDialog(activity) : null;
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // The request and the map step run on io; both callbacks then run on the main thread, so
        // they may touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultMode<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed before the callback on every path, so a callback
                        // that opens another screen does not leave the dialog showing.
                        dismiss(loadingDialog);
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(ResultMode<T> resultMode) {
                        dismiss(loadingDialog);
                        if (resultMode.getResult() == RESULT_SUCCESS) {
                            callBack.onSuccess(resultMode.getData());
                            return;
                        }
                        // Expiry redirects first and then still calls onError with an ApiException
                        // carrying code -1.
                        if (resultMode.getResult() == RESULT_AUTH_EXPIRE) {
                            onAuthExpire();
                        }
                        callBack.onError(new ApiException(resultMode.getResult(), resultMode.getMsg()));
                    }
                });
    }

    private static void dismiss(JYLoadingDialog loadingDialog) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 令牌过期：交给 MainActivity.onNewIntent 清除登录并打开登录页 */
    private static void onAuthExpire() {
        // This reads the current activity when the response arrives, which can differ from the
        // activity that started the request.
        Activity activity = JYApplication.getInstance().currentActivity;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("KEY_IS_AUTH_EXPIRE", true);
        // CLEAR_TOP together with SINGLE_TOP finishes the activities above an existing
        // MainActivity and delivers the intent to its onNewIntent instead of creating a new
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
