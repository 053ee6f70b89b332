/*
 * Connects the four order views of EditOrderActivity to their layout IDs after the base edit
 * binding has bound its own views, and nulls them again on unbind. The findRequired lookups throw
 * an exception naming the field if an ID is missing, so the shared add-order layout must contain
 * all four.
 */
package com.obnefen.volafox.ui.crm.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity_ViewBinding;

public class EditOrderActivity_ViewBinding<T extends EditOrderActivity> extends JYEditCrmBaseActivity_ViewBinding<T> {
  @UiThread
  public EditOrderActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.linPrice = Utils.findRequiredViewAsType(source, R.id.lin_price, "field 'linPrice'", LinearLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
    // order_money_line is bound as a plain View, so no type is checked for it.
    target.order_money_line = Utils.findRequiredView(source, R.id.order_money_line, "field 'order_money_line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.linPrice = null;
    target.tvTotalPrice = null;
    target.lin_bottom = null;
    target.order_money_line = null;
  }
}
