/*
 * Collects the address, receiver name and phone for a new consignee of one customer, posts them to
 * the server, and on success announces refresh events and closes. onCreate builds the three text
 * fields into the container and reads the customer id from the launching intent. It then attaches
 * a VoiceInputController, so the keyboard's show/hide state toggles the confirm button and each
 * field, on gaining focus, becomes the controller's input target. onClick only sends a request
 * when every field accepts its value into the parameter map. Start it through start() so the
 * customer id extra is present.
 */
package com.obnefen.volafox.ui.crm.customer.consignee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.definition.TextField;
import com.obnefen.volafox.ui.field.view.HintTextFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.voice.VoiceInputController;

import java.util.HashMap;
import java.util.Map;

public class AddConsigneeActivity extends JYActivity {
    protected LinearLayout container;
    protected Button sureButton;
    private VoiceInputController keyboardHelper;
    private HintTextFieldView addressField;
    private HintTextFieldView phoneField;
    private HintTextFieldView receiverField;
    /**
     * Replaced in onCreate by the intent extra, which Android returns as null when the extra is
     * absent.
     */
    private String customerId = "";

    public static void start(Activity context, String customerId) {
        Intent starter = new Intent(context, AddConsigneeActivity.class);
        starter.putExtra("customerId", customerId);
        context.startActivity(starter);
    }

    /**
     * Hands the focused EditText to the keyboard helper so its input lands in that field; losing
     * focus does nothing, so the last focused field stays the target.
     */
    private void setFieldKeyboard(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            keyboardHelper.setResultInput(editText);
        }
    }

    /**
     * Same behaviour as setFieldKeyboard: acts only when focus is gained.
     */
    final void focusField(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            keyboardHelper.setResultInput(editText);
        }
    }

    /**
     * Despite the name, this also acts only when focus is gained, exactly like the two methods
     * above.
     */
    final void blurField(EditText editText, boolean hasFocus) {
        if (hasFocus) {
            keyboardHelper.setResultInput(editText);
        }

    }

    /**
     * Receives the keyboard state from keyboardHelper, registered in onCreate.
     */
    private void onKeyboardToggled(boolean keyboardShown) {
        updateButtonVisibility(keyboardShown);
    }

    // Hides the confirm button while the soft keyboard is shown.
    protected void updateButtonVisibility(boolean keyboardShown) {
        if (keyboardShown) {
            // INVISIBLE keeps the button's layout space, so the fields do not shift when it hides.
            sureButton.setVisibility(View.INVISIBLE);
        } else {
            sureButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached through AddConsigneeActivity_ViewBinding, which wraps this method in a debouncing
     * click listener.
     */
    @OnClick(R.id.btn_sure)
    public void onClick() {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // A new consignee is always sent as non-default; the list screen's set-default action
        // changes that later.
        params.put("isDefault", "0");
        // The || chain short-circuits in address, receiver, phone order: the first field whose
        // fillParams returns false stops the chain, later fields are not filled and no request is
        // sent.
        if (!addressField.fillParams(params) || !receiverField.fillParams(params) || !phoneField.fillParams(params))
            return;
        RequestLauncher.postConvert(ServiceFactory.getAuthService().addConsignee(params), new ApiCallBack<String>() {
            @Override
            public void onSuccess(String o) {
                ToastUtils.showToastMessage(self(), "新增成功");
                // The consignee list screen registers for this event and reloads its data from the
                // server.
                helper.post("ACTION_REFRESH_CONSIGNEE_LIST_INFO", "");
                helper.post("ACTION_REFRESH_DETAILS_ACTIVITYS", "");
                // Closes only after a successful response, so the user can retry on failure
                // without re-entering the fields.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_consignee_layout);
        setupToolbarTitle("新增收货信息");
        container = (LinearLayout) findTypedView(R.id.lin_container) ;
        sureButton = (Button) findTypedView(R.id.btn_sure) ;

        // Fields are created and rendered in address, receiver, phone order, which is their
        // top-to-bottom order in the container.
        addressField = (HintTextFieldView) new TextField().createView("收货地址", "address", true, 100);
        receiverField = (HintTextFieldView) new TextField().createView("收货人姓名", "receiver", true, 20);
        phoneField = (HintTextFieldView) new TextField().createView("收货人电话", "phone", true, 20);


        addressField.render(container, self());
        receiverField.render(container, self());
        phoneField.render(container, self());

        customerId = getIntent().getStringExtra("customerId");
        // keyboardHelper must exist before the focus callbacks below are installed, because every
        // callback dereferences it.
        keyboardHelper = new VoiceInputController(null, this.self());
        keyboardHelper.attachToActivity((shown) -> onKeyboardToggled(shown));
        addressField.setFocusCallback((editText, hasFocus) -> blurField(editText, hasFocus));
        receiverField.setFocusCallback((editText, hasFocus) -> focusField(editText, hasFocus));
        phoneField.setFocusCallback((editText, hasFocus) -> setFieldKeyboard(editText, hasFocus));
    }
}
