/*
 * Builds a checklist of Wi-Fi entries and hands the checked ones back to the caller through the
 * helper event bus. onCreate fills wifiList in a fixed order: first the select-all row and the
 * current connection from initWifi, then the entries passed in the "wifiList" intent extra, then
 * the entries returned by getAllPlanWifi in loadOtherWifi. Entries arriving on
 * "ACTION_CHECK_WIFI_BEAN_RESULT" are appended later. Each bean's state (1 checked, 0 not) drives
 * its row icon. checkedWifiList holds those same checked beans so that onSure can post them.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.WifiBean;
import com.obnefen.volafox.config.WorkH5Urls;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for picking office Wi-Fi entries. Row 0 of wifiList is always the select-all row and row
 * 1 is the current connection, when the phone is on a Wi-Fi. Preselected entries, server entries and user-added entries follow.
 * The checked beans are posted on "ACTION_CHECK_WIFI_RESULT".
 */
public class OfficeWifiListActivity extends JYActivity {
    @BindView(R.id.recycle)
    LRecyclerView recycle;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * adapter renders wifiList directly, so every change to that list must be followed by
     * adapter.notifyDataSetChanged(). recyclerAdapter wraps it to add the footer and the click
     * handling.
     */
    private CommonAdapter<WifiBean> adapter;
    private LRecyclerViewAdapter recyclerAdapter;
    /**
     * Holds the same bean instances as checkedWifiList, so a setState call through either list is
     * seen by both.
     */
    private ArrayList<WifiBean> wifiList = new ArrayList<>();
    /**
     * When select-all is used, this list also receives the select-all bean itself, and
     * getCheckedWifis strips it out again.
     */
    private ArrayList<WifiBean> checkedWifiList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_wifi_list);
        setupToolbarTitle("添加办公Wifi");
        addRightMenu("确定", null, v -> onSure(v));
        // initAdapter must run before initWifi, because loadSelectedWifis calls
        // adapter.notifyDataSetChanged() and would otherwise find adapter null. loadOtherWifi runs
        // last, so its duplicate check already sees the local and preselected rows.
        initAdapter();
        initWifi();
        loadOtherWifi();
        fab.setOnClickListener(v -> onAddWifi(v));
        // Beans created on AddCheckWifiActivity come back through this event and are appended by
        // addWifi.
        helper.register("ACTION_CHECK_WIFI_BEAN_RESULT", object -> addWifi(object));
    }

    /**
     * Turns Wi-Fi on if it is off, then seeds row 0 with the select-all bean, whose MAC is empty.
     * When the connection has a BSSID, it adds a row for the current network with the quotes
     * stripped from its SSID, so "\"Office\"" becomes Office. Finally it loads the preselected
     * entries so they can be matched against these rows.
     */
    @SuppressLint("WifiManagerLeak")
    private void initWifi() {
        //获取当前wifi
        if (wifiManager == null) {
            //获取wifi系统服务
            wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }

        //判断wifi是否打开
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        //获取wifi信息
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        //全选
        WifiBean bean = new WifiBean("全选", "", "", 0);
        bean.isAllCheckBtn(true);

        wifiList.add(bean);
        //当前WIFi对象(未连接WIFI时没有)
        if (wifiInfo.getBSSID() != null) {
            // getCheckedWifis later blanks this description on the beans it returns.
            wifiList.add(new WifiBean(wifiInfo.getSSID().replace("\"", ""), wifiInfo.getBSSID(),
                    "当前连接的WIFI", 0));
        }

        loadSelectedWifis();
    }

    private WifiManager wifiManager;

    /**
     * Marks the caller's entries as checked. An incoming entry whose MAC matches an existing row
     * checks that row in place and is dropped from the incoming list, so it is not added twice;
     * every remaining entry gets state 1 and is appended. For example, with the phone on MAC aa
     * and incoming entries aa and bb, the current-connection row is checked and only bb is
     * appended. checkedWifiList is rebuilt from scratch.
     */
    private void loadSelectedWifis() {
        ArrayList<WifiBean> selectedWifis = getIntent().getParcelableArrayListExtra("wifiList");
        checkedWifiList.clear();
        for (Iterator<WifiBean> it = selectedWifis.iterator(); it.hasNext(); ) {
            WifiBean wifiBean = it.next();
            for (int i = 0; i < wifiList.size(); i++) {
                if (wifiBean.getWifiMac().equals(wifiList.get(i).getWifiMac())) {
                    wifiList.get(i).setState(1);
                    checkedWifiList.add(wifiList.get(i));
                    // Removing through the iterator keeps the outer loop valid while the incoming
                    // list shrinks.
                    it.remove();
                    break;
                }
            }
        }
        for (WifiBean selected : selectedWifis) {
            selected.setState(1);
        }
        checkedWifiList.addAll(selectedWifis);
        wifiList.addAll(selectedWifis);
        adapter.notifyDataSetChanged();
    }

    /**
     * The list posted is checkedWifiList itself, after getCheckedWifis has stripped the select-all
     * bean.
     */
    void onSure(View view) {
        helper.post("ACTION_CHECK_WIFI_RESULT", getCheckedWifis());
        finish();
    }

    /**
     * Wired to the footer's helper text in initAdapter, and opens a page in JYWebViewActivity.
     */
    void onNavBackClick(View view) {
        Intent intent = new Intent(self(), JYWebViewActivity.class);
        intent.putExtra("url", WorkH5Urls.server(new StringBuffer("http://work.example/help/mac").toString()));
        startActivity(intent);
    }

    void onAddWifi(View view) {
        startActivity(new Intent(self(), AddCheckWifiActivity.class));
    }

    /**
     * Appends an entry from AddCheckWifiActivity unless a row with the same MAC exists; in that
     * case a toast is shown and the list is left untouched. The bean keeps whatever state it
     * arrived with and is not put into checkedWifiList here.
     */
    void addWifi(final Object object) {
        WifiBean bean = (WifiBean) object;
        if (!containsWifi(bean)) {
            wifiList.add(bean);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToastMessage(self(), "该WIFI已经存在");
        }
    }

    /**
     * Linear scan by MAC over every row, the select-all row included.
     */
    private boolean containsWifi(WifiBean bean) {
        boolean contains = false;
        for (int i = 0; i < wifiList.size(); i++) {
            WifiBean wifiBean = wifiList.get(i);
            if (wifiBean.getWifiMac().equals(bean.getWifiMac())) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    private void initAdapter() {
        // The raw CommonAdapter passes items as Object, so convert casts each one to WifiBean and
        // delegates to bindView.
        adapter = new CommonAdapter(self(), R.layout.item_near_wifi, wifiList) {

            protected void bindView(ViewHolder holder, WifiBean wifiBean, int position) {
                // The icon's selected state, set only when state == 1, is what shows a row as
                // checked.
                ImageView ivState = (ImageView) holder.getView(R.id.iv_state);
                if (wifiBean.getState() == 1) {
                    ivState.setSelected(true);
                } else {
                    ivState.setSelected(false);
                }
                holder.setText(R.id.tv_name, wifiBean.getWifiName());
                TextView tv_mac = (TextView) holder.getView(R.id.tv_mac);
                // Empty MAC or description lines are hidden, so rows without them, such as
                // select-all, collapse to the name line.
                if (!StringUtils.isEmpty(wifiBean.getWifiMac())) {
                    tv_mac.setText(wifiBean.getWifiMac());
                    tv_mac.setVisibility(View.VISIBLE);
                } else {
                    tv_mac.setVisibility(View.GONE);
                }
                TextView tv_des = (TextView) holder.getView(R.id.tv_des);
                if (!StringUtils.isEmpty(wifiBean.getWifiDes())) {
                    tv_des.setText(wifiBean.getWifiDes());
                    tv_des.setVisibility(View.VISIBLE);
                } else {
                    tv_des.setVisibility(View.GONE);
                }
            }

            @Override
            protected void convert(ViewHolder viewHolder, Object item, int position) {
                bindView(viewHolder, (WifiBean) item, position);
            }
        };
        recyclerAdapter = new LRecyclerViewAdapter(adapter);
        // onItemCheck uses the click position directly as an index into wifiList.
        recyclerAdapter.setOnItemClickListener((view, position) -> onItemCheck(view, position));

        recycle.setLayoutManager(new LinearLayoutManager(self()));
        recycle.setPullRefreshEnabled(false);
        recycle.setAdapter(recyclerAdapter);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View headerView = View.inflate(self(), R.layout.item_office_wifi_bottom, null);
        TextView tv_helper = (TextView) headerView.findViewById(R.id.tv_helper);
        headerView.setLayoutParams(lp);
        // Despite its variable name, this inflated view is added as a footer below the rows.
        recyclerAdapter.addFooterView(headerView);

        tv_helper.setOnClickListener(v -> onNavBackClick(v));
    }

    /**
     * 加载其他考勤方案的wifi
     */
    private void loadOtherWifi() {
        // Posts with no parameters. The reply is a JSON object whose "wifiList" array holds
        // objects with name, address (used as the MAC) and memo (used as the description).
        // optString turns any missing key into an empty string.
        HashMap<String, String> params = new HashMap<>();
        RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().getAllPlanWifi(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if (!StringUtils.isEmpty(data)) {
                    AppLogger.logMessage("获取其他考勤方案的WIFI ：" + data.toString());
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        JSONArray jsonArray = jsonObject.getJSONArray("wifiList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            WifiBean wifi = new WifiBean();
                            wifi.setWifiName(jsonArray.getJSONObject(i).optString("name"));
                            wifi.setWifiMac(jsonArray.getJSONObject(i).optString("address"));
                            wifi.setWifiDes(jsonArray.getJSONObject(i).optString("memo"));
                            // Networks already shown are skipped by MAC, so a preselected network
                            // keeps its checked bean.
                            if (!containsWifi(wifi)) {
                                wifiList.add(wifi);
                            }
                        }
                        // If parsing fails partway, beans added before the error stay in wifiList,
                        // but no refresh is requested.
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //全选点击
    final void onItemCheck(View view, int position) {
        final WifiBean wifiBean = wifiList.get(position);
        // The select-all row toggles every row. When it is checked, all rows including itself go
        // to state 0 and checkedWifiList is emptied. Otherwise all rows go to 1 and each one, the
        // select-all bean included, is put in checkedWifiList.
        if (wifiBean.isAllCheckBtn()) {
            if (wifiBean.getState() == 1) {
                for (int i = 0; i < wifiList.size(); i++) {
                    wifiList.get(i).setState(0);
                    checkedWifiList.clear();
                }
            } else {
                checkedWifiList.clear();
                for (int i = 0; i < wifiList.size(); i++) {
                    wifiList.get(i).setState(1);
                    checkedWifiList.add(wifiList.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            if (wifiBean.getState() == 1) {
                wifiBean.setState(0);
                // Unchecking any single row also unchecks the select-all row at index 0. Checking
                // single rows never turns it back on.
                wifiList.get(0).setState(0);
                // contains and remove rely on WifiBean equality, while the add branch below checks
                // by MAC through isChecked.
                if (checkedWifiList.contains(wifiBean)) {
                    checkedWifiList.remove(wifiBean);
                }
            } else {
                wifiBean.setState(1);
                if (!isChecked(wifiBean)) {
                    checkedWifiList.add(wifiBean);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 是否已存在
     */
    private boolean isChecked(WifiBean wifiBean) {
        // True when checkedWifiList already holds a bean with the same MAC.
        boolean isChecked = false;
        for (int i = 0; i < checkedWifiList.size(); i++) {
            WifiBean wifi = checkedWifiList.get(i);
            if (wifi.getWifiMac().equals(wifiBean.getWifiMac())) {
                isChecked = true;
                break;
            }
        }
        return isChecked;
    }

    /**
     * Drops the select-all bean, blanks the current-connection description, and returns
     * checkedWifiList itself rather than a copy. Because the beans are shared with wifiList, the
     * blanked description also changes the shown rows.
     */
    private ArrayList<WifiBean> getCheckedWifis() {
        for (Iterator<WifiBean> it = checkedWifiList.iterator(); it.hasNext(); ) {
            WifiBean wifiBean = it.next();
            if (wifiBean.isAllCheckBtn()) {
                it.remove();
            }
            if ("当前连接的WIFI".equals(wifiBean.getWifiDes())) {
                wifiBean.setWifiDes("");
            }
        }
        return checkedWifiList;
    }
}
