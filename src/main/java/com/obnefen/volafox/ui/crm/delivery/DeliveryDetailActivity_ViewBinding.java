/*
 * Connects DeliveryDetailActivity's view fields to the inflated layout. The constructor looks up
 * each required view in source and stores it in the target's fields. It also attaches click
 * listeners to the overflow button and the consignee card, and both forward to target.onClick.
 * unbind reverses this by clearing every field and both listeners, and it may run only once;
 * afterwards the target holds no views.
 */
package com.obnefen.volafox.ui.crm.delivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class DeliveryDetailActivity_ViewBinding<T extends DeliveryDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already released.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the click listener from the overflow button.
     */
    private View moreView;
    private View consigneeView;

    @UiThread
    public DeliveryDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        //导航栏
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_title, "field 'mTvTitle'", TextView.class);
        // findRequiredView throws when the id is not in source, and the description string names
        // the field and method in that error.
        View more = Utils.findRequiredView(source, R.id.toolbar_iv_more, "field 'mIvMore' and method 'onClick'");
        target.mIvMore = Utils.castView(more, R.id.toolbar_iv_more, "field 'mIvMore'", ImageView.class);
        moreView = more;
        // The debouncing listener drops further clicks until the first has been handled, then
        // passes the clicked view to the target's onClick.
        more.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        //顶部展示区
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.top_tv_name, "field 'mTvName'", TextView.class);
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.top_tv_status, "field 'mTvStatus'", TextView.class);
        // The tv_delivery_number id goes into mTvCustomerName, matching the annotation on that
        // field.
        target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_delivery_number, "field 'mTvCustomerName'", TextView.class);
        target.mTvDeliveryOwner = Utils.findRequiredViewAsType(source, R.id.tv_delivery_owner, "field 'mTvDeliveryOwner'", TextView.class);

        //字段
        target.mFieldLayout = Utils.findRequiredViewAsType(source, R.id.field_layout, "field 'mFieldLayout'", LinearLayout.class);

        //收货人
        View lin_consignee = Utils.findRequiredView(source, R.id.lin_consignee, "field 'linConsignee' and method 'onClick'");
        target.linConsignee = Utils.castView(lin_consignee, R.id.lin_consignee, "field 'linConsignee'", LinearLayout.class);
        consigneeView = lin_consignee;
        lin_consignee.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        //审核
        target.processLayout = Utils.findRequiredViewAsType(source, R.id.process_layout, "field 'processLayout'", LinearLayout.class);
        target.tvConsigneeName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvConsigneeName'", TextView.class);
        target.tvConsigneePhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvConsigneePhone'", TextView.class);
        target.tvConsigneeAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvConsigneeAddress'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mTvTitle = null;
        target.mIvMore = null;
        target.mAppBarLayout = null;
        target.mTvName = null;
        target.mTvStatus = null;
        target.mTvCustomerName = null;
        target.mTvDeliveryOwner = null;
        target.mFieldLayout = null;
        target.linConsignee = null;
        target.processLayout = null;
        target.tvConsigneeName = null;
        target.tvConsigneePhone = null;
        target.tvConsigneeAddress = null;

        // Listeners are removed through the stored views, because the target fields were set to
        // null above.
        moreView.setOnClickListener(null);
        moreView = null;
        consigneeView.setOnClickListener(null);
        consigneeView = null;

        this.target = null;
    }
}
