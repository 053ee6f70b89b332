/*
 * Shows a place's address under the field's display name, in the click colour. Tapping it opens
 * map options for that address and its coordinates. The address, latitude and longitude come from
 * the fieldValue object in the constructor.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.dialog.DialogUtils;

import org.json.JSONObject;

public class LocationField extends BaseFieldView {

   private String name, address;
   private JSONObject location;
   private TextView nameView, contentView;
   private int locationType;
   private double latitude;
   private double longitude;

   public LocationField(JSONObject jsonObject) {
      super(jsonObject);
      name = jsonObject.optString("displayName");
      location = jsonObject.optJSONObject("fieldValue");
      locationType = jsonObject.optInt("locationType");
      // Needs fieldValue to be an object; otherwise location is null and this line throws
      // NullPointerException.
      address = location.optString("address");
      // optDouble returns NaN when lat or lng is missing or not numeric, and that NaN is passed on
      // to the map dialog unchanged.
      latitude = location.optDouble("lat");
      longitude = location.optDouble("lng");
   }

   private void openMap(View v) {
      DialogUtils.showMapOptions(context, address, latitude, longitude);
   }

   @Override
   public void render(LinearLayout parent, Context context, int position) {
      this.context = context;
      rootView = View.inflate(context, R.layout.item_show_vertical_common, null);
      nameView = (TextView) rootView.findViewById(R.id.tv_name);
      nameView.setText(name);
      contentView = (TextView) rootView.findViewById(R.id.tv_content);
      contentView.setText(address);
      contentView.setTextColor(this.context.getResources().getColor(R.color.font_color_click));
      rootView.setOnClickListener(this::openMap);
      if (position < 0) {
         parent.addView(rootView);
      } else {
         parent.addView(rootView, position);
      }
   }
}
