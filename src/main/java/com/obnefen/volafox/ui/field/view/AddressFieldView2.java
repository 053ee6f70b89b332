/*
 * Renders an address form field whose value comes either from a province-city-district picker
 * (location type 1) or from the SelectAddressActivity map screen (any other type), and writes it
 * into request params. inflate builds the row, restores any stored JSON value and registers an
 * event callback that delivers the map screen's choice to applySelectedAddress. Typed text goes
 * through searchAddress: a forward geocode feeds handleGeoCodeResult, which starts a reverse
 * geocode whose result lands in handleReverseGeoCodeResult. Each path writes provinces,
 * coordinates or mark onto the shared AddressField model and swaps the initial panel for the
 * address panel.
 */
package com.obnefen.volafox.ui.field.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.AddressInfoBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.field.activity.SelectAddressActivity;
import com.obnefen.volafox.ui.field.definition.AddressField;
import com.obnefen.volafox.ui.field.listener.EditorListener;
import com.obnefen.volafox.ui.field.listener.FocusCallback;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.location.GeoCoderHelper;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.addresspicker.OptionsPickerView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressFieldView2 extends BaseFieldView implements EditorListener {

    protected TextView nameText;
    protected TextView subtitleText;
    /**
     * The field cast to AddressField in inflate; every selection path writes provinces, lat, lng
     * and mark here, and fillParams reads them back.
     */
    private AddressField fieldModel;
    private TextView selectAddressView;
    private EditText detailInput;
    private LinearLayout addressPanel;
    private FrameLayout initPanel;
    /**
     * Both geocoders are created lazily by searchAddress, reused on later searches and released in
     * clear.
     */
    private GeoCoderHelper geoCoder;
    private GeoCoderHelper reverseGeoCoder;

    /**
     * The three lists are index-aligned for the picker: cities.get(i) holds the cities of
     * provinces.get(i), and areas.get(i).get(j) holds the districts of that city; loadAreaData
     * fills them.
     */
    private ArrayList<String> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<>();
    private OptionsPickerView pickerView;
    /**
     * Created in inflate and unsubscribed in clear.
     */
    private EventHelper rxBus;
    private FocusCallback focusListener;


    /**
     * response geo code address info.
     *
     * @param result geo code result.
     */
    void handleGeoCodeResult(final GeoCodeResult result) {
        // A null result, or one without a location, ends the search with an error toast; otherwise
        // the location is handed to the reverse geocoder, whose callback fills the field.
        if (result == null) {
            ToastUtils.showToastText(context,"地址解析错误,请手动选择");
        } else {
            if (null == reverseGeoCoder || null == result.getLocation()) {
                ToastUtils.showToastText(context,"地址解析错误,请手动选择");
                return;
            }
            AppLogger.logInfo("---------搜索地址结果----" + result.getAddress() + "------" + result.getLocation().latitude
                    + "-----" + result.getLocation().longitude);
            reverseGeoCoder.reverseGeocode(new ReverseGeoCodeOption().location(result.getLocation()));
        }

    }

    /**
     * response reverse geo code address info.
     *
     * @param result reverse geo code result.
     */
    void handleReverseGeoCodeResult(final ReverseGeoCodeResult result) {


        // Joins province, city and district with dashes; when all three are empty the text is
        // exactly "--", which is treated as no region.
        StringBuilder tempProvince = new StringBuilder();
        ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
        tempProvince.append(addressDetail.province).append("-").append(addressDetail.city).append("-").append(addressDetail.district);

        // Type 1 keeps only the region text; other types show the full address and also take the
        // coordinates from the result.
        if (fieldModel.getLocationType() == 1) {
            if (!tempProvince.toString().equals("--")) {
                showAddressPanel();
                selectAddressView.setText(tempProvince.toString());
                fieldModel.setProvinces(tempProvince.toString());
            }
        } else {
            if (!StringUtils.isEmpty(result.getAddress())) {
                fieldModel.setMark(result.getAddress());
            }
            // The region is stored even when the address is empty, but the mark, the coordinates
            // and the panel switch all need a nonempty address.
            fieldModel.setProvinces(tempProvince.toString());
            selectAddressView.setText(result.getAddress());
            if (!StringUtils.isEmpty(result.getAddress())) {
                LatLng tempLocation = result.getLocation();
                fieldModel.setLat(tempLocation.latitude);
                fieldModel.setLng(tempLocation.longitude);
                showAddressPanel();
            }
        }
    }

    /**
     * Applies the address chosen in SelectAddressActivity.
     */
    void applySelectedAddress(final Object object) {
        // The event payload must be an AddressInfoBean; any other type throws ClassCastException
        // here.
        AddressInfoBean arg = (AddressInfoBean) object;
        fieldModel.setProvinces(arg.getPcdAppend());
        fieldModel.setLat(arg.getLat());
        fieldModel.setLng(arg.getLng());
        fieldModel.setMark(arg.getMarkAddress());
        selectAddressView.setText(arg.getMarkAddress());
        initPanel.setVisibility(View.GONE);
        addressPanel.setVisibility(View.VISIBLE);
        // Focus moves to the detail input so the rest of the address can be typed.
        detailInput.requestFocus();
    }

    /***
     * 输入框文字改变地图
     */
    private void searchAddress(String text) {
        AppLogger.logInfo("---------搜索地址----" + text);
        // The search text is echoed into the detail input, which is the value getValue returns and
        // fillParams sends.
        detailInput.setText(text);
        // The reverse geocoder is created before the forward lookup starts because
        // handleGeoCodeResult needs it to continue.
        if (reverseGeoCoder == null) {
            reverseGeoCoder = new GeoCoderHelper(0.0, 0.0,
                    ReverseGeoCallback.create(this));
        }
        if (geoCoder == null) {
            geoCoder = new GeoCoderHelper(GeoCodeCallback.create(this));
        }
        // An empty city is passed along with the text; the result arrives later in
        // handleGeoCodeResult through GeoCodeCallback.
        geoCoder.geocode(new GeoCodeOption().city("").address(text));
    }


    @Override
    public void clear() {
        super.clear();
        // Each resource is null-checked: the geocoders exist only after a searchAddress call, and
        // rxBus only after inflate.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (reverseGeoCoder != null) {
            reverseGeoCoder.destroy();
        }
        if (rxBus != null) {
            rxBus.unsubscribeAll();
        }

    }

    @Override
    public void inflate(LinearLayout linViewGroup, Context context, int index) {
        // field must be an AddressField; it is cast once here and reused as fieldModel by every
        // other method.
        fieldModel = (AddressField) field;
        this.context = context;
        itemView = View.inflate(context, R.layout.item_address_field, null);


        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        subtitleText = (TextView) itemView.findViewById(R.id.tv_name_small);
        selectAddressView = (TextView) itemView.findViewById(R.id.tv_select_address);
        detailInput = (EditText) itemView.findViewById(R.id.et_input_detail);
        addressPanel = (LinearLayout) itemView.findViewById(R.id.lin_add);
        initPanel = (FrameLayout) itemView.findViewById(R.id.fl_init);

        nameText.setText(fieldModel.getDisplayName());
        subtitleText.setText(fieldModel.getDisplayName());
        // Optional fields lose the compound drawables on both labels.
        if (!field.isRequired()) {
            nameText.setCompoundDrawables(null, null, null, null);
            subtitleText.setCompoundDrawables(null, null, null, null);
        }
        if (fieldModel.getLocationType() == 1) {
            Drawable drawealble = this.context.getResources().getDrawable(R.drawable.icon_address_linkage);
            // / 这一步必须要做,否则不会显示.
            drawealble.setBounds(0, 0, drawealble.getMinimumWidth(),
                    drawealble.getMinimumHeight());
            selectAddressView.setCompoundDrawables(null, null, drawealble, null);
        }

        initPanel.setOnClickListener(InitClickListener.create(this));

        selectAddressView.setOnClickListener(SelectClickListener.create(this));
        // A negative index appends the row; any other index inserts it at that position.
        if (index < 0) {
            linViewGroup.addView(itemView);
        } else {
            linViewGroup.addView(itemView, index);
        }

        // A stored value is a JSON object with provinces, lat, lng, mark and address keys.
        // Example: {"provinces":"A-B-C","lat":31.2,"lng":121.5,"mark":"X","address":"Room 2"}
        // shows the address panel, displays "X" for type 2 or "A-B-C" for type 1, and puts "Room
        // 2" in the detail input.
        if (!StringUtils.isEmpty(field.getFieldValue())) {
            try {
                JSONObject addressJson = new JSONObject(field.getFieldValue());
                fieldModel.setProvinces(addressJson.optString("provinces"));
                fieldModel.setLat(addressJson.optDouble("lat"));
                fieldModel.setLng(addressJson.optDouble("lng"));
                fieldModel.setMark(addressJson.optString("mark"));
                // The address panel replaces the initial panel only when both coordinates are
                // nonzero; a stored 0 for either keeps the initial panel.
                if (fieldModel.getLng() != 0 && fieldModel.getLat() != 0) {
                    initPanel.setVisibility(View.GONE);
                    addressPanel.setVisibility(View.VISIBLE);
                }
                if (fieldModel.getLocationType() == 1) {
                    selectAddressView.setText(addressJson.optString("provinces"));
                } else {
                    selectAddressView.setText(addressJson.optString("mark"));
                }
                // An empty display text falls back to a fixed prompt text.
                if (TextUtils.isEmpty(selectAddressView.getText().toString())) {
                    selectAddressView.setText("未能获取地址信息，请调整定位");
                }
                detailInput.setText(addressJson.optString("address"));
                // Puts the cursor after the restored text.
                detailInput.setSelection(detailInput.getText().length());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Focus changes on the detail input go to the callback set by setFocusCallback, if one is
        // set.
        detailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (focusListener != null) {
                    focusListener.onFocusChanged(detailInput, hasFocus);
                }
            }
        });
        // The event key is a fixed prefix plus the field name, the same name passed to
        // SelectAddressActivity as FIELD_NAME; AddressSelectCallback routes each event to
        // applySelectedAddress.
        rxBus = new EventHelper();
        rxBus.register("SELECT_SELECT_ADDRESS" + field.getFieldName(), AddressSelectCallback.create(this));
    }

    @Override
    public void setFocusCallback(FocusCallback listener) {
        this.focusListener = listener;
    }

    public void searchAddressText(CharSequence searchText) {
        // searchText must be a String instance; another CharSequence, such as an Editable, fails
        // this cast.
        searchAddress((String) searchText);
    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        // A failed validation returns false and adds nothing; an empty display text returns true
        // and adds nothing. Example for field name "addr": type 2 writes addrProvinces, addrLat,
        // addrLng, addrMark and addr (the detail text); type 1 writes only addrProvinces and addr;
        // any other type writes nothing.
        if (validate()) {
            if (!StringUtils.isEmpty(selectAddressView.getText())) {

                if (fieldModel.getLocationType() == 2) {
                    params.put(field.getFieldName() + "Provinces", fieldModel.getProvinces());
                    // Coordinates are written as Java double strings, such as "31.2".
                    params.put(field.getFieldName() + "Lat", fieldModel.getLat() + "");
                    params.put(field.getFieldName() + "Lng", fieldModel.getLng() + "");
                    params.put(field.getFieldName() + "Mark", fieldModel.getMark());
                    params.put(field.getFieldName(), detailInput.getText().toString());
                } else if (fieldModel.getLocationType() == 1) {
                    params.put(field.getFieldName() + "Provinces", fieldModel.getProvinces());
                    params.put(field.getFieldName(), detailInput.getText().toString());
                }

            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * The address text and the initial panel both lead to the same selector.
     */
    final void onSelectClick(final View v) {
        openAddressSelector();
    }

    final void onInitClick(final View v) {

        openAddressSelector();
    }

    /***
     *
     *  Opens the area picker or SelectAddressActivity, depending on the location type.
     *
     *
     */
    public void openAddressSelector() {

        // context must be an Activity for this cast.
        KeyboardUtils.hideKeyboard((Activity) context);
        if (fieldModel.getLocationType() == 1) {

            loadAreaData();
        } else {
            // The screen receives the field name and the current lat, lng and mark; it is started
            // with startActivity, not for a result, so its choice comes back through the event
            // registered in inflate.
            Intent intentMap = new Intent(context, SelectAddressActivity.class);
            intentMap.putExtra("FIELD_NAME", field.getFieldName());
            intentMap.putExtra("latitude", fieldModel.getLat());
            intentMap.putExtra("longitude", fieldModel.getLng());
            intentMap.putExtra("address", fieldModel.getMark());
            context.startActivity(intentMap);
        }
    }


    /**
     * Load area.txt file data and deal json data
     */
    private void loadAreaData() {
        // Parsed lists are kept between calls, so the asset is read and parsed again only while
        // any of the three lists is empty.
        if (provinces.size() > 0 && cities.size() > 0 && areas.size() > 0) {
            showAreaPicker();
        } else {
            // Clearing first keeps the lists aligned index by index if an earlier partial load
            // left some of them filled.
            provinces.clear();
            cities.clear();
            areas.clear();

            String jsonData = readAreaJson();
            try {
                // Expected shape: an array of provinces, each {name, city:[{name, area:[district
                // strings]}]}. On a parse failure the error is printed and the picker still opens
                // with whatever lists were built so far, possibly none.
                JSONArray provinceList = new JSONArray(jsonData);
                for (int i = 0; i < provinceList.length(); i++) {
                    JSONObject provinceData = provinceList.optJSONObject(i);
                    ArrayList<String> cityItem = new ArrayList<>();
                    ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
                    String provinceStr = provinceData.optString("name");
                    JSONArray cityList = provinceData.optJSONArray("city");
                    for (int j = 0; j < cityList.length(); j++) {
                        ArrayList<String> district = new ArrayList<>();
                        JSONObject cityData = cityList.optJSONObject(j);
                        String cityStr = cityData.optString("name");
                        JSONArray areaList = cityData.optJSONArray("area");
                        for (int k = 0; k < areaList.length(); k++) {
                            district.add(areaList.getString(k));
                        }
                        cityItem.add(cityStr);
                        cityItems.add(district);
                    }
                    // Province, city list and district lists are added together, so index i
                    // matches across provinces, cities and areas.
                    provinces.add(provinceStr);
                    cities.add(cityItem);
                    areas.add(cityItems);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showAreaPicker();
        }

    }

    /**
     * Display the area picker popup window
     */
    private void showAreaPicker() {
        // A new picker is built on each call and starts at the first province, city and district.
        pickerView = new OptionsPickerView(context);
        pickerView.setPicker(provinces, cities, areas, true);
        pickerView.setTitle("选择城市");
        pickerView.setCyclic(false, false, false);
        pickerView.setCancelable(true);
        pickerView.setSelectOptions(0, 0, 0);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(final int options1, final int options2, final int options3) {
                // Builds "province-city-district"; a city entry of exactly "--" is skipped, so
                // province P, city "--" and district D give "P-D".
                StringBuffer tempAddress = new StringBuffer();
                tempAddress.append(provinces.get(options1) + "-");
                if (!cities.get(options1).get(options2).equals("--")) {
                    tempAddress.append(cities.get(options1).get(options2) + "-");
                }
                tempAddress.append(areas.get(options1).get(options2).get(options3));
                selectAddressView.setText(tempAddress.toString());
                // A picker choice sets only provinces; the coordinates and mark stay as they were.
                fieldModel.setProvinces(tempAddress.toString());
                initPanel.setVisibility(View.GONE);
                addressPanel.setVisibility(View.VISIBLE);
            }
        });
        pickerView.show();

    }


    /**
     * Read json data of pca
     * txt文件是存放于assets中的。
     */
    private String readAreaJson() {
        // Stays empty when the asset cannot be opened or read, which makes the JSON parse in
        // loadAreaData fail.
        String textFile = "";
        try (InputStream is = context.getResources().getAssets().open(
                    "area.txt")) {
            int size;

            // Read the asset in 2048-byte chunks.
            byte[] buffer = new byte[2048];
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

            // Copies until read returns -1 at end of stream, writing only the bytes filled in each
            // pass.
            while ((size = is.read(buffer)) != -1) {
                byteStream.write(buffer, 0, size);
            }

            // The asset bytes are decoded as UTF-8.
            textFile = byteStream.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textFile;
    }

    public boolean validate() {
        boolean validate = true;
        // Only required fields check the displayed address text; an empty text shows a toast
        // naming the field and returns false.
        if (field.isRequired()
                && StringUtils.isEmpty(selectAddressView.getText().toString())) {
            validate = false;
            ToastUtils.showToastMessage(context,"请选择" + field.getDisplayName());
        }
        return validate;
    }

    public void showAddressPanel() {
        // The null check lets this run before inflate has found the panels.
        if (initPanel == null || addressPanel == null) {
            return;
        }
        initPanel.setVisibility(View.GONE);
        addressPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public String getValue() {
        // The field value is the detail input text, not the selected address shown above it.
        return detailInput.getText().toString();
    }

}
