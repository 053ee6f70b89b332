/*
 * Shows a titled grid of statistic tiles, three per row, each tile showing one entry's value and
 * name from the fieldValue array. The entries are collected once in the constructor. They are
 * bound by an adapter that is created anew on each render.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.common.CommonAdapter;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatisticsField extends BaseFieldView {

   private RecyclerView recyclerView;
   private TextView titleView;
   private CommonAdapter<JSONObject> adapter;

   private ArrayList<JSONObject> items;
   private String title;

   public StatisticsField(JSONObject jsonObject) {
      super(jsonObject);
      JSONArray array = jsonObject.optJSONArray("fieldValue");
      items = new ArrayList<>();
      // A missing or empty array leaves items empty, so the grid renders with no tiles.
      if (array!=null && array.length()>0) {
         for (int i = 0; i < array.length(); i++) {
            items.add(array.optJSONObject(i));
         }
      }
      title = jsonObject.optString("displayName");
   }

   @Override
   public void render(LinearLayout parent, Context context, int position) {
      this.context = context;
      rootView = View.inflate(context, R.layout.item_show_statistics_form, null);
      titleView = (TextView) rootView.findViewById(R.id.tv_name);
      recyclerView = (RecyclerView) rootView.findViewById(R.id.recycle);
      titleView.setText(title);
      adapter = new CommonAdapter<JSONObject>(this.context, R.layout.item_stat_form_layout, items) {
         @Override
         protected void convert(ViewHolder vh, JSONObject item, int position) {
            // Both texts use optString, so a missing key shows as an empty string.
            vh.setText(R.id.tv_count, item.optString("value"));
            vh.setText(R.id.tv_type_name, item.optString("name"));
         }
      };
      // Span count 3: five items, for example, fill one full row and two cells of a second row.
      recyclerView.setLayoutManager(new GridLayoutManager(this.context, 3));
      recyclerView.setAdapter(adapter);
      // Nested scrolling is turned off, so the grid does not take part in nested scrolling with an
      // enclosing scroll container.
      recyclerView.setNestedScrollingEnabled(false);
      if (position < 0) {
         parent.addView(rootView);
      } else {
         parent.addView(rootView, position);
      }
   }
}
