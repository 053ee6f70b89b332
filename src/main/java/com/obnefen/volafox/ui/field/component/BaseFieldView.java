/*
 * Base for the display fields: holds the root view, the context from the last render, and the
 * type, name and readonly flag read from the field JSON. The two-argument render from
 * FieldRenderer delegates with position -1, meaning append.
 */
package com.obnefen.volafox.ui.field.component;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.obnefen.volafox.ui.field.listener.FieldRenderer;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseFieldView implements FieldRenderer {
   protected View rootView;  //根view
   protected Context context;
   protected int readonly;   //字段是否可编辑 -1,0：可编辑，1：不可编辑
   protected String fieldType;     //字段类型
   protected String fieldName;

   public BaseFieldView() {
   }

   public BaseFieldView(JSONObject jsonObject) {
      fieldType = jsonObject.optString("fieldType");
      fieldName = jsonObject.optString("fieldName");
      // readonly defaults to -1 when the key is absent, which counts as editable.
      readonly = jsonObject.optInt("readonly", -1);
   }

   //清空context引用
   public void clear() {
      context = null;
   }

   @Override
   public void render(LinearLayout parent, Activity context) {
      render(parent, context, -1);
   }

   public abstract void render(LinearLayout parent, Context receiver, int position);

   @Override
   public boolean fillParams(Map<String, String> params) {
      if (readonly == 1) {
         return true;
      }
      return true;
   }

   public String getFieldType() {
      return fieldType;
   }

   public String getFieldName() {
      return fieldName;
   }
}
