/*
 * Auto-number fields get only the base parsing and are shown with ReadOnlyLinkManFieldView, even
 * when they are reached through the editable path.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.ReadOnlyLinkManFieldView;

import org.json.JSONObject;

public class AutoNumField extends BaseField{

	@Override
	public BaseFieldView parseJson(JSONObject jsonObject) {
		super.parseJson(jsonObject);
		return new ReadOnlyLinkManFieldView();
	}

}
