/*
 * Drives the quotation edit form on the shared order layout. The base activity loads current
 * values through createDetailCall and submits through createSubmitCall. As fields are created and
 * bound, this class keeps the gross-profit, expiry-date and delivery-days views, and when a
 * subtable field appears it shows the price row and subscribes to price and gross-profit events.
 * Validation rejects past expiry dates and negative delivery days, and submission adds the total
 * and an optional update flag.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.DateTimeField;
import com.obnefen.volafox.ui.field.view.DigitsFieldView;
import com.obnefen.volafox.ui.field.view.NumberFieldView;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.DateUtils2;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Date;
import java.util.Map;

import rx.Observable;

public class EditQuotationActivity extends JYEditCrmBaseActivity {

    @BindView(R.id.order_money_line)
    View line;


    @BindView(R.id.lin_price)
    LinearLayout linPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.lin_bottom)
    LinearLayout lin_bottom;

    private NumberFieldView grossProfitField;
    private DateTimeField expireDateField;
    private DigitsFieldView deliveryDaysField;

    /**
     * Total without its currency sign, taken from the last PRICE_ACTION event.
     */
    private String totalMoney = "0";
    /**
     * Read once from the IS_UPDATE_QUOTATION extra in initView; when true the submission carries
     * isUpdateQuotation=1.
     */
    private boolean updateQuotationFlag = false;

    /**
     * Same parsing as the add screen: the first character is dropped, so "￥980.00" stores
     * "980.00".
     */
    void setTotalPrice(Object data) {
        String totalPrice = (String) data;
        // drop the leading currency sign
        totalMoney = totalPrice.substring(1);
        tvTotalPrice.setText("￥" + totalMoney);
    }

    /**
     * Unlike the add screen, the event text is shown as received, without reformatting.
     */
    void setGrossProfit(Object data) {
        if (grossProfitField != null) {
            grossProfitField.setText((CharSequence) data);
        }
    }

    @Override
    public void initView() {
        setupToolbarTitleRes(R.string.crm_customers_edit_title);
        updateQuotationFlag = getIntent().getBooleanExtra("IS_UPDATE_QUOTATION", false);
    }
    @Override
    public Observable<String> createDetailCall(Map<String, String> params) {
        return ServiceFactory.getAuthService().modifyQuotationFields(params);
    }

    @Override
    public Observable<String> createSubmitCall(Map<String, String> params) {
        // The price row becomes visible only once a subtable field is created, so quotationMoney
        // is sent only in that case; separators are removed, e.g. "1,250.00" becomes "1250.00".
        if (linPrice.getVisibility() == View.VISIBLE) {
            params.put("quotationMoney", totalMoney.replace(",", ""));
        }
        if (updateQuotationFlag) {
            params.put("isUpdateQuotation", "1");
        }
        return ServiceFactory.getAuthService().modifyQuotation(params);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_add_order);
    }

    @Override
    protected void setSureButtonHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the bottom bar and its divider taking space, so the
        // layout does not shift when the button is hidden.
        if (hidden) {
            lin_bottom.setVisibility(View.INVISIBLE);
            line.setVisibility(View.INVISIBLE);
        } else {
            lin_bottom.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFieldCreated(FieldRenderer field) {
        if (FieldTypeMatcher.isFieldType(field, "fieldSubtable")) {
            linPrice.setVisibility(View.VISIBLE);
            helper.register("PRICE_ACTION", this::setTotalPrice);
            helper.register("MAO_LI_ACTION", this::setGrossProfit);
        }
    }

    @Override
    public void onFieldBound(FieldRenderer field) {
        super.onFieldBound(field);
        if (field instanceof BaseFieldView) {
            BaseField fieldModel = ((BaseFieldView) field).getFieldModel();
            if ("grossProfit".equals(fieldModel.getFieldName())) {
                grossProfitField = (NumberFieldView) field;
                // Non-clickable because its value comes from the MAO_LI_ACTION event.
                grossProfitField.setClickable(false);
            } else if ("expireDate".equals(fieldModel.getFieldName())) {
                expireDateField = (DateTimeField) field;
            } else if ("deliveryDays".equals(fieldModel.getFieldName())) {
                deliveryDaysField = (DigitsFieldView) field;
            }
        }
    }

    @Override
    public boolean validateForm() {
         // String comparison works for zero-padded yyyy-MM-dd values; an empty expiry date or one
         // earlier than today is refused, and today is allowed.
         if (expireDateField != null && (StringUtils.isEmpty(expireDateField.getValue()) || expireDateField.getValue().compareTo(DateUtils2.formatDate(new Date(), "yyyy-MM-dd")) < 0)) {
            ToastUtils.showToastText(self(), expireDateField.getFieldModel().getDisplayName() + "不能小于当前日期");
        } else if (deliveryDaysField != null && !StringUtils.isEmpty(deliveryDaysField.getValue()) && Integer.parseInt(deliveryDaysField.getValue()) < 0) {
            ToastUtils.showToastText(self(), deliveryDaysField.getFieldModel().getDisplayName() + "不能小于零");
        } else {
            return true;
        }
       return false;
    }
}
