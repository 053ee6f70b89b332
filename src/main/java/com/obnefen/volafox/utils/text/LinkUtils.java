/*
 * Turns the web URLs in a TextView's current text into links that open JYWebViewActivity. linkify
 * lets Linkify find the URLs, then copies the resulting text. It lays a UrlClickSpan over each
 * URLSpan range and installs a LinkTouchMovementMethod, which dispatches touches to those spans.
 */
package com.obnefen.volafox.utils.text;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obnefen.volafox.ui.base.webview.JYWebViewActivity;

/**
 * Description 识别链接与对应页面跳转 等处理
 */

public class LinkUtils {
    public static void linkify(final TextView textView, String content, boolean isLinkify) {
        // content only gates the work; the text actually processed is what the TextView already
        // shows.
        if (!TextUtils.isEmpty(content) && isLinkify) {
            Linkify.addLinks(textView, Linkify.WEB_URLS);
            CharSequence text = textView.getText();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            // Text that is still not Spannable after Linkify is left untouched.
            if(text instanceof Spannable) {
                // 设置连接class文件
                textView.setMovementMethod(new LinkTouchMovementMethod());
                int end = textView.length();

                // 获得已经显示的连接数组
                Spannable spans = (Spannable) textView.getText();
                URLSpan[] urlArray = spans.getSpans(0, end, URLSpan.class);
                for (URLSpan urlSpan : urlArray) {
                    UrlClickSpan clickSpan = new UrlClickSpan(textView.getContext(), urlSpan.getURL());
                    // The builder still holds the original URLSpans. The UrlClickSpan over the
                    // same range is a TouchableSpan, so LinkTouchMovementMethod sends the tap to
                    // it and returns before LinkMovementMethod sees it.
                    spannableString.setSpan(clickSpan, spans.getSpanStart(urlSpan),
                            spans.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                textView.setText(spannableString);
            }
        }
    }

    /**
     * URL点击事件-- 跳到nativeWebView 中
     */
    private static class UrlClickSpan extends TouchableSpan {
        private Context context;
        private String url;

        public UrlClickSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }

        @Override
        public boolean handleTouch(View widget, MotionEvent e) {
            // Only UP opens the page, but every action is reported as handled.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                Intent intent = new Intent(context, JYWebViewActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            }
            return true;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setColor(Color.BLUE);
            textPaint.setUnderlineText(true); // 设置下划线
            textPaint.setAntiAlias(true);// 设置抗锯齿
        }
    }
}
