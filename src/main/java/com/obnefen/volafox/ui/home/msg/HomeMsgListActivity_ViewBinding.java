/*
 * Connects HomeMsgListActivity to its layout. The constructor finds the recycler view, the empty
 * page and the unread banner by id, assigns them to the activity's fields and routes banner clicks
 * to unReadClick. unbind clears those fields, the banner's listener and the stored target.
 */
package com.obnefen.volafox.ui.home.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class HomeMsgListActivity_ViewBinding<T extends HomeMsgListActivity> implements Unbinder {
  protected T target;

  private View unreadView;

  @UiThread
  public HomeMsgListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LRecyclerView.class);
    target.empty_view = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'empty_view'", CommonLoadingDataPage.class);
    // The banner view is kept in a field so that unbind can remove its click listener later.
    unreadView = Utils.findRequiredView(source, R.id.tv_unread, "field 'tv_unread' and method 'unReadClick'");
    target.tv_unread = Utils.castView(unreadView, R.id.tv_unread, "field 'tv_unread'", TextView.class);
    // The debouncing listener ignores a click that follows right after another, so a quick double
    // tap calls unReadClick once.
    unreadView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unReadClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.empty_view = null;
    target.tv_unread = null;

    unreadView.setOnClickListener(null);
    unreadView = null;

    this.target = null;
  }
}
