/*
 * Fills a select field with the device's current position. resetInput creates the event helper,
 * shows a locating placeholder and starts a LocationHelper. Each fix stores the coordinates,
 * broadcasts them and starts a reverse geocode. The geocode result then sets the region, mark and
 * address text, from the first POI if there is one and from the fix's own address otherwise.
 * Tapping the field opens an address list, and a PoiInfo posted on this field's event key replaces
 * the coordinates and text. Each setText also schedules a watermark event, and fillParams writes
 * five values under keys built from the field name.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obnefen.volafox.bean.WatermarkBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.field.activity.SignAddressListActivity;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.location.LocationHelper;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

import rx.functions.Action1;

public class AddressField extends SelectFieldView {


    LocationHelper locationHelper;
    GeoCoderHelper geocoder;
    EventHelper eventBus;

    /**
     * Set by each location fix and replaced by a picked POI's coordinates; written as the Lat and
     * Lng params, and 0.0 until either happens.
     */
    private double longitude;

    private double latitude;

    /**
     * Written as the Provinces param. Only reverse geocoding sets it, so a picked POI keeps the
     * region of the last fix.
     */
    private String region = "";

    private String markName = "";

    private String addressText = "";


    private void onLocated(double latitude, double longitude, final BDLocation location) {
        this.longitude = longitude;
        this.latitude = latitude;

        // Shares the fix as {latitude, longitude}, in that order, with whatever listens on this
        // key.
        eventBus.post("ACTION_LAT_LNG_NEAR_CUSTOMER", new double[]{latitude, longitude});

        AppLogger.logInfo(latitude + "----" + longitude + "---"
                + location.getAddrStr() + "-----" + location.getAddress().address + "---" + location.getAddress().province + "-" + location.getAddress().city + "-" + location.getAddress().district);
        // The callback carries the same BDLocation forward, so onReverseGeocoded can fall back to
        // that location's address when the geocode finds no POI.
        geocoder = new GeoCoderHelper(latitude, longitude,
                new GeoCoderHelper.ReverseGeoCodeListener() {

                    @Override
                    public void onReverseGeocoded(ReverseGeoCodeResult result) {
                        AddressField.this.onReverseGeocoded(location, result);
                    }
                });
    }

    private void onReverseGeocoded(final BDLocation location, final ReverseGeoCodeResult result) {
        ReverseGeoCodeResult.AddressComponent address = result
                .getAddressDetail();
        // With at least one POI, the first one supplies the text, and the last character is cut
        // from province and city. A three-character province becomes two characters, and Math.max
        // keeps an empty name as "" instead of a negative index.
        if (result.getPoiList().size() > 0) {
            //省-市-区
            region = address.province.substring(0, Math.max(0, address.province.length() - 1)) + "-" + address.city.substring(0, Math.max(0, address.city.length() - 1)) + "-" + address.district;

            //地址,标记
            setAddress(result.getPoiList().get(0).address, result
                    .getPoiList().get(0).name);
        } else {
            //省-市-区
            region = location.getAddress().province + "-" + location.getAddress().city + "-" + location.getAddress().district;

            // Without POIs the region comes from the fix unchanged, and only its raw address
            // string is passed, as the second argument.
            setAddress("", location.getAddress().address);
        }
    }

    private void onPoiSelected(Object o) {
        if (o != null) {
            // Events on this field's key must carry a PoiInfo; a null event is ignored and leaves
            // the field as it was.
            PoiInfo poiInfo = (PoiInfo) o;
            String address = poiInfo.address;
            String markName = poiInfo.name;

            latitude = poiInfo.location.latitude;
            longitude = poiInfo.location.longitude;

            setAddress(address, markName);
        }

    }

    /**
     * The first argument is kept as markName and the second as addressText. If only the second is
     * non-empty they swap, so setAddress("", "X") stores mark "X" with empty text and shows "X",
     * while setAddress("A", "B") shows "B(A)". When both are empty nothing changes and the
     * previous text, such as the placeholder, stays.
     */
    private void setAddress(String markName, String addressText) {
        if (TextUtils.isEmpty(markName) && !TextUtils.isEmpty(addressText)) {
            markName = addressText;
            addressText = "";
        }

        if (!StringUtils.isEmpty(markName) || !StringUtils.isEmpty(addressText)) {
            this.markName = markName;
            this.addressText = addressText;

            if (TextUtils.isEmpty(addressText)) {
                setText(markName);
            } else {
                setText(addressText + "(" + markName + ")");
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Relies on resetInput having run, since that is where locationHelper and eventBus are
        // created.
        locationHelper.stopLocation();
        eventBus.unsubscribeAll();
    }

    @Override
    public void setText(CharSequence text) {
        super.setText(text);

        WatermarkBean watermarkBean = new WatermarkBean();
        // The cast needs a String; any other CharSequence throws ClassCastException. The watermark
        // event is delivered 2000 ms later.
        watermarkBean.setLocation((String) text);
        eventBus.postDelayed("FIELD_SELECT_VISIT_WATERMARK", watermarkBean, 2000L);
    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        boolean result = false;

        if (validate()) {
            // The placeholder set in resetInput counts as not yet located, so submitting before
            // the first fix gives a toast and false.
            if (!StringUtils.isEmpty(valueView.getText().toString()) && !"正在定位...".equals(valueView.getText().toString())) {
                // The main key gets addressText rather than the shown text; the other keys append
                // Lat, Lng, Provinces and Mark to the field name.
                params.put(field.getFieldName(), addressText);
                params.put(field.getFieldName() + "Lat", "" + latitude);
                params.put(field.getFieldName() + "Lng", "" + longitude);
                params.put(field.getFieldName() + "Provinces", region);
                params.put(field.getFieldName() + "Mark", markName);
                result = true;
            } else {
                ToastUtils.showToastMessage(context, "正在定位您的地址，请稍等...");
            }
        }

        return result;
    }

    @Override
    public void resetInput() {
        // eventBus has to exist before the setText below, because setText posts the watermark
        // event through it.
        eventBus = new EventHelper();

        setText("正在定位...");

        locationHelper = new LocationHelper(context, new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(double latitude, double longitude, BDLocation location) {
                AddressField.this.onLocated(latitude, longitude, location);
            }
        });

        // The key ends with the field name, the same value onItemClick passes to the address list
        // screen, so each address field on a form listens on its own key.
        eventBus.register("ACTION_CLICK_LOCATION_ADDRESS_" + field.getFieldName(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                onPoiSelected(o);
            }
        });
    }

    @Override
    public void onItemClick() {
        Intent intent = new Intent(context, SignAddressListActivity.class);
        intent.putExtra("FIELD_NAME", field.getFieldName());
        intent.putExtra("ADDRESS", valueView.getText().toString());
        context.startActivity(intent);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Returns the displayed text, which may be the placeholder or "address(mark)", not the
     * addressText field.
     */
    public String getAddressText() {
        return valueView.getText().toString();
    }
}
