/*
 * Holds a customer name picked near a position. resetInput creates the event helper and subscribes
 * to the near-customer event, whose NearCustomerBean sets the shown name and customerId.
 * setNearCustomer seeds the id, name and coordinates directly. A click passes those coordinates
 * and the current name to the customer picker, and each setText posts the name as the watermark
 * company after 2000 ms.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Intent;

import com.obnefen.volafox.bean.NearCustomerBean;
import com.obnefen.volafox.bean.WatermarkBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.visit.record.NearCustomerActivity;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

import rx.functions.Action1;

public class NearCustomerField extends SelectFieldView {

    private double latitude;
    private double longitude;
    private EventHelper eventBus;
    private String customerName = "";
    private String customerId;

    /**
     * Expects a NearCustomerBean. It updates the shown name and customerId, but not the
     * customerName field or the coordinates.
     */
    private void onNearCustomerSelected(Object o) {
        NearCustomerBean nearCustomerBean = (NearCustomerBean) o;
        setText(nearCustomerBean.getCustomerName());
        this.customerId = nearCustomerBean.getId();
    }

    @Override
    public void clear() {
        super.clear();
        if (eventBus != null)
            eventBus.unsubscribeAll();
    }

    @Override
    public void setText(CharSequence text) {
        super.setText(text);

        WatermarkBean watermarkBean = new WatermarkBean();
        watermarkBean.setCompany((String) text);
        // eventBus is used here without a check, so resetInput must run before setText or
        // setNearCustomer.
        eventBus.postDelayed("FIELD_SELECT_VISIT_WATERMARK", watermarkBean, 2000L);
    }

    /**
     * This is the only place the coordinates are set; otherwise onItemClick sends 0.0 for both.
     */
    public void setNearCustomer(String customerId,String customerName, double latitude, double longitude) {
        this.customerId = customerId;
        this.customerName = customerName;
        this.latitude = latitude;
        this.longitude = longitude;
        setText(this.customerName);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (!clickable) {
            // Disabling removes the value view's drawables; passing true later does not put them
            // back.
            valueView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        boolean result = false;

        if (validate()) {
            // Returns true whenever validate passes, even when the text is empty and nothing is
            // written. customerId goes under the fixed key customerId, not a key built from the
            // field name.
            if (!StringUtils.isEmpty(valueView.getText().toString())) {
                params.put(field.getFieldName(), valueView.getText().toString());
                if (!StringUtils.isEmpty(customerId))
                    params.put("customerId",customerId);
            }
            result = true;
        }

        return result;
    }

    @Override
    public void resetInput() {
        eventBus = new EventHelper();
        eventBus.register("ACTION_NEAR_CUSTOMER_NAME", new Action1<Object>() {
            @Override
            public void call(Object o) {
                onNearCustomerSelected(o);
            }
        });
    }

    @Override
    public void onItemClick() {
        if(!clickable)
            return;
        Intent intent = new Intent(context, NearCustomerActivity.class);
        intent.putExtra("lat", latitude);
        intent.putExtra("lng", longitude);
        intent.putExtra("customerName", valueView.getText().toString());
        context.startActivity(intent);
    }
}
