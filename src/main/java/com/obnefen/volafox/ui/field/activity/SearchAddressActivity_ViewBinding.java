/*
 * Connects the address-search layout to its fields: the search box, the search label, the result
 * list and the back image. Only the search label gets a click listener, which calls the activity's
 * onClick. unbind clears every field and that listener, and refuses a second call.
 */
package com.obnefen.volafox.ui.field.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class SearchAddressActivity_ViewBinding<T extends SearchAddressActivity> implements Unbinder {
  protected T target;

  private View searchView;

  @UiThread
  public SearchAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // The search label's view is also kept in searchView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // The back image is bound as a field only; the activity sets its click handling itself.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.tvSearch = null;
    target.recycle = null;
    target.tvBack = null;

    searchView.setOnClickListener(null);
    searchView = null;

    this.target = null;
  }
}
