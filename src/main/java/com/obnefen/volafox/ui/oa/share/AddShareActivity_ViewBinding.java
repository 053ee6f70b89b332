/*
 * Binds views for AddShareActivity: the constructor finds the content box and the label text view
 * in the source view and assigns them to the activity's fields. It also wires the label row to
 * onShareLabelClick. unbind undoes this once, by nulling the fields, detaching the listener and
 * dropping the target; a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.oa.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddShareActivity_ViewBinding<T extends AddShareActivity> implements Unbinder {
  protected T target;

  private View shareLabelView;

  @UiThread
  public AddShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edit_content = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edit_content'", EditText.class);
    target.tv_share_label = Utils.findRequiredViewAsType(source, R.id.tv_share_label, "field 'tv_share_label'", TextView.class);
    shareLabelView = Utils.findRequiredView(source, R.id.layout_share_labal, "method 'onShareLabelClick'");
    // The debouncing listener drops a click that follows another too quickly, so a double tap on
    // the row starts the picker only once.
    shareLabelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShareLabelClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    

    target.edit_content = null;
    target.tv_share_label = null;

    shareLabelView.setOnClickListener(null);
    shareLabelView = null;

    this.target = null;
  }
}
