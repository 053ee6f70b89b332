/*
 * Application object for the app. It sets up MultiDex, the speech, crash-report and map SDKs, the
 * activity tracker, the cached user id and session key, push and dialog date data, and it also
 * serves as a process-wide singleton. File uploads go through dispatchUpload: the first call binds
 * UploadService through an UploadConnection that holds the pending upload and starts it once the
 * binder arrives. Later calls go straight to the bound service, and if the service disconnects the
 * references are cleared so the next call binds again.
 */
package com.obnefen.volafox;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.multidex.MultiDex;

import com.alibaba.sdk.android.oss.OSS;
import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.SpeechUtility;
import com.jiaying.jxtpro.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.obnefen.volafox.app.ActivityLifecycleTracker;
import com.obnefen.volafox.core.upload.UploadAdapter;
import com.obnefen.volafox.service.UploadService;
import com.obnefen.volafox.utils.PushUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.file.bean.BaseFile;

import org.litepal.LitePalApplication;

public class JYApplication extends LitePalApplication {

    /**
     * Set to the running application in onCreate; getInstance reads it from anywhere in the
     * process.
     */
    private static JYApplication instance = null;
    public String userId;
    public Activity currentActivity;
    public String userKey = "";
    /**
     * 文件上传
     */
    private UploadService uploadService;
    /**
     * Set by UploadConnection when the service connects and cleared again when it disconnects.
     */
    private UploadService.UploadBinder uploadBinder;
    private UploadConnection uploadConnection;

    /**
     * Synchronized so that concurrent first callers do not race on the null check.
     */
    public synchronized static JYApplication getInstance() {
        if (null == instance) {
            instance = new JYApplication();
        }
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in the secondary dex files can be loaded
        // when the SDKs below start.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so the speech utility is created before LitePal's
        // application setup.
        SpeechUtility.createUtility(JYApplication.this, "appid=YOUR_IFLYTEK_APPID");
        super.onCreate();
        //腾讯CrashReport初始化
        CrashReport.initCrashReport(getApplicationContext(), getString(R.string.bugly_key), false);
        //标记为非开发设备
        CrashReport.setIsDevelopmentDevice(getApplicationContext(), false);

        // Assigned only after the crash reporter is set up, so getInstance calls made before this
        // point do not see this object.
        instance = this;
        //初始化SDK，在启动app时添加
        SDKInitializer.initialize(this);
        ActivityLifecycleTracker.init(this);
        //获取用户ID
        userId = SettingsPrefs.getUserInfo().getUserId();
        // The user id and session key are read once at startup from saved settings, so later
        // changes to those settings do not update these fields.
        userKey = SettingsPrefs.getSessionId();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        PushUtils.registerPush();
        DialogUtils.initDateData();
    }

    /**
     * 文件上传 oss 封装
     *
     * @param baseFile 文件
     */
    public void dispatchUpload(BaseFile baseFile, OSS oss, int position, UploadAdapter adapter) {
        // The direct path is taken only when a connection exists and the service has connected.
        // Before the first bind completes, or after a disconnect, a new connection is created and
        // bound instead.
        if (uploadConnection == null || uploadService == null) {
            startUpload(baseFile, oss, position, adapter);
        } else {
            uploadService.uploadFile(baseFile, oss, position, adapter);
        }
    }

    /**
     * 初始化后台文件上传服务
     */
    public void startUpload(BaseFile baseFile, OSS oss, int position, UploadAdapter adapter) {
        // The connection object carries this upload's arguments, because bindService returns
        // before the service is available.
        uploadConnection = new UploadConnection(baseFile, oss, position, adapter);
        Intent intent = new Intent(this, UploadService.class);
        bindService(intent, uploadConnection, BIND_AUTO_CREATE);
    }

    class UploadConnection implements ServiceConnection {

        private BaseFile file;
        private OSS oss;
        private int index;
        private UploadAdapter callback;

        public UploadConnection(BaseFile baseFile, OSS oss, int position, UploadAdapter callback) {
            this.file = baseFile;
            this.oss = oss;
            this.index = position;
            this.callback = callback;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder must be UploadService's own UploadBinder, since the cast assumes a local,
            // same-process service.
            uploadBinder = (UploadService.UploadBinder) service;
            uploadService = uploadBinder.getService();
            // Starts the upload that was waiting when the bind was requested.
            uploadService.uploadFile(file, oss, index, callback);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both fields makes dispatchUpload take the bind path again on its next call.
            uploadBinder = null;
            uploadService = null;
        }
    }

}
