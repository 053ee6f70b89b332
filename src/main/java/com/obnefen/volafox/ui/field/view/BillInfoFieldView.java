/*
 * A select row for invoice details that belongs to a chosen customer. resetInput shows any saved
 * BillInfoBean and subscribes to "ACTION_ALTER_BILL_INFO"; when a list of bills arrives there, the
 * first one marked default becomes the field's value. Tapping the row opens
 * SelectBillListInfoActivity only after a customer id is set, and passes the current bill id.
 * fillParams writes the bill's id and details under keys built from the field name.
 */
package com.obnefen.volafox.ui.field.view;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.field.activity.SelectBillListInfoActivity;
import com.obnefen.volafox.ui.field.definition.BillInfoField;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * desc   : 开票信息
 */

public class BillInfoFieldView extends SelectFieldView
{

    /**
     * Stays empty until setCustomerId or resetInput fills it; onItemClick refuses to open the list
     * while it is empty.
     */
    private String customerId = "";//关联客户ID
    /**
     * Starts at -1 and keeps the last id sent when the field has no bill.
     */
    private int selectedBillId = -1;
    private EventHelper eventBus;

    private void showBillInfo(BillInfoBean item)
    {
        // Type 1 shows the title and tax number on two lines: title "ABC" with tax "123" gives
        // "ABC\n123", and the span from 3 to 7 draws the newline and number at 12dip.
        if (item.getType() == 1)
        {
            String content = item.getInvoiceTitle() + "\n" + item.getTaxNumber();
            SpannableString titleSubStr = new SpannableString(content);
            int start = item.getInvoiceTitle().length();
            titleSubStr.setSpan(new AbsoluteSizeSpan(12, true), start, content.length(), Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(titleSubStr);
        }
        else
        {
            // Every other type shows only the title.
            setText(item.getInvoiceTitle());
        }
    }

    /**
     * 绑定开票信息列表
     * 遍历设置默认开票人
     */
    private void onBillsLoaded(BillInfoField field, Object data)
    {
        // Unchecked cast: the event data must be an ArrayList of BillInfoBean.
        ArrayList<BillInfoBean> billInfos = (ArrayList<BillInfoBean>) data;
        for (BillInfoBean item : billInfos)
        {
            //设置默认开票信息
            if (item.getIsDefault() == 1)
            {
                // Only the first default bill is applied; if none is marked default, the field
                // keeps its current value.
                field.setBillInfo(item);
                showBillInfo(item);
                break;
            }
        }
    }

    public void setCustomerId(String customerId)
    {
        this.customerId = customerId;
    }

    public void loadBillInfo(JSONObject object)
    {
        // Builds the bean from JSON, stores it in the field and shows it.
        BillInfoBean billInfo = new BillInfoBean(object);
        ((BillInfoField) field).setBillInfo(billInfo);
        showBillInfo(billInfo);
    }

    @Override public boolean fillParams(Map<String, String> param)
    {
        // validate decides the result; when the shown text is empty nothing is added but the
        // result is still true.
        if (validate())
        {
            String value = valueView.getText().toString();
            if (!StringUtils.isEmpty(value))
            {
                // Shown text is taken to mean the field holds a bill. For field name "bill" the
                // keys are "billType", "billTitle" and so on, plus "bill" for the id.
                BillInfoBean item = ((BillInfoField) field).getBillInfo();
                param.put(field.getFieldName() + "Type", item.getType() + "");
                param.put(field.getFieldName() + "Title", item.getInvoiceTitle());
                param.put(field.getFieldName() + "TaxNumber", item.getTaxNumber());
                param.put(field.getFieldName() + "Address", item.getAddress());
                param.put(field.getFieldName() + "Phone", item.getPhone());
                param.put(field.getFieldName() + "BankName", item.getBankName());
                param.put(field.getFieldName() + "AccountNumber", item.getAccountNumber());
                param.put(field.getFieldName(), item.getId() + "");
            }
            return true;
        }
        return false;
    }

    @Override public void resetInput()
    {
        BillInfoField field = (BillInfoField) this.field;
        customerId = field.getCustomerId();
        BillInfoBean info = field.getBillInfo();
        if (info != null)
        {
            showBillInfo(info);
        }
        // A new helper is created on every call; the lambda uses the field cast at the top of this
        // method.
        eventBus = new EventHelper();
        eventBus.register("ACTION_ALTER_BILL_INFO", data -> onBillsLoaded(field, data));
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
            // Sends the current bill's id so the list can show it; otherwise the last value
            // (initially -1) is sent.
            if (((BillInfoField) field).getBillInfo() != null)
            {
                selectedBillId = ((BillInfoField) field).getBillInfo().getId();
            }
            SelectBillListInfoActivity.start(context, customerId, selectedBillId);
        }
    }
}
