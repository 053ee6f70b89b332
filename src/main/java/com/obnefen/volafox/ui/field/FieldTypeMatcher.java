/*
 * Tells whether a rendered field was built from a definition of a given type by comparing the
 * argument with the fieldType stored on the view's BaseField model.
 */
package com.obnefen.volafox.ui.field;

import android.text.TextUtils;

import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;

/**
 * 判断字段是否为指定的字段类型
 */

public class FieldTypeMatcher {
    public static boolean isFieldType(FieldRenderer field, String fieldType) {
        boolean isValid = false;
        // Returns false for a null field, a null or empty type, or a renderer that is not a
        // view-package BaseFieldView.
        if (field != null && !TextUtils.isEmpty(fieldType)
                && field instanceof BaseFieldView) {
            BaseFieldView tempField = (BaseFieldView) field;
            // A view whose model was never attached yields false.
            if (tempField.getFieldModel() != null) {
            	// The comparison is exact and case-sensitive. Calling equals on the argument also
            	// copes with a model whose type is null.
            	isValid =fieldType.equals(tempField.getFieldModel().getFieldType());
            }
        }
        return isValid;
    }
    
    

}
