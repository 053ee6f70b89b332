/*
 * Lets the user pick a point on a map and sends the chosen address back as an AddressInfoBean. The
 * map's center drives the selection: dragging moves the marker with the center, and when a move
 * finishes the center is reverse geocoded. applyReverseGeoResult then updates the label, the city
 * and the district path. Coordinates can also come from the launching intent, a device location
 * fix or the search screen's result. needLocate and pendingSearch hold work that waits for the
 * next location callback.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.AddressInfoBean;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.utils.text.StringUtils;

public class SelectAddressActivity extends JYActivity {
    @BindView(R.id.mapView)
    MapView mapView;
    private LocationHelper locationHelper;

    private GeoCoderHelper geoCoder;

    private BaiduMap baiduMap;

    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.btn_expand)
    ImageView btnExpand;
    @BindView(R.id.btn_unexpand)
    ImageView btnUnExpand;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * These hold the current selection. The intent and search-result readers default them to -1,
     * and onCreate and initMap treat -1 or 0.0 in either one as no position.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private Marker marker = null;
    private BitmapDescriptor markerIcon = null;

    private float maxZoom, minZoom;

    /**
     * Holds the province-city-district text sent with the confirmed address. It stays empty until
     * a reverse geocode supplies both a province and a city.
     */
    private String districtPath = "";
    private String searchAddress = "";
    /**
     * needLocate makes the next location fix move the map, and pendingSearch makes it open the
     * search screen with searchAddress. Each flag is reset when acted on, so one fix serves each
     * request once.
     */
    private boolean needLocate = false;
    private boolean pendingSearch = false;

    private String city = "";

    // 地图状态改变
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {//marker随地图变化
            // While the map is dragged, only the stored coordinates and the marker follow the
            // center; no geocoding runs until the move finishes.
            LatLng target = mapStatus.target;
            latitude = target.latitude;
            longitude = target.longitude;
            LatLng newLatLng = new LatLng(latitude, longitude);
            if (marker != null)
                marker.setPosition(newLatLng);
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LatLng target = mapStatus.target;
            latitude = target.latitude;
            longitude = target.longitude;
            LatLng newLatLng = new LatLng(latitude, longitude);
            // The marker is created here if it does not exist yet. The new center is then reverse
            // geocoded so that the label matches the pin.
            if (marker == null) {
                MarkerOptions options = new MarkerOptions().position(newLatLng).icon(markerIcon);
                marker = (Marker) baiduMap.addOverlay(options);
                marker.setIcon(markerIcon);
            } else {
                marker.setPosition(newLatLng);
            }
            geoCoder.reverseGeocode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
        }
    };

    void onLocationReceived(double locLatitude, double locLongitude, BDLocation bdLocation) {
        AppLogger.logInfo(locLatitude + "----" + locLongitude + "---" + bdLocation.getCity());
        // The fix's city is stored so that later searches are limited to it.
        city = bdLocation.getCity();
        if (!TextUtils.isEmpty(searchAddress) && pendingSearch == true) {
            pendingSearch = false;
            Intent search = new Intent(this, SearchAddressActivity.class);
            search.putExtra("address", searchAddress);
            // A fixed default city is used when the fix has none, because the search screen
            // geocodes within the city it is given.
            if (TextUtils.isEmpty(city))
                city = "深圳";
            search.putExtra("city", city);
            startActivityForResult(search, 1);
        }
        if (needLocate == true) {
            needLocate = false;
            latitude = locLatitude;
            longitude = locLongitude;
            LatLng latLng = new LatLng(locLatitude, locLongitude);
            if (marker != null)
                marker.setPosition(latLng);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
            if (baiduMap == null) {
                baiduMap = mapView.getMap();
            } else {
                baiduMap.animateMapStatus(mapStatusUpdate);
                moveToTargetLocation();
                geoCoder.reverseGeocode(new ReverseGeoCodeOption().location(new LatLng(latitude, longitude)));
            }
        }
    }

    void onBackClick(View view) {
        // The search icon opens the search screen for the current city, and its result comes back
        // in onActivityResult with request code 1.
        Intent search = new Intent(this, SearchAddressActivity.class);
        search.putExtra("city", city);
        startActivityForResult(search, 1);
    }

    void applyReverseGeoResult(ReverseGeoCodeResult result) {
        ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
        tvLocation.setText(result.getAddress());
        longitude = result.getLocation().longitude;
        latitude = result.getLocation().latitude;
        // Province and city each lose their last character before they are joined, so a
        // 3-character province 'ABC' becomes 'AB'. The path is rebuilt only when both are
        // non-empty; otherwise the previous value stays.
        if (!StringUtils.isEmpty(addressDetail.province) && !StringUtils.isEmpty(addressDetail.city))
            districtPath = addressDetail.province.substring(0, addressDetail.province.length() - 1) + "-" + addressDetail.city.substring(0, addressDetail.city.length() - 1) + "-" + addressDetail.district;
        city = addressDetail.city;
        // When the service returns no address text, the label shows the raw coordinates instead.
        if (StringUtils.isEmpty(result.getAddress())) {
            tvLocation.setText("当前标记地址(" + latitude + "," + longitude + ")");
        }
    }

    private void initMap() {
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_mark);
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        mapView.showZoomControls(false);
        // The map opens at a fixed position and zoom 18 with the marker placed there, before any
        // position from the intent or a fix is applied.
        LatLng position = new LatLng(22.549355, 114.066150);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 18));
        // 定义Maker坐标点
        MarkerOptions option = new MarkerOptions().position(position).icon(markerIcon);
        marker = (Marker) baiduMap.addOverlay(option);

        baiduMap.setOnMapStatusChangeListener(mapStatusListener);

        // Without a usable position from the intent, the map stays at the fixed start point.
        if (this.latitude == -1 || this.longitude == -1 || this.latitude == 0.0 || this.longitude == 0.0) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        marker.setPosition(latLng);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
        moveToTargetLocation();
    }

    private void moveToTargetLocation() {
        // Returns early when either coordinate is the -1 "none" value, as happens when a search
        // result lacks an extra.
        if (latitude == -1 || longitude == -1)
            return;
        LatLng latLng = new LatLng(latitude, longitude);
        marker.setPosition(latLng);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    public float getCurrentZoom() {
        // The zoom limits are refreshed here as a side effect. Java evaluates getCurrentZoom()
        // before it reads maxZoom or minZoom in the same comparison, so onClick always compares
        // against current limits.
        maxZoom = baiduMap.getMaxZoomLevel();
        minZoom = baiduMap.getMinZoomLevel();
        return baiduMap.getMapStatus().zoom;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. An OK result with data moves the map, and an OK result
        // without data asks for a location fix instead.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                latitude = data.getDoubleExtra("latitude", -1.0);
                longitude = data.getDoubleExtra("longitude", -1.0);
                moveToTargetLocation();
            } else {
                needLocate = true;
            }
        }
    }

    @OnClick({R.id.btn_expand, R.id.btn_location, R.id.btn_unexpand, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_expand:
                // At the limit, the button disables itself instead of zooming; after each
                // successful zoom step, the opposite button is re-enabled.
                if (getCurrentZoom() < maxZoom) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                    btnUnExpand.setEnabled(true);
                } else {
                    btnExpand.setEnabled(false);
                }
                break;
            case R.id.btn_location:
                locationHelper.locate();
                needLocate = true;
                break;
            case R.id.btn_unexpand:
                if (getCurrentZoom() > minZoom) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                    btnExpand.setEnabled(true);
                } else {
                    btnUnExpand.setEnabled(false);
                }

                break;
            case R.id.btn_sure:

                AddressInfoBean addressInfoBean = new AddressInfoBean();
                // The bean carries the district path, the current coordinates and the label text
                // as shown.
                addressInfoBean.setPcdAppend(districtPath);
                addressInfoBean.setLat(latitude);
                addressInfoBean.setLng(longitude);
                addressInfoBean.setMarkAddress(tvLocation.getText().toString());
                // The key ends with the FIELD_NAME extra, so each form field listens for its own
                // result; if the extra is missing, the text "null" is appended.
                helper.post("SELECT_SELECT_ADDRESS" + getIntent().getStringExtra("FIELD_NAME"), addressInfoBean);
                finish();
                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        ButterKnife.bind(this);
        setupToolbarTitleRes(R.string.select_address_title);
        addRightMenu(null,R.drawable.customer_search_icon_title,this::onBackClick);
        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("latitude", -1.0);
        longitude = intent.getDoubleExtra("longitude", -1.0);
        searchAddress = intent.getStringExtra("address");
        AppLogger.logTrace(latitude + "-----" + longitude + "----" + searchAddress + "-------------------");
        initMap();
        // Only when no valid coordinates were given does isSearch decide whether the first
        // location fix opens the search screen with searchAddress.
        if (this.latitude == -1 || this.longitude == -1 || this.latitude == 0.0 || this.longitude == 0.0) {
            needLocate = true;
            pendingSearch = getIntent().getBooleanExtra("isSearch", false);

        } else
            moveToTargetLocation();

        // 初始化搜索模块，注册事件监听
        geoCoder = new GeoCoderHelper(latitude, longitude, this::applyReverseGeoResult);
        // onLocationReceived can call geoCoder.reverseGeocode, and geoCoder is created just before
        // this helper.
        locationHelper = new LocationHelper(this, this::onLocationReceived);
    }


    @Override
    protected void onDestroy() {
        // Location updates stop first. Geocoding is then released, and the map is destroyed before
        // its marker bitmap is recycled.
        locationHelper.stopLocation();
        baiduMap.setMyLocationEnabled(false);
        geoCoder.destroy();
        mapView.onDestroy();
        markerIcon.recycle();
        mapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The map view is given the activity's pause and resume events so that it can stop and
        // restart rendering.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

}
