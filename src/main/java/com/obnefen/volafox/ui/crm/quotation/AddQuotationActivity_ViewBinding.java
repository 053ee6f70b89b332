/*
 * Connects the quotation add screen's layout views to its fields. The constructor looks up five
 * views by id after the base binding runs, and unbind clears those references after the base
 * unbinds.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.JYAddCrmBaseActivity_ViewBinding;

public class AddQuotationActivity_ViewBinding<T extends AddQuotationActivity>
        extends JYAddCrmBaseActivity_ViewBinding<T> {

    @UiThread
    public AddQuotationActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Each lookup is required, so a layout lacking any of these ids fails here with an
        // exception instead of leaving a null field.
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.order_money_line, "field 'line'");
        target.linPrice = Utils.findRequiredViewAsType(source, R.id.lin_price, "field 'linPrice'", LinearLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tvMoneyTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        AddQuotationActivity target = (AddQuotationActivity) super.target;

        // The activity's view fields are nulled so the views are no longer reachable through it
        // after unbinding.
        super.unbind();
        target.linBottom = null;
        target.line = null;
        target.linPrice = null;
        target.tvTotalPrice = null;
        target.tvMoneyTitle = null;
    }
}
