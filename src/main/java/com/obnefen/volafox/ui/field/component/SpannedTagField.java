/*
 * Renders a field whose value is a JSON array of tags, showing each tag's name as a rounded,
 * coloured span in one line of text. render chooses the layout by title length, rebuilds the
 * shared SpannableStringBuilder from fieldValue, and then adds the row to the parent.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.span.RadiusBackgroundSpan;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpannedTagField extends BaseFieldView {

    protected TextView contentView;
    protected TextView titleView;
    private String displayName;

    private String fieldValue;
    /**
     * Reused across renders and cleared at the start of each one, so tags do not pile up.
     */
    private SpannableStringBuilder spannableText = new SpannableStringBuilder();

    public SpannedTagField(JSONObject jsonObject) {
        super(jsonObject);
        displayName = jsonObject.optString("displayName");
        fieldValue = jsonObject.optString("fieldValue");
    }

    @Override
    public void render(LinearLayout viewGroup, Context context, int index) {
        this.context = context;

        // Titles longer than ten characters get the vertical layout: an 11-character title goes
        // vertical, while a 10-character one stays horizontal.
        int layoutId = displayName.length() > 10 ? R.layout.item_show_vertical_common : R.layout.item_show_common;
        rootView = View.inflate(context, layoutId, null);
        titleView = (TextView) rootView.findViewById(R.id.tv_name);
        titleView.setText(displayName);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);

        // Start offset of the tag being added; after each tag it moves to the end of the text.
        int start = 0;
        int textColor = this.context.getResources().getColor(R.color.white);
        spannableText.clear();
        try {
            // If fieldValue is not a valid JSON array, the exception is caught and the row shows
            // empty text.
            JSONArray array = new JSONArray(fieldValue);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                spannableText.append(object.optString("name"));
                String colorString = "#81D4FA";
                // A tag's textColor is used only if Color.parseColor accepts it; otherwise the
                // default colour stays.
                if (!StringUtils.isEmpty(object.optString("textColor"))) {
                    try {
                        Color.parseColor(object.optString("textColor"));
                        colorString = object.optString("textColor");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // The span covers just the name appended in this pass, so names "A" and "BC" get
                // spans from 0 to 1 and from 1 to 3.
                spannableText.setSpan(new RadiusBackgroundSpan(Color.parseColor(colorString), textColor, 10), start, spannableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = spannableText.length();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        contentView.setText(spannableText, TextView.BufferType.SPANNABLE);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        if (index < 0) {
            viewGroup.addView(rootView);
        } else {
            viewGroup.addView(rootView, index);
        }
    }
}
