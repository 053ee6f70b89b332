/*
 * Holds global settings in one SharedPreferences file named "setting", shared by all users, unlike
 * the per-user AppCachePrefs files. It stores the logged-in UserInfo, the session and login state,
 * the push service choice and id, the sync time, and some JSON strings. Each setter opens an
 * editor, writes one or more keys and commits synchronously, and each getter returns a default
 * when its key is absent. saveUserInfo and getUserInfo must agree on key names and types, because
 * reading a key stored with putInt through getString throws ClassCastException.
 */
package com.obnefen.volafox.utils.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.bean.UserInfo;

public class SettingsPrefs {
    /**
     * Every method reaches the file through getPrefs, which looks up this name on each call.
     */
    private static String settingsName = "setting";
    public static SharedPreferences getPrefs() {
        SharedPreferences prefs = JYApplication.getInstance()
                .getSharedPreferences(settingsName, Context.MODE_PRIVATE);
        return prefs;
    }
    /**
     * Records the push service that PushUtils chose: 1 for MiPush and 2 for Huawei.
     */
    public static void setOs(int os) {
        SharedPreferences prefs = getPrefs();
        Editor editor = prefs.edit();
        editor.putInt("OS",os);
        editor.commit();
    }
    public static void saveUserInfo(UserInfo userInfo)
    {
        Editor editor = getPrefs().edit();
        // sex, isDeptLeader and eprId are stored as ints and the rest as strings; getUserInfo
        // reads each one back with the matching type.
        editor.putString("userId",userInfo.getUserId());
        editor.putString("userName",userInfo.getName());
        editor.putInt("sex",userInfo.getSex());
        editor.putString("deptName",userInfo.getDeptName());
        editor.putString("roleName",userInfo.getRoleName());
        editor.putString("mobile",userInfo.getMobile());
        editor.putString("phone",userInfo.getPhone());
        editor.putString("email",userInfo.getEmail());
        editor.putString("qq", userInfo.getQq());
        editor.putInt("isDeptLeader",userInfo.getIsDeptLeader());
        // setHeadUrl writes this same key on its own, so a later getUserInfo sees the updated URL.
        editor.putString("headUrl",userInfo.getHeadUrl());
        editor.putString("deptId",userInfo.getDeptId());
        editor.putString("userAccount",userInfo.getUserAccount());
        editor.putInt("eprId",userInfo.getEprId());
        editor.putString("position",userInfo.getPosition());
        editor.commit();
    }
    public static void setLoginUserCode(String loginUserCode){
        Editor editor = getPrefs().edit();
        editor.putString("loginUserCode",loginUserCode);
        editor.commit();
    }

    public static String getLoginUserCode() {
        // Returns "" when no code has been saved.
        return getPrefs().getString("loginUserCode","");
    }

    public static void setSessionId(String sessionId)
    {
        Editor editor = getPrefs().edit();
        editor.putString("sessionId",sessionId);
        editor.commit();
    }

    public static String getSessionId() {
        return getPrefs().getString("sessionId","");
    }

    public static void setSynTime(String synTime) {
        Editor editor = getPrefs().edit();
        editor.putString("synTime",synTime);
        editor.commit();
    }
    public static void setHeadUrl(String url) {
        Editor editor = getPrefs().edit();
        editor.putString("headUrl",url);
        editor.commit();
    }
    public static void setLogin(boolean isLogin) {
        Editor editor = getPrefs().edit();
        editor.putBoolean("isLogin",isLogin);
        editor.commit();
    }
    public static boolean isLogin(){
        // Defaults to false, so a fresh install reads as logged out.
        return getPrefs().getBoolean("isLogin",false);
    }
    public static String getSynTime() {
        return getPrefs().getString("synTime","");
    }
    public static void setPushId(String id)
    {
        Editor editor = getPrefs().edit();
        editor.putString("pushId",id);
        editor.commit();
    }
    /**
     * 记录最近一次收到推送的时间
     */
    public static void onPushReceived() {
        Editor editor = getPrefs().edit();
        // The time is stored as wall-clock milliseconds in a long under lastPushTime.
        editor.putLong("lastPushTime", System.currentTimeMillis());
        editor.commit();
    }
    public static UserInfo getUserInfo(){
        SharedPreferences prefs = getPrefs();
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(prefs.getString("userId",""));
        userInfo.setName(prefs.getString("userName",""));
        // Defaults differ by field: sex is 1, isDeptLeader 0 and eprId -1, and strings default to
        // "". A missing eprId therefore reads as -1.
        userInfo.setSex(prefs.getInt("sex",1));
        userInfo.setDeptName(prefs.getString("deptName",""));
        userInfo.setRoleName(prefs.getString("roleName",""));
        userInfo.setMobile(prefs.getString("mobile",""));
        userInfo.setPhone(prefs.getString("phone",""));
        userInfo.setEmail(prefs.getString("email",""));
        userInfo.setQq(prefs.getString("qq",""));
        userInfo.setHeadUrl(prefs.getString("headUrl",""));
        userInfo.setDeptId(prefs.getString("deptId", ""));
        userInfo.setIsDeptLeader(prefs.getInt("isDeptLeader", 0));
        userInfo.setUserAccount(prefs.getString("userAccount", ""));
        userInfo.setEprId(prefs.getInt("eprId", -1));
        userInfo.setPosition(prefs.getString("position",""));
        return userInfo;
    }
    public static void setInquiry(String data){
        Editor editor = getPrefs().edit();
        editor.putString("Inquiry", data);
        editor.commit();
    }
    public static int getOs() {
        // -1 means no push service has been chosen yet, which sends PushUtils to its manufacturer
        // check.
        return getPrefs().getInt("OS",-1);
    }
    public static String getPushId()
    {
        return getPrefs().getString("pushId","");
    }

    public static String getInquiry() {
        return getPrefs().getString("Inquiry","");
    }
    public static void setCardJson(String cardJson){
        // Null is turned into "", so both the stored value and getCardJson are never null.
        if(cardJson == null){
            cardJson="";
        }
        Editor editor = getPrefs().edit();
        editor.putString("cardJson", cardJson);
        editor.commit();
    }

    public static String getCardJson() {
        return getPrefs().getString("cardJson","");
    }
}
