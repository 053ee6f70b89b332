/*
 * Labelled detail row: it inflates a title and content layout into itself, fills the title, the
 * content and the content colour from XML attributes, and offers setters, a text getter and a
 * single-line mode for the content.
 */
package com.obnefen.volafox.ui.crm.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.res.StyleableAttrs;

public class CommonDetailItem extends LinearLayout {
    @BindView(R.id.common_item_tv_title)
    TextView mCommonItemTvTitle;
    @BindView(R.id.common_item_tv_content)
    TextView mCommonItemTvContent;

    public CommonDetailItem(Context context) {
        // Rows built in code pass null attrs, so the title and content start as null, which shows
        // as empty text, and the content colour falls back to black.
        this(context, null);
    }

    public CommonDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.common_detail_item, this, true);
        ButterKnife.bind(this, view);
        // Indices refer to positions in StyleableAttrs.commonItem: 2 gives the title, 0 the
        // content and 1 the content colour.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.commonItem);
        String title = typedArray.getString(2);
        String content = typedArray.getString(0);
        // When no colour attribute is set, the content text uses Color.BLACK.
        int contentColor = typedArray.getColor(1, Color.BLACK);
        // Recycle only after all the reads; the TypedArray must not be used after this call.
        typedArray.recycle();
        mCommonItemTvTitle.setText(title);
        mCommonItemTvContent.setText(content);
        mCommonItemTvContent.setTextColor(contentColor);
    }

    public void setContentSingleLine() {
        // Keeps the content on one line and cuts long text at the end with an ellipsis.
        mCommonItemTvContent.setSingleLine();
        mCommonItemTvContent.setEllipsize(TextUtils.TruncateAt.END);
    }

    public String getContentText() {
        // Returns the content as a plain String, so any spans from a CharSequence passed to
        // setContentText are lost.
        return mCommonItemTvContent.getText().toString();
    }

    public void setContentText(CharSequence charSequence) {
        mCommonItemTvContent.setText(charSequence);
    }

    public void setContentTextColor(int color) {
        mCommonItemTvContent.setTextColor(color);
    }

    public void setTitleText(String title) {
        mCommonItemTvTitle.setText(title);
    }
}
