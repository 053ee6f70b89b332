/*
 * Lets the user pick a sign-in address on a Baidu map. The map and marker start at a fixed point;
 * moveToLocation moves them to a new position and requests a reverse geocode, whose result fills a
 * one-choice POI list. poiList is shared by the adapter and every handler, which change it in
 * place and then call notifyDataSetChanged; status 1 marks the checked row. selectedPoi is set by
 * a geocode match, a fallback row or a tap, and onBackClick posts it under a key built from the
 * FIELD_NAME extra before finishing.
 */
package com.obnefen.volafox.ui.field.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.PoiBean;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到-选择地址
 */
public class SignAddressListActivity extends JYActivity {

	@BindView(R.id.mapView)
	MapView mapView;
	@BindView(R.id.recycle)
	RecyclerView recycle;
	@BindView(R.id.progressBar)
	ProgressBar progressBar;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.lin_loading)
	LinearLayout linLoading;
	@BindView(R.id.btn_location)
	ImageButton btnLocation;

	private CommonAdapter<PoiBean> adapter; //地址列表适配器
	private BaiduMap baiduMap; //BaiduMap类的实例是用来控制百度地图的
	private LocationHelper locator; //定位
	private GeoCoderHelper geocoder;  //反向地址解析
	private List<PoiBean> poiList = new ArrayList<>(); //百度地图POI实例

	/**
	 * Last location passed to moveToLocation; onGeoCodeResult uses it for the fallback address and
	 * to decide whether the fallback row becomes selectedPoi.
	 */
	private BDLocation location;
	/**
	 * Both start at 0.0, which initMap treats as no known position; moveToLocation and
	 * onPoiItemClick overwrite them.
	 */
	private double latitude = 0.0; //纬度
	private double longitude = 0.0; //经度
	private Marker marker = null; //标识
	private BitmapDescriptor markerIcon = null; //标识图标
	/**
	 * Posted on confirm. It stays null until a list item is tapped or a geocode result preselects one.
	 */
	private PoiInfo selectedPoi = null; //选中的位置信息



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_address_list);
		setupToolbarTitle("选择地址");

		// initMap must run first, because moveToLocation and onGeoCodeResult use marker and
		// baiduMap.
		initMap();
		// mAddress is matched against each POI's "name(address)" to preselect a row; it is also
		// logged.
		String mAddress = this.getIntent().getStringExtra("ADDRESS");
		AppLogger.logInfo(mAddress);
		adapter = new CommonAdapter<PoiBean>(this, R.layout.item_select_address, poiList) {

			@Override
			protected void convert(ViewHolder holder, PoiBean poiBean, int position) {
				bindPoi(holder, poiBean, position);
			}

			protected void bindPoi(ViewHolder holder, PoiBean poiBean, int position) {
				PoiInfo poi = poiBean.getInfo();
				TextView tvName = (TextView) holder.getView(R.id.addr_name);
				TextView tvDetail = (TextView) holder.getView(R.id.addr_detail);
				tvName.setText(poi.name);
				tvDetail.setText(poi.address);
				ImageView imageChecked = (ImageView) holder.getView(R.id.iv_check);
				// Status 1 shows the row's check icon as selected and any other value clears it,
				// which matters because holders are reused.
				if (poiBean.getStatus() == 1) {
					imageChecked.setSelected(true);
				} else {
					imageChecked.setSelected(false);
				}
			}
		};
		adapter.setOnItemClickListener(SignAddressItemClickListener.create(this));
		locator = new LocationHelper(this,
				 SignAddressLocationListener.create(this));
		// Built with the field values, which are still 0.0 at this point; each later lookup
		// supplies its own option.
		geocoder = new GeoCoderHelper(latitude, longitude,
				 SignAddressReverseGeoListener.create(this, mAddress));

		//显示适配器
		recycle.setAdapter(adapter);
		recycle.setLayoutManager(new LinearLayoutManager(this));
		//点击事件
		addRightMenu("确认", null, SignAddressClickListener.create(this));
	}

	/*
	* 初始化地图
	* */
	private void initMap() {
		markerIcon = BitmapDescriptorFactory //创建图标
				.fromResource(R.drawable.icon_sign_select);
		baiduMap = mapView.getMap();
		//设置地图类型
		baiduMap.setMapType(1);
		//开启定位图层
		baiduMap.setMyLocationEnabled(true); //开启定位图层
		mapView.showZoomControls(true); //设置是否显示缩放控件

		// Fixed starting point at zoom 18, shown until a location result or a tapped POI moves the
		// marker.
		LatLng cenpt = new LatLng(22.549355, 114.06615); // 定义地图状态
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cenpt, 18f));
		MarkerOptions options = new MarkerOptions().position(cenpt).icon(markerIcon);
		// 在地图上添加Marker。显示自定义覆盖继续并获取Marker对象
		marker = (Marker) baiduMap.addOverlay(options);
		// 如果已有定位信息，则定位到该点
		if (latitude != -1 && longitude != -1 && latitude != 0 && longitude != 0) {
			// Reached only when both coordinates are neither 0 nor -1; when called from onCreate
			// the fields are still 0.0, so the marker stays at the fixed point.
			LatLng llInit = new LatLng(latitude, longitude);
			marker.setPosition(llInit);
			MapStatusUpdate init = MapStatusUpdateFactory.newLatLng(llInit);
			baiduMap.animateMapStatus(init);
		}
	}

    /**
     * 位置定位完成
     */
    void moveToLocation(double latitude, double longitude, BDLocation location) {
        // location must be non-null, since getCity is called on it for the log.
        AppLogger.logInfo(latitude + "----" + longitude + "---"+location.getCity());
        //赋值纬度和经度
        this.latitude = latitude;
        this.longitude = longitude;
        // 设置区域到某一位置
        LatLng latLng = new LatLng(this.latitude, this.longitude);
        //如果标识不为空则移动标识到新位置
        if (marker != null) {
            marker.setPosition(latLng);
        }
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
		//如果地图对象为空，则展示百度地图
        if (baiduMap == null) {
            // When baiduMap is null it is fetched, but neither the animation nor the reverse
            // geocode happens on this call, so the list stays as it was until the next location
            // arrives.
            baiduMap = mapView.getMap();
        } else {
        	//如果地图不为空则根据地图移动的位置进行在线反向解析
            baiduMap.animateMapStatus(update);
            // Stored before the geocode request so onGeoCodeResult can fall back to its address.
            this.location = location;
            geocoder.reverseGeocode(new ReverseGeoCodeOption().location(new LatLng(this
					.latitude, this.longitude)));
        }
    }

    @OnClick(R.id.btn_location)
    public void onClick() {
        locator.locate();
    }

    @Override
    protected void onDestroy() {
        // Location, map layer and geocoder are released before mapView.onDestroy, and the marker
        // icon is recycled only after the map that draws it is gone.
        locator.stopLocation();
        baiduMap.setMyLocationEnabled(false);
        geocoder.destroy();
        mapView.onDestroy(); //释放地图资源
        markerIcon.recycle();
        mapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        //在activity执行onResume时执行mapView.onResume()，重新绘制加载地图。
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //在activity执行onPause时,必须执行mapView.onPause()暂停地图的绘制。
        mapView.onPause();
        super.onPause();
    }

    /**
     * 获取位置信息
     */
    void onGeoCodeResult(String mAddress, ReverseGeoCodeResult result) {
        // The list is rebuilt from scratch on every result, so earlier checks are dropped.
        linLoading.setVisibility(View.GONE);
        poiList.clear();
        // 提取与位置信息相关的Poi列表<code>PoiInfo</code>
        if (result.getPoiList().size() > 0) {
            for (int i = 0; i < result.getPoiList().size(); i++) {
                PoiBean poiBean = new PoiBean();
                PoiInfo poi = result.getPoiList().get(i);
                poiBean.setInfo(poi);
                poiBean.setStatus(0);
                // For example name "A" and address "B" match an mAddress of "A(B)". mAddress must
                // be non-null here. If several POIs match, each is checked but selectedPoi and the
                // marker end on the last one.
                if (mAddress.equals(poi.name + "(" + poi.address + ")")) {
                    poiBean.setStatus(1);
                    selectedPoi = poi;
                    marker.setPosition(poi.location);
                    MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(poi
                            .location);
                    baiduMap.animateMapStatus(update);
                }
                poiList.add(poiBean);
            }
        } else {
            // No POIs: a single checked row at the current coordinates, holding the stored
            // location's address when one was stored.
            PoiBean poiBean = new PoiBean();
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.address = "";
            poiInfo.name = "";
            if (location != null) {
                poiInfo.address = location.getAddrStr();
            }
            poiInfo.location = new LatLng(latitude, longitude);
            poiBean.setInfo(poiInfo);
            poiBean.setStatus(1);
            // Without a stored location the row is shown checked but selectedPoi keeps its
            // previous value.
            if (location != null) {
                selectedPoi = poiInfo;
            }
            poiList.add(poiBean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 地址选择确认
     */
    void onBackClick(View view) {
        // The key ends with the FIELD_NAME extra, e.g. "city" gives
        // ACTION_CLICK_LOCATION_ADDRESS_city; selectedPoi is posted as is, null if nothing was
        // chosen.
        helper.post("ACTION_CLICK_LOCATION_ADDRESS_" + getIntent()
                .getStringExtra("FIELD_NAME"), selectedPoi);
        finish();
    }

    /**
     * 地址列表点击事件
     */
    void onPoiItemClick(View view, RecyclerView.ViewHolder holder, PoiBean item, int
            position) {
        PoiInfo poiInfo = item.getInfo();
        if (poiInfo != null) {
            // Every status is reset before the tapped one is set, so exactly one row is checked
            // afterwards.
            for (int i = 0; i < poiList.size(); i++) {
                poiList.get(i).setStatus(0);
            }
            poiList.get(position).setStatus(1);
            selectedPoi = poiInfo;
            LatLng latLng = poiInfo.location;
            // poiInfo.location must be non-null; the copied coordinates become the current
            // position used by a later fallback row.
            longitude = poiInfo.location.longitude;
            latitude = poiInfo.location.latitude;
            marker.setPosition(latLng);
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(latLng);
            baiduMap.animateMapStatus(update);
            adapter.notifyDataSetChanged();
        }
    }

    // 供同包的监听器调用
    static void accessMoveToLocation(SignAddressListActivity activity, double latitude, double longitude,
            BDLocation location) {
        // Static forwards for listener classes in this package; each calls the matching instance
        // method with its arguments unchanged.
        activity.moveToLocation(latitude, longitude, location);
    }

    static void accessOnBackClick(SignAddressListActivity activity, View view) {
        activity.onBackClick(view);
    }

    static void accessOnPoiItemClick(SignAddressListActivity activity, View view, RecyclerView.ViewHolder holder,
            PoiBean item, int position) {
        activity.onPoiItemClick(view, holder, item, position);
    }

    static void accessOnGeoCodeResult(SignAddressListActivity activity, String mAddress, ReverseGeoCodeResult result) {
        activity.onGeoCodeResult(mAddress, result);
    }
}
