/*
 * Shows a related record as a clickable row that opens CrmRelationDetailsActivity with its
 * business id, type and dataId, and writes the record's id and display text into submit
 * parameters.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Intent;
import android.text.TextUtils;

import com.obnefen.volafox.ui.field.activity.CrmRelationDetailsActivity;

import java.util.Map;

import org.json.JSONObject;

public class RelationFieldItem extends ClickableField {
    private String dataId;
    private int businessType;
    private int businessId;

    public RelationFieldItem(JSONObject field) {
        super(field);
        name = field.optString("displayName");
        content = field.optString("fieldValue");
        dataId = field.optString("dataId");
        businessId = field.optInt("businessId");
        businessType = field.optInt("businessType");
    }


    /**
     * A readonly value of 1 counts as success without writing anything, and an empty fieldName
     * fails. Otherwise, for a fieldName of "customer", the map gets "customer" set to dataId and
     * "customerName" set to the shown text.
     */
    @Override
    public boolean fillParams(Map<String, String> params) {
        if (readonly == 1) return true;
        if (TextUtils.isEmpty(fieldName)) return false;

        params.put(fieldName, dataId);
        params.put(fieldName + "Name", content);

        return true;
    }

    @Override
    protected void onViewAttached() {

    }

    @Override
    protected void onItemClicked() {
        Intent intent = new Intent(context, CrmRelationDetailsActivity.class);
        intent.putExtra("BUSINESS_ID", businessId);
        intent.putExtra("BUSINESS_TYPE", businessType);
        intent.putExtra("dataId", dataId);
        context.startActivity(intent);
    }

    public String getDataId() {
        return dataId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getBusinessId() {
        return businessId;
    }
}
