/*
 * Opens the list, add, details, relation-list and type-picker screens of a business module through
 * static helpers that ask JYBusinessType for the target Intent, fill it with string-keyed extras
 * and start it. Many overloads only supply defaults (empty strings, false, null) and forward to a
 * fuller one, so which extras a screen receives depends on the overload called. When
 * JYBusinessType returns no Intent the call does nothing. Screens started for a result need the
 * Context to be an Activity. startBusinessWithLabels reads the model types that
 * BusinessRegistry.loadModelTypes stored, so that load must run first for a picker to appear.
 */
package com.obnefen.volafox.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obnefen.volafox.config.JYBusinessType;
import com.obnefen.volafox.ui.comment.label.LabelBean;
import com.obnefen.volafox.ui.crm.invoice.option.AddReceiptInfoActivity;
import com.obnefen.volafox.ui.oa.report.OASelectTypeActivity;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessNavigator {

    /**
     * Opens the list in browse mode with an empty type name, so it always uses startActivity and
     * needs no Activity context.
     */
    public static void startListActivity(Context context, int businessType, int businessId) {
        startListActivity(context, businessType, businessId, false, "");
    }

    /**
     * The invoice type bypasses JYBusinessType and always opens AddReceiptInfoActivity; every
     * other type uses the Intent JYBusinessType maps it to. The message count travels under
     * KEY_MSG_ID next to the row id.
     */
    public static void startAddActivity(Context context, int businessType, int businessId, int rowId, int unreadMessageCount) {
        Intent intent;
        if(businessType == JYBusinessType.CRM_INVOICE.getBusinessType()){
            intent = new Intent(context, AddReceiptInfoActivity.class);
        }else {
            intent = JYBusinessType.getAddIntent(context, businessType);
        }
        if (intent != null) {
            intent.putExtra("BUSINESS_TYPE", businessType);
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("KEY_ROW_ID", rowId);
            intent.putExtra("KEY_MSG_ID", unreadMessageCount);
            context.startActivity(intent);
        }
    }

    /**
     * Same as the three-argument list launcher but sends the given type name as
     * BUSINESS_TYPE_NAME.
     */
    public static void startListActivity(Context context, int businessType, int businessId, String businessTypeName) {
        startListActivity(context, businessType, businessId, false, businessTypeName);
    }

    /**
     * Unlike the other details launchers this one sends actionId as showStatus and adds no row id,
     * message count or date.
     */
    public static void startDetailsActivity(Context context, int businessType, int businessId, String objId, int actionId) {
        Intent intent = JYBusinessType.getDetailsIntent(context, businessType);
        if (intent != null) {
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("dataId", objId);
            intent.putExtra("showStatus", actionId);
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到详情界面
     *
     * @param businessType      业务类型
     * @param objId             详情id
     */
    public static void startDetailsActivity(Context context, int businessType, int businessId, String objId,
                                            int rowId, int unreadMessageCount) {
        // Forwards with an empty currentDate, so the details screen gets an empty date string
        // rather than no date extra.
        startDetailsActivity(context, businessType, businessId, objId, "", rowId, unreadMessageCount);
    }

    /**
     * Argument positions shift in the forward: relationJson fills the currentDate slot and is sent
     * as customerId, businessid becomes FUN_BUSINESS_ID; isSelected is fixed to true and the
     * screen starts without a result.
     */
    public static void startRelationListActivity(Context context, int businessType, int businessId, String relationJson, int businessid, int needRelation, String relationName) {
        startRelationListActivity(context, businessType, businessId, relationJson, businessid,
                needRelation, true, relationName, "", "", false);
    }

    /**
     * 启动业务关联列表
     *
     * @param businessType                业务类型
     * @param needResult                  为 true 时以 startActivityForResult 启动
     */
    public static void startRelationListActivity(Context context, int businessType, int businessId, String currentDate, int objId,
                                                 int needRelation, boolean isSelected, String relationName, String pageTitle, String chooserType,
                                                 boolean needResult) {
        Intent intent = JYBusinessType.getRelationListIntent(context, businessType);
        if (intent != null) {
            // The currentDate argument is stored under the customerId key, not as a date.
            intent.putExtra("customerId", currentDate);
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("RELATION_NAME", relationName);
            intent.putExtra("isSelected", isSelected);
            intent.putExtra("FUN_BUSINESS_ID", objId);
            intent.putExtra("NEED_RELATION_CUSTOMER_FIRST", needRelation);
            intent.putExtra("NEED_RESULT", needResult);
            // With needResult true the context is cast to Activity, so a non-Activity Context
            // throws ClassCastException here; the result returns with request code 533.
            if (!needResult) {
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, 533);
            }
        }
    }

    /**
     * 启动业务关联列表
     *
     * @param businessType                业务类型
     * @param needResult                  为 true 时以 startActivityForResult 启动
     */
    public static void startRelationListActivity(Context context, int businessType, int businessId, String currentDate, int objId,
                                                 int needRelation, boolean isSelected, String relationName,
                                                 boolean needResult) {

        startRelationListActivity(context, businessType, businessId, currentDate, objId, needRelation, isSelected, relationName, "", "",
                needResult);

    }

    /**
     * Type id and related data id are optional: null or empty values are left out of the Intent
     * rather than sent as empty strings.
     */
    public static void startAddActivity(Context context, int businessType, int businessId, String typeId, String objId) {
        Intent intent = JYBusinessType.getAddIntent(context, businessType);
        if (intent != null) {
            intent.putExtra("BUSINESS_TYPE", businessType);
            intent.putExtra("BUSINESS_ID", businessId);

            if (!TextUtils.isEmpty(typeId))
                intent.putExtra("BUSINESS_TYPE_ID", typeId);

            if (!TextUtils.isEmpty(objId))
                intent.putExtra("RELATION_DATA_ID", objId);

            context.startActivity(intent);
        }

    }

    /**
     * 启动加载明细
     *
     * @param businessType  业务类型
     * @param objId         详情对应对象ID
     */
    public static void startDetailsActivity(Context context, int businessType, int businessId, String objId, String currentDate,
                                            int rowId, int unreadMessageCount) {
        Intent intent = JYBusinessType.getDetailsIntent(context, businessType);
        if (intent != null) {
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("dataId", objId);
            intent.putExtra("currentDate", currentDate);
            // Row id and message count are added only by this details overload and the
            // six-argument one that forwards to it.
            intent.putExtra("KEY_ROW_ID", rowId);
            intent.putExtra("KEY_MSG_ID", unreadMessageCount);
            context.startActivity(intent);
        }
    }

    /**
     * contactId fills the customerName slot of the nine-argument overload, so it is sent as
     * KEY_ADD_CUSTOMER_NAME and only when customerId is non-empty; owner and participants stay
     * empty and are therefore omitted.
     */
    public static void startAddActivity(Context context, int businessType, int businessId, String typeId, String customerId, String contactId) {
        startAddActivity(context, businessType, businessId, typeId, customerId, contactId, "", "", "");
    }

    public static void startAddActivity(Context context, int businessType, int businessId, String typeId, String customerId, String customerName, String userId, String participantsId, String userName) {
        Intent intent = JYBusinessType.getAddIntent(context, businessType);
        if (intent != null) {
            intent.putExtra("BUSINESS_TYPE", businessType);
            intent.putExtra("BUSINESS_ID", businessId);
            if (!TextUtils.isEmpty(typeId))
                intent.putExtra("BUSINESS_TYPE_ID", typeId);

            // The customer name is tied to the customer id: a name without an id is dropped.
            if (!TextUtils.isEmpty(customerId)){
                intent.putExtra("KEY_ADD_CUSTOMER_ID", customerId);
                intent.putExtra("KEY_ADD_CUSTOMER_NAME", customerName);
            }


            // Participants are likewise sent only with a non-empty owner user id, while the owner
            // name below is checked on its own.
            if (!TextUtils.isEmpty(userId)) {
                intent.putExtra("OWNER_USER_ID", userId);
                intent.putExtra("participants", participantsId);
            }

            if (!TextUtils.isEmpty(userName)){
                intent.putExtra("OWNER_USER_NAME", userName);
            }

            context.startActivity(intent);
        }
    }

    public static void startListActivity(Context context, int businessType, int businessId, boolean selectMode, String businessTypeName){
        Intent intent = JYBusinessType.getListIntent(context, businessType);
        if(intent != null){
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("BUSINESS_LIST_SELECT_MODE", selectMode);
            intent.putExtra("BUSINESS_TYPE_NAME", businessTypeName);
            // Select mode starts the list for a result with request code 532, which requires the
            // context to be an Activity.
            if(selectMode){
                ((Activity) context).startActivityForResult(intent, 532);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Goes through the label check instead of opening the add screen directly, so a module with
     * several model types first shows a type picker.
     */
    public static void startBusiness(Context context, JYBusinessType businessType, int businessId) {
        startBusinessWithLabels(context, businessType.getBusinessType(), businessId);

    }

    /**
     * The name is passed on as the details object id (dataId), together with an empty date.
     */
    public static void startBusinessWithName(Context context, JYBusinessType businessType, int businessId, String name) {
        startDetailsActivityByName(context, businessType.getBusinessType(), businessId, name);
    }

     //添加带标签的业务
    public static void startBusinessWithLabels(Context context, int businessType,int businessId) {
        // modelTypes is filled by BusinessRegistry.loadModelTypes; an id with no stored labels
        // goes straight to the add screen without a type id.
        String labels = BusinessRegistry.getModelTypes().get(businessId);
        if(!StringUtils.isEmpty(labels)){
            try {
                JSONArray jsmTypes = new JSONArray(labels);
                // Two or more types open OASelectTypeActivity with the choices as LabelBean
                // objects; one or zero skip the picker. For example [{"id":3,"name":"A"}] takes
                // the else branch and opens the add screen with typeId "3", while [] has no first
                // object and gives a null typeId.
                if(jsmTypes.length() > 1){
                    ArrayList<LabelBean> labelList = new ArrayList<>();
                    for(int f=0;f<jsmTypes.length();f++) {
                        JSONObject type = jsmTypes.optJSONObject(f);
                        LabelBean labelBean = new LabelBean(type.optInt("id"), type.optString("name"));
                        labelList.add(labelBean);
                    }

                    Intent intent = new Intent(context, OASelectTypeActivity.class);
                    intent.putExtra("labelList", labelList);
                    intent.putExtra("BUSINESS_TYPE", businessType);
                    intent.putExtra("BUSINESS_ID", businessId);
                    context.startActivity(intent);
                }else{
                    JSONObject type = jsmTypes.optJSONObject(0);
                    startAddActivityWithOwner(context, businessType,businessId, type != null ? type.optString("id") : null);
                }
            } catch (JSONException e) {
                // Labels that do not parse as a JSON array are only logged, and no screen opens.
                e.printStackTrace();
            }
        }else{
            startAddActivityWithOwner(context, businessType, businessId, null);
        }
    }

    /**
     * 启动添加
     *
     * @param businessType 业务类型
     * @param typeId       类型ID
     */
    public static void startAddActivityWithOwner(Context context, int businessType, int businessId, String typeId) {
        // With empty customer and contact, the nine-argument overload adds only BUSINESS_TYPE,
        // BUSINESS_ID and, when non-empty, BUSINESS_TYPE_ID.
        startAddActivity(context, businessType, businessId, typeId, "", "");
    }

    /**
     * 启动加载明细
     */
    public static void startDetailsActivityWithDate(Context context, int businessType, int businessId, String objId, String currentDate) {
        // Sends only business id, object id and date, without row id or message count.
        Intent intent = JYBusinessType.getDetailsIntent(context, businessType);
        if (intent != null) {
            intent.putExtra("BUSINESS_ID", businessId);
            intent.putExtra("dataId", objId);
            intent.putExtra("currentDate", currentDate);
            context.startActivity(intent);
        }
    }

    /**
     * 启动加载明细，不带日期
     */
    public static void startDetailsActivityByName(Context context, int businessType, int businessId, String objId) {
        // Passes an empty date string, so the details screen still receives a currentDate extra.
        startDetailsActivityWithDate(context, businessType, businessId, objId, "");
    }
}
