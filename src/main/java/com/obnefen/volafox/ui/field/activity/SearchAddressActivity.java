/*
 * Lets the user type an address, turns it into a location, then lists nearby places and returns
 * the coordinates of the one tapped. A search click runs forward geocoding, and its callback
 * passes the found location to reverse geocoding. That callback refills poiList, which the adapter
 * shares by reference, so changes show after notifyDataSetChanged. Tapping a row writes latitude
 * and longitude into the launching intent and finishes with RESULT_OK.
 */
package com.obnefen.volafox.ui.field.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.text.EditTextClearHelper;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.MultiItemTypeAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends JYActivity {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_back)
    ImageView tvBack;
    private String address;

    private CommonAdapter<PoiInfo> adapter;
    private GeoCoderHelper reverseGeoCoder;
    private GeoCoderHelper geoCoder;
    private PoiSearch poiSearch = null;

    private String city = "";
    private List<PoiInfo> poiList= new ArrayList<>();

    private boolean autoSearch = true;
    private int pageIndex = 0;
    private int pageSize = 50;

    @OnClick({R.id.tv_search})
    public void onClick() {
        String address = etSearch.getText().toString();
        // A null city from the intent is sent as an empty string, and the address text is sent
        // exactly as typed.
        geoCoder.geocode(new GeoCodeOption().city(city == null ? "" : city).address(address));
    }

    void onBackClick(View view) {
        finish();
    }

    void onGeoCodeResult(GeoCodeResult geoCodeResult) {
        // An address that is not found has no location.
        if (geoCodeResult.getLocation() == null) {
            ToastUtils.showToastText(this, "地址解析错误,请手动选择");
            return;
        }
        AppLogger.logInfo("---------搜索地址结果----" + geoCodeResult.getAddress() + "------" + geoCodeResult.getLocation().latitude + "-----" + geoCodeResult.getLocation().longitude);
        // Reverse geocoding the found point is what fills the list, through the showPoiList
        // callback given to reverseGeoCoder.
        if (reverseGeoCoder != null) {
            reverseGeoCoder.reverseGeocode(new ReverseGeoCodeOption().location(geoCodeResult.getLocation()));
        }
    }

    void showPoiList(ReverseGeoCodeResult reverseGeoCodeResult) {
        // The list is cleared and refilled in place rather than replaced, because the adapter was
        // built around this same list object.
        poiList.clear();
        poiList.addAll(reverseGeoCodeResult.getPoiList());
        if (poiList == null || poiList.size() == 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Entries without a location are dropped because a tap reads location.latitude. After
        // index i is removed, the next entry shifts into i, so i is stepped back. With [A, null,
        // null, B], both nulls are removed and B stays.
        for (int i = 0; i < poiList.size(); i++) {
            if (poiList.get(i).location == null) {
                poiList.remove(i);
                i--;
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        city = getIntent().getStringExtra("city");


        // Each row shows the place's address, or its name when the address is empty.
        adapter = new CommonAdapter<PoiInfo>(this, R.layout.item_search_address, poiList) {
            @Override
            protected void convert(ViewHolder holder, PoiInfo item, int position) {
                bindPoiItem(holder, item, position);
            }

            /**
             * 正式绑定PoiInfo数据到View
             */
            protected void bindPoiItem(ViewHolder holder, PoiInfo item, int position) {
                // 绑定地址到View
                if (StringUtils.isEmpty(item.address)) {
                    holder.setText(R.id.tv_search_result, item.name);
                } else {
                    holder.setText(R.id.tv_search_result, item.address);
                }
            }

        };

        // Back closes the screen without setting a result, so the caller sees RESULT_CANCELED.
        tvBack.setOnClickListener(this::onBackClick);
        if (reverseGeoCoder == null) {
            reverseGeoCoder = new GeoCoderHelper(0.0, 0.0, this::showPoiList);
        }
        if (geoCoder == null) {
            geoCoder = new GeoCoderHelper(this::onGeoCodeResult);
        }

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object o, int position) {
                // The bounds check ignores taps on positions the list no longer holds.
                if(poiList != null && position <poiList.size()) {
                    LatLng latLng = poiList.get(position).location;
                    // The result reuses the intent this screen was started with, so its original
                    // extras go back along with the chosen coordinates.
                    Intent intent = getIntent();
                    intent.putExtra("latitude", latLng.latitude);
                    intent.putExtra("longitude", latLng.longitude);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });


        // The address extra only pre-fills the search box; the search itself runs when the user
        // taps search.
        address = getIntent().getStringExtra("address");
        etSearch.setText(address);
        recycle.setAdapter(adapter);
        recycle.setLayoutManager(new LinearLayoutManager(this));

        EditTextClearHelper.attachClearButton(this, etSearch);
    }

    @Override
    protected void onDestroy() {
        // Both helpers are created in onCreate and released here before the activity is torn down.
        geoCoder.destroy();
        reverseGeoCoder.destroy();
        super.onDestroy();
    }
}
