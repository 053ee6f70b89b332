/*
 * Downloads an APK from a URL carried by an intent, shows a notification with a progress bar while
 * it streams, and then hands the file to the system installer. onCreate builds the shared
 * notification and a Handler for the main thread. onHandleIntent accepts only the UPDATE action
 * with a non-empty "URL" extra, sets the downloading flag, posts a toast, shows the notification
 * and calls downloadApk. downloadApk writes to external storage, or to private app storage when no
 * external storage is mounted, and then calls installApk. If the result is anything other than 1,
 * the notification is cancelled and a failure toast is posted.
 */
package com.obnefen.update.lib;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadIntentService extends IntentService {
   /**
    * Set to true when an UPDATE intent is accepted. While it is true, onStart drops further UPDATE
    * intents and onHandleIntent ignores any that were already queued.
    */
   private boolean downloading = false;
   private Notification progressNotification;
   private NotificationManager notificationManager;
   /**
    * Created in onCreate, which runs on the main thread, so toasts posted from the onHandleIntent
    * worker thread appear on the UI thread.
    */
   private Handler mainHandler = null;

   public DownLoadIntentService() {
      super("DownLoadIntentService");
   }

   public void onCreate() {
      super.onCreate();
      this.mainHandler = new Handler();
      // "notification" is the system service name for NotificationManager.
      this.notificationManager = (NotificationManager)this.getSystemService("notification");
      // Built once and reused: downloadApk changes its RemoteViews progress bar and reposts it
      // under id 1.
      this.progressNotification = this.buildNotification();
   }

   /**
    * Returns 0 on failure, 1 on success and 3 when no network is active or the stream is null. Any
    * exception is caught, logged and leaves the result at 0.
    */
   private int downloadApk(String downloadUrl) {
      FileOutputStream fileOutputStream = null;
      URL url = null;
      InputStream inputStream = null;

      final int FAILED = 0;
      final int SUCCESSED = 1;
      final int NONET = 3;
      int result = FAILED;
      try {
         if (!isNetworkAvailable(getApplicationContext())) {
            return NONET;
         }

         url = new URL(downloadUrl);
         HttpURLConnection conn = (HttpURLConnection) url.openConnection();
         conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
         conn.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
         conn.setRequestProperty("Accept-Encoding", "identity");
         conn.setRequestProperty("Referer", "http://www.referer.example");
         conn.setRequestProperty("Charset", "UTF-8");
         // Both the connect and the read time out after 10 s, so a stalled server ends in an
         // exception and returns FAILED.
         int timeOutInMillis = 10 * 1000;
         conn.setConnectTimeout(timeOutInMillis);
         conn.setReadTimeout(timeOutInMillis);
         inputStream = conn.getInputStream();
         // getContentLength gives -1 when the length is unknown. The totalSize > 0 guard then
         // skips progress updates, but the download still runs to the end.
         int totalSize = conn.getContentLength();

         if (inputStream == null) {
            return NONET;
         }

         long count = 0;
         String fileName = "app.apk";
         //设置FILE文件夹是否存在
         File fileFolder = null;
         // When external storage is mounted the target is app_download/app.apk there. Otherwise
         // fileFolder stays null and the private-storage branch below is used.
         if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app_download";
            fileFolder = new File(dirPath, fileName);
            // mkdirs is called on the file path, so it creates the parent folder and also a
            // directory named app.apk. The exists/delete step removes that directory, or an
            // earlier download, before createNewFile makes an empty file.
            fileFolder.mkdirs();
            if (fileFolder.exists()) {
               fileFolder.delete();
            }
            fileFolder.createNewFile();
         }

         if (fileFolder != null) {
            fileOutputStream = new FileOutputStream(fileFolder);
         } else {
            // In private storage, any earlier app.apk is deleted and then reopened with
            // MODE_PRIVATE.
            File apkFile = getFileStreamPath(fileName);
            if (apkFile != null && apkFile.exists()) {
               apkFile.delete();
            }
            fileOutputStream = openFileOutput(fileName, MODE_PRIVATE);
         }

         byte[] buffer = new byte[8096];
         int readLen = 0;
         long now = System.currentTimeMillis();
         while ((readLen = inputStream.read(buffer)) != -1) {
            count += readLen;
            long current = System.currentTimeMillis();
            // Refresh the progress bar at most once per second
            if (current - now >= 1000L && totalSize > 0) {
               now = current;
               // count is a long, so count * 100 cannot overflow. Example: 3,000,000 of 12,000,000
               // bytes gives 300,000,000 / 12,000,000 = 25 percent.
               int percent = (int) (count * 100 / totalSize);

               progressNotification.contentView.setProgressBar(R.IdRes.download_pb, 100, percent, false);
               notificationManager.notify(1, progressNotification);
            }
            fileOutputStream.write(buffer, 0, readLen);
         }
         fileOutputStream.flush();
         // The progress notification is removed before the installer screen opens.
         notificationManager.cancel(1);
         if (!TextUtils.isEmpty(fileName)) {
            // In the private-storage case fileFolder is null, so installApk rebuilds the path from
            // getFilesDir and fileName.
            installApk(fileFolder, fileName);
         }
         result = SUCCESSED;
      } catch (Exception e) {
         e.printStackTrace();
      }finally {
         // Both streams are closed on every outcome. A failure while closing is only logged and
         // does not change the result.
         try {
            if (inputStream != null) {
               inputStream.close();
            }
            if (fileOutputStream != null) {
               fileOutputStream.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
      return result;
   }

   /**
    * Shows a short toast for a string resource id. It has to be posted through mainHandler because
    * onHandleIntent runs on a worker thread.
    */
   private class ToastRunnable implements Runnable {
      private int messageId = -1;

      public ToastRunnable(int messageId) {
         this.messageId = messageId;
      }

      public void run() {
         Toast.makeText(DownLoadIntentService.this, this.messageId, Toast.LENGTH_SHORT).show();
      }
   }

   /**
    * Builds a custom RemoteViews layout with the title and a progress bar at 0 of 100. The icons
    * are chosen by the app's package name, and any name not listed gets the same icons as the
    * second case. defaults = -1 sets every default bit. Because the notification is ongoing it
    * cannot be swiped away, and FLAG_ONLY_ALERT_ONCE keeps each progress re-notify from alerting
    * again.
    */
   private Notification buildNotification() {
      Notification notification = new Notification();
      notification.tickerText = this.getString(R.StringRes.download_bar_title);
      notification.when = System.currentTimeMillis();
      String packageName = this.getApplication().getPackageName();
      notification.defaults = -1;
      RemoteViews contentView = new RemoteViews(this.getPackageName(), R.LayoutRes2.download_notification);
      contentView.setTextViewText(R.IdRes.download_txt, this.getString(R.StringRes.download_bar_title));
      contentView.setProgressBar(R.IdRes.download_pb, 100, 0, false);

      switch (packageName) {
         case "com.jiaying.jxtpro":
            notification.icon = R.DrawableRes.icon_notice_top_jxt;
            contentView.setImageViewResource(R.IdRes.download_icon, R.DrawableRes.ic_launcher_jxt_pro);
            break;
         case "com.obnefen.volafox":
            notification.icon = R.DrawableRes.icon_notice_top;
            contentView.setImageViewResource(R.IdRes.download_icon, R.DrawableRes.ic_launcher_zhcrm);
            break;
         default:
            notification.icon = R.DrawableRes.icon_notice_top;
            contentView.setImageViewResource(R.IdRes.download_icon, R.DrawableRes.ic_launcher_zhcrm);
            break;
      }

      notification.contentView = contentView;
      PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
      notification.contentIntent = pendingIntent;
      notification.flags |= Notification.FLAG_ONGOING_EVENT;
      notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
      return notification;
   }

   /**
    * Opens the file with ACTION_VIEW and the package-archive MIME type so the installer handles
    * it. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context.
    */
   private void installApk(File file, String fileName) {
      Intent apkIntent = new Intent(Intent.ACTION_VIEW);
      apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (file != null) {
         apkIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
      } else {
         apkIntent.setDataAndType(Uri.fromFile(new File(this.getFilesDir(), fileName)), "application/vnd.android.package-archive");
      }
      startActivity(apkIntent);
   }

   /**
    * Returns true only when an active network exists and is connected or connecting.
    */
   public static boolean isNetworkAvailable(Context context) {
      ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo netinfo = cm.getActiveNetworkInfo();

      return netinfo != null && netinfo.isConnectedOrConnecting();

   }

   /**
    * IntentService calls this on its worker thread, one queued intent at a time, so the whole
    * download blocks here.
    */
   protected void onHandleIntent(Intent intent) {
      if (intent != null) {
         if (!this.downloading) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && "com.obnefen.service.DownLoadIntentService.UPDATE".equals(action)) {
               this.downloading = true;
               String downUrl = intent.getStringExtra("URL");
               if (!TextUtils.isEmpty(downUrl)) {
                  this.mainHandler.post(new DownLoadIntentService.ToastRunnable(R.StringRes.download_bar_title));
                  this.notificationManager.notify(1, this.progressNotification);
                  if (this.downloadApk(downUrl) != 1) {
                     this.notificationManager.cancel(1);
                     this.mainHandler.post(new DownLoadIntentService.ToastRunnable(R.StringRes.update_failed));
                  }

               }
            }
         }
      }
   }

   /**
    * super.onStart is what enqueues the intent for onHandleIntent. Skipping it means the intent is
    * discarded and never reaches the worker.
    */
   public void onStart(Intent intent, int startId) {
      // Ignore repeated update requests while a download is running
      if (intent == null || !intent.getAction().equals("com.obnefen.service.DownLoadIntentService.UPDATE") || !this.downloading) {
         super.onStart(intent, startId);
      }
   }
}
