/*
 * Lets the user pick a point on a Baidu map and a radius from a list, then posts both as a
 * CheckAddressBean on "ACTION_CHECK_ADDRESS_RESULT". The chosen point is the map centre: latitude
 * and longitude follow every map move. When a move ends, the marker and range circle are redrawn,
 * and a reverse geocode of the centre fills the two address labels. Starting coordinates come from
 * the intent. When they are -1 or zero, the next location fix recentres the map instead, and may
 * first open SearchAddressActivity for the passed address. Search results return through
 * onActivityResult and move the map.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.CheckAddressBean;
import com.obnefen.volafox.ui.field.activity.SearchAddressActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class SettingCheckAddressActivity extends JYActivity {

    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.btn_location)
    ImageView btnLocation;
    @BindView(R.id.btn_expand)
    ImageView btnExpand;
    @BindView(R.id.btn_unexpand)
    ImageView btnUnExpand;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_mark_address)
    TextView tvMarkAddress;
    @BindView(R.id.btn_sure)
    Button btnSure;

    private LocationHelper locationHelper;
    private GeoCoderHelper reverseGeoCoder;
    private BaiduMap baiduMap;
    private OverlayOptions circleOptions;
    private OptionsPickerView pickerView;

    private float maxZoom;
    private float minZoom;

    /**
     * -1 marks coordinates the caller did not pass. onCreate and initMap also treat 0 as missing,
     * while moveToTarget checks only -1.
     */
    private double latitude = 0.0f;
    private double longitude = 0.0f;
    private Marker marker = null;
    private BitmapDescriptor markerIcon = null;

    private String region = "";
    private String address = "";
    /**
     * needLocate makes the next location fix recentre the map and is then cleared. searchPending
     * requests a one-time address search once a fix supplies the city.
     */
    private boolean needLocate = false;
    private boolean searchPending = false;
    private String city = "";

    /**
     * Circle radius in the metres the picker shows; it stays 50 until the user picks from
     * rangeList.
     */
    private int range = 50;

    private CheckAddressBean checkAddressBean = new CheckAddressBean();

    /**
     * Picker values with the "米" unit removed, so each one can go straight to Integer.parseInt.
     */
    private ArrayList<String> rangeList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_check_address);
        setupToolbarTitle("添加考勤地址");

        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("latitude", -1.0f);
        longitude = intent.getDoubleExtra("longitude", -1.0f);
        address = intent.getStringExtra("address");

        AppLogger.logTrace(latitude + "-----" + longitude + "----" + address
                + "-------------------");

        // initMap reads latitude and longitude, so the extras must be read before it runs.
        initMap();

        if (latitude == -1.0f || longitude == -1.0f || latitude == 0.0f || longitude == 0.0f) {
            needLocate = true;
            searchPending = getIntent().getBooleanExtra("isSearch", false);
        } else {
            moveToTarget();
        }

        // The geocoder delivers results to onReverseGeo and the location helper delivers fixes to
        // onLocated.
        reverseGeoCoder = new GeoCoderHelper(latitude, longitude, result -> onReverseGeo(result));
        locationHelper = new LocationHelper(this, (y, x, bdLocation) -> onLocated(y, x, bdLocation));

        try {
            // An entry such as "100米" becomes "100". If parsing fails, the list keeps the entries
            // read so far.
            JSONArray array = new JSONArray(getIntent().getStringExtra("SEARCH_RANGELIST"));
            for (int i = 0; i < array.length(); i++) {
                String num = array.getString(i).replace("米", "");
                rangeList.add(num);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * y is the latitude and x the longitude of the fix. The pending address search runs once, with
     * a fixed default city when the fix has none. When needLocate is set, the fix becomes the new
     * centre: the circle is redrawn, the map animates there, and the point is reverse geocoded. If
     * baiduMap is null at this point it is only fetched, and this fix does not move the map.
     */
    void onLocated(double y, double x, BDLocation bdLocation) {
        AppLogger.logInfo(y + "----" + x + "---" + bdLocation.getCity());
        city = bdLocation.getCity();
        if (!TextUtils.isEmpty(address) && searchPending) {
            searchPending = false;
            Intent intent = new Intent(this, SearchAddressActivity.class);
            intent.putExtra("address", address);
            if (TextUtils.isEmpty(city)) {
                city = "深圳";
            }
            intent.putExtra("city", city);
            startActivityForResult(intent, 1);
        }
        if (needLocate) {
            needLocate = false;
            latitude = y;
            longitude = x;
            LatLng nowLoc = new LatLng(y, x);
            if (marker != null) {
                marker.setPosition(nowLoc);
            }
            MapStatusUpdate nowScreen = MapStatusUpdateFactory.newLatLng(nowLoc);
            if (baiduMap == null) {
                baiduMap = mapView.getMap();
            } else {
                drawRange(nowLoc, range);
                baiduMap.animateMapStatus(nowScreen);
                moveToTarget();
                reverseGeoCoder.reverseGeocode(new ReverseGeoCodeOption().location(
                        new LatLng(latitude, longitude)));
            }
        }
    }

    /**
     * 保存结果：范围取选择框确定时选中的一项
     */
    void saveResult(final int type, final int classTime, final int address) {
        // For example, index 0 of the values 50 and 100 gives 50. Coordinates are rounded to six
        // decimals by formatting with Locale.US, so parseDouble always sees '.' as the decimal
        // point; 22.5493557 becomes 22.549356. The two labels are stored exactly as shown on
        // screen.
        range = Integer.parseInt(rangeList.get(type));
        checkAddressBean.setRange(range);
        checkAddressBean.setAddressName(tvMarkAddress.getText().toString());
        checkAddressBean.setLat(Double.parseDouble(String.format(Locale.US, "%.6f", latitude)));
        checkAddressBean.setLon(Double.parseDouble(String.format(Locale.US, "%.6f", longitude)));
        checkAddressBean.setPoiAddress(tvLocation.getText().toString());
        helper.post("ACTION_CHECK_ADDRESS_RESULT", checkAddressBean);
        finish();
    }

    /**
     * 绘制圆圈
     */
    private void drawRange(LatLng location, int rad) {
        // clear() removes every overlay, the old marker included, so the marker is always
        // recreated before the circle is added.
        baiduMap.clear();
        marker = null;
        if (marker == null) {
            MarkerOptions option = new MarkerOptions().position(location).icon(markerIcon);
            marker = (Marker) baiduMap.addOverlay(option);
        }
        // The fill uses the stroke's colour with alpha 0x4c, so it is translucent beneath the
        // opaque 3-pixel outline.
        circleOptions = new CircleOptions().fillColor(0x4c4fc3f7).center(location)
                .stroke(new Stroke(3, 0xff4fc3f7))
                .radius(rad);
        baiduMap.addOverlay(circleOptions);
    }


    /**
     * The marker label takes the first nearby POI name, or a default text when there is none.
     * tvLocation shows the address, or "(lat,lon)" when the address is empty. The centre is reset
     * to the geocoded location. region drops the last character of the province and city names and
     * joins them with the district using '-'; it stays unchanged when either name is empty.
     */
    void onReverseGeo(ReverseGeoCodeResult reverseGeoCodeResult) {
        ReverseGeoCodeResult.AddressComponent addressDetail = reverseGeoCodeResult
                .getAddressDetail();
        List<PoiInfo> poiList = reverseGeoCodeResult.getPoiList();
        if (poiList.size() > 0) {
            PoiInfo poiInfo = poiList.get(0);
            tvMarkAddress.setText(poiInfo.name);
        } else {
            tvMarkAddress.setText("当前标记地址");
        }
        longitude = reverseGeoCodeResult.getLocation().longitude;
        latitude = reverseGeoCodeResult.getLocation().latitude;
        tvLocation.setText(StringUtils.isEmpty(reverseGeoCodeResult.getAddress()) ? "(" +
                latitude + "," + longitude + ")" : reverseGeoCodeResult.getAddress());
        if (!StringUtils.isEmpty(addressDetail.province) && !StringUtils.isEmpty(addressDetail
                .city)) {
            region = addressDetail.province.substring(0, addressDetail.province.length() - 1) +
                    "-" + addressDetail.city.substring(0, addressDetail.city.length() - 1)
                    + "-" + addressDetail
                    .district;
        }
        // city is overwritten even when empty, and it is the value the search button passes on.
        city = addressDetail.city;
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        /** 标记物切换图片 */
        markerIcon = BitmapDescriptorFactory.fromResource(R.drawable
                .icon_check_location_range);
        // Starts at a fixed point at zoom 18 with a marker. If the caller gave valid coordinates,
        // it then draws the circle there and moves to it. The status listener is attached before
        // that move.
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        mapView.showZoomControls(false);
        LatLng nowLoc = new LatLng(22.549355, 114.066150);
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(nowLoc, 18));
        MarkerOptions option = new MarkerOptions().position(nowLoc).icon(markerIcon);
        marker = (Marker) baiduMap.addOverlay(option);
        baiduMap.setOnMapStatusChangeListener(mapStatusListener);
        if (!(latitude == -1.0f || longitude == -1.0f || latitude == 0.0f || longitude == 0.0f)) {
            LatLng location = new LatLng(latitude, longitude);
            drawRange(location, range);
            marker.setPosition(location);
            MapStatusUpdate nowScreen = MapStatusUpdateFactory.newLatLng(location);
            baiduMap.animateMapStatus(nowScreen);
            moveToTarget();
        }
    }

    /**
     * 地图状态改变事件监听器
     */
    BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
        }

        // While dragging, only the marker and the stored centre follow; the circle and labels wait
        // for the move to finish.
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            LatLng mCenter = mapStatus.target;
            latitude = mCenter.latitude;
            longitude = mCenter.longitude;
            LatLng location = new LatLng(latitude, longitude);
            if (marker != null) {
                marker.setPosition(location);
            }
        }

        // When a move ends, the circle is redrawn at the centre and the centre is reverse
        // geocoded, which refreshes both labels through onReverseGeo.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LatLng mCenter = mapStatus.target;
            latitude = mCenter.latitude;
            longitude = mCenter.longitude;
            LatLng location = new LatLng(latitude, longitude);
            if (marker == null) {
                MarkerOptions option = new MarkerOptions().position(location).icon(markerIcon);
                marker = (Marker) baiduMap.addOverlay(option);
                marker.setIcon(markerIcon);
            } else {
                marker.setPosition(location);
            }
            /** 绘制 */
            drawRange(location, range);
            /** 反地理逆向解析 */
            reverseGeoCoder.reverseGeocode(new ReverseGeoCodeOption()
                    .location(new LatLng(latitude, longitude)));
        }
    };

    /**
     * Activity返回修改地图指定
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked. Any OK result with data sets the centre, and a missing extra
        // becomes -1, which moveToTarget ignores. An OK result without data leaves the move to the
        // next location fix.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            /** 返回地图坐标 */
            if (data != null) {
                latitude = data.getDoubleExtra("latitude", -1.0f);
                longitude = data.getDoubleExtra("longitude", -1.0f);
                moveToTarget();
            } else {
                needLocate = true;
            }
        }
    }

    /**
     * Skips when either coordinate is -1; zero is not filtered here. Relies on the marker that
     * initMap or drawRange created.
     */
    private void moveToTarget() {
        if (!(latitude == -1.0f || longitude == -1.0f)) {
            LatLng loc = new LatLng(latitude, longitude);
            marker.setPosition(loc);
            MapStatusUpdate nowScreen = MapStatusUpdateFactory.newLatLng(loc);
            baiduMap.animateMapStatus(nowScreen);
        }
    }

    //获取当前地图的缩放级别
    public float getZoom() {
        // Also refreshes maxZoom and minZoom, which onClick compares against right after this
        // call.
        this.maxZoom = baiduMap.getMaxZoomLevel();// 获取地图最大缩放级别
        this.minZoom = baiduMap.getMinZoomLevel();// 获取地图最小缩放级别
        MapStatus mapStatus = baiduMap.getMapStatus();
        return mapStatus.zoom;
    }

    @OnClick({R.id.btn_location, R.id.btn_expand, R.id.btn_unexpand, R.id.btn_sure, R.id.iv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // needLocate makes the coming fix recentre the map.
            case R.id.btn_location:
                // 定位
                locationHelper.locate();
                // 返回时定位移动地图
                needLocate = true;
                break;
            case R.id.btn_expand:
                // 地图放大
                float zoom = getZoom();
                // At the limit, the button itself is disabled; the opposite zoom button is
                // re-enabled after any successful step.
                if (zoom < maxZoom) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomIn());
                    btnUnExpand.setEnabled(true);
                } else {
                    btnExpand.setEnabled(false);
                }
                break;
            case R.id.btn_unexpand:
                // 地图缩小
                float zoom2 = getZoom();
                if (zoom2 > minZoom) {
                    baiduMap.setMapStatus(MapStatusUpdateFactory.zoomOut());
                    btnExpand.setEnabled(true);
                } else {
                    btnUnExpand.setEnabled(false);
                }
                break;
            // The picker is built on the first tap and reused afterwards. Scrolling previews the
            // radius through onRangeSelected, and confirming calls saveResult.
            case R.id.btn_sure:
                // 确定
                if (pickerView != null) {
                    pickerView.show();
                } else {
                    pickerView = new OptionsPickerView(self());
                    pickerView.setOnoptionsSelectListener((options1, option2, options3) -> saveResult(options1,
                            option2, options3));
                    pickerView.setScrollSelectListener(index -> onRangeSelected(index));
                    pickerView.setTitle("考勤范围(米)");
                    pickerView.setPicker(rangeList, null, null, false, true);
                    pickerView.setCyclic(false, false, false);
                    pickerView.setCancelable(true);
                    pickerView.show();
                }
                break;
            // The chosen place comes back through onActivityResult with request code 1.
            case R.id.iv_search:
                //地址搜索
                Intent intent = new Intent(this, SearchAddressActivity.class);
                intent.putExtra("city", city);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * 滚动处理
     */
    final void onRangeSelected(int index) {
        // Preview only: the circle is redrawn with the scrolled radius, but nothing is stored
        // until saveResult runs.
        range = Integer.parseInt(rangeList.get(index));
        LatLng location = new LatLng(latitude, longitude);
        drawRange(location, range);
    }

    @Override
    protected void onResume() {
        // MapView must receive the activity's lifecycle calls.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates and releases the geocoder, the map and the marker icon before
        // super.onDestroy().
        locationHelper.stopLocation();
        baiduMap.setMyLocationEnabled(false);
        reverseGeoCoder.destroy();
        mapView.onDestroy();
        markerIcon.recycle();
        mapView = null;
        super.onDestroy();
    }

}
