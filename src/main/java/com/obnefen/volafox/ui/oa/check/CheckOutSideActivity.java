/*
 * Form for recording an outside check-in. onCreate builds five fields into the container: time,
 * address picker, remark, image picker and copied-user picker. It then asks the server for the
 * current date, weekday, time and a default copied user, and adds a 提交 toolbar item. If mock
 * locations are off, submitting checks the address, remark and images, and collects the image keys
 * and copied-user ids. It then MD5-hashes user id, coordinates, device id, model and timestamp,
 * posts the record, posts ACTION_REFRESH_CHECK_IN_ACTIVITY through helper and finishes. onDestroy
 * clears the four input fields.
 */
package com.obnefen.volafox.ui.oa.check;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.JYApplication;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.component.TextField;
import com.obnefen.volafox.ui.field.definition.AreaField;
import com.obnefen.volafox.ui.field.definition.LocationNewField;
import com.obnefen.volafox.ui.field.definition.PersonField;
import com.obnefen.volafox.ui.field.definition.PictureField;
import com.obnefen.volafox.ui.field.view.AddressField;
import com.obnefen.volafox.ui.field.view.AddressFieldView;
import com.obnefen.volafox.ui.field.view.CachedTextFieldView;
import com.obnefen.volafox.ui.field.view.PictureFieldView;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.DeviceUtils;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.date.DateUtils2;
import com.obnefen.volafox.utils.crypto.Md5Utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutSideActivity extends JYActivity {

    private TextField timeItem;
    private AddressField addressItem;
    private CachedTextFieldView remarkItem;
    private PictureFieldView imageItem;
    private AddressFieldView personItem;

    private LinearLayout container;

    /**
     * Set from the server's nowDate and nowTime in loadPageData; they stay empty if that response
     * never arrives, and they feed addTime on submit.
     */
    private String checkDate = "";
    private String checkTime = "";
    /**
     * Read from the intent, where a missing extra gives 0; the value 1 makes the picture field's
     * createView receive true.
     */
    private int isPhoto = 0;

    /**
     * These three are overwritten from the address field at each submit attempt, and are then used
     * both in the hash and in the request.
     */
    private String address = "";
    private String longitude = "";
    private String latitude = "";

    /**
     * Starts the submission flow; it is also reached through the static onSubmitClick.
     */
    void onBackClick(View view) {
        submitCheckOut();

    }

    /**
     * A static entry point that takes the activity explicitly and delegates to onBackClick.
     */
    static void onSubmitClick(CheckOutSideActivity activity, View view) {
        activity.onBackClick(view);
    }

    private void initItems() {
        isPhoto = getIntent().getIntExtra("isPhoto",0);

        container = (LinearLayout) findTypedView(R.id.lin_container);

        timeItem = new TextField("打卡时间", "", "");

        // Each factory's createView result is cast to a concrete view type, so a factory that
        // returns another type fails here with ClassCastException. The second string argument is
        // the key that fillParams and fillMultiParams later write under; image and checkToPerson
        // are read back by those keys on submit.
        addressItem = (AddressField) new LocationNewField().createView("打卡地址", "checkAddress", "fieldLocationNew", true);
        remarkItem = (CachedTextFieldView) new AreaField().createView("打卡说明", "checkDes", true, 200);
        imageItem = (PictureFieldView) new PictureField().createView("添加图片", "image", (isPhoto==1), 1);
        personItem = (AddressFieldView) new PersonField().createView("选择抄送人", "checkToPerson", true, false, 222);


        // Render order sets the on-screen order of the five sections.
        timeItem.render(container, this);
        addressItem.render(container, this);
        remarkItem.render(container, this);
        imageItem.render(container, this);
        personItem.render(container, this);

    }

    /**
     * 查看打卡页面信息
     */
    private void loadPageData() {
        // Sent empty, so the page-data request carries no parameters.
        HashMap<String, String> queryMap = new HashMap<String, String>();

        RequestLauncher.postConvert(ServiceFactory.getAuthService().submitOutsideAttence(queryMap),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        AppLogger.logMessage("添加外勤打卡页面JSON ："+json);
                        try {
                            JSONObject obj = new JSONObject(json);
                            String nowDate = obj.optString("nowDate");
                            String dayOfWeek = obj.optString("dayOfWeek");
                            String nowTime = obj.optString("nowTime");
                            // Shows the date, weekday and time separated by single spaces, all as
                            // strings taken from the server rather than from the device clock.
                            timeItem.setContent(nowDate+" " + dayOfWeek + " " + nowTime);
                            checkDate = nowDate;
                            checkTime = nowTime;

                            JYContact contact = new JYContact();
                            JSONObject objO = obj.optJSONObject("ccUser");
                            // A default copied user is added only when ccUser is present and has a
                            // userId; otherwise the picker starts empty.
                            if(objO!=null  && objO.has("userId") ) {
                                contact.setUserId(objO.optString("userId"));
                                contact.setHeadImageUrl(objO.optString("headImageUrl"));
                                contact.setUserName(objO.optString("userName"));
                                personItem.addContact(contact);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 提交外勤打卡
     */
    private void submitCheckOut(){
        // When mock locations are enabled, the whole method does nothing and shows no message.
        if(!DeviceUtils.isMockLocationEnabled(self())) {

            Map<String, String> values = new HashMap<String, String>();
            // Locale.US keeps a dot as the decimal separator whatever the device locale, with six
            // decimals; for example 39.9 becomes "39.900000".
            latitude = String.format(Locale.US, "%.6f", addressItem.getLatitude());
            longitude = String.format(Locale.US, "%.6f", addressItem.getLongitude());
            address = addressItem.getAddressText();
            AppLogger.logMessage("测试经纬度 选择：" + " latitude = " + latitude +" longitude = "+longitude+ " address = " + address);
            // Because of the grouping, the required flag guards only the latitude test. An empty
            // longitude or address blocks submission even when the field is optional.
            if ((addressItem.getFieldModel().isRequired() && TextUtils.isEmpty(latitude)) || TextUtils.isEmpty(longitude) || TextUtils.isEmpty(address)) {
                ToastUtils.showToastMessage(self(), "您还没有选择打卡地址");
                return;
            }
            // An empty remark blocks submission only when the remark field is marked required.
            if (TextUtils.isEmpty(remarkItem.getValue()) && remarkItem.getFieldModel().isRequired()) {
                ToastUtils.showToastMessage(self(), "您还没有填写说明");
                return;
            }

            // fillParams writes the image keys into values under "image"; a false result aborts
            // here without a toast from this method.
            if (!imageItem.fillParams(values)) {
                return;
            }
            if (imageItem.getFieldModel().isRequired() && imageItem.getImageCount() <= 0) {
                ToastUtils.showToastMessage(self(), "你还没有添加图片");
                return;
            }
            // A missing entry becomes "", so the request always carries an imgKeys value.
            String imgKeys = values.get("image") == null ? "" : values.get("image");


            // imgKeys has already been copied out, and clearing the map keeps the image entry from
            // mixing with the person field's output.
            values.clear();
            // Writes the chosen ids under checkToPerson, the only key read back afterwards; a
            // false result aborts submission.
            if (!personItem.fillMultiParams(values, "dept", "checkToPerson")) {
                return;
            }
            String ccUserIds = values.get("checkToPerson") == null ? "" : values.get("checkToPerson");

            // Built from the server-supplied checkDate, normalised to yyyy-MM-dd, followed by a
            // space and the server's checkTime.
            String addTime = DateUtils2.convertDateFormat(checkDate, "yyyy-MM-dd") + " " + checkTime;


            // Taken from the device clock. This single string goes into both the hash input and
            // the request, so the two always match.
            String timestamp = DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss");
            StringBuffer buffer = new StringBuffer();
            // The parts are concatenated with no separators: user id, latitude, longitude, Android
            // id, device model, then timestamp. The Android id comes from the fully qualified
            // device.DeviceUtils, and the model from the imported DeviceUtils.
            buffer.append(SettingsPrefs.getUserInfo().getUserId()).append(latitude).append(longitude)
                    .append(com.obnefen.volafox.utils.device.DeviceUtils.getAndroidId(JYApplication.getInstance())).append(DeviceUtils.getDeviceModel())
                    .append(timestamp);

            String encodeData = Md5Utils.md5(buffer.toString());
            System.out.println("MD5加密 前: " + buffer.toString() + " 后：" + encodeData);

            HashMap<String, String> queryMap = new HashMap<String, String>();
            queryMap.put("timestamp", timestamp);
            queryMap.put("addTime", addTime);
            queryMap.put("lat", latitude);
            queryMap.put("lng", longitude);
            // Sends the same Android id that went into the hash input.
            queryMap.put("deviceId", com.obnefen.volafox.utils.device.DeviceUtils.getAndroidId(JYApplication.getInstance()));
            queryMap.put("address", address);
            queryMap.put("remark", remarkItem.getValue());
            queryMap.put("imgKeys", imgKeys);
            queryMap.put("encodeData", encodeData);
            queryMap.put("ccUserIds", ccUserIds);


            RequestLauncher.postConvert(ServiceFactory.getAuthService().clockOutside(queryMap),
                    new ApiCallBack<String>() {
                        @Override
                        public void onSuccess(String json) {
                            // On success it shows a toast, posts the refresh event with true, and
                            // only then finishes the activity.
                            ToastUtils.showToastMessage(getApplicationContext(), "外勤打卡成功");
                            helper.post("ACTION_REFRESH_CHECK_IN_ACTIVITY", true);
                            AppLogger.logMessage("提交外勤打卡成功：");
                            finish();
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 88 is forwarded, as a
        // TAKE_PHONE_PICTURE_TO_FIELD event with an empty payload.
        if (requestCode == 88
                && resultCode == RESULT_OK) {
            helper.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_side);
        setupToolbarTitle("外勤打卡");
        // initItems must run before loadPageData, because the response callback writes into
        // timeItem and personItem.
        initItems();
        loadPageData();
        addRightMenu("提交",null,CheckOutSideClickListener.create(this));
    }

    @Override
    protected void onDestroy() {
        // The four input fields are cleared before the base class runs its own onDestroy.
        addressItem.clear();
        remarkItem.clear();
        imageItem.clear();
        personItem.clear();
        super.onDestroy();
    }
}
