/*
 * Reads a comma-separated phone value from JSON and renders it in the phone layout, adding one
 * inflated item_phone row to lin_phone for each number after the first. Every number is tappable
 * and opens the DialogUtils phone options dialog for that number.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.utils.dialog.DialogUtils;

import org.json.JSONObject;

/**
 * 逗号分隔的多个电话号码，第一个显示在内容行，其余各占一行
 */
public class PhoneField extends BaseFieldView {

    protected TextView contentView;
    protected TextView titleView;
    private String fieldValue;
    private String displayName;

    public PhoneField(JSONObject jsonObject) {
        super(jsonObject);
        displayName = jsonObject.optString("displayName");
        fieldValue = jsonObject.optString("fieldValue");
    }

    @Override
    public void render(LinearLayout viewGroup, Context context, int index) {
        this.context = context;//设置上下文

        rootView = View.inflate(this.context, R.layout.item_show_phone, null);

        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.lin_phone);
        titleView = (TextView) rootView.findViewById(R.id.tv_name);
        titleView.setText(displayName);
        contentView = (TextView) rootView.findViewById(R.id.tv_content);

        // split drops trailing empty pieces, so "111,222," gives two numbers, and a missing value
        // gives one empty string, shown as a blank content row. For "111,222,333", 111 goes to the
        // content row and 222 and 333 to two extra rows.
        String phone[] = fieldValue.split(",");
        // Both branches put the first number in the content row; only the extra rows depend on the
        // count.
        if(phone.length < 2){
            contentView.setText(phone[0]);
        }else{
            contentView.setText(phone[0]);
            for (int i = 1; i < phone.length; i++) {
                LinearLayout linearLayout1 = (LinearLayout) View.inflate(this.context,R.layout.item_phone,null);

               // Declared final so the click listener can capture it and read its text when
               // tapped.
               final TextView textView = (TextView) linearLayout1.findViewById(R.id.tv_temp);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPhoneTextDialog(textView,view);
                    }
                });
                linearLayout.addView(linearLayout1);
                textView.setText(phone[i]);

            }
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoneDialog(v);
            }
        });
        // A negative index appends the row; any other index inserts it at that position.
        if (index < 0) {
            viewGroup.addView(rootView);
        } else {
            viewGroup.addView(rootView, index);
        }
    }

    private void showPhoneDialog(View v) {
        // The number is read from the view's text at click time, not from the split array.
        DialogUtils.showPhoneOptions(context, "", contentView.getText().toString());
    }

    private void showPhoneTextDialog(TextView textView,View v){
        DialogUtils.showPhoneOptions(context, "", textView.getText().toString());
    }

}
