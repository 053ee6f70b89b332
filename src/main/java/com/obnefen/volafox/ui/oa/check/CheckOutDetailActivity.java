/*
 * Shows one outside check-in record as read-only fields. onCreate reads the record id from the
 * launching intent, and loadCheckOutDetail then posts it to the outside-clock detail endpoint. On
 * success the JSON body becomes five display fields: time, address with coordinates, remark,
 * images and copied users. These are rendered in that order into contentLl. The image and
 * copied-user fields are always built but are added only when their lists are non-empty. A
 * JSONException while parsing happens before any rendering, so it leaves the screen empty and is
 * only printed.
 */
package com.obnefen.volafox.ui.oa.check;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ShowPictureBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.component.LocationField2;
import com.obnefen.volafox.ui.field.component.PersonField;
import com.obnefen.volafox.ui.field.component.PictureField;
import com.obnefen.volafox.ui.field.component.TextField;
import com.obnefen.volafox.ui.field.component.TextValueField;
import com.obnefen.volafox.ui.home.mock.JYContact;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutDetailActivity extends JYActivity {

    /**
     * Filled in by CheckOutDetailActivity_ViewBinding; the success callback appends every field
     * view to this container.
     */
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    /**
     * Stays 0 when the launching intent carries no recordId extra, and 0 is still sent to the
     * server in that case.
     */
    private int recordId = 0;

    private TextField timeItem;
    private LocationField2 addressItem;
    private TextValueField remarkItem;
    private PictureField imagesItem;
    private PersonField ccUsersItem;

    /**
     * 查看打卡记录详情
     */
    private void loadCheckOutDetail() {
        HashMap<String, String> queryMap = new HashMap<String, String>();
        // Converts the int to text for the string map; for example 42 becomes "42".
        queryMap.put("recordId", recordId + "");

        RequestLauncher.postConvert(ServiceFactory.getAuthService().getOutsideClockDetail(queryMap),
                new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String json) {
                        // A null body skips parsing and rendering altogether.
                        if (json != null) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                String cardTime = obj.optString("cardTime");
                                int isChange = obj.optInt("isChange");
                                // optInt yields 0 when isChange is missing. Only the value 1 adds
                                // the note 更换了手机 as the field's third argument; any other value
                                // gives an empty string.
                                timeItem = new TextField("打卡时间", cardTime, isChange == 1 ? "更换了手机" : "");


                                // lat and lng arrive as strings and are parsed to doubles for the
                                // location field.
                                addressItem = new LocationField2("打卡地址", 1,
                                        obj.optString("address"), Double.parseDouble(obj.optString("lat"))
                                        , Double.parseDouble(obj.optString("lng")));
                                remarkItem = new TextValueField("打卡说明", obj.optString("remark"), "fieldArea");

                                // A missing images array is treated as empty, so the loop runs
                                // zero times and the picture section is not rendered.
                                JSONArray imgArray = obj.optJSONArray("images") == null ? new JSONArray() : obj.optJSONArray("images");
                                ArrayList<ShowPictureBean> beans = new ArrayList<ShowPictureBean>();
                                for (int i = 0; i < imgArray.length(); i++) {
                                    ShowPictureBean bean = new ShowPictureBean();
                                    JSONObject objectImg = imgArray.getJSONObject(i);
                                    bean.setUrl(objectImg.optString("url"));
                                    bean.setSuffix(objectImg.optString("suffix"));
                                    beans.add(bean);
                                }
                                imagesItem = new PictureField(beans, "外出图片", false);

                                // A missing ccUserList is likewise treated as empty. The loop
                                // variable objectImg here holds a user object, not an image.
                                JSONArray userArray = obj.optJSONArray("ccUserList") == null ? new JSONArray() : obj.optJSONArray("ccUserList");
                                ArrayList<JYContact> personList = new ArrayList<JYContact>();
                                for (int i = 0; i < userArray.length(); i++) {
                                    JSONObject objectImg = userArray.getJSONObject(i);
                                    JYContact bean = new JYContact();
                                    bean.setUserId(objectImg.optString("userId"));
                                    bean.setUserName(objectImg.optString("userName"));
                                    bean.setHeadImageUrl(objectImg.optString("headImageUrl"));
                                    personList.add(bean);
                                }
                                ccUsersItem = new PersonField("抄送人", personList);

                                // The render calls run in order, so this order is the on-screen
                                // order of the sections.
                                timeItem.render(contentLl, CheckOutDetailActivity.this);
                                addressItem.render(contentLl, CheckOutDetailActivity.this);
                                remarkItem       .render(contentLl, CheckOutDetailActivity.this);
                                // Empty image and copied-user lists leave their sections out
                                // entirely instead of showing an empty field.
                                if(beans.size()>0){
                                    imagesItem.render(contentLl, CheckOutDetailActivity.this);
                                }
                                if(personList.size()>0){
                                    ccUsersItem.render(contentLl, CheckOutDetailActivity.this);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_outside_detail);
        setupToolbarTitle("外勤打卡");
        // 0 is used when the extra is absent.
        recordId = getIntent().getIntExtra("recordId", 0);

        // Runs after setContentView, so the layout that holds contentLl already exists when the
        // response arrives.
        loadCheckOutDetail();

    }

}
