/*
 * A form field for choosing a customer category. resetInput shows the name and id from the stored
 * JSON value, then subscribes to the "ACTION_SELECT_CUSTOMER_TYPE" event so that a node chosen on
 * the category list screen replaces both. Clicking opens that screen with the current id.
 * fillParams submits the id rather than the shown name.
 */
package com.obnefen.volafox.ui.field.view;

import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.crm.customer.option.CustomerTypeListActivity;
import com.obnefen.volafox.utils.text.StringUtils;
import com.obnefen.volafox.widget.treeview.Node;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 客户分类
 */
public class CustomerTypeField extends SelectFieldView
{

    /**
     * Must stay numeric, because onItemClick passes it to Integer.parseInt.
     */
    private String selectedTypeId = "0";

    private EventHelper actionBus;

    private void applyNode(Object data)
    {
        Node node = (Node) data;
        setText(node.getName());
        // Concatenating with an empty string turns the node id into its string form.
        selectedTypeId = "" + node.getId();
    }

    @Override
    public void clear()
    {
        super.clear();
        // actionBus is only created in resetInput, so resetInput has to run before clear.
        actionBus.unsubscribeAll();
    }

    @Override
    public boolean fillParams(Map<String, String> params)
    {
        boolean result;
        result = validate();

        if (result)
        {
            if (!StringUtils.isEmpty(valueView.getText().toString()))
            {
                // Empty text means no category was chosen, so the key is left out while the result
                // stays true.
                params.put(field.getFieldName(), selectedTypeId);
            }

        }

        return result;
    }

    @Override
    public void resetInput()
    {
        if (!StringUtils.isEmpty(field.getFieldValue()))
        {
            try
            {
                JSONObject value = new JSONObject(field.getFieldValue());
                setText(value.optString("name"));
                selectedTypeId = value.optString("id");
            }
            catch (JSONException e)
            {
                // Invalid JSON leaves the text and id unchanged, and the subscription below is
                // still registered.
                e.printStackTrace();
            }
        }
        actionBus = new EventHelper();
        actionBus.register("ACTION_SELECT_CUSTOMER_TYPE", new Action1() {
            @Override
            public void call(Object obj)
            {
                applyNode(obj);
            }
        });
    }

    @Override
    public void onItemClick()
    {
        CustomerTypeListActivity.start(context, "TYPE_ADD_OR_EDIT", Integer.parseInt(selectedTypeId));
    }
}
