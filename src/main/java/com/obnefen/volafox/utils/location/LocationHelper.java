/*
 * Obtains a position fix from the Baidu location SDK and reports it. The constructor builds a
 * LocationClient, registers the inner listener, applies options and starts the client. On the
 * first reading with usable coordinates the listener stops the client and calls LocationCallback.
 * SDK diagnostics become a toast plus a typed error callback. locate() restarts and requests
 * again; stopLocation() unregisters and drops the client, after which locate() does nothing.
 */
package com.obnefen.volafox.utils.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

public class LocationHelper {
    private Context appContext;

    public LocationClient locationClient = null;
    public BDAbstractLocationListener locationListener = null;

    private double latitude = 0.0;//纬度

    private double longitude = 0.0;//经度

    private String address = "";//地址信息

    private LocationCallback callback;

    private LocationErrorListener errorCallback;//定位错误监听

    //初始化
    public LocationHelper(Context context, LocationCallback callback) {
        // Only the application context is kept, so the SDK client and the toasts do not hold on to
        // an Activity.
        appContext = context.getApplicationContext();

        this.callback = callback;

        initClient(appContext);
    }

    //初始化百度定位客户端
    private void initClient(Context context) {
        locationClient = new LocationClient(context);
        locationListener = new BaiduLocationListener();
        locationClient.registerLocationListener(locationListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);

        option.setOpenGps(true);// 是否打开GPS
        option.setCoorType("bd09ll");// 设置返回值的坐标类型。
        option.setScanSpan(500);
        option.setTimeOut(5000);
        locationClient.setLocOption(option);

        locationClient.start();
    }

    public void locate() {
        // If a previous fix stopped the client, it is restarted before requesting. A nonzero
        // requestLocation result is reported as error type 3 with an empty message, and only when
        // an error callback is set.
        if (locationClient != null && !locationClient.isStarted())
            locationClient.start();

        if (locationClient != null && locationClient.isStarted())
            if (locationClient.requestLocation() != 0 && errorCallback != null)//执行定位失败
                errorCallback.onLocationError(3, "");
    }

    /**
     * An error callback set after construction misses diagnostics that arrived earlier; those were
     * only toasted.
     */
    public void setErrorCallback(LocationErrorListener errorCallback) {
        this.errorCallback = errorCallback;
    }

    //停止定位
    public void stopLocation() {
        if (locationClient != null) {
            if (locationListener != null)
                locationClient.unRegisterLocationListener(locationListener);//注销掉监听
            locationClient.stop(); // 关闭定位请求
            // Nulling the client turns later locate() and stopLocation() calls into no-ops, so a
            // new LocationHelper is needed to locate again.
            locationClient = null;
            AppLogger.logDebug("close baidu loaction");
        }
    }

    /**
     * 百度SDK定位回调接口
     */
    private class BaiduLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            AppLogger.logMessage("LocationHelper msg onReceiveLocation locType = " + bdLocation.getLocType());

            if (bdLocation != null) {
                if (bdLocation.getLocType() == 167) {
                    //bdLocation.getLocType() 为167证明定位失败
                    return;
                }

                longitude = bdLocation.getLongitude(); // 经度
                latitude = bdLocation.getLatitude(); // 纬度
                address = bdLocation.getAddrStr();

                // A reading counts as a fix only when both coordinates are neither 0.0 nor
                // Double.MIN_VALUE. For example, (0.0, 116.4) is ignored and the client keeps
                // running.
                if (latitude != 0.0 && longitude != 0.0
                        && latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE) {
                    AppLogger.logDebug("定位信息latitude" + latitude + ",longitude" + longitude);

                    // 定位成功
                    locationClient.stop(); // 关闭定位请求

                    if (callback != null)
                        callback.onLocated(latitude, longitude, bdLocation);
                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType,
                                           String diagnosticMessage) {
            // Diagnostic types 4, 5, 7 and 9 map to error type 1, and 3, 6 and 8 map to type 2.
            // Any other value leaves type -1 and produces neither a toast nor a callback. The
            // toast shows even when no error callback is set.
            String msg = "";
            int type = -1;
            AppLogger.logMessage("LocationHelper msg onLocDiagnosticMessage locType = " + locType + " diagnosticType = " + diagnosticType);
            if (diagnosticType == 3) {
                type = 2;
                msg = "定位失败，请确认您的网络是否异常";
            } else if (diagnosticType == 4) {
                type = 1;
                msg = "您未开启示例应用的定位权限,请前往权限管理中心开启";
            } else if (diagnosticType == 5) {
                type = 1;
                msg = "定位失败，请打开手机设置里的定位开关后重试";
            } else if (diagnosticType == 6) {
                type = 2;
                msg = "定位失败，请打开wifi或者插入sim卡重试";
            } else if (diagnosticType == 7) {
                type = 1;
                msg = "定位失败，请关闭飞行模式后再重新定位";
            } else if (diagnosticType == 8) {
                type = 2;
                msg = "定位失败";
            } else if (diagnosticType == 9) {
                type = 1;
                msg = "定位失败，请检查是否有安全软件屏蔽相关定位权限";
            }

            if (type != -1 && !StringUtils.isEmpty(msg)) {
                ToastUtils.showToastText(appContext, msg);

                if (errorCallback != null)
                    errorCallback.onLocationError(type, msg);
            }
        }
    }

    /**
     * 定位回调接口
     * latitude  纬度
     * longitude 经度
     */
    public interface LocationCallback {
        void onLocated(double latitude, double longitude, BDLocation bdLocation);
    }

    /**
     * 定位错误监听
     * type : 1 - 权限    2 - 网络    3 - 其他
     */
    public interface LocationErrorListener{
        /**
         * Type 3 is raised only by locate() when requestLocation fails, and it always carries an
         * empty message.
         */
        void onLocationError(int type, String msg);
    }
}
