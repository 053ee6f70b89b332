/*
 * Read-only name/value row that picks a vertical layout for long names or area fields, linkifies
 * long text and offers copy on long press. Its fillParams submits the value under fieldName unless
 * readonly is 1.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.dialog.DialogUtils;
import com.obnefen.volafox.utils.text.LinkUtils;

import java.util.Map;

import org.json.JSONObject;

public class TextValueField extends BaseFieldView {

   private String value, name, type;
   protected TextView contentView, nameView;

   public TextValueField(String name, String value, String type) {
      this.name = name;
      this.value = value;
      this.type = type;
   }

   public TextValueField(JSONObject jsonObject) {
      super(jsonObject);
      name = jsonObject.optString("displayName");
      value = jsonObject.optString("fieldValue");
      type = jsonObject.optString("fieldType");
   }

   @Override
   public void render(LinearLayout parent, Context context, int position) {
      this.context = context;
      // Example: a 12-character name, or type fieldArea, takes item_show_vertical_common; a
      // 6-character name on a fieldText takes item_show_common.
      rootView = View.inflate(context, name.length()>10 || type.equals("fieldArea") ?
              R.layout.item_show_vertical_common :R.layout.item_show_common, null);
      nameView = (TextView) rootView.findViewById(R.id.tv_name);
      nameView.setText(name);
      contentView = (TextView) rootView.findViewById(R.id.tv_content);
      contentView.setText(value);
      // Links apply only to area fields or to text fields longer than 10 characters, so a
      // 10-character fieldText value stays plain.
      if (type.equals("fieldArea") || (type.equals("fieldText") && value.length()>10)){
         LinkUtils.linkify(contentView, value, true);
      }
      DialogUtils.bindCopyLongClick(context, contentView, value);
      if (position < 0) {
         parent.addView(rootView);
      } else {
         parent.addView(rootView, position);
      }
   }

   @Override
   public boolean fillParams(Map<String, String> params) {
      // readonly -1 or 0 submits the value exactly as loaded, which may be an empty string.
      if (readonly != 1) {
         params.put(fieldName, value);
      }
      return true;
   }
}
