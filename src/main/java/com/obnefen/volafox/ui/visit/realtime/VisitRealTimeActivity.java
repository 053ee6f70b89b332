/*
 * Shows visit records both as markers on a Baidu map and as a list, with a filter fragment in an
 * end-side drawer. onCreate sets up the map, builds an adapter over the shared records list,
 * starts loadRecords with no filter and then attaches the filter fragment. When the request
 * succeeds, onSuccess clears the map, refills records, refreshes the adapter and calls
 * drawRecordMarkers, which registers a MapLoadedCallback that later calls fitMapToMarkers. Tapping
 * a list row goes through RecordItemClickListener to showRecordOnMap, which centres the map and
 * opens an info window. Tapping that window opens the plan or record detail screen.
 */
package com.obnefen.volafox.ui.visit.realtime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.visit.plan.VisitPlanDetailActivity;
import com.obnefen.volafox.ui.visit.record.VisitRecordDetailActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.DisplayUtils;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：拜访实时查看地图
 */
public class VisitRealTimeActivity extends JYActivity {

    /**
     * Wraps the same records list object, so every change to records must be followed by
     * notifyDataSetChanged for the list to update.
     */
    private CommonAdapter<JSONObject> adapter;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.no_data_layout)
    CommonLoadingDataPage emptyLayout;
    @BindView(R.id.drawer_layout)
    protected DrawerLayout mDrawerLayout;
    @BindView(R.id.btn_location)
    ImageButton btnLocation;
    /**
     * Not bound by ButterKnife: it is looked up by id in onCreate and again in drawRecordMarkers,
     * and it must be set before the lifecycle forwarders below run.
     */
    MapView mapView;
    protected FragmentManager fragmentManager;
    protected RealTimeFilterFragment filterFragment;
    private String customerName;
    /**
     * Shared with the adapter; loadRecords clears and refills this list in place rather than
     * replacing it, so the adapter keeps seeing the current data.
     */
    private ArrayList<JSONObject> records = new ArrayList<>();
    private BaiduMap baiduMap;
    /**
     * Set from the response field isUseSignOut; bindItem reads it to pick the sign-time text for
     * rows with status 2 or 5.
     */
    private int signOutEnabled = 0;// 是否启用签退 0:未启用 1:已启用
    /**
     * Set from the response field dataLevel on each successful load and passed straight on to
     * filterFragment.setFilterMode.
     */
    private int dataLevel = 1;
    /**
     * Created on first draw; each marker drawRecordMarkers adds is appended here.
     */
    private ArrayList<Overlay> overlays = null;// 已添加到地图的标记
    /**
     * Screen width minus 60dp, set in onCreate; for example a 1080px screen at density 3 gives
     * 1080 - 180 = 900px as the info-window text limit.
     */
    private int infoWindowMaxWidth;
    /**
     * Read from the BUSINESS_ID intent extra (-1 when absent) and sent as the businessId parameter
     * of every load.
     */
    private int businessId;


    /**
     * Attached to the left toolbar button through CloseDrawerClickListener; it opens the filter
     * drawer rather than leaving the screen.
     */
    void onBackClick(View view) {
        mDrawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Centres the map on the tapped record and opens its info window with the icon kept, or shows
     * a toast when the record has no usable address.
     */
    void showRecordOnMap(View view, RecyclerView.ViewHolder holder, final JSONObject record, int position) {
        double latitude = record.optDouble("customerAddressLat");
        double longitude = record.optDouble("customerAddressLng");
        // Either coordinate equal to 0, -1 or Double.MIN_VALUE is treated as "no address";
        // drawRecordMarkers applies the same test, so a row that gets the toast also has no
        // marker.
        if (latitude == 0 || latitude == -1 || latitude == Double.MIN_VALUE
                || longitude == 0 || longitude == -1 || longitude == Double.MIN_VALUE) {
            ToastUtils.showToastMessage(self(), "该客户没有添加地址");
        } else {
            LatLng point = new LatLng(latitude, longitude);
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(point);
            baiduMap.animateMapStatus(status);
            showInfoWindow(true, point, record);
        }
    }

    /**
     * 在地图上标定记录
     *
     * @param records 拜访记录
     * @param type    查询的人员id列表
     */
    private void drawRecordMarkers(ArrayList<JSONObject> records, String type) {
        // Re-fetches the map view and map on every draw and turns on the location layer and zoom
        // buttons before the markers are added.
        mapView = (MapView) findTypedView(R.id.mapView);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);//允许定位功能
        mapView.showZoomControls(true);// 显示放大缩小按钮
        // Declared outside the loop, so the value chosen by the switch below carries over to later
        // records whose status is not 1, 2 or 5.
        int select_img = R.drawable.icon_sign_select;
        LatLng center;
        //添加一系列点
        List<LatLng> points = new ArrayList<>();
        List<LatLng> points2 = new ArrayList<>();
        points.clear();//清空所有点
        if (overlays == null) {
            overlays = new ArrayList<>();
        }
        for (int j = 0; j < records.size(); j++) {
            //标记点显示
            AppLogger.logTrace(records.get(j).optInt("status") + "---------customerAddressLat="
                    + records.get(j).optDouble("customerAddressLat") + "--------customerAddressLng" + records.get(j).optDouble("customerAddressLng"));
            final JSONObject record = records.get(j);
            double latitude = record.optDouble("customerAddressLat");
            double longitude = record.optDouble("customerAddressLng");
            if (latitude == 0 || latitude == -1 || latitude == Double.MIN_VALUE
                    || longitude == 0 || longitude == -1 || longitude == Double.MIN_VALUE) {
                // Records with no usable address get no marker and count toward neither point
                // list.
                continue;
            }
            LatLng point = new LatLng(latitude, longitude);
            points.add(point);
            float alpha = 1.0f;
            switch (record.optInt("status")) {
                case 1:
                    select_img = R.drawable.icon_sign_waiting;
                    break;
                case 2:
                    points2.add(point);
                    select_img = R.drawable.icon_sign_already;
                    break;
                case 5:
                    points2.add(point);
                    select_img = R.drawable.icon_signing;
                    break;
            }
            // 与前面记录坐标相同时降低透明度
            for (int i = 0; i < j; i++) {
                JSONObject object = records.get(i);
                double latitude1 = object.optDouble("customerAddressLat");
                double longitude1 = object.optDouble("customerAddressLng");
                if (latitude1 == latitude && longitude1 == longitude) {
                    alpha -= 0.2f;
                }
            }
            AppLogger.logInfo("-----------------------" + alpha);
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(select_img); // 标记图标
            MarkerOptions option = new MarkerOptions()
                    .position(point).icon(bitmap).zIndex(j + 2).anchor(0.5f, 0.7f).draggable(true).alpha(alpha);
            Marker marker = (Marker) baiduMap.addOverlay(option);
            marker.setTitle(record.optString("customerName"));
            overlays.add(marker);
            // The descriptor is released only after addOverlay has created the marker from it.
            bitmap.recycle();
            // Centres on record 0 only; if record 0 has no usable address it was skipped above,
            // and no centring happens in this loop.
            if (j == 0) {
                center = new LatLng(latitude, longitude);
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(center);
                baiduMap.setMapStatus(status);
            }
        }
        // The polyline is drawn only when type holds a single id with no comma and at least two
        // signed points exist. For example, "12" with three such records gives a line, while
        // "12,15" or an empty string give none.
        if (!StringUtils.isEmpty((CharSequence) type) && !type.contains(",") && points2.size() > 1) { // 签到轨迹，仅当只查询单个人员时才显示
            PolylineOptions mOverlayOptions = new PolylineOptions()
                    .width(10)
                    .color(getResources().getColor(R.color.state_green_bg))
                    .points(points2);
            baiduMap.addOverlay(mOverlayOptions);
        }

        // Fitting waits for the map-loaded event and uses points, which includes every valid
        // record whatever its status.
        baiduMap.setOnMapLoadedCallback(MapLoadedCallback.create(this, points));
    }

    /**
     * With fewer than two points it only sets zoom level 18 and keeps the current centre.
     * Otherwise it fits the bounds of all points, then zooms out a further 0.8 levels to leave a
     * margin around the outermost markers.
     */
    void fitMapToMarkers(final List<LatLng> points) {
        AppLogger.logInfo("======================onMapLoaded");
        LatLngBounds bounds;
        MapStatusUpdate status;
        if (points.size() < 2) {
            status = MapStatusUpdateFactory.zoomTo(18.0f);
            baiduMap.setMapStatus(status);
        } else {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng item : points) {
                builder.include(item);
            }
            bounds = builder.build();
            status = MapStatusUpdateFactory.newLatLngBounds(bounds);
            baiduMap.setMapStatus(status);
            MapStatusUpdate zoom = MapStatusUpdateFactory.zoomBy(-0.8f);
            baiduMap.setMapStatus(zoom);
        }
    }

    /**
     * Reuses a fragment already in the right_filter container, such as one the FragmentManager
     * restored, before creating a new one. The transaction is committed even when nothing was
     * added.
     */
    private void setupFilterFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (filterFragment == null) {
            filterFragment = (RealTimeFilterFragment) fragmentManager.findFragmentById(R.id.right_filter);
        }
        if (filterFragment == null) {
            filterFragment = new RealTimeFilterFragment();
            transaction.add(R.id.right_filter, filterFragment);
        }
        transaction.commit();
    }

    /**
     * 加载我的拜访，条件查询
     *
     * @param status        状态，0：全部
     * @param users         要查询的用户id列表
     * @param owners        部门ID
     */
    public void loadRecords(String status, String users, String owners) {
        // Closes the filter drawer first, so applying a filter returns the user to the map.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        }
        // The plain filter icon means no filter: status "0" with no users and no owners; any other
        // combination shows the active icon. status must not be null here.
        if (status.equals("0") && StringUtils.isEmpty((CharSequence) users) && StringUtils.isEmpty((CharSequence) owners)) {
            setLeftIcon(R.drawable.icon_filter_un);
        } else {
            setLeftIcon(R.drawable.icon_filter);
        }
        Map<String, String> map = new HashMap<>();
        map.put("status", "" + status);
        if (!StringUtils.isEmpty((CharSequence) users)) {
            map.put("userIds", users);
        }
        // When users are given, the department is not sent, so person ids take precedence over
        // deptId.
        if (!StringUtils.isEmpty((CharSequence) owners) && StringUtils.isEmpty((CharSequence) users)) {
            map.put("deptId", owners);
        }
        map.put("businessId", "" + businessId);

        RequestLauncher.postConvert(ServiceFactory.getAuthService().getCurrentVisitPoints(map), new ApiCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                AppLogger.logInfo(data);
                try {
                    // Old markers are cleared before parsing, and again in the catch block, so a
                    // failed parse never leaves stale markers next to an emptied list.
                    clearMap();
                    JSONObject j = new JSONObject(data);
                    dataLevel = j.optInt("dataLevel");
                    // filterFragment must already exist when this runs; onCreate calls
                    // setupFilterFragment right after starting the first request.
                    filterFragment.setFilterMode(dataLevel);
                    records.clear();
                    signOutEnabled = j.optInt("isUseSignOut");
                    JSONArray array = j.optJSONArray("recordList");
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            records.add(array.optJSONObject(i));
                        }
                        adapter.notifyDataSetChanged();
                        emptyLayout.setVisibility(View.GONE);
                        // users is passed as type, which drawRecordMarkers uses for its
                        // single-person polyline check.
                        drawRecordMarkers(records, users);
                    } else {
                        // An empty recordList shows the no-data page, and the adapter is still
                        // notified so rows from the previous load disappear.
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setNoDataReason("暂无数据");
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    clearMap();
                    e.printStackTrace();
                }
            }
        });
    }

    // 显示信息窗口
    public void showInfoWindow(boolean showIcon, LatLng point, final JSONObject record) {
        // Returns early without building anything when the map is missing or the record has no
        // customer name.
        String title = record.optString("customerName");
        final int status = record.optInt("status");
        if (baiduMap == null || TextUtils.isEmpty(title)) {
            return;
        }

        View v = LayoutInflater.from(self()).inflate(R.layout.show_address_detial_layout, null);
        TextView tvPosition = (TextView) v.findViewById(R.id.tv_position);
        // 不显示图标时去掉文字旁的图片
        if (!showIcon) {
            tvPosition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        tvPosition.setMaxWidth(infoWindowMaxWidth);
        tvPosition.setText(title);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvPosition.getLayoutParams();
        // Adds a 10dp bottom margin under the name before the view is turned into a bitmap for the
        // window.
        params.setMargins(0, 0, 0, DisplayUtils.dp2px(self(), 10.0F));
        tvPosition.setLayoutParams(params);

        InfoWindow mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(v), point, -47, new InfoWindow.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick() {
                // status is captured when the window is built. Status 1 opens the plan detail
                // screen with the planned visit date, and every other status opens the record
                // detail screen; each gets the record id and its own business id.
                if (status == 1) {
                    Intent intent = new Intent(self(), VisitPlanDetailActivity.class);
                    intent.putExtra("dataId", record.optString("id"));
                    intent.putExtra("currentDate", record.optString("planVisitDate"));
                    intent.putExtra("BUSINESS_ID", BusinessRegistry.getBusinessIdByType(JYBusinessType.VISIT_PLAN));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(self(), VisitRecordDetailActivity.class);
                    intent.putExtra("dataId", record.optString("id"));
                    intent.putExtra("BUSINESS_ID", BusinessRegistry.getBusinessIdByType(JYBusinessType.VISIT_RECORD));
                    startActivity(intent);
                }
            }
        });
        baiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * 清空地图标定记录
     */
    public void clearMap() {
        // Removes every overlay drawn on the map, including markers, the polyline and any open
        // info window.
        baiduMap.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_real_time_drawer);
        // Read before the first loadRecords below, which sends it as a request parameter.
        businessId = getIntent().getIntExtra("BUSINESS_ID", -1);

        fragmentManager = getSupportFragmentManager();
        setupToolbarTitle(BusinessRegistry.getEntryByType(JYBusinessType.VISIT_LOCATION).getBusinessName());
        // baiduMap must be set before loadRecords, because its success callback calls clearMap on
        // it.
        mapView = (MapView) findTypedView(R.id.mapView);
        baiduMap = mapView.getMap();

        customerName = getIntent().getStringExtra("customerName");

        recycle.setLayoutManager(new LinearLayoutManager(self()));
        // The left toolbar button starts with the unfiltered icon; loadRecords switches it to the
        // active icon whenever a filter is applied.
        addLeftMenu(null, R.drawable.icon_filter_un, CloseDrawerClickListener.create(this));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        float density = dm.density;
        infoWindowMaxWidth = (int) (screenWidth - density * 60);
        adapter = new CommonAdapter<JSONObject>(self(), R.layout.item_real_time_layout, records) {
            @Override
            protected void convert(ViewHolder holder, final JSONObject t, int position) {
                bindItem(holder, t, position);
            }

            protected void bindItem(ViewHolder holder, final JSONObject data, int position) {
                holder.setText(R.id.tv_customer, data.optString("customerName"));
                holder.setText(R.id.tv_owner_name, "执行人: " + data.optString("ownerUserName"));
                holder.setText(R.id.tv_plan_visit_time, "计划拜访时间: " + data.optString("planVisitDate"));
                TextView tv_status = (TextView) holder.getView(R.id.tv_status);
                tv_status.setText(data.optString("statusName"));
                int status = data.optInt("status");
                TextView tv_sign_time = (TextView) holder.getView(R.id.tv_sign_time);
                // Status 1 hides the sign-time line. Status 2 shows the sign and sign-out times
                // when sign-out is enabled, and status 5 shows only the sign time; both add a
                // not-enabled note when signOutEnabled is 0.
                switch (status) {
                    case 1:
                        tv_status.setBackgroundResource(R.drawable.shape_round_blue_border);
                        tv_status.setTextColor(getResources().getColor(R.color.flow_default_bg));
                        tv_sign_time.setVisibility(View.GONE);
                        break;
                    case 2:
                        tv_sign_time.setVisibility(View.VISIBLE);
                        tv_status.setBackgroundResource(R.drawable.shape_round_green_bg);
                        tv_status.setTextColor(getResources().getColor(R.color.white));
                        if (signOutEnabled == 0) {
                            tv_sign_time.setText("签到时间: " + data.optString("signTime") + "(未启用签退)");
                        } else if (signOutEnabled == 1) {
                            tv_sign_time.setText("签到/签退时间: " + data.optString("signTime") + "-" + data.optString("signOutTime"));
                        }
                        break;
                    case 5:
                        tv_sign_time.setVisibility(View.VISIBLE);
                        tv_status.setBackgroundResource(R.drawable.shape_round_org_bg);
                        tv_status.setTextColor(getResources().getColor(R.color.white));
                        if (signOutEnabled == 0) {
                            tv_sign_time.setText("签到时间: " + data.optString("signTime") + "(未启用签退)");
                        } else if (signOutEnabled == 1) {
                            tv_sign_time.setText("签到时间: " + data.optString("signTime"));
                        }
                        break;
                }

            }
        };
        adapter.setOnItemClickListener(RecordItemClickListener.create(this));
        recycle.setAdapter(adapter);
        // The first load uses status "0" with no person or department filter; the filter fragment
        // is attached right after the request starts.
        loadRecords("0", "", "");
        setupFilterFragment();

    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first and leaves the screen only when the drawer is
        // already closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            mDrawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView's lifecycle follows the activity's, resuming after the activity and pausing
        // before it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location layer is turned off before the map view is destroyed.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }


}
