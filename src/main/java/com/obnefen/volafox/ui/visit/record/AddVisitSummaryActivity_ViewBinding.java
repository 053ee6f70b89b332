/*
 * Butter Knife binding that puts the tv_summary EditText into the activity's edit_content and
 * clears it again in unbind. Calling unbind a second time throws IllegalStateException.
 */
package com.obnefen.volafox.ui.visit.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddVisitSummaryActivity_ViewBinding<T extends AddVisitSummaryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddVisitSummaryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not an EditText.
    target.edit_content = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'edit_content'", EditText.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edit_content = null;

    this.target = null;
  }
}
