/*
 * View binding for JYWebViewActivity in the Butter Knife style. The constructor finds the title
 * view and web view and wires the close and menu buttons to onClick through debouncing listeners.
 * unbind undoes all of this. The lookups are required ones, so the content view must already hold
 * these ids or construction throws.
 */
package com.obnefen.volafox.ui.base.webview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.core.JsBridge.BridgeWebView;

public class JYWebViewActivity_ViewBinding<T extends JYWebViewActivity> implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws IllegalStateException.
     */
    protected T target;

    private View closeView;

    private View funView;

    @UiThread
    public JYWebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.bridge_webView, "field 'mWebView'", BridgeWebView.class);
        closeView = Utils.findRequiredView(source, R.id.ib_close, "method 'onClick'");
        // The debouncing listener filters rapid repeated taps before they reach onClick.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        funView = Utils.findRequiredView(source, R.id.ib_fun, "method 'onClick'");
        funView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.mWebView = null;

        // Listeners are removed before the view references are dropped, so the buttons no longer
        // call back into the activity.
        closeView.setOnClickListener(null);
        closeView = null;
        funView.setOnClickListener(null);
        funView = null;

        this.target = null;
    }
}
