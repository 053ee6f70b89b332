/*
 * Describes a field for choosing an owning person, built from arguments in createView or from JSON
 * in parseJson, and displayed by a PersonSelectFieldView.
 */
package com.obnefen.volafox.ui.field.definition;

import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.ui.field.view.PersonSelectFieldView;

import org.json.JSONObject;

/**
 * 联系人拥有者
 */
public class OwnerPersonField extends BaseField {
    /*可见人*/
    private int dataLever;

    public int getDataLever() {
        return dataLever;
    }

    /*部门id*/
    private String deptId;

    public BaseFieldView createView(String title, String fieldId, boolean required, int dataLever, String deptId) {
        initFields(title, fieldId, "fieldOwnerPerson", required);
        this.dataLever = dataLever;
        this.deptId = deptId;
        PersonSelectFieldView fv = new PersonSelectFieldView();

        // Only dataLever 4 passes the department id to the view, and this happens before the model
        // is attached.
        if (dataLever == 4) {
            fv.setInContact(deptId);
        }
        fv.setFieldModel(this);
        return fv;
    }

    @Override
    public BaseFieldView parseJson(JSONObject json) {
        super.parseJson(json);
        // dataLever and deptId are read only when the inherited fieldType is "fieldOwnerPerson";
        // for other types they keep their current values.
        if (fieldType.equals("fieldOwnerPerson")) {
            dataLever = json.optInt("dataLever");
            deptId = json.optString("deptId");
        }
        // The view returned here gets neither setInContact nor the model, unlike the one from
        // createView.
        return new PersonSelectFieldView();
    }


    public void setDataLever(int dataLever) {
        this.dataLever = dataLever;
    }

    public String getDeptId() {
        return deptId;
    }

}
