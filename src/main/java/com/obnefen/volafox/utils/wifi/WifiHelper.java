/*
 * Reads the device's Wi-Fi scan results and turns them into WifiBean entries, each holding a
 * zero-padded BSSID and the SSID. scanWifiList orders the results by signal level and builds the
 * list. getWifiMacs joins that list's BSSIDs with commas. The system managers are fetched once, in
 * the constructor.
 */
package com.obnefen.volafox.utils.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.obnefen.volafox.bean.WifiBean;

import java.util.ArrayList;

/**
 * 本地网络管理
 */
public class WifiHelper {

	private WifiManager wifiManager;
	private WifiInfo wifiInfo;
	private ConnectivityManager connectivityManager;

	public WifiHelper(Context context) {
		wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		wifiInfo = wifiManager.getConnectionInfo();
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

	}

	/**
	 * 格式化MAC地址
	 */
	private StringBuffer formatMac(String[] str) {
		for (int i = 0; i < str.length; i++) {
			// Pads single-character groups, so a BSSID split into a, 1b, c becomes 0a:1b:0c.
			if (str[i].length() < 2) {
				str[i] = "0" + str[i];
			}
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < str.length; i++) {
			buffer.append(str[i]);
			if (i != str.length - 1) {
				buffer.append(":");
			}
		}
		return buffer;
	}

	/**
	 * 获取附近的wifi列表
	 */
	public ArrayList<WifiBean> scanWifiList() {
		ArrayList<WifiBean> list = new ArrayList<WifiBean>();
		if (null == wifiManager.getScanResults()
				|| wifiManager.getScanResults().size() <= 0)
			return list;
		ArrayList<ScanResult> aps = (ArrayList<ScanResult>) wifiManager
				.getScanResults();
		// 按信号强度（level）排序
		for (int i = 0; i < aps.size(); i++) {
			for (int j = i + 1; j < aps.size(); j++) {
				if (aps.get(i).level < aps.get(j).level) {
					ScanResult temp = aps.get(i);
					aps.set(i, aps.get(j));
					aps.set(j, temp);
				}
			}
		}
		list = new ArrayList<WifiBean>();
		for (int i = aps.size() - 1; i >= 0; i--) {
			ScanResult r = aps.get(i);
			WifiBean bean = new WifiBean();
			bean.setWifiMac(formatMac(r.BSSID.split(":")).toString());
			bean.setWifiName(r.SSID);
			list.add(bean);
		}
		return list;
	}

	/**
	 * 周围的WIFI的MAC地址
	 * 
	 * @return mac1,mac2,mac3
	 */
	public String getWifiMacs() {
		ArrayList<WifiBean> list = scanWifiList();
		String macs = "";
		if (list.size() > 0) {
			StringBuffer buffer = new StringBuffer();
			for (WifiBean wifiBean : list) {
				buffer.append(wifiBean.getWifiMac() + ",");
			}
			// Drops the trailing comma: two entries give m1,m2, and an empty scan leaves the empty
			// string.
			macs = buffer.toString()
					.substring(0, buffer.length() - 1);
		}
		return macs;
	}

}
