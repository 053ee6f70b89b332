/*
 * Attaches the quotation edit screen's layout views to its fields after the base binding, and
 * nulls the same four references in unbind after the base unbind runs.
 */
package com.obnefen.volafox.ui.crm.quotation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.JYEditCrmBaseActivity_ViewBinding;

public class EditQuotationActivity_ViewBinding<T extends EditQuotationActivity> extends JYEditCrmBaseActivity_ViewBinding<T> {

    @UiThread
    public EditQuotationActivity_ViewBinding(T target, View source) {
        super(target, source);
        // Required lookups throw when the layout lacks an id, so a missing view shows up at
        // binding time rather than as a null later.
        target.linPrice = Utils.findRequiredViewAsType(source, R.id.lin_price, "field 'linPrice'", LinearLayout.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.lin_bottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'lin_bottom'", LinearLayout.class);
        target.line = Utils.findRequiredView(source, R.id.order_money_line, "field 'line'");
    }

    @Override
    public void unbind() {
        EditQuotationActivity target = (EditQuotationActivity) super.target;

        super.unbind();

        // Clearing these references stops the unbound views from staying reachable through the
        // activity.
        target.linPrice = null;
        target.tvTotalPrice = null;
        target.lin_bottom = null;
        target.line = null;
    }
}
