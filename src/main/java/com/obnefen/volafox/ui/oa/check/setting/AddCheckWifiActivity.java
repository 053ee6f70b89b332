/*
 * Collects a Wifi name, MAC address and optional memo, validates them and hands the result back as
 * a WifiBean. onCreate builds three text fields into the container and wires the sure button.
 * saveWifi, reached through onBackClick, checks the fields in order. Only when name and MAC are
 * filled and the name has no bracket or quote characters does it fill the bean, post it through
 * helper and close the activity.
 */
package com.obnefen.volafox.ui.oa.check.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.WifiBean;
import com.obnefen.volafox.ui.field.definition.TextField;
import com.obnefen.volafox.ui.field.view.HintTextFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

public class AddCheckWifiActivity extends JYActivity {

    private HintTextFieldView nameInput;
    private HintTextFieldView macInput;
    private HintTextFieldView memoInput;
    private LinearLayout container;
    private Button sureButton;
    private WifiBean wifiBean = new WifiBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_check_wifi);
        setupToolbarTitle("添加考勤Wifi");

        container = (LinearLayout) findTypedView(R.id.lin_container);
        sureButton = (Button) findTypedView(R.id.btn_sure);

        nameInput = (HintTextFieldView) new TextField().createView("WIFI名称", "name", true, 200);
        macInput = (HintTextFieldView) new TextField().createView("MAC地址", "mac", true, 200);

        memoInput = (HintTextFieldView) new TextField().createView("备注", "memo", false, 200);


        // The render calls set the on-screen order: name, MAC, then memo.
        nameInput.render(container, self());
        macInput.render(container, self());
        memoInput.render(container, self());
        sureButton.setOnClickListener(AddCheckWifiClickListener.create(this));
    }

    @SuppressWarnings("unused")
    void onBackClick(View v) {
        saveWifi();
    }

    private void saveWifi() {
        // The checks stop at the first failure, so an empty name is reported even when the MAC is
        // also empty; nothing is posted and the screen stays open.
        if (StringUtils.isEmpty((CharSequence) nameInput.getValue())) {
            ToastUtils.showToastMessage(self(), "请输入WIFI名称");

        } else if (StringUtils.isEmpty((CharSequence) macInput.getValue())) {
            ToastUtils.showToastMessage(self(), "请输入MAC地址");
        } else {
            String wifiName = nameInput.getValue();
            // The name is rejected if it holds any of { } [ ] ' or ", e.g. "Office[2]" fails here
            // and only a toast is shown.
            if (wifiName.contains("{") || wifiName.contains("}") || wifiName.contains("[")
                    || wifiName.contains("]") || wifiName.contains("'")
                    || wifiName.contains("\"")) {
                ToastUtils.showToastMessage(self(), "WIFI名中不能包含{ } [ ] ' \"等特殊字符");
            } else {
                wifiBean.setWifiName(wifiName);
                wifiBean.setWifiMac(macInput.getValue());
                wifiBean.setWifiDes(memoInput.getValue());
                wifiBean.setState(0);

                // The same wifiBean instance is filled and posted on success, and finish() runs
                // only after the post.
                helper.post("ACTION_CHECK_WIFI_BEAN_RESULT", wifiBean);
                finish();
            }
        }
    }
}
