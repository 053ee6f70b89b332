/*
 * A select row for a delivery contact that belongs to a chosen customer. resetInput shows any
 * saved ConsigneesBean and subscribes once to "ACTION_ALTER_CONSIGNEE_INFO", whose data is a
 * single ConsigneesBean that becomes the value straight away. Tapping the row opens
 * SelectDeliveryInfoActivity only once a customer id is set. fillParams writes the id, address,
 * receiver and phone.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.obnefen.volafox.bean.ConsigneesBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.field.activity.SelectDeliveryInfoActivity;
import com.obnefen.volafox.ui.field.definition.ConsigneeField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * desc   : 收货信息
 */

public class ConsigneeFieldView extends SelectFieldView
{

    /**
     * Empty until set; onItemClick refuses to open the list while it is empty.
     */
    private String customerId = "";//关联客户ID
    /**
     * -1 until a consignee has been chosen; after that it keeps the last id sent.
     */
    private int selectedConsigneeId = -1;
    private EventHelper eventBus;

    private void showConsignee(ConsigneesBean item)
    {
        // Receiver "AB", phone "138" and address "X" give "AB  138\nX"; start is 2 + 3 + 2 = 7, so
        // the newline and address are drawn at 12dip.
        String content = item.getReceiver() + "  " + item.getPhone() + "\n" + item.getAddress();
        SpannableString sp = new SpannableString(content);
        // The + 2 counts the two spaces between receiver and phone.
        int start = item.getReceiver().length() + item.getPhone().length() + 2;
        sp.setSpan(new AbsoluteSizeSpan(12, true), start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sp);
    }

    /**
     * 绑定列表
     */
    private void onConsigneesLoaded(ConsigneeField field, Object data)
    {
        // Unlike the bill list, the event data here is one ConsigneesBean, cast directly.
        ConsigneesBean item = (ConsigneesBean) data;
        field.setConsignee(item);
        showConsignee(item);
    }

    public void setCustomerId(String customerId)
    {
        this.customerId = customerId;
    }

    public void loadConsignee(JSONObject object)
    {
        ConsigneesBean consignee = new ConsigneesBean(object);
        ((ConsigneeField) field).setConsignee(consignee);
        showConsignee(consignee);
    }

    @Override public boolean fillParams(Map<String, String> param)
    {
        // validate decides the result; an empty shown text adds no params. For field name "c" the
        // keys are "c", "cAddress", "cReceiver" and "cPhone".
        if (validate())
        {
            String value = valueView.getText().toString();
            if (!StringUtils.isEmpty(value))
            {
                ConsigneesBean item = ((ConsigneeField) field).getConsignee();
                param.put(field.getFieldName(), item.getId() + "");
                param.put(field.getFieldName() + "Address", item.getAddress());
                param.put(field.getFieldName() + "Receiver", item.getReceiver());
                param.put(field.getFieldName() + "Phone", item.getPhone());
            }
            return true;
        }
        return false;
    }

    @Override public void resetInput()
    {
        ConsigneeField field = (ConsigneeField) this.field;
        ConsigneesBean item = field.getConsignee();
        customerId = field.getCustomerId();
        if (item != null)
        {
            showConsignee(item);
        }
        // The subscription is made only once per view; the lambda reads this.field when the event
        // arrives, not when it is registered.
        if (eventBus == null)
        {
            eventBus = new EventHelper();
            eventBus.register("ACTION_ALTER_CONSIGNEE_INFO", data -> onConsigneesLoaded((ConsigneeField) this.field, data));
        }
    }

    @Override public void clear()
    {
        super.clear();
        // resetInput may never have run, so the helper can still be null.
        if (eventBus != null)
        {
            eventBus.unsubscribeAll();
        }
    }

    @Override public void onItemClick()
    {
        if (StringUtils.isEmpty(customerId))
        {
            ToastUtils.showToastText(context, "请先选择关联的客户");
        }
        else
        {
            // Sends the current consignee's id so the list can show it; otherwise the last value
            // (initially -1) is sent.
            if (((ConsigneeField) field).getConsignee() != null)
            {
                selectedConsigneeId = ((ConsigneeField) field).getConsignee().getId();
            }
            SelectDeliveryInfoActivity.start(context, customerId, selectedConsigneeId);
        }
    }
}
