/*
 * Shows a quotation field as a clickable row with its value in a fixed color, and opens the
 * quotation period screen for the quotationId read from the JSON.
 */
package com.obnefen.volafox.ui.field.component;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.quotation.option.QuotationPeriodActivity;

import org.json.JSONObject;

public class QuotationFieldItem extends ClickableField {
    private String quotationId = "";

    public QuotationFieldItem(JSONObject field) {
        super(field);

        name = field.optString("displayName");
        content = field.optString("fieldValue");
        quotationId = field.optString("quotationId");
    }

    @Override
    protected void onViewAttached() {
        contentView.setTextColor(context.getResources().getColor(R.color.flow_default_bg));
    }

    @Override
    protected void onItemClicked() {
        // quotationId is an empty string when the JSON lacks it.
        QuotationPeriodActivity.start(context, quotationId);
    }
}
