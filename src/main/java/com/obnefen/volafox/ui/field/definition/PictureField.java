/*
 * Picture field definition holding a maximum count and a picture type, yielding PictureFieldView.
 * It can be built from JSON or by two createView overloads that differ only in whether pictureType
 * is given.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.PictureFieldView;

import org.json.JSONObject;

public class PictureField extends BaseField{
    private int maxCount;
    private int pictureType = 0;

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 生成图片field
     * @param displayName
     * @param fieldName
     * @param required
     */
    public BaseFieldView createView(String displayName, String fieldName, boolean required) {
        super.initFields(displayName, fieldName, "fieldPicture", required);
        PictureFieldView fieldItem = new PictureFieldView();
        fieldItem.setFieldModel(this);
        // Both createView overloads use a maximum of 12, set after the view is created; the view
        // holds this object, so it still sees the value.
        this.maxCount = 12;
        this.pictureType = 0;
        return  fieldItem;
    }

    /**
     * 生成图片field
     * @param displayName
     * @param fieldName
     * @param required
     * @param pictureType
     */
    public BaseFieldView createView(String displayName, String fieldName, boolean required, int pictureType) {
        super.initFields(displayName, fieldName, "fieldPicture", required);
        PictureFieldView fieldItem = new PictureFieldView();
        fieldItem.setFieldModel(this);
        this.maxCount = 12;
        // Stores the caller's type; the three-argument overload uses 0 instead.
        this.pictureType = pictureType;
        return  fieldItem;
    }

    /**
     * 初始化图片字段
     * @param field
     */
    @Override
    public BaseFieldView parseJson(JSONObject field){
        super.parseJson(field);
        // The key is lowercase "maxcount", and a missing key gives 0 on this path.
        this.maxCount = field.optInt("maxcount");
        // A missing "pictureType" gives 0, the same value the three-argument createView uses.
        this.pictureType = field.optInt("pictureType",0);
        return new PictureFieldView();
    }

    public int getPictureType() {
        return pictureType;
    }
}
