/*
 * Binds the fragment's views for ButterKnife. The constructor finds the recycler and back button
 * in the source view, stores them in the target's fields, and sends back-button clicks to
 * target.onClick through a debouncing listener. unbind undoes this by nulling the fields and
 * detaching the listener.
 */
package com.obnefen.volafox.ui.crm.product;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class ProFilterTypeFragment_ViewBinding<T extends ProFilterTypeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View view2131230950;

  @UiThread
  public ProFilterTypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.filter_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.filter_back, "field 'ibBack'", ImageButton.class);
    view2131230950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycle = null;
    target.ibBack = null;

    view2131230950.setOnClickListener(null);
    view2131230950 = null;

    this.target = null;
  }
}
