/*
 * Holds one Wi-Fi entry's name, MAC, description, an integer state and a check flag, and moves it
 * between Android components through Parcelable and to or from a JSON object. A Parcel round trip
 * carries all five fields. A JSON round trip brings back only name and MAC, since JsonToBean
 * ignores "memo" and takes state from its caller. The write order in writeToParcel must match the
 * read order in CREATOR exactly.
 */
package com.obnefen.volafox.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wifi数据Bean
 * 1.Json转化为Bean类型
 * 2.Wifi数据Bean
 */
public class WifiBean implements Parcelable {
    private String wifiName;
    private String wifiMac;
    private String wifiDes;
    private int state;
    private boolean isAllCheckBtn = false;

    /**
     * Rebuilds a bean by reading fields in the exact order writeToParcel wrote them; adding or
     * reordering a field in one place without the other shifts every later read.
     */
    public static final Creator<WifiBean> CREATOR = new Creator<WifiBean>() {
        @Override
        public WifiBean createFromParcel(Parcel in) {
            WifiBean tmpWifiBean = new WifiBean();
            tmpWifiBean.setWifiName(in.readString());
            tmpWifiBean.setWifiMac(in.readString());
            tmpWifiBean.setWifiDes(in.readString());
            tmpWifiBean.setState(in.readInt());
            // The flag travels as a byte, so any non-zero value reads back as true.
            tmpWifiBean.isAllCheckBtn(in.readByte() != 0);
            return tmpWifiBean;
        }

        @Override
        public WifiBean[] newArray(int size) {
            return new WifiBean[size];
        }
    };

    public WifiBean() {}

    /**
     * The check flag keeps its default of false.
     */
    public WifiBean(String name, String mac, String des, int state) {
        wifiName = name;
        wifiMac = mac;
        wifiDes = des;
        this.state = state;
    }

    /**
     * Writes only the name, the MAC under "address" and the description under "memo"; state and
     * check flag are left out. A JSONException is printed and the partly filled object is still
     * returned.
     */
    public static JSONObject BeanToJson(WifiBean wifiBean) {
        JSONObject wifiObj = new JSONObject();
        try {
            wifiObj.put("name", wifiBean.getWifiName());
            wifiObj.put("address", wifiBean.getWifiMac());
            wifiObj.put("memo", wifiBean.getWifiDes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wifiObj;
    }

    /**
     * Reads the MAC from "address", the key BeanToJson writes. The description and check flag keep
     * their defaults, and a missing key gives an empty string.
     */
    public static WifiBean JsonToBean(JSONObject obj, int state) {
        WifiBean tmpWifiBean = new WifiBean();
        tmpWifiBean.setWifiName(obj.optString("name"));
        tmpWifiBean.setWifiMac(obj.optString("address"));
        tmpWifiBean.setState(state);
        return tmpWifiBean;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getWifiDes() {
        return wifiDes;
    }

    public void setWifiDes(String wifiDes) {
        this.wifiDes = wifiDes;
    }

    public String getWifiMac() {
        return wifiMac;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void isAllCheckBtn(boolean isAllCheckBtn) {
        this.isAllCheckBtn = isAllCheckBtn;
    }

    public boolean isAllCheckBtn() {
        return isAllCheckBtn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiMac);
        dest.writeString(this.wifiDes);
        dest.writeInt(this.state);
        dest.writeByte((byte) (this.isAllCheckBtn ? 1 : 0));
    }
}
