/*
 * Connects PaymentPicActivity's amount editor, picture container, message block and confirm button
 * to their views in a given view tree, and clears them on unbind.
 */
package com.obnefen.volafox.ui.crm.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class PaymentPicActivity_ViewBinding<T extends PaymentPicActivity> implements Unbinder {

    protected T target;

    @UiThread
    public PaymentPicActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view has another type, so a layout
        // without all four views fails at binding.
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.llAddPic = Utils.findRequiredViewAsType(source, R.id.ll_add_pic, "field 'llAddPic'", LinearLayout.class);
        target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null after clearing the
        // four fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPrice = null;
        target.llAddPic = null;
        target.llMsg = null;
        target.btnSure = null;

        this.target = null;
    }
}
