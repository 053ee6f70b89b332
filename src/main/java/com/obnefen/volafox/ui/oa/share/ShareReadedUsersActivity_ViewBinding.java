/*
 * Fills ShareReadedUsersActivity's mTabLayout from the tablayout view and clears it again on
 * unbind, which throws if called twice.
 */
package com.obnefen.volafox.ui.oa.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ShareReadedUsersActivity_ViewBinding<T extends ShareReadedUsersActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ShareReadedUsersActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if tablayout is missing or is not a TabLayout.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;

        this.target = null;
    }
}
