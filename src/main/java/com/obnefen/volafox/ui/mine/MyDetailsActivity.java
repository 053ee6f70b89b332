/*
 * Shows the signed-in user's profile and lets them edit the contact fields in place. fetchUserInfo
 * takes the cached UserInfo from SettingsPrefs, asks the server for a fresh copy, writes the reply
 * into that same object and saves it, then showUserInfo renders it. The toolbar's right text
 * button calls switchEditMode. The first press swaps to the edit form; the second validates the
 * input, swaps back and posts the changes. The fields userInfo, sex and isEditing carry state
 * across these steps, and switchEditMode reads userInfo directly, so it relies on fetchUserInfo
 * having set it.
 */
package com.obnefen.volafox.ui.mine;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.device.KeyboardUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDetailsActivity extends JYActivity {

    @BindView(R.id.tb_toolbar)
    Toolbar mTbToolbar;
    @BindView(R.id.mine_tv_name)
    TextView mMineTvName;
    @BindView(R.id.mine_tv_gender)
    TextView mMineTvGender;
    @BindView(R.id.mine_tv_dept)
    TextView mMineTvDept;
    @BindView(R.id.mine_tv_position)
    TextView mMineTvPosition;
    @BindView(R.id.mine_tv_mobile)
    TextView mMineTvMobile;
    @BindView(R.id.mine_tv_phone)
    TextView mMineTvPhone;
    @BindView(R.id.mine_tv_email)
    TextView mMineTvEmail;
    @BindView(R.id.mine_tv_qq)
    TextView mMineTvQq;
    @BindView(R.id.mine_ll_gender)
    LinearLayout mMineLlGender;
    @BindView(R.id.mine_ll_mobile)
    LinearLayout mMineLlMobile;
    @BindView(R.id.mine_ll_phone)
    LinearLayout mMineLlPhone;
    @BindView(R.id.mine_ll_email)
    LinearLayout mMineLlEmail;
    @BindView(R.id.mine_ll_qq)
    LinearLayout mMineLlQq;
    /**
     * Container of the edit form; it is visible only while isEditing is true, and mMineMsgLl is
     * hidden at the same time.
     */
    @BindView(R.id.mine_edit_ll)
    LinearLayout mine_edit_ll;
    @BindView(R.id.mine_edit_et_mobile)
    EditText mMineEditEtMobile;
    @BindView(R.id.mine_edit_et_phone)
    EditText mMineEditEtPhone;
    @BindView(R.id.mine_edit_et_email)
    EditText mMineEditEtEmail;
    @BindView(R.id.mine_edit_et_qq)
    EditText mMineEditEtQq;
    /**
     * Read-only panel, shown whenever the edit form is hidden.
     */
    @BindView(R.id.mine_msg_ll)
    LinearLayout mMineMsgLl;
    @BindView(R.id.mine_edit_rg_gender)
    RadioGroup mMineEditRgGender;

    /**
     * True while the edit form is showing. It is set and cleared only in switchEditMode, and its
     * current value tells that method which way to switch.
     */
    private boolean isEditing = false;

    /**
     * Gender waiting to be saved. showUserInfo seeds it from the server value and the radio group
     * listener changes it. It is sent as a string in the save request and copied into userInfo on
     * success.
     */
    private int sex = 1; // 0 男 1 女
    private UserInfo userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_details_activity_layout);

        initViews();
    }

    private void initViews() {
        setupToolbarTitle("个人资料");
        // The menu view handed to the listener is the TextView itself, so switchEditMode can swap
        // its label between edit and save.
        addRightMenu("编辑", null, view -> onBackClick(view));
        fetchUserInfo();
    }

    /**
     * Passes the state before the toggle, so a press while viewing opens the form and a press
     * while editing tries to save.
     */
    void onBackClick(View view) {
        TextView rightText = (TextView) view;
        switchEditMode(rightText, isEditing);
    }

    /**
     * The name and position are shown as given, and the optional contact fields go through
     * setTextOrPlaceholder. Any sex value other than 0, such as 1 or 2, shows the female label.
     */
    private void showUserInfo() {
        if(userInfo != null){
            mMineTvName.setText(userInfo.getName());

            int sex = userInfo.getSex();
            if (sex == 0) {
                mMineTvGender.setText("男");
            } else {
                mMineTvGender.setText("女");
            }
            this.sex = sex;

            setTextOrPlaceholder(userInfo.getDeptName(), mMineTvDept);

            mMineTvPosition.setText(userInfo.getPosition());
            setTextOrPlaceholder(userInfo.getMobile(), mMineTvMobile);
            setTextOrPlaceholder(userInfo.getPhone(), mMineTvPhone);
            setTextOrPlaceholder(userInfo.getEmail(), mMineTvEmail);
            setTextOrPlaceholder(userInfo.getQq(), mMineTvQq);

            // The listener is attached here, so the check() calls in switchEditMode fire it and
            // realign sex with the pre-selected button.
            mMineEditRgGender.setOnCheckedChangeListener((group, checkedId) -> onGenderChanged(group, checkedId));
        }
    }

    /**
     * The i argument is ignored and the checked id is read again. Anything other than the male
     * button, including -1 when nothing is checked, gives 1.
     */
    void onGenderChanged(RadioGroup radioGroup, int i) {
        int checkedId = radioGroup.getCheckedRadioButtonId();
        if(checkedId == R.id.mine_rb_gender_male){
            sex = 0;
        } else {
            sex = 1;
        }
    }

    private void setTextOrPlaceholder(String content, TextView tvResult){
        tvResult.setText(TextUtils.isEmpty(content) ? "未填写" : content);
    }

    /**
     * The isEditing parameter shadows the field of the same name. The method reads the parameter
     * and assigns the field through this.
     */
    private void switchEditMode(TextView rightText, boolean isEditing) {
        if(!isEditing){
            mMineEditEtMobile.requestFocus();
            KeyboardUtils.showKeyboard(mMineEditEtMobile, self());
            mTbToolbar.setTitle("编辑个人资料");
            rightText.setText("保存");

            mMineMsgLl.setVisibility(View.GONE);
            mine_edit_ll.setVisibility(View.VISIBLE);

            this.isEditing = true;

            // The radio button is pre-selected from the stored userInfo value, not from the
            // pending sex field.
            if(userInfo.getSex() == 0){
                mMineEditRgGender.check(R.id.mine_rb_gender_male);
            } else {
                mMineEditRgGender.check(R.id.mine_rb_gender_female);
            }
            mMineEditEtMobile.setText(userInfo.getMobile());
            mMineEditEtPhone.setText(userInfo.getPhone());
            mMineEditEtEmail.setText(userInfo.getEmail());
            mMineEditEtQq.setText(userInfo.getQq());

            // Moves the cursor to the end of the pre-filled mobile number, so an 11-digit number
            // gets selection index 11.
            if(mMineEditEtMobile.getText().toString().length() > 0){
                mMineEditEtMobile.setSelection(mMineEditEtMobile.getText().toString().length());
            }
        } else {
            // Checks run in order and stop at the first failure, which shows a toast and leaves
            // the form open. Mobile is required and must pass isMobile. Phone and email are
            // checked only when not empty. QQ is never checked.
            if(TextUtils.isEmpty(mMineEditEtMobile.getText())){
                ToastUtils.showToastMessage(getApplicationContext(), "手机号不能为空");
            } else if(!StringUtils.isMobile(mMineEditEtMobile.getText().toString())){
                ToastUtils.showToastMessage(getApplicationContext(), "手机号码格式不正确");
            } else if(!(TextUtils.isEmpty(mMineEditEtPhone.getText())) && !StringUtils.isPhone(mMineEditEtPhone.getText().toString())){
                ToastUtils.showToastMessage(getApplicationContext(), "座机号码格式不正确");
            } else if(!(TextUtils.isEmpty(mMineEditEtEmail.getText())) && !StringUtils.isEmail(mMineEditEtEmail.getText().toString())) {
                ToastUtils.showToastMessage(getApplicationContext(), "邮箱格式不正确");
            } else {
                // The screen returns to view mode before the request completes, whatever the
                // outcome.
                mTbToolbar.setTitle("个人资料");
                rightText.setText("编辑");

                mMineMsgLl.setVisibility(View.VISIBLE);
                mine_edit_ll.setVisibility(View.GONE);

                this.isEditing = false;

                // The values are sent untrimmed, exactly as typed.
                Map<String, String> map = new HashMap<>();
                map.put("userId", userInfo.getUserId());
                map.put("sex", String.valueOf(sex));
                map.put("mobile", mMineEditEtMobile.getText().toString());
                map.put("phone", mMineEditEtPhone.getText().toString());
                map.put("email", mMineEditEtEmail.getText().toString());
                map.put("qq", mMineEditEtQq.getText().toString());

                // Unlike fetchUserInfo, this uses postConvertBackground. Both callbacks update the
                // UI through self().
                RequestLauncher.postConvertBackground(ServiceFactory.getAuthService().editMyInfo(map), new ApiCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.showToastMessage(self(), "保存成功");
                        // saveUserInfo stores the raw text and refreshes the read-only views. The
                        // lines after it overwrite the same fields with trimmed text and save
                        // again, so the stored copy ends up trimmed.
                        saveUserInfo();
                        KeyboardUtils.hideKeyboard(mMineEditEtMobile, self());
                        userInfo.setMobile(mMineEditEtMobile.getText().toString().trim());
                        userInfo.setSex(sex);
                        userInfo.setPhone(mMineEditEtPhone.getText().toString().trim());
                        userInfo.setEmail(mMineEditEtEmail.getText().toString().trim());
                        userInfo.setQq(mMineEditEtQq.getText().toString().trim());
                        SettingsPrefs.saveUserInfo(userInfo);

                        // Posts the save_userinfo_success event through helper with no payload.
                        helper.post("save_userinfo_success", null);  //保存用户信息成功
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.showToastMessage(self(), "保存失败");
                    }
                });
            }
        }
    }

    /**
     * Copies the edit fields and sex into userInfo and persists it. It then writes the values
     * straight into the read-only views, bypassing the placeholder, so an empty field shows blank.
     */
    private void saveUserInfo(){
        userInfo.setMobile(mMineEditEtMobile.getText().toString());
        userInfo.setSex(sex);
        userInfo.setPhone(mMineEditEtPhone.getText().toString());
        userInfo.setEmail(mMineEditEtEmail.getText().toString());
        userInfo.setQq(mMineEditEtQq.getText().toString());
        SettingsPrefs.saveUserInfo(userInfo);
        mMineTvMobile.setText(userInfo.getMobile());

        if(userInfo.getSex() == 0){
            mMineTvGender.setText("男");
        } else {
            mMineTvGender.setText("女");
        }
        mMineTvPhone.setText(userInfo.getPhone());
        mMineTvEmail.setText(userInfo.getEmail());
        mMineTvQq.setText(userInfo.getQq());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any keyboard opened by entering edit mode when the screen loses focus.
        KeyboardUtils.hideKeyboard(this);
    }

    /**
     * userInfo is set from prefs before the request, so the callback updates that cached object
     * instead of creating a new one.
     */
    private void fetchUserInfo() {
        userInfo = SettingsPrefs.getUserInfo();
        Map<String,String> map = new HashMap<>();

        RequestLauncher.postConvert(ServiceFactory.getAuthService().getMyInfo(map), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The opt* readers return 0 or "" for missing keys instead of throwing. Only a
                    // body that is not a JSON object reaches the catch block, and then nothing is
                    // shown.
                    JSONObject object = new JSONObject(data);
                    userInfo.setId(object.optInt("id"));
                    userInfo.setUserId(object.optString("userId"));
                    userInfo.setName(object.optString("userName"));
                    userInfo.setSex(object.optInt("sex"));
                    userInfo.setDeptName(object.optString("deptName"));
                    userInfo.setMobile(object.optString("mobile"));
                    userInfo.setPhone(object.optString("phone"));
                    userInfo.setEmail(object.optString("email"));
                    userInfo.setQq(object.optString("qq"));
                    userInfo.setHeadUrl(object.optString("headImageUrl"));
                    userInfo.setPosition(object.optString("position"));
                    // The object is saved before it is rendered, so the cached copy matches the
                    // screen.
                    SettingsPrefs.saveUserInfo(userInfo);
                    showUserInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

}
