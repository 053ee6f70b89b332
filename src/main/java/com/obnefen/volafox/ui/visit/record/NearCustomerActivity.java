/*
 * Shows customers near a position on a Baidu map and in a list, so the user can pick one. Start
 * coordinates come from the intent. loadNearCustomers posts them, parses the JSON array into
 * beans, redraws the markers and refreshes the list. Location fixes move the current-position
 * marker; if there was no start position, the first fix is stored and triggers a load. Tapping a
 * row marks it selected and centres the map on it. Confirm posts the bean as
 * ACTION_NEAR_CUSTOMER_NAME and closes; a successful search result also closes the screen.
 */
package com.obnefen.volafox.ui.visit.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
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
import com.obnefen.volafox.bean.NearCustomerBean;
import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.base.BusinessRegistry;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.ui.crm.customer.option.CustomerRelationListActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类的作用:附近客户
 */
public class NearCustomerActivity extends JYActivity {

    @BindView(R.id.btn_location) ImageButton btnLocation;

    @BindView(R.id.no_data_layout) CommonLoadingDataPage emptyLayout;

    @BindView(R.id.mapView) MapView mapView;

    /**
     * Taken from the map view in onCreate; the marker and camera calls depend on it.
     */
    private BaiduMap baiduMap;  // 百度地图
    private LocationHelper locator;
    /**
     * 0 means no start position yet; onLocationReceived fills both from the first valid fix.
     */
    private double latitude, longitude;
    private InfoWindow infoWindow;
    private BitmapDescriptor currentLocationIcon;
    /**
     * Read from the intent; only the adapter touches it, turning null into "".
     */
    private String customerName;

    /**
     * Shared with the adapter; reloads replace its contents in place so the adapter keeps seeing
     * the same list.
     */
    private ArrayList<NearCustomerBean> customers = new ArrayList<>();
    private CommonAdapter<NearCustomerBean> adapter;
    @BindView(R.id.recycle) RecyclerView recycle;
    /**
     * Set by a row click and sent back on confirm; null keeps confirm from closing.
     */
    private NearCustomerBean selectedCustomer = null;

    /**
     * Marker for the current device position, created on the first valid fix and moved on later
     * ones.
     */
    private Marker selectedMarker = null;
    /**
     * Highlight marker: placed on the first customer after each load, moved to the tapped customer
     * on row clicks.
     */
    private Marker nearestMarker = null;
    private BitmapDescriptor nearestIcon = null;
    /**
     * Plain customer markers, removed and cleared before each redraw so reloads do not stack
     * duplicates.
     */
    private ArrayList<Marker> customerMarkers = new ArrayList<>();

    /** 更新当前位置标识 */
    private void onLocationReceived(final double lat, final double lng, BDLocation location) {
        AppLogger.logInfo(lat + "----" + lng + "---" + location.getCity());
        // 0 or -1 in either coordinate is treated as no fix, e.g. lat 0 with lng 121.4 is ignored.
        if (lat == 0 || lat == -1 || lng == 0 || lng == -1) return;

        LatLng latLng = new LatLng(lat, lng);
        if (selectedMarker == null) { // 添加当前位置标识
            MarkerOptions options = new MarkerOptions().position(latLng).icon(currentLocationIcon).zIndex(9);
            selectedMarker = (Marker) baiduMap.addOverlay(options);
        }
        selectedMarker.setPosition(latLng);

        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        baiduMap.animateMapStatus(u);
        // Runs only while no position is known: an intent without lat/lng leaves 0, the first fix
        // stores its values and loads customers; later fixes only move the marker and camera.
        if (this.latitude == 0 || this.longitude == 0) {
            this.latitude = lat;
            this.longitude = lng;
            loadNearCustomers();
        }
    }

    private void onBackClick(View view) {
        // Bound to the location button; asks for a fresh fix, which arrives in onLocationReceived.
        if (locator != null) locator.locate(); // 重新定位
    }

