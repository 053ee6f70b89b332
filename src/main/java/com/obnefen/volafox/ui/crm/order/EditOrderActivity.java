/*
 * Edits an existing order on top of JYEditCrmBaseActivity, reusing the add-order layout. It loads
 * the fields with modifyOrderFields and saves them with modifyOrder. When a subtable field is
 * created, it shows the price row and subscribes to PRICE_ACTION, and the amount received there is
 * sent as orderMoney with its commas removed.
 */
package com.obnefen.volafox.ui.crm.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.http.ServiceFactory;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity;
import com.obnefen.volafox.ui.field.FieldTypeMatcher;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import rx.Observable;

/**
 * 编辑订单
 */
public class EditOrderActivity extends JYEditCrmBaseActivity {

    @BindView(R.id.lin_price) LinearLayout linPrice;
    @BindView(R.id.tv_total_price) TextView tvTotalPrice;
    @BindView(R.id.lin_bottom) LinearLayout lin_bottom;
    @BindView(R.id.order_money_line) View order_money_line;

    /**
     * Amount without its first character. It stays "0" until a PRICE_ACTION value arrives.
     */
    private String totalPrice = "0";

    @Override
    public void initView() {
        // The title comes from the crm_customers_edit_title string resource.
        setupToolbarTitleRes(R.string.crm_customers_edit_title);
    }

    @Override
    public void onFieldCreated(FieldRenderer fieldRenderer) {
        if (FieldTypeMatcher.isFieldType(fieldRenderer, "fieldSubtable")) {
            linPrice.setVisibility(View.VISIBLE);
            helper.register("PRICE_ACTION", o -> setTotalPrice(o));
        }
    }

    /**
     * Drops the first character of the incoming amount, stores the rest in totalPrice and shows it
     * after the ￥ sign.
     */
    void setTotalPrice(Object fieldValue) {
        String price = (String) fieldValue;
        totalPrice = price.substring(1);
        tvTotalPrice.setText("￥" + totalPrice);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_add_order);
    }

    @Override
    public Observable<String> createDetailCall(Map<String, String> detailParams) {
        return ServiceFactory.getAuthService().modifyOrderFields(
            detailParams
        );
    }

    @Override
    public Observable<String> createSubmitCall(Map<String, String> params) {
        // orderMoney is included only after a subtable field has made the price row visible.
        // "3,450" is sent as "3450".
        if (linPrice.getVisibility() == View.VISIBLE) {
            params.put("orderMoney",totalPrice.replace(",", ""));
        }
        return ServiceFactory.getAuthService().modifyOrder(params);
    }

    @Override
    protected void setSureButtonHidden(boolean isHidden) {
        // INVISIBLE keeps the bottom bar's space in the layout while it is hidden.
        if (isHidden) {
            lin_bottom.setVisibility(View.INVISIBLE);
            order_money_line.setVisibility(View.INVISIBLE);
        } else {
            lin_bottom.setVisibility(View.VISIBLE);
            order_money_line.setVisibility(View.VISIBLE);
        }
    }
}
