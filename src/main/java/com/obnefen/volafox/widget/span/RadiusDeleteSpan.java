/*
 * A tag span that draws a trailing " ×" through the inherited suffix and reports a click on
 * itself, with its text, to a listener.
 */
package com.obnefen.volafox.widget.span;

import android.content.Context;
import android.view.View;

/**
 * 可删除的圆角标签：文字后带“×”，点击（需 ClickableMovementMethod）时回调 OnRadiusClickLister，
 * 由调用方把标签从输入框里删掉。
 */
public class RadiusDeleteSpan extends RadiusBackgroundSpan {

    private final String spanContent;
    private final OnRadiusClickLister listener;

    public RadiusDeleteSpan(int bgColor, int textColor, int radius, Context context, String text, OnRadiusClickLister listener) {
        super(bgColor, textColor, radius);
        this.spanContent = text;
        this.listener = listener;
        this.suffix = " ×";
    }

    /**
     * 标签里的文字
     */
    public String getSpanContent() {
        return spanContent;
    }

    /**
     * This method is not inherited from any span class, so whatever handles the click must call
     * it; with a null listener it does nothing.
     */
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClickSpan(this, spanContent);
        }
    }

    public interface OnRadiusClickLister {
        void onClickSpan(RadiusDeleteSpan radiusDeleteSpan, String text);
    }
}
