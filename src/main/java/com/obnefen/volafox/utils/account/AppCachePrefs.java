/*
 * Stores per-user data as strings in SharedPreferences: server-provided lists, the home screen's
 * name and module array, area caches and search histories. Two files are used. getPrefs holds
 * general data and getCachePrefs holds area caches, and each file name is hashed from the current
 * userId, so the same key keeps separate values for each user. Every write uses commit, which
 * writes synchronously before it returns.
 */
package com.obnefen.volafox.utils.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.obnefen.volafox.JYApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.R;

public class AppCachePrefs {

    public static SharedPreferences getPrefs() {
        // The file name is Md5Utils.md5 of "JY_<userId>.xml", giving each user a separate file.
        // It is read from JYApplication on every call, so changing userId switches the file for
        // all methods.
        String prefName= com.obnefen.volafox.utils.crypto.Md5Utils.md5("JY_" + JYApplication.getInstance().userId + ".xml");
        SharedPreferences prefs = JYApplication.getInstance()
                .getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return prefs;
    }
    public static void setFunctionList(String FunctionList){
        Editor editor = getPrefs().edit();
        editor.putString("FunctionList", FunctionList);
        editor.commit();
    }
    public static void setAddFunctionList(String AddFunctionList){
        Editor editor = getPrefs().edit();
        editor.putString("AddFunctionList", AddFunctionList);
        editor.commit();
    }
    public static void setVisitTargetList(String VisitTargetList){
        Editor editor = getPrefs().edit();
        editor.putString("VisitTargetList", VisitTargetList);
        editor.commit();
    }
    public static void setPlanList(String planList) {
        Editor editor = getPrefs().edit();
        editor.putString("planList", planList);
        editor.commit();
    }
    public static String getFunctionList(){
        return getPrefs().getString("FunctionList", "");
    }
    public static String getAddFunctionList(){
        return getPrefs().getString("AddFunctionList", "");
    }
    public static String getVisitTargetList(){
        return getPrefs().getString("VisitTargetList", "");
    }
    public static void saveHomeIndex(String eprName,JSONArray indexModule){
        Editor editor = getPrefs().edit();
        editor.putString("homeEprName", eprName);
        // indexModule must not be null; its JSON text from toString is parsed back by getHomeInfo.
        editor.putString("homeIndexModuleArray", indexModule.toString());
        editor.commit();
    }
    public static SharedPreferences getCachePrefs(){
        // Uses the same naming scheme as getPrefs with a _cache suffix, so area caches sit in a
        // separate file for each user.
        String cachePrefName= com.obnefen.volafox.utils.crypto.Md5Utils.md5("JY_" + JYApplication.getInstance().userId + "_cache.xml");
        SharedPreferences cachePrefs = JYApplication.getInstance()
                .getSharedPreferences(cachePrefName, Context.MODE_PRIVATE);
        return cachePrefs;
    }
    public static String getAreaCache(String type,String key)
    {
        // The key has no separator after the prefix: type "city" with key "3" gives
        // "area_cachecity_3". A missing entry returns "".
        return getCachePrefs().getString("area_cache"+type+"_"+key,"");
    }
    public static void clearAreaCache(String type,String key)
    {
        Editor editor = getCachePrefs().edit();
        // Clearing stores "" rather than removing the key, and getAreaCache returns "" for it,
        // just as it does for a missing entry.
        editor.putString("area_cache"+type+"_"+key,"");
        editor.commit();
    }
    public static void saveAreaCache(String type,String json,String key) {
        Editor editor = getCachePrefs().edit();
        editor.putString("area_cache" + type + "_" + key, json);
        editor.commit();
    }
    public static JSONObject getHomeInfo()
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            SharedPreferences preferences = getPrefs();
            // The default name is the app_name string from the imported org.litepal.R resources.
            String eprName = preferences.getString("homeEprName", JYApplication.getInstance().getString(R.string.app_name));
            String moduleJson = preferences.getString("homeIndexModuleArray",null);
            // With no saved module array, the result holds only eprName. A malformed stored string
            // throws JSONException, which is printed, and eprName is then left out because its put
            // comes afterwards.
            if(!TextUtils.isEmpty(moduleJson))
            {
             jsonObject.put("indexModule",new JSONArray(moduleJson));
            }
            jsonObject.put("eprName",eprName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    public static String getHistory(int maxCount){
        // Each maxCount has its own key, so histories saved with different counts are stored
        // separately: maxCount 10 reads "history_10".
        return getPrefs().getString("history_" + maxCount,"");
    }
    public static void saveHistory(String history,int maxCount)
    {
        Editor editor = getPrefs().edit();
        editor.putString("history_" + maxCount , history);
        editor.commit();
    }
}
