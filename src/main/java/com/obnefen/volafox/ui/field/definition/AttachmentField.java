/*
 * Attachment field definition that adds a maximum attachment count to the base data and yields an
 * AttachmentFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.AttachmentFieldView;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

import org.json.JSONObject;

public class AttachmentField extends BaseField{


	/**
	 * Is 12 on both creation paths unless the JSON gives "maxcount".
	 */
	private int maxCount;

    public int getMaxCount() {
        return maxCount;
    }

    /**
	 * 生成附件field
	 * @param displayName
	 * @param fieldName
	 * @param required
	 */
	public BaseFieldView createView(String displayName, String fieldName, boolean required) {
		super.initFields(displayName, fieldName, "fieldAttachment", required);
		AttachmentFieldView fieldItem = new AttachmentFieldView();
		fieldItem.setFieldModel(this);
        // Set after the view is created; the view holds this object, so it still sees the value.
        this.maxCount = 12;
		return  fieldItem;
	}
	@Override
	public BaseFieldView parseJson(JSONObject field){
		super.parseJson(field);
		// The key is lowercase "maxcount", and a missing key gives 12.
		this.maxCount = field.optInt("maxcount",12);
		return new AttachmentFieldView();
	}

}
