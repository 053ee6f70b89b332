/*
 * Shows a delivery contact (receiver, phone, address) from the field's fieldValue object under a
 * title. Tapping the row hands the three values to the contact options dialog, using the context
 * saved by render.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.dialog.DialogUtils;

import org.json.JSONObject;

public class DeliveryField extends BaseFieldView {

   private String phone, address, receiver, title;
   private TextView titleView, receiverView, phoneView, addressView;

   public DeliveryField(JSONObject jsonObject) {
      super(jsonObject);
      title = jsonObject.optString("displayName");
      JSONObject delivery = jsonObject.optJSONObject("fieldValue");
      // Requires fieldValue to be an object: optJSONObject yields null otherwise, and these reads
      // then throw NullPointerException.
      receiver = delivery.optString("receiver");
      phone = delivery.optString("phone");
      address = delivery.optString("address");
   }

   /**
    * Ignores the tapped view; everything the dialog shows comes from the values read in the
    * constructor.
    */
   private void openAddressDialog(View v) {
      DialogUtils.showContactOptions(context, phone, address, receiver, -1, -1);
   }

   @Override
   public void render(LinearLayout parent, Context context, int position) {
      this.context = context;
      rootView = View.inflate(context, R.layout.item_show_delivery_product_feild, null);
      titleView = (TextView) rootView.findViewById(R.id.tv_title);
      receiverView = (TextView) rootView.findViewById(R.id.tv_name);
      phoneView = (TextView) rootView.findViewById(R.id.tv_phone);
      addressView = (TextView) rootView.findViewById(R.id.tv_address);
      // Of the two divider lines in the layout, only line_1 is shown for this field.
      rootView.findViewById(R.id.line).setVisibility(View.GONE);
      rootView.findViewById(R.id.line_1).setVisibility(View.VISIBLE);

      titleView.setText(title);
      receiverView.setText(receiver);
      phoneView.setText(phone);
      addressView.setText(address);
      rootView.setOnClickListener(this::openAddressDialog);
      if (position < 0) {
         parent.addView(rootView);
      } else {
         parent.addView(rootView, position);
      }
   }
}
