/*
 * Connects AddCommentActivity's layout to its fields. The constructor finds the content box, the
 * two add buttons and the two panels by id, casts them into the activity's fields, and routes the
 * image, file and talk buttons to the activity's onClick. unbind undoes all of it; the kept button
 * references exist so unbind can detach their listeners.
 */
package com.obnefen.volafox.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;

public class AddCommentActivity_ViewBinding<T extends AddCommentActivity> implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    private View imageButton;
    private View fileButton;
    /**
     * The talk button is bound for its click only; the activity has no field for it.
     */
    private View talkButton;

    @UiThread
    public AddCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source, so every one of these views
        // must exist in the inflated layout.
        view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent'");
        target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_add_image, "field 'iv_add_image' and method 'onClick'");
        target.iv_add_image = Utils.castView(view, R.id.iv_add_image, "field 'iv_add_image'", ImageView.class);
        imageButton = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a quick
        // double tap runs onClick once.
        imageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_file, "field 'iv_add_file' and method 'onClick'");
        target.iv_add_file = Utils.castView(view, R.id.iv_add_file, "field 'iv_add_file'", ImageView.class);
        fileButton = view;
        fileButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_other, "field 'linOther'");
        target.linOther = Utils.castView(view, R.id.lin_other, "field 'linOther'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.lin_wave, "field 'linWave'");
        target.linWave = Utils.castView(view, R.id.lin_wave, "field 'linWave'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_xun_talk, "method 'onClick'");
        talkButton = view;
        talkButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtContent = null;
        target.iv_add_image = null;
        target.iv_add_file = null;
        target.linOther = null;
        target.linWave = null;

        // Removing the listeners stops the anonymous click handlers, which capture target, from
        // keeping the activity reachable through the buttons.
        imageButton.setOnClickListener(null);
        imageButton = null;
        fileButton.setOnClickListener(null);
        fileButton = null;
        talkButton.setOnClickListener(null);
        talkButton = null;

        this.target = null;
    }
}
