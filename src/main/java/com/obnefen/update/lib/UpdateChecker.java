/*
 * Asks an update server whether a newer build exists, then either reports the answer to a caller's
 * Handler or shows the update dialog. checkUpdateInBackground posts appPkg, versionCode and device
 * on a new thread and maps the JSON reply to a code: 0 for an error, 1 for an update available, 2
 * for no update. Its finally block either sends that code and the JSON to the handler (isClick
 * true) or calls showUpdateDialog when the code is 1. showUpdateDialog adds one
 * UpdateDialogFragment under the tag UPDATE_DIALOG, unless the activity is finishing or destroyed.
 */
package com.obnefen.update.lib;

import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obnefen.volafox.config.WorkH5Urls;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
   /**
    * isClick is unboxed in the finally block. handler is used only when isClick is true, so it
    * must be non-null in that case.
    */
   public static void checkUpdateInBackground(final FragmentActivity activity, final Boolean isClick, final String appPackage, final int versionCode, final Handler handler) {
      (new Thread(new Runnable() {
         public void run() {
            JSONObject resultJsonObject = null;
            // Stays 0 on a non-200 status, on any exception, or when the server's result is not 1.
            int result = 0;
            HttpClient client = null;
            try {
               List nameValuePairs = new ArrayList();

               nameValuePairs.add(new BasicNameValuePair("appPkg", appPackage));
               nameValuePairs.add(new BasicNameValuePair("versionCode", "" + versionCode));
               nameValuePairs.add(new BasicNameValuePair("device", "1"));
               client = new DefaultHttpClient();
               // Both connecting and waiting for socket data time out after 3 s.
               int timeoutInMillis = 3 * 1000;
               HttpConnectionParams.setConnectionTimeout(client.getParams(), timeoutInMillis);
               HttpConnectionParams.setSoTimeout(client.getParams(), timeoutInMillis);
               HttpPost httpPost = new HttpPost(WorkH5Urls.server("http://admin.update.example/checkUpdate.jy/checkUpdate"));
               httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
               HttpResponse response = client.execute(httpPost);
               if (response.getStatusLine().getStatusCode() == 200) {
                  String resultMsg = EntityUtils.toString(response.getEntity(), "utf-8");
                  resultJsonObject = new JSONObject(resultMsg);
                  // optInt returns 0 for a missing key, so a reply without "result" counts as an
                  // error. Example: {"result":1,"update":0} gives a code of 2.
                  int serverResult = resultJsonObject.optInt("result");
                  if (serverResult == 1) {
                     int isUpdate = resultJsonObject.optInt("update");
                     if (isUpdate == 1) {
                        result = 1;
                     } else {
                        result = 2;
                     }
                  }
               } else {
                  // For a non-200 status a reply of {"result":0,"msg":...} is built, so the
                  // handler still receives an object with a message.
                  resultJsonObject = new JSONObject();
                  try {
                     resultJsonObject.put("result", 0);
                     resultJsonObject.put("msg", "服务器状态异常，请稍后重试");
                  } catch (JSONException e) {
                     e.printStackTrace();
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
               try {
                  // This replaces any half-parsed object, so the handler always gets result 0 with
                  // the message after an exception.
                  resultJsonObject = new JSONObject();
                  resultJsonObject.put("result", 0);
                  resultJsonObject.put("msg", "服务器状态异常，请稍后重试");
               } catch (JSONException e1) {
                  e1.printStackTrace();
               }
            } finally {
               if (client != null) {
                  client.getConnectionManager().shutdown();
               }
               if(isClick){
                  // The Message carries the code in what and the JSON object in obj.
                  handler.sendMessage(handler.obtainMessage(result, resultJsonObject));
               } else {
                  if (result == 1){
                     showUpdateDialog(activity, resultJsonObject);
                  }
               }
            }
         }
      })).start();
   }

   /**
    * Passes a null handler, which is safe because isClick false never touches it.
    */
   public static void checkUpdate(FragmentActivity activity, String appPackage, int versionCode) {
      checkUpdateInBackground(activity, false, appPackage, versionCode, null);
   }

   public static void showUpdateDialog(FragmentActivity activity, JSONObject jsonObject) {
      boolean canUpdate = true;
      FragmentManager fragmentManager;
      FragmentTransaction ft;
      UpdateDialogFragment fragment;
      if (!activity.isFinishing()) {
         // isDestroyed only exists from API 17, so older devices skip that check.
         if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()){
            canUpdate = false;
         }
         if (canUpdate) {
            fragmentManager = activity.getSupportFragmentManager();
            ft = fragmentManager.beginTransaction();
            // Any fragment already added under the tag is reused, so repeated checks do not stack
            // dialogs.
            fragment = (UpdateDialogFragment) fragmentManager.findFragmentByTag("UPDATE_DIALOG");
            if (fragment == null) {
               // optString returns "" for missing keys, and a missing isMust becomes 0, which
               // makes the update optional.
               fragment = UpdateDialogFragment.newInstance(jsonObject.optString("logInfo"), jsonObject.optString("versionCode"), jsonObject.optString("fileSize"),
                       jsonObject.optString("fileUrl"), jsonObject.optInt("isMust"));
            }
            if (!fragment.isAdded()){
               ft.add(fragment, "UPDATE_DIALOG");
               ft.commit();
            }
         }
      }
   }
}
