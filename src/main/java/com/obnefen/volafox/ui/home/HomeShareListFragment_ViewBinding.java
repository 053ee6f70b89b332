/*
 * Connects HomeShareListFragment to its inflated layout: the constructor fills the recycler and
 * empty-page fields and routes clicks on the add-share view to addShare, and unbind undoes this.
 * ButterKnife's required-view lookups fail at construction when an id is missing or has the wrong
 * type. After unbind the target's view fields are null, and a second unbind throws.
 */
package com.obnefen.volafox.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.base.CommonLoadingDataPage;
import com.obnefen.volafox.widget.recycle.recyclerview.LRecyclerView;

public class HomeShareListFragment_ViewBinding<T extends HomeShareListFragment> implements Unbinder {
  protected T target;

  private View addShareView;

  @UiThread
  public HomeShareListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // View views
    target.rc_share_list = Utils.findRequiredViewAsType(source, R.id.rc_share_list, "field 'rc_share_list'", LRecyclerView.class);
    target.mLayoutNoData = Utils.findRequiredViewAsType(source, R.id.no_data_llayout, "field 'mLayoutNoData'", CommonLoadingDataPage.class);

    // View addShare
    addShareView = Utils.findRequiredView(source, R.id.layout_addShare, "method 'addShare'");
    // The debouncing listener drops rapid repeat clicks, so a double tap does not launch
    // AddShareActivity twice.
    addShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.addShare(clickedView);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rc_share_list = null;
    target.mLayoutNoData = null;

    // Clearing the listener removes the view's reference to the target so the fragment is not held
    // by its old layout.
    addShareView.setOnClickListener(null);
    addShareView = null;

    this.target = null;
  }
}
