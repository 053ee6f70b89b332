/*
 * Displays invoice details (title and tax number) taken from the field's fieldValue object,
 * wrapped in a BillInfoBean. Type 1 entries are tappable and open a dialog fragment carrying the
 * bean. Type 2 hides the arrow, and its taps do nothing. render must run before any click, since
 * showBillDialog relies on the context stored there.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.bean.BillInfoBean;
import com.obnefen.volafox.ui.field.fragment.FragmentBillInfoDialog;
import com.obnefen.volafox.utils.text.StringUtils;

import org.json.JSONObject;

public class BillInfoField extends BaseFieldView {

   private TextView nameView, contentView, taxNumberView;
   private ImageView arrowView;
   private String name;
   BillInfoBean billInfo;

   public BillInfoField(JSONObject jsonObject) {
      super(jsonObject);
      JSONObject fieldValue = jsonObject.optJSONObject("fieldValue");
      billInfo = new BillInfoBean(fieldValue);
      name = jsonObject.optString("displayName");
   }

   private void handleClick(View v) {
      // Only type 1 opens the dialog; other types ignore the tap even though the click listener is
      // always set.
      if (billInfo.getType() == 1) {
         showBillDialog();
      }
   }

   @Override
   public void render(LinearLayout parent, Context context, int position) {
      this.context = context;
      rootView = View.inflate(context, R.layout.item_show_bill_info, null);
      nameView = (TextView) rootView.findViewById(R.id.tv_name);
      arrowView = (ImageView) rootView.findViewById(R.id.iv_arrow);
      nameView.setText(name);
      if (billInfo.getType() == 2) {
         arrowView.setVisibility(View.GONE);
      }
      contentView = (TextView) rootView.findViewById(R.id.tv_content);
      taxNumberView = (TextView) rootView.findViewById(R.id.tv_tax_num);
      rootView.setOnClickListener(this::handleClick);
      if (position < 0) {
         parent.addView(rootView);
      } else {
         parent.addView(rootView, position);
      }
      //赋值
      contentView.setText(billInfo.getInvoiceTitle());
      // An empty tax number hides its row instead of showing blank text.
      if (!StringUtils.isEmpty(billInfo.getTaxNumber())) {
         taxNumberView.setText(billInfo.getTaxNumber());
      } else {
         taxNumberView.setVisibility(View.GONE);
      }
   }

   protected void showBillDialog() {
      // The context stored by render must be a FragmentActivity, or this cast throws
      // ClassCastException.
      FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
      FragmentBillInfoDialog billInfoDialog = FragmentBillInfoDialog.newInstance(billInfo);
      // Added with a tag and no container, as a dialog fragment is shown; commit schedules the
      // transaction rather than running it at once.
      transaction.add(billInfoDialog, "BILL_INFO");
      transaction.commit();
   }
}
