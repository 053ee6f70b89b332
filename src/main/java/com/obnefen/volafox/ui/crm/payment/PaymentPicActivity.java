/*
 * Lets the user confirm a received payment amount or upload proof pictures for a payment, then
 * sends both to the server. initViews reads the record id, amount and mode from the launching
 * intent, renders a picture upload field and fills the editable amount. The confirm button calls
 * submitPayment. It validates the picture field, collects its image JSON and the edited amount,
 * and posts them to the endpoint for the current mode. On success, it tells the payment detail
 * screens to refresh and closes.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.app.JYActivity;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.core.http.retrofit.RequestLauncher;
import com.obnefen.volafox.core.http.retrofit.callback.ApiCallBack;
import com.obnefen.volafox.ui.field.definition.PictureField;
import com.obnefen.volafox.ui.field.view.PictureFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.number.DecimalUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Desc: 上传回款凭证
 *
 */
public class PaymentPicActivity extends JYActivity {

    /**
     * Chooses the toolbar title, whether the message block is visible, and which endpoint
     * submitPayment calls.
     */
    public enum PaymentPlanType {
        PAYMENT_PLAN_CONFIRM, //到账确认
        PAYMENT_PLAN_UPLOAD   //上传回款凭证
    }

    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.ll_add_pic)
    LinearLayout llAddPic;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * initViews overwrites this default in both of its branches, based on the isPaymentConfirm
     * extra.
     */
    private PaymentPlanType planType =
            PaymentPlanType.PAYMENT_PLAN_CONFIRM;
    private PictureFieldView uploadField;

    private double paymentMoney;
    private String dataId;

    void onBackClick(View view) {
        submitPayment();
    }

    private void initViews() {

        //初始化数据
        dataId = getIntent().getStringExtra("dataId");
        paymentMoney = getIntent().getDoubleExtra("paymentMoney", 0);

        //初始化上传文件
        PictureField uploadFile = new PictureField();
        // The field's key is "image", the same key submitPayment reads the picture JSON from.
        uploadField = (PictureFieldView) uploadFile.createView("上传回款凭证", "image", false, 0);
        uploadField.render(llAddPic, PaymentPicActivity.this);

        //判断到账类型
        if (getIntent().getBooleanExtra("isPaymentConfirm", false)) {
            planType = PaymentPlanType.PAYMENT_PLAN_CONFIRM;
        } else {
            //需要上传凭证
            planType = PaymentPlanType.PAYMENT_PLAN_UPLOAD;
        }

        // The two modes differ only in toolbar title and in whether llMsg is shown; both fill the
        // editor with the formatted amount and put the cursor after it.
        if (planType == PaymentPlanType.PAYMENT_PLAN_CONFIRM) {
            setupToolbarTitle("到款确认");
            etPrice.setEnabled(true);
            etPrice.setBackgroundResource(R.drawable.shape_edit_board_org);
            llMsg.setVisibility(View.VISIBLE);
            String p = DecimalUtils.formatStringValue(paymentMoney + "");
            etPrice.setText(p);
            etPrice.setSelection(p.length());
        } else if (planType == PaymentPlanType.PAYMENT_PLAN_UPLOAD) {
            setupToolbarTitle("上传回款凭证");
            etPrice.setEnabled(true);
            etPrice.setBackgroundResource(R.drawable.shape_edit_board_org);
            llMsg.setVisibility(View.GONE);
            String p = DecimalUtils.formatStringValue(paymentMoney + "");
            etPrice.setText(p);
            etPrice.setSelection(p.length());
        }

        btnSure.setOnClickListener(view -> onBackClick(view));

    }

    private void submitPayment() {

        final Map<String, String> params = new HashMap<>();

        //判断图片的字段
        boolean isValid = uploadField.fillParams(params);
        // fillParams decides validity and writes the picture data under "image"; a false result
        // stops the submit.
        if (!isValid) return;

        // A required field with no picture stops the submit with a toast; an optional field may be
        // sent with no pictures.
        if (uploadField.getFieldModel().isRequired() && uploadField.getImageCount() <= 0) {
            ToastUtils.showToastMessage(self(), "你还没有添加图片");
            return;
        }

        // Picture data that is missing or empty is sent as the empty array "[]".
        String imageJson = params.get("image") == null ? "" : params.get("image");
        if (TextUtils.isEmpty(imageJson)) {
            imageJson = "[]";
        }

        params.clear();
        // A separate map holds only the request fields: id, imageJson and backMoney.
        Map<String, String> paramsFile = new HashMap<>();
        paramsFile.put("id", dataId);
        paramsFile.put("imageJson", imageJson);

        //构造参数
        Observable<String> observable = null;

        //到账确认发起请求
        if (planType == PaymentPlanType.PAYMENT_PLAN_CONFIRM) {
            // The edited amount is sent, trimmed and formatted, rather than the amount passed in.
            paramsFile.put("backMoney", DecimalUtils.formatStringValue(etPrice.getText().toString().trim()));
            observable = ServiceFactory.getAuthService().confirmPaymentMoney(paramsFile);
        } else if (planType == PaymentPlanType.PAYMENT_PLAN_UPLOAD) {
            paramsFile.put("backMoney", DecimalUtils.formatStringValue(etPrice.getText().toString().trim()));
            observable = ServiceFactory.getAuthService().updatePaymentPicture(paramsFile);
        }

        RequestLauncher.postConvert(observable, new ApiCallBack<String>() {
            @Override
            public void onSuccess(String data) {

                if (planType == PaymentPlanType.PAYMENT_PLAN_CONFIRM) {
                    ToastUtils.showToastMessage(self(), "到款确认成功");
                } else {
                    ToastUtils.showToastMessage(self(), "上传凭证成功");
                }

                // Both detail screens are told to refresh before this one finishes, so they show
                // the new state.
                helper.post("ACTION_REFRESH_PAYMENTPLAN_DETAIL_ACTIVITY", "");
                helper.post("ACTION_REFRESH_PAYMENT_DETAIL_ACTIVITY", "");

                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picture-taken event is forwarded to the field only for a successful result with
        // request code 88.
        if (requestCode == 88 && resultCode == RESULT_OK) {
            helper.post("TAKE_PHONE_PICTURE_TO_FIELD", "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_pic);

        // initViews runs after setContentView because it renders into views from that layout.
        initViews();

    }

}