    private void onCustomerItemClick(View v, RecyclerView.ViewHolder holder, NearCustomerBean bean, int position) {
        // Every status is reset first so only the tapped row shows as checked.
        for (int i = 0; i < customers.size(); i++) {
            customers.get(i).setStatus(0);
        }
        selectedCustomer = bean;
        // position indexes customers directly because the adapter was built on this same list.
        customers.get(position).setStatus(1);
        LatLng afterLatLng = new LatLng(bean.getCustomerLat(), bean.getCustomerLng());
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(afterLatLng);
        if (nearestMarker != null) nearestMarker.setPosition(afterLatLng);
        baiduMap.animateMapStatus(u);

        adapter.notifyDataSetChanged();
    }

    private void showCustomerMarkers(ArrayList<NearCustomerBean> customers) {
        // Map type, zoom level 18 and zoom controls are reset on every redraw; the first customer
        // then recentres the view.
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(true);//显示我的位置
        this.mapView.showZoomControls(true);
        float mapLevel = 18.0f;
        MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(mapLevel);
        baiduMap.setMapStatus(u);
        for (Marker old : customerMarkers) old.remove();
        customerMarkers.clear();

        for (int i = 0; i < customers.size(); i++) {
            double lat = customers.get(i).getCustomerLat();
            double lng = customers.get(i).getCustomerLng();
            AppLogger.logTrace(" ----lat = " + lat + "------lng=" + lng);
            // Customers with a 0 or -1 coordinate get no marker, the same rule as for device
            // fixes.
            if (lat == 0 || lat == -1 || lng == 0 || lng == -1) continue;

            LatLng point = new LatLng(lat, lng);
            BitmapDescriptor customerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_near_customer);
            //构建MarkerOption，用于在地图上添加Marker
            MarkerOptions options = new MarkerOptions().position(point).icon(customerIcon).zIndex(8).draggable(true);

            //在地图上添加Marker，并显示
            Marker marker = (Marker) baiduMap.addOverlay(options);
            customerMarkers.add(marker);
            marker.setTitle(customers.get(i).getCustomerName());

            customerIcon.recycle();

            // Index 0 is taken as the nearest customer; if that entry was skipped above for bad
            // coordinates, no highlight is placed and the map is not recentred.
            if (i == 0) { // 最近的客户
                // 构建MarkerOption，用于在地图上添加Marker
                if (nearestIcon == null) nearestIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_near_custoemr_select);
                if (nearestMarker == null) {
                    MarkerOptions optionNearst = new MarkerOptions().position(point).icon(nearestIcon).zIndex(9);
                    nearestMarker = (Marker) baiduMap.addOverlay(optionNearst);
                }
                nearestMarker.setPosition(point);
                MapStatusUpdate u2 = MapStatusUpdateFactory.newLatLng(point);
                baiduMap.setMapStatus(u2);

            }
        }


    }

    private void onNavBackClick(View view) {
        if (selectedCustomer != null) {
            // Without a selection the screen stays open and only shows a hint.
            helper.post("ACTION_NEAR_CUSTOMER_NAME", selectedCustomer);
            finish();
        } else ToastUtils.showToastMessage(self(), "请选择一个附近的客户");
    }

    private void onSearchClick(View view) {
        Intent intent = new Intent(self(), CustomerRelationListActivity.class);
        // The relation list gets the customer business id, the visit-record business id and a
        // near-by flag.
        intent.putExtra("BUSINESS_ID", BusinessRegistry.getEntryByType(JYBusinessType.CRM_CUSTOMER).getBusinessId());
        intent.putExtra("FUN_BUSINESS_ID", BusinessRegistry.getBusinessIdByType(JYBusinessType.VISIT_RECORD));
        intent.putExtra("NEAR_BY_BUSINESS", true);
        intent.putExtra("RELATION_NAME", "客户");
        // Request code 900 is matched in onActivityResult.
        startActivityForResult(intent, 900);
    }

    private void initAdapter() {
        adapter = new CommonAdapter<NearCustomerBean>(self(), R.layout.item_near_customer_layout, customers) {
            @Override
            protected void convert(ViewHolder holder, NearCustomerBean item, int position) {
                holder.setText(R.id.tv_distance, item.getDistance());

                TextView addrName = holder.getView(R.id.addr_name);
                TextView addrContent = holder.getView(R.id.addr_detail);
                addrName.setText(item.getCustomerName());
                String addrContentText = item.getCustomerAddress();
                addrContent.setText(addrContentText);

                if (StringUtils.isEmpty(addrContentText)) {
                    addrContent.setVisibility(View.GONE);
                } else {
                    addrContent.setVisibility(View.VISIBLE);
                }

                ImageView checkStatus = holder.getView(R.id.iv_check);

                if (customerName == null) customerName = "";
                // Status 1, set by onCustomerItemClick, shows the row's check icon as selected.
                if(item.getStatus() == 1) {// 选中的客户
                    checkStatus.setSelected(true);
                }else {
                    checkStatus.setSelected(false);
                }
            }
        };
        adapter.setOnItemClickListener(this::onCustomerItemClick);
        recycle.setAdapter(adapter);

    }

    public void loadNearCustomers() {
        HashMap<String, String> map = new HashMap<>();
        map.put("lat", latitude + "");
        map.put("lng", longitude + "");

        RequestLauncher.postConvert(
                ServiceFactory.getAuthService().getNearCustomers(map)
                , new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        AppLogger.logInfo(data);
                        JSONArray ja;
                        try {
                            ja = new JSONArray(data);
                            // An empty array leaves the previous customers and markers as they
                            // were and only shows the empty page.
                            if (ja.length() > 0) {
                                customers.clear();
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.optJSONObject(i);

                                    NearCustomerBean b = new NearCustomerBean();
                                    b.setStatus(0);
                                    b.setId(jo.optString("id"));
                                    b.setCustomerAddress(jo.optString("address"));
                                    b.setCustomerName(jo.optString("customerName"));
                                    b.setCustomerLat(jo.optDouble("addressLat"));
                                    b.setCustomerLng(jo.optDouble("addressLng"));
                                    // The server distance is shown with a kilometre suffix added
                                    // here.
                                    b.setDistance(jo.optString("distance") + "公里");
                                    customers.add(b);
                                }
                                showCustomerMarkers(customers);
                                adapter.notifyDataSetChanged();
                                emptyLayout.setVisibility(View.GONE);
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setNoDataReason("附近没有可拜访的客户\n您可通过地图上方搜索功能查询要拜访的客户");
                            }
                        } catch (JSONException e) {
                            // On a parse error the list, markers and empty page are left
                            // unchanged.
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A customer chosen through search closes this screen as well, returning straight to the
        // caller.
        if (requestCode == 900 && resultCode == RESULT_OK) {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_customer);
        ButterKnife.bind(this);
        setupToolbarTitle("附近客户");

        // Missing extras give 0, which onLocationReceived treats as no start position.
        latitude = getIntent().getDoubleExtra("lat", 0);
        longitude = getIntent().getDoubleExtra("lng", 0);
        customerName = getIntent().getStringExtra("customerName");
        AppLogger.logTrace("--------" + latitude + "--------" + longitude);

        recycle.setLayoutManager(new LinearLayoutManager(self()));


        initAdapter();
        // The first load uses the intent coordinates; its markers are drawn in the response
        // callback.
        loadNearCustomers();

        addLeftMenu(null, R.drawable.icon_search, this::onSearchClick);
        addRightMenu("确认", null, this::onNavBackClick);

        // Re-fetches the map view after binding, and the map is taken from it on the next line.
        mapView = (MapView) findTypedView(R.id.mapView);
        baiduMap = mapView.getMap();   // 得到地图
        currentLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_near_customer_current);
        locator = new LocationHelper(this, this::onLocationReceived);

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                // Taps on any marker except the current-position one show its title in a popup
                // button shifted by -47 on y; returning true consumes the tap.
                if (marker != selectedMarker) {
                    Button button = new Button(self());
                    button.setText(marker.getTitle());
                    button.setBackgroundResource(R.drawable.popup);
                    final LatLng latLng = marker.getPosition();
                    infoWindow = new InfoWindow(button, latLng, -47);
                    baiduMap.showInfoWindow(infoWindow);
                }
                return true;
            }
        });



        btnLocation.setOnClickListener(this::onBackClick);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Baidu's MapView must get the activity's resume, pause and destroy calls.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates, destroys the map and recycles the two icons this screen kept.
        locator.stopLocation();
        mapView.onDestroy();
        if (nearestIcon != null) nearestIcon.recycle();
        if (currentLocationIcon != null) currentLocationIcon.recycle();
    }
}
