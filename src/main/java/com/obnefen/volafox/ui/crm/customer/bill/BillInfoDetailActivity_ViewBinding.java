/*
 * Fills the six TextView fields of BillInfoDetailActivity from the inflated layout by id, and
 * clears them again in unbind.
 */
package com.obnefen.volafox.ui.crm.customer.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class BillInfoDetailActivity_ViewBinding<T extends BillInfoDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BillInfoDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup requires a view with the given id that is a TextView; the quoted text names
        // the field in the failure message.
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.tvTaxNum = Utils.findRequiredViewAsType(source, R.id.tv_tax_num, "field 'tvTaxNum'", TextView.class);
        target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tvBankAccount'", TextView.class);
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'tvCompanyAddress'", TextView.class);
        target.tvCompanyPhone = Utils.findRequiredViewAsType(source, R.id.tv_company_phone, "field 'tvCompanyPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets one null check guard every field reset. After this unbind
        // target is null, so a second call throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvHeader = null;
        target.tvTaxNum = null;
        target.tvBankAccount = null;
        target.tvBankName = null;
        target.tvCompanyAddress = null;
        target.tvCompanyPhone = null;
        this.target = null;
    }
}
