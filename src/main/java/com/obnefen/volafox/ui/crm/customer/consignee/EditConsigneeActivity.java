/*
 * Edits an existing consignee using the add screen's layout and the same three fields, prefilled
 * from the ConsigneesBean in the launching intent. On confirm it sends the consignee id, customer
 * id and current isDefault flag together with the field values to the modify endpoint. On success
 * it shows a toast, posts the list refresh event and finishes. Only the keyboard-visibility hook
 * is installed here; no focus callbacks are set on the fields.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.definition.TextField;
import com.obnefen.volafox.ui.field.view.HintTextFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;

import java.util.HashMap;
import java.util.Map;

public class EditConsigneeActivity extends JYActivity {
    protected LinearLayout container;
    protected Button sureButton;
    private VoiceInputController keyboardHelper;
    private HintTextFieldView addressField;
    private HintTextFieldView phoneField;
    private HintTextFieldView receiverField;
    private String customerId = "";
    /**
     * Stays empty and is sent as is when the intent carries no bean.
     */
    private String consigneeId = "";
    /**
     * Taken from the bean so that saving an edit resends the existing default flag rather than
     * resetting it.
     */
    private String isDefault = "0";

    public static void start(Activity context, String customerId, ConsigneesBean bean) {
        Intent starter = new Intent(context, EditConsigneeActivity.class);
        starter.putExtra("customerId", customerId);
        starter.putExtra("bean", bean);
        context.startActivity(starter);
    }

    void onKeyboardToggled(boolean keyboardShown) {
        updateButtonVisibility(keyboardShown);
    }

    // Hides the confirm button while the soft keyboard is shown.
    protected void updateButtonVisibility(boolean visible) {
        if (visible) {
            sureButton.setVisibility(View.INVISIBLE);
        } else {
            sureButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        Map<String, String> params = new HashMap<>();
        params.put("id", consigneeId);
        params.put("customerId", customerId);
        params.put("isDefault", isDefault);
        // Same short-circuit as the add screen: the first field whose fillParams returns false
        // stops the chain and no request is sent.
        if (!addressField.fillParams(params) || !receiverField.fillParams(params) || !phoneField.fillParams(params))
            return;

        RequestLauncher.postConvert(ServiceFactory.getAuthService().modifyConsignee(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                ToastUtils.showToastMessage(self(), "修改成功");
                // Unlike the add screen, only the list refresh is posted here; the list screen
                // posts the details refresh when it closes.
                helper.post("ACTION_REFRESH_CONSIGNEE_LIST_INFO", "");
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add layout, which supplies lin_container and btn_sure.
        setContentView(R.layout.activity_add_consignee_layout);
        setupToolbarTitle("编辑收货信息");
        container = (LinearLayout) findTypedView(R.id.lin_container);
        sureButton = (Button) findTypedView(R.id.btn_sure);
        addressField = (HintTextFieldView) new TextField().createView("收货地址", "address",true, 100);
        receiverField = (HintTextFieldView) new TextField().createView("收货人姓名", "receiver",true, 20);
        phoneField = (HintTextFieldView) new TextField().createView("收货人电话", "phone",true, 20);
        addressField.render(container, self());
        receiverField.render(container, self());
        phoneField.render(container, self());

        ConsigneesBean bean;
        // When the extra is absent or null, the fields stay empty and the id and flag keep their
        // defaults.
        if ((bean = (ConsigneesBean) getIntent().getSerializableExtra("bean")) != null) {
            consigneeId = String.valueOf(bean.getId());
            isDefault = String.valueOf(bean.getIsDefault());
            addressField.setText(bean.getAddress());
            receiverField.setText(bean.getReceiver());
            phoneField.setText(bean.getPhone());
        }
        customerId = getIntent().getStringExtra("customerId");
        keyboardHelper = new VoiceInputController(null, self());
        keyboardHelper.attachToActivity((shown) -> onKeyboardToggled(shown));
    }
}
