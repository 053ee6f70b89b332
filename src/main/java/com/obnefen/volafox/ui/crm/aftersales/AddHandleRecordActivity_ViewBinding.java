/*
 * Binds the add-handle-record screen's views to fields on the target activity, and sends clicks on
 * four views to the activity's single onClick method. The constructor looks up each view by id in
 * the source view. A lookup fails at once if the view is missing or has the wrong type. The
 * binding keeps its own references to the clickable views so that unbind can detach their
 * listeners. unbind nulls everything, and a second call throws IllegalStateException.
 */
package com.obnefen.volafox.ui.crm.aftersales;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddHandleRecordActivity_ViewBinding<T extends AddHandleRecordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value afterwards marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * The clickable views are held apart from target's fields because two of them, iv_xun_talk and
   * ll_add_stage, have no field on the target, yet their listeners still have to be removed.
   */
  private View viewIvAddImage;

  private View viewIvAddFile;

  private View viewIvXunTalk;

  private View viewLlAddStage;

  @UiThread
  public AddHandleRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'iv_add_image' and method 'onClick'");
    target.iv_add_image = Utils.castView(view, R.id.iv_add_image, "field 'iv_add_image'", ImageView.class);
    viewIvAddImage = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick runs. All four listeners
    // forward to the same target.onClick and pass the clicked view, which is the only cue onClick
    // gets about which one fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_file, "field 'iv_add_file' and method 'onClick'");
    target.iv_add_file = Utils.castView(view, R.id.iv_add_file, "field 'iv_add_file'", ImageView.class);
    viewIvAddFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linOther = Utils.findRequiredViewAsType(source, R.id.lin_other, "field 'linOther'", LinearLayout.class);
    target.linWave = Utils.findRequiredViewAsType(source, R.id.lin_wave, "field 'linWave'", LinearLayout.class);
    target.tvStageName = Utils.findRequiredViewAsType(source, R.id.tv_stage_name, "field 'tvStageName'", TextView.class);
    // Only a listener is attached here; the view is not stored on the target, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.iv_xun_talk, "method 'onClick'");
    viewIvXunTalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_stage, "method 'onClick'");
    viewLlAddStage = view;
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
    // Guards against a second unbind, when the stored listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtContent = null;
    target.iv_add_image = null;
    target.iv_add_file = null;
    target.linOther = null;
    target.linWave = null;
    target.tvStageName = null;

    viewIvAddImage.setOnClickListener(null);
    viewIvAddImage = null;
    viewIvAddFile.setOnClickListener(null);
    viewIvAddFile = null;
    viewIvXunTalk.setOnClickListener(null);
    viewIvXunTalk = null;
    viewLlAddStage.setOnClickListener(null);
    viewLlAddStage = null;

    // Clearing target last is what makes any later unbind hit the guard above.
    this.target = null;
  }
}
