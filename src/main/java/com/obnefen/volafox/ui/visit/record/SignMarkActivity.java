/*
 * Shows a visit's check-out, sign-in, sign-out and customer locations as markers on a Baidu map.
 * onCreate reads the coordinates, addresses and optional title from intent extras into fields,
 * computes the info window width, registers a marker tap listener and then calls setupMap.
 * setupMap adds a marker for each point whose latitude and longitude are both neither 0 nor -1.
 * Tapping a marker passes its position and title to showAddressWindow, which renders the title
 * into an info window. The MapView is driven by the activity's resume, pause and destroy
 * callbacks.
 */
package com.obnefen.volafox.ui.visit.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.AppLogger;

/**
 * 签到点
 */

public class SignMarkActivity extends JYActivity {

    private MapView mapView;
    private BaiduMap baiduMap;

    private Marker customerMarker = null;
    private Marker signMarker = null;
    private Marker signOutMarker = null;

    /**
     * Coordinates default to 0, which setupMap treats, like -1, as no point, so a missing extra
     * yields no marker.
     */
    private double customerLat = 0;
    private double customerLng = 0;
    private double signLat = 0;
    private double signLng = 0;
    private double signOutLat = 0;
    private double signOutLng = 0;

    /**
     * Addresses become marker titles; getStringExtra yields null when the extra is absent, and
     * showAddressWindow then shows nothing for that marker.
     */
    private String customerAddress = "";
    private String signAddress = "";
    private String signOutAddress = "";

    private double checkOutLat = 0;
    private double checkOutLng = 0;
    private int infoWindowMaxWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_mark);
        // Uses the caller's title when the extra exists, otherwise a fixed default.
        if (getIntent().hasExtra("title")) {
            setupToolbarTitle(getIntent().getStringExtra("title"));
        } else {
            setupToolbarTitle("签到信息");
        }
        mapView = (MapView) findTypedView(R.id.mapView);
        customerLat = getIntent().getDoubleExtra("customerLat", 0);
        customerLng = getIntent().getDoubleExtra("customerLng", 0);
        signLat = getIntent().getDoubleExtra("signLat", 0);
        signLng = getIntent().getDoubleExtra("signLng", 0);
        signOutLat = getIntent().getDoubleExtra("signOutLat", 0);
        signOutLng = getIntent().getDoubleExtra("signOutLng", 0);
        checkOutLat = getIntent().getDoubleExtra("checkOutLat", 0);
        checkOutLng = getIntent().getDoubleExtra("checkoutLng", 0);

        customerAddress = getIntent().getStringExtra("customerAddress");
        signAddress = getIntent().getStringExtra("signAddress");
        signOutAddress = getIntent().getStringExtra("signOutAddress");

        baiduMap = mapView.getMap();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Info window text is capped at the screen width minus 60dp, e.g. 1080 px wide at density
        // 3 gives 1080 - 180 = 900 px.
        infoWindowMaxWidth = (int) (dm.widthPixels - 60 * dm.density);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                // 获得marker中的数据
                LatLng point = marker.getPosition();
                // infoWindow弹出标题
                showAddressWindow(false, point, marker.getTitle());
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });

        setupMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView receives each lifecycle call of the activity, paused and destroyed before
        // the superclass call.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location layer switched on in setupMap is switched off before the map is destroyed.
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    private void setupMap() {
        AppLogger.logInfo("---customerLat = " + customerLat + "-----customerLng = " + customerLng + "==========" + "-------signLat=" + signLat + "-------signLng=" + signLng);
        //开启地图的定位图层
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //显示缩放控件
        mapView.showZoomControls(true);


        // Zoom level 15 is applied first. The map is recentred only when a check-out or sign-in
        // point exists, and because the sign-in block runs later, its point wins when both exist.
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(15f);
        baiduMap.setMapStatus(zoom);
        // 给地图添加标记
        if (checkOutLat != -1 && checkOutLat != 0 && checkOutLng != -1 && checkOutLng != 0) {
            LatLng latLng = new LatLng(checkOutLat, checkOutLng);
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_sign_select);
            MarkerOptions option = new MarkerOptions().position(latLng).icon(bd).zIndex(5);
            signMarker = (Marker) baiduMap.addOverlay(option);
            // The descriptor is released only after addOverlay has built the marker from it; the
            // same order holds in each block below.
            bd.recycle();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.setMapStatus(mapStatusUpdate);
        }

        // 添加签到marker
        if (signLat != -1 && signLat != 0 && signLng != -1 && signLng != 0) {

            LatLng latLng = new LatLng(signLat, signLng);
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_sign_location);
            MarkerOptions option = new MarkerOptions().position(latLng).icon(bd).zIndex(5);
            signMarker = (Marker) baiduMap.addOverlay(option);
            signMarker.setTitle(signAddress);
            bd.recycle();
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.setMapStatus(mapStatusUpdate);
        }

        // 添加签退marker
        if (signOutLat != -1 && signOutLat != 0 && signOutLng != -1 && signOutLng != 0) {
            LatLng latLng = new LatLng(signOutLat, signOutLng);
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_sign_out_location);
            // The sign-out icon is centred on its point and given z-index 9, above the customer
            // marker (7) and the check-out and sign-in markers (5), so it draws on top where they
            // overlap.
            MarkerOptions option = new MarkerOptions().position(latLng).icon(bd).anchor(0.5f, 0.5f).zIndex(9);
            signOutMarker = (Marker) baiduMap.addOverlay(option);
            signOutMarker.setTitle(signOutAddress);
            bd.recycle();
        }
        // 添加客户
        if (customerLat != -1 && customerLat != 0 && customerLng != -1 && customerLng != 0) {
            LatLng latLng = new LatLng(customerLat, customerLng);
            BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_customer_location);
            MarkerOptions option = new MarkerOptions().position(latLng).icon(bd).anchor(0.7f, 0.7f).zIndex(7);
            customerMarker = (Marker) baiduMap.addOverlay(option);
            customerMarker.setTitle(customerAddress);
            bd.recycle();
        }
    }

    /**
     * 在百度地图上显示详细地址
     */
    public void showAddressWindow(final boolean isCustomer, LatLng point, String address) {
        // No window opens before the map exists or when the address is null or empty, which covers
        // markers whose title is null or empty.
        if (baiduMap == null || TextUtils.isEmpty(address)) {
            return;
        }
        View customerView = LayoutInflater.from(self()).inflate(R.layout.show_address_detial_layout, null);
        TextView tvPosition = (TextView) customerView.findViewById(R.id.tv_position);
        // Marker taps always pass false, so the text's compound drawables are cleared; only a
        // caller passing true keeps them.
        if (!isCustomer) {
            tvPosition.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // 设置infoWindow的最大宽度
        tvPosition.setMaxWidth(infoWindowMaxWidth);
        tvPosition.setText(address);
        // The inflated layout is converted to a bitmap and shown at the tapped point with a
        // vertical offset of -47; the click listener does nothing.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(customerView);
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick() {
            }
        };
        int yOffset = -47;
        InfoWindow mInfoWindow = new InfoWindow(bitmapDescriptor, point, yOffset, listener);
        baiduMap.showInfoWindow(mInfoWindow);
    }

}
