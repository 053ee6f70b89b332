/*
 * Plain name/content row whose content goes through a protected, reusable SpannableStringBuilder.
 * An optional date-state label is made visible only when it is non-empty. setContent replaces the
 * displayed text later and depends on render having created contentView.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;

public class TextField extends BaseFieldView {

   protected SpannableStringBuilder contentBuilder;
   protected TextView nameView, contentView, dateStateView;
   private String content;
   private String name;
   private String dateState;

   /**
    * Uses the no-arg base constructor, so fieldType and fieldName stay null and readonly stays 0.
    */
   public TextField(String name, String content, String dateState) {
      contentBuilder = new SpannableStringBuilder();
      this.name = name;
      this.content = content;
      this.dateState = dateState;
   }

   @Override
   public void render(LinearLayout parent, Context context, int position) {
      this.context = context;
      rootView = View.inflate(context, R.layout.item_show_text, null);
      nameView = (TextView) rootView.findViewById(R.id.tv_name);
      nameView.setText(name);
      contentView = (TextView) rootView.findViewById(R.id.tv_content);
      // The builder is created once in the constructor, so every render call clears it before
      // appending content.
      contentBuilder.clear();
      contentBuilder.append(content);
      dateStateView = (TextView) rootView.findViewById(R.id.tv_date_state);
      // When dateState is empty, the view keeps whatever visibility the layout gives it.
      if (!TextUtils.isEmpty(dateState)) {
         dateStateView.setVisibility(View.VISIBLE);
         dateStateView.setText(dateState);
      }
      contentView.setText(contentBuilder, TextView.BufferType.SPANNABLE);
      if (position < 0) {
         parent.addView(rootView);
      } else {
         parent.addView(rootView, position);
      }
   }

   public void setContent(String value) {
      // Throws NullPointerException if called before render, since contentView is set there. It
      // leaves contentBuilder untouched, so a later render shows the original content again.
      contentView.setText(value, TextView.BufferType.SPANNABLE);
   }
}
