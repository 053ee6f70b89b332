/*
 * Edits one payment-plan entry that is stored as a list of JSON field objects. setFieldsJSON
 * parses a JSON array and puts each element's text into fieldArr. Each field method then works on
 * a fixed slot: 0 is the type, 1 the time, 2 the money, 3 the pay type, 4 the money account and 5
 * the remark. A field method re-parses its slot, changes "fieldValue", writes the new text back
 * into fieldArr and usually updates a display String too. getFieldsJSON joins the slots back into
 * one array. setFieldsJSON or setFieldArr must come first: fieldArr starts null, and the slot
 * methods only catch JSONException.
 */
package com.obnefen.volafox.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentPlanBean {
    /**
     * Starts as a fixed label; it changes only through setName.
     */
    private String name = "预计回款金额";
    private String time;
    private String money;
    private String type;

    private String planId;
    private String planJson;
    /**
     * Only stored and returned; no method here reads it.
     */
    private boolean isAdd = false;
    /**
     * One JSON object string per field, indexed by the fixed slot order; the slot methods need at
     * least six entries or they throw ArrayIndexOutOfBoundsException.
     */
    private String[] fieldArr = null;
    //业务计划字段列表
    private String fieldsJSON ;

    /**
     * 标记选中的回款类型，返回修改后的json
     */
    public String fieldTypeToBean(int type){
        // Returned unchanged as "" when the slot fails to parse.
        String fieldTypeJSON = "";
        try {
            JSONObject fieldTypeObj = new JSONObject(fieldArr[0]);
            // If slot 0 has no "fieldValue" array, optJSONArray gives null and the loop throws
            // NullPointerException, which is not caught.
            JSONArray fieldType = fieldTypeObj.optJSONArray("fieldValue");
            for (int i = 0; i < fieldType.length(); i++) {
                JSONObject obj = fieldType.optJSONObject(i);
                // Example: type 3 with options of ids 1, 2 and 3 gives 3 isDefault 1 and the
                // others 0, and type becomes the label plus option 3's name. With no match every
                // option gets 0 and type keeps its old text. Duplicate ids are all marked.
                if (obj.optInt("id") == type){
                    setType("回款类型："+obj.optString("name"));
                    obj.put("isDefault",1);
                }else {
                    obj.put("isDefault",0);
                }
            }
            fieldTypeJSON = fieldTypeObj.toString();
            // Writing back is what lets getBackMoneyType and getFieldsJSON see the new selection.
            fieldArr[0] = fieldTypeJSON;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return fieldTypeJSON;
    }

    public String getBackMoneyType(){
        String type = "";
        try {

            JSONObject fieldTypeObj = new JSONObject(fieldArr[0]);
            JSONArray fieldType = fieldTypeObj.optJSONArray("fieldValue");
            for (int i = 0; i < fieldType.length(); i++) {
                JSONObject obj = fieldType.optJSONObject(i);
                // The loop does not stop at a match, so if several options have isDefault 1 the
                // last one wins; with none, "" is returned.
                if (obj.optInt("isDefault") == 1){
                    type = "回款类型："+obj.optString("name");
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return type;
    }

    public String fieldTimeToBean(String time){
        String fieldTimeJSON = "";
        try {
            JSONObject fieldTimeObj = new JSONObject(fieldArr[1]);
            // Runs only after slot 1 parsed, so a bad slot leaves time unchanged as well.
            setTime("预计回款时间："+time);
            // Replaces the whole "fieldValue" with the plain text; getBackTime reads it back
            // unchanged.
            fieldTimeObj.put("fieldValue",time);
            fieldTimeJSON = fieldTimeObj.toString();
            fieldArr[1] = fieldTimeJSON;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return fieldTimeJSON;
    }

    public String getBackTime(){
        String time = "";
        try {
            JSONObject fieldFieldTimeObj = new JSONObject(fieldArr[1]);
            // optString gives "" when the key is missing.
            time = fieldFieldTimeObj.optString("fieldValue");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return time;
    }

    public String fieldMoneyToBean(String money){
        String fieldmoneyJSON = "";
        try {
            JSONObject fieldmoneyObj = new JSONObject(fieldArr[2]);
            fieldmoneyObj.put("fieldValue",money);
            // Example: "1200" shows as "¥ 1200" while slot 2 stores just "1200", which is what
            // getBackMoney returns.
            setMoney("¥ "+money);
            fieldmoneyJSON = fieldmoneyObj.toString();
            fieldArr[2] = fieldmoneyJSON;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return fieldmoneyJSON;
    }

    public String getBackMoney(){
        String money = "";
        try {
            JSONObject fieldMoneyObj = new JSONObject(fieldArr[2]);
            money = fieldMoneyObj.optString("fieldValue");
        }catch (JSONException e){
            e.printStackTrace();
        }
        return money;
    }

    public String fieldPayTypeToBean(int payType){
        String fieldPayTypeJSON = "";
        try {
            // Same marking scheme as fieldTypeToBean on slot 3, but no display String is updated.
            JSONObject fieldPayTypeObj = new JSONObject(fieldArr[3]);
            JSONArray fieldPayType = fieldPayTypeObj.optJSONArray("fieldValue");
            for (int i = 0; i < fieldPayType.length(); i++) {
                JSONObject obj = fieldPayType.optJSONObject(i);
                if (obj.optInt("id") == payType){
                    obj.put("isDefault",1);
                }else {
                    obj.put("isDefault",0);
                }
            }
            fieldPayTypeJSON = fieldPayTypeObj.toString();
            fieldArr[3] = fieldPayTypeJSON;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return fieldPayTypeJSON;
    }

    public String fieldMoneyAccountToBean(int moneyAccount){
        String fieldMoneyAccountJSON = "";
        try {
            // Same marking scheme on slot 4; again only the JSON changes.
            JSONObject fieldMoneyAccountObj = new JSONObject(fieldArr[4]);
            JSONArray fieldMoneyAccount = fieldMoneyAccountObj.optJSONArray("fieldValue");
            for (int i = 0; i < fieldMoneyAccount.length(); i++) {
                JSONObject obj = fieldMoneyAccount.optJSONObject(i);
                if (obj.optInt("id") == moneyAccount){
                    obj.put("isDefault",1);
                }else {
                    obj.put("isDefault",0);
                }
            }
            fieldMoneyAccountJSON = fieldMoneyAccountObj.toString();
            fieldArr[4] = fieldMoneyAccountJSON;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return fieldMoneyAccountJSON;
    }

    public String fieldRemarkToBean(String remark){
        String fieldRemarkJSON = "";
        try {
            JSONObject fieldRemarkObj = new JSONObject(fieldArr[5]);
            // Only the JSON slot changes; the class has no display field for the remark.
            fieldRemarkObj.put("fieldValue",remark);
            fieldRemarkJSON = fieldRemarkObj.toString();
            fieldArr[5] = fieldRemarkJSON;
        }catch (JSONException e){
            e.printStackTrace();
        }
        return fieldRemarkJSON;
    }

    /**
     * 修改后的json组成
     */
    public String getFieldsJSON(){
        String obs = "";
        try {
            // A null or empty fieldArr yields "".
            if (fieldArr != null && fieldArr.length > 0){
                JSONArray obsArr = new JSONArray();
                for (int i = 0; i < fieldArr.length; i++) {
                    // Each slot is parsed again; one malformed slot throws before obs is set, so
                    // the whole result falls back to "".
                    JSONObject obj = new JSONObject(fieldArr[i]);
                    obsArr.put(obj);
                }
                obs = obsArr.toString();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return obs;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getPlanJson() {
        return planJson;
    }

    public void setPlanJson(String planJson) {
        this.planJson = planJson;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String[] getFieldArr() {
        return fieldArr;
    }

    /**
     * Stores the caller's array itself, so the slot methods' write-backs also change that array.
     */
    public void setFieldArr(String[] fieldArr) {
        this.fieldArr = fieldArr;
    }

    public void setFieldsJSON(String fieldsJSON) {
        this.fieldsJSON = fieldsJSON;
        // Null or "" leaves fieldArr as it was, so earlier slots stay in use.
        if (!TextUtils.isEmpty(fieldsJSON)){
            try {
                JSONArray fieldsArr = new JSONArray(fieldsJSON);
                // The array is sized by the element count. A JSON array with fewer than six
                // elements parses here but makes later slot methods throw.
                fieldArr = new String[fieldsArr.length()];
                for (int i = 0; i < fieldsArr.length(); i++) {
                    // An element that is not an object makes optJSONObject return null, and the
                    // NullPointerException leaves fieldArr partly filled.
                    fieldArr[i] = fieldsArr.optJSONObject(i).toString();
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
