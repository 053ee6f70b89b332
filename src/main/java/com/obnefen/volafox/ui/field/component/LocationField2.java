/*
 * Shows a saved location as a titled row whose address, in the clickable colour, opens
 * SignMarkActivity with the title and coordinates when the row is tapped. Values come either from
 * field JSON or straight from the second constructor. In the JSON, displayName and locationType
 * sit at the top level, while address, lat and lng sit inside fieldValue. render builds the row
 * and stores the context that the click later uses.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.visit.record.SignMarkActivity;

import org.json.JSONObject;

public class LocationField2 extends BaseFieldView {

    protected TextView contentView;
    protected TextView titleView;
    private String displayName;
    private String address;
    private double latitude;
    private double longitude;
    private int locationType;
    private JSONObject fieldValue;

    public LocationField2(JSONObject jsonObject) {
        super(jsonObject);
        this.displayName = jsonObject.optString("displayName");
        this.fieldValue = jsonObject.optJSONObject("fieldValue");
        // optInt yields 0 when locationType is missing.
        locationType = jsonObject.optInt("locationType");
        address = fieldValue.optString("address");
        // optDouble yields NaN when lat or lng is missing or not a number, and that NaN is what
        // the click passes on.
        latitude = fieldValue.optDouble("lat");
        longitude = fieldValue.optDouble("lng");
    }

    /**
     * Builds the field from plain values instead of JSON, so fieldValue stays null.
     */
    public LocationField2(String displayName, int locationType, String address, double latitude, double longitude) {
        this.displayName = displayName;
        this.locationType = locationType;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void render(LinearLayout viewGroup, final Context context, int index) {
        this.context = context;

        rootView = View.inflate(context, R.layout.item_show_location_common, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_name);
        titleView.setText(displayName);
        contentView = (TextView) rootView.findViewById(R.id.tv_address);
        contentView.setText(address);
        contentView.setTextColor(this.context.getResources().getColor(R.color.font_color_click));

        // The listener sits on the whole row, not just the address text.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSignMark(context, view);
            }
        });

        // A negative index appends the row at the end; any other index inserts it at that
        // position.
        if (index < 0) {
            viewGroup.addView(rootView);
        } else {
            viewGroup.addView(rootView, index);
        }
    }

    private void openSignMark(Context context, View view) {
        Intent intent = new Intent(context, SignMarkActivity.class);
        intent.putExtra("title", displayName);
        // The two extra keys differ in letter case, and the receiving screen must read these exact
        // spellings.
        intent.putExtra("checkOutLat", latitude);
        intent.putExtra("checkoutLng", longitude);
        context.startActivity(intent);
    }

}
