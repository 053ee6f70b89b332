/*
 * Template for a one-line name/content row that reacts to taps. Subclasses fill name and content,
 * typically in their constructor, and supply the attach and click hooks. render sets both texts,
 * wires the tap to onItemClicked, adds the row to the parent and then calls onViewAttached.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;

import org.json.JSONObject;

public abstract class ClickableField extends BaseFieldView {

   protected String name, content;
   protected TextView nameView, contentView;

   public ClickableField() {
   }

   public ClickableField(JSONObject jsonObject) {
      super(jsonObject);
   }

   private void handleClick(View v) {
      onItemClicked();
   }

   protected abstract void onViewAttached();

   protected abstract void onItemClicked();

   public String getName() {
      return name;
   }

   @Override
   public void render(LinearLayout parent, Context context, int position) {
      this.context = context;
      rootView = View.inflate(context, R.layout.item_show_select, null);
      nameView = (TextView) rootView.findViewById(R.id.tv_name);
      nameView.setText(name);

      contentView = (TextView) rootView.findViewById(R.id.tv_content);
      contentView.setText(content);
      rootView.setOnClickListener(this::handleClick);

      if (position < 0) {
         parent.addView(rootView);
      } else {
         parent.addView(rootView, position);
      }
      // Called last, so subclasses see the views already filled and attached to the parent.
      onViewAttached();
   }
}
