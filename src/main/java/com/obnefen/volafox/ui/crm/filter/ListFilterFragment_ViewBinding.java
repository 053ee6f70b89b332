/*
 * Connects ListFilterFragment to its layout. The constructor looks up expand_filter into
 * target.expandFilter and sends clicks on btn_filter and btn_reset to target.onClick through
 * debouncing listeners. It keeps both button views so that unbind can detach their listeners and
 * clear the field.
 */
package com.obnefen.volafox.ui.crm.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ListFilterFragment_ViewBinding<T extends ListFilterFragment> implements Unbinder {
  protected T target;

  private View view2131230780;

  private View view2131230783;

  @UiThread
  public ListFilterFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.expandFilter = Utils.findRequiredViewAsType(source, R.id.expand_filter, "field 'expandFilter'", ExpandableListView.class);
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'onClick'");
    view2131230780 = view;
    // DebouncingOnClickListener ignores taps that repeat in quick succession, so one press
    // triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call fails here rather than touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandFilter = null;

    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;

    this.target = null;
  }
}
