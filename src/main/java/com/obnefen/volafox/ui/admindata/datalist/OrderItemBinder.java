/*
 * Fills an order or contract row from one JSON object. The customer name, data name, money label
 * and money text are always set, and two text lines are shown only when present.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.text.TextUtils;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONObject;

public class OrderItemBinder implements DataItemBinder {

    @Override
    public int getLayoutId() {
        return R.layout.js_data_item_order;
    }

    @Override
    public void bindItem(ViewHolder holder, JSONObject item, int position) {
        holder.setText(R.id.tv_customerName, item.optString("customerName")) ;
        holder.setText(R.id.tv_dataNameText, item.optString("dataNameText")) ;
        holder.setText(R.id.tv_moneyLable, item.optString("moneyLable")) ;
        holder.setText(R.id.tv_moneyText, item.optString("moneyText")) ;

        String text1 = item.optString("text1") ;
        // optString returns an empty string for a missing key, so an absent text1 or text2 hides
        // its view.
        holder.setVisible(R.id.tv_text1, !TextUtils.isEmpty(text1)) ;
        holder.setText(R.id.tv_text1, text1) ;

        String text2 = item.optString("text2");
        holder.setVisible(R.id.tv_text2, !TextUtils.isEmpty(text2)) ;
        holder.setText(R.id.tv_text2, text2) ;
    }
}
