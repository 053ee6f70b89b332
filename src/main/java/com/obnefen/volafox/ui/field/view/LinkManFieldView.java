/*
 * Form row for a related contact: inflate builds a label, a text input and a select button and
 * prefills the input from the field's saved value, and fillParams validates the input and then
 * writes it under the field name. setLinkman stores a name that gates the select button, and it
 * clears the input when that name changes. inflate must run first, since it assigns the views that
 * the other methods use.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiaying.jxtpro.R;
import com.obnefen.volafox.ui.crm.linkman.CheckLinkManListActivity;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.Map;

/**
 * 相关联系人
 */

public class LinkManFieldView extends BaseFieldView {

    protected TextView nameLabel;
    protected TextView selectButton;
    private EditText inputView;

    private String linkmanName = "";

    public void setInputText(CharSequence text) {
        // Before inflate both views are null, so the call does nothing.
        if (nameLabel != null && inputView != null) {
            if (!StringUtils.isEmpty(text)) {
                inputView.setText(text);
            } else {
                inputView.setText("");
            }
        }
    }


    public void setLinkman(String linkmanName) {

        // The argument must not be null, since equals is called on it. Starting from "", setting
        // "A" and then "B" clears the input both times; setting "A" again keeps it.
        if (!linkmanName.equals(this.linkmanName)) {

            setInputText("");
        }

        this.linkmanName = linkmanName;
    }


    final void onSelectClicked(View v) {
        // When clickable is false the tap is ignored; with an empty linkmanName only a toast is
        // shown.
        if (clickable) {

            if (StringUtils.isEmpty(linkmanName)) {
                ToastUtils.showToastMessage(context, "请先选择售后商品");
            } else {
                CheckLinkManListActivity.start(context, linkmanName);
            }


        }
    }

    @Override
    public void inflate(LinearLayout containerView, Context context, int viewIndex) {
        this.context = context;

        itemView = View.inflate(context, R.layout.item_after_sales_linkman_layout, null);
        nameLabel = (TextView) itemView.findViewById(R.id.tv_name);
        nameLabel.setText(field.getDisplayName());
        // Optional fields get no compound drawables on their label.
        if (!field.isRequired()) {
            nameLabel.setCompoundDrawables(null, null, null, null);
        }
        selectButton = (TextView) itemView.findViewById(R.id.tv_select);
        inputView = (EditText) itemView.findViewById(R.id.et_input);
        inputView.setHint("请输入" + field.getDisplayName());
        selectButton.setText("选择联系人");
        selectButton.setOnClickListener(this::onSelectClicked);

        String content = field.getFieldValue();
        // An empty saved value leaves the input blank, so its hint shows.
        if (!TextUtils.isEmpty(content)) {
            inputView.setText(content);
        }

        // A negative index appends the row; any other index inserts it at that position.
        if (viewIndex < 0) {
            containerView.addView(itemView);
        } else {
            containerView.addView(itemView, viewIndex);
        }

    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        boolean bResult = false;
        if (checkInput()) {
            // An empty optional input adds no key at all, rather than an empty value.
            if (!StringUtils.isEmpty(inputView.getText().toString())) {
                params.put(field.getFieldName(), inputView.getText().toString());
            }
            bResult = true;
        }

        return bResult;
    }


    public boolean checkInput() {
        boolean bResult = true;
        // Only required fields can fail; a failure shows a toast and makes fillParams return
        // false.
        if (field.isRequired() &&
                StringUtils.isEmpty(inputView.getText().toString())) {
            ToastUtils.showToastMessage(context, "请输入" + field.getDisplayName());
            bResult = false;
        }

        return bResult;
    }

}
