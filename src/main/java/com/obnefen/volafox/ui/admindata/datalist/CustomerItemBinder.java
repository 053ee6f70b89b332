/*
 * Fills a customer row from one JSON object: an icon by customer type, the name, four text fields,
 * and an optional second line.
 */
package com.obnefen.volafox.ui.admindata.datalist;

import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.widget.recycle.common.base.ViewHolder;

import org.json.JSONObject;

public class CustomerItemBinder implements DataItemBinder {

    @Override
    public int getLayoutId() {
        return R.layout.js_data_item_customer;
    }

    @Override
    public void bindItem(ViewHolder holder, JSONObject item, int position) {

        TextView tvCustomerName = holder.getView(R.id.tv_name);
        // customerType defaults to 1 when missing. A value of 1 picks the company icon, and any
        // other value picks the personal icon.
        int type = item.optInt("customerType", 1) ;
        tvCustomerName.setCompoundDrawablesWithIntrinsicBounds((type==1) ? R.drawable.customer_list_company_icon :
                R.drawable.customer_list_personal_icon, 0, 0, 0);
        tvCustomerName.setText(item.optString("customerName"));

        holder.setText(R.id.tv_text1, item.optString("text1")) ;
        holder.setText(R.id.tv_text2, item.optString("text2")) ;
        holder.setText(R.id.tv_text3, item.optString("text3")) ;
        holder.setText(R.id.tv_text4, item.optString("text4")) ;

        // The second line is shown only when lines equals 2. A missing key defaults to 1 and hides
        // it.
        int two = item.optInt("lines", 1) ;
        holder.setVisible(R.id.ll_second, two==2) ;
    }

}
