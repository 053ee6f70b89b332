/*
 * Turns a JSON array of field descriptors into form items, choosing the class from each
 * descriptor's "fieldType" string. Editable descriptors are looked up in fieldClassMap, where a
 * definition class is created reflectively, parses the descriptor, returns an input view and is
 * then attached to that view as its model. Read-only descriptors go through createDataItem, a
 * switch over the component classes that falls back to a text/value item. Both kinds are collected
 * in one FieldRenderer list, so both view hierarchies must implement FieldRenderer. The map is
 * static, public and mutable, so one change to it affects every later parse.
 */
package com.obnefen.volafox.ui.field;

import com.obnefen.volafox.ui.field.definition.AddListField;
import com.obnefen.volafox.ui.field.definition.AddressField;
import com.obnefen.volafox.ui.field.definition.AreaField;
import com.obnefen.volafox.ui.field.definition.AttachmentField;
import com.obnefen.volafox.ui.field.definition.AutoNumField;
import com.obnefen.volafox.ui.field.definition.BaseField;
import com.obnefen.volafox.ui.field.definition.BillInfoField;
import com.obnefen.volafox.ui.field.definition.BlankField;
import com.obnefen.volafox.ui.field.definition.BusinessCustomerField;
import com.obnefen.volafox.ui.field.definition.CheckBoxField;
import com.obnefen.volafox.ui.field.definition.ConsigneeField;
import com.obnefen.volafox.ui.field.definition.CustomerTypeSelectField;
import com.obnefen.volafox.ui.field.definition.DateField;
import com.obnefen.volafox.ui.field.definition.DateRangeField;
import com.obnefen.volafox.ui.field.definition.DecimalField;
import com.obnefen.volafox.ui.field.definition.DeliveryProductField;
import com.obnefen.volafox.ui.field.definition.IntField;
import com.obnefen.volafox.ui.field.definition.LinkmanNameField;
import com.obnefen.volafox.ui.field.definition.LocationNewField;
import com.obnefen.volafox.ui.field.definition.MoneyField;
import com.obnefen.volafox.ui.field.definition.OwnerPersonField;
import com.obnefen.volafox.ui.field.definition.PaymentField;
import com.obnefen.volafox.ui.field.definition.PercentageField;
import com.obnefen.volafox.ui.field.definition.PersonField;
import com.obnefen.volafox.ui.field.definition.PhoneField;
import com.obnefen.volafox.ui.field.definition.PictureField;
import com.obnefen.volafox.ui.field.definition.ProductField;
import com.obnefen.volafox.ui.field.definition.RadioField;
import com.obnefen.volafox.ui.field.definition.TextField;
import com.obnefen.volafox.ui.field.component.DeliveryField;
import com.obnefen.volafox.ui.field.component.DetailLinkField;
import com.obnefen.volafox.ui.field.component.LocationField;
import com.obnefen.volafox.ui.field.component.LocationField2;
import com.obnefen.volafox.ui.field.component.ProductFieldItem;
import com.obnefen.volafox.ui.field.component.ProductListField;
import com.obnefen.volafox.ui.field.component.QuotationFieldItem;
import com.obnefen.volafox.ui.field.component.RelationFieldItem;
import com.obnefen.volafox.ui.field.component.SpannedTagField;
import com.obnefen.volafox.ui.field.component.StatisticsField;
import com.obnefen.volafox.ui.field.component.TextValueField;
import com.obnefen.volafox.ui.field.component.TimePairField;
import com.obnefen.volafox.ui.field.listener.FieldRenderer;
import com.obnefen.volafox.ui.field.view.BaseFieldView;
import com.obnefen.volafox.utils.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注册字段类型
 */

public class FieldFactory {

    /**
     * Registry from a "fieldType" key to a BaseField subclass, filled once by the static block
     * below. Each class must have a no-argument constructor that newInstance can call. Several
     * keys share a class, for example fieldRadio and fieldCustomerGroup both map to RadioField.
     * Types that only createDataItem knows, such as fieldTable, fieldRichText, fieldSingelLocation
     * and fieldQuotationStage, are skipped by createFields when they arrive as editable.
     */
    public static HashMap<String, Class> fieldClassMap = new HashMap<String, Class>();

    static {
        fieldClassMap.put("fieldText", TextField.class); //文本框
        fieldClassMap.put("fieldArea", AreaField.class); //评论框
        fieldClassMap.put("fieldInt", IntField.class); //整数
        fieldClassMap.put("fieldDecimal", DecimalField.class); //小数
        fieldClassMap.put("fieldPercentage", PercentageField.class); //百分比
        fieldClassMap.put("fieldMoney", MoneyField.class); //金额
        fieldClassMap.put("fieldAutoNum", AutoNumField.class); //自动编号
        fieldClassMap.put("fieldPhone", PhoneField.class); //手机号
        fieldClassMap.put("fieldRadio", RadioField.class); //单选项
        fieldClassMap.put("fieldCustomerGroup", RadioField.class); //客户分组
        fieldClassMap.put("fieldCheckBox", CheckBoxField.class); //多选项
        fieldClassMap.put("fieldDate", DateField.class); //日期
        fieldClassMap.put("fieldPerson", PersonField.class); //人员
        fieldClassMap.put("fieldLocation", AddressField.class); //地址
        fieldClassMap.put("fieldRelation", BusinessCustomerField.class); //关联业务
        fieldClassMap.put("fieldAttachment", AttachmentField.class); //附件
        fieldClassMap.put("fieldSubtable", PaymentField.class); //分期付款
        fieldClassMap.put("fieldPicture", PictureField.class); //图片
        fieldClassMap.put("fieldOwnerPerson", OwnerPersonField.class); //负责人
        fieldClassMap.put("fieldLocationNew", LocationNewField.class); //地址(新版)
        fieldClassMap.put("fieldRelationNew", BlankField.class); //关联业务(新版)
        fieldClassMap.put("fieldTime", DateRangeField.class);//时间对
        fieldClassMap.put("fieldConsignee", ConsigneeField.class);//收货人信息
        fieldClassMap.put("fieldDeliveryProduct", DeliveryProductField.class);//产品信息
        fieldClassMap.put("fieldInvoice", BillInfoField.class);//发票信息
        fieldClassMap.put("fieldAddList", AddListField.class);//增加列表
        fieldClassMap.put("fieldProduct", ProductField.class);//产品选择
        fieldClassMap.put("fieldCustomerTypeSelect", CustomerTypeSelectField.class);//客户类型
        fieldClassMap.put("fieldLinkmanName", LinkmanNameField.class);//联系人姓名
    }


    /**
     * 生成dataItem
     */
    public static com.obnefen.volafox.ui.field.component.BaseFieldView createDataItem(String fieldType, JSONObject fieldObj) {
        // Every branch, the default included, assigns a new item, so this method never returns
        // null and the null checks in its callers never fire for it.
        com.obnefen.volafox.ui.field.component.BaseFieldView dataItem = null;
        // Matching uses String.equals, so it is case-sensitive. An unknown or empty type, for
        // example "fieldDate", falls to the default TextValueField.
        switch (fieldType) {
            // Multi-select, single-select and customer-group values are all shown with the same
            // tag display.
            case "fieldCheckBox":
            case "fieldRadio":
            case "fieldCustomerGroup":
                dataItem = new SpannedTagField(fieldObj);
                break;
            case "fieldPicture"://图片

                // Written with the full package name because the imported PictureField is the
                // definition class of the same simple name; the other qualified names in this
                // switch have the same reason.
                dataItem = new com.obnefen.volafox.ui.field.component.PictureField(fieldObj);
                break;
            case "fieldPhone": //手机
                dataItem = new com.obnefen.volafox.ui.field.component.PhoneField(fieldObj);
                break;
            case "fieldAttachment"://附件：　
                dataItem = new com.obnefen.volafox.ui.field.component.AttachmentField(fieldObj);
                break;
            case "fieldTable"://统计
                dataItem = new StatisticsField(fieldObj);
                break;
            case "fieldRichText"://富文本
                dataItem = new DetailLinkField(fieldObj);
                break;

			case "fieldLocation" ://地址
                dataItem = new LocationField(fieldObj);
                break;
            case "fieldSingelLocation"://单选项地址
                dataItem = new LocationField2(fieldObj);
                break;

            case "fieldQuotationStage": //报价项目
                dataItem = new QuotationFieldItem(fieldObj);
                break;
            case "fieldSubtable"://　产品项
                dataItem = new ProductFieldItem(fieldObj);
                break;
            // Person and owner-person fields share one component display.
            case "fieldPerson"://　人员
            case "fieldOwnerPerson"://负责人
                dataItem = new com.obnefen.volafox.ui.field.component.PersonField(fieldObj);

                break;
            case "fieldRelation"://关联业务
                dataItem = new RelationFieldItem(fieldObj);

                break;
            case "fieldTime"://时间对
                dataItem = new TimePairField(fieldObj);
                break;
            case "fieldConsignee"://收货人信息
                dataItem = new DeliveryField(fieldObj);

                break;
            case "fieldDeliveryProduct"://配送单商品项
                dataItem = new com.obnefen.volafox.ui.field.component.DeliveryProductField(fieldObj);
                break;
            case "fieldInvoice"://发票信息
                dataItem = new com.obnefen.volafox.ui.field.component.BillInfoField(fieldObj);
                break;
            // A product selection that is read-only is shown as a product list rather than a
            // selector.
            case "fieldProduct":
                dataItem = new ProductListField(fieldObj);
                break;
            default:
                // Any type not listed above is shown as a plain text/value pair.
                dataItem = new TextValueField(fieldObj);
                break;
        }
        return dataItem;
    }

    /**
     * 解析字段：可编辑字段生成输入控件，只读字段生成展示项
     */
    public static ArrayList<FieldRenderer> createFields(JSONArray attr) {
        // Returns a mixed list: editable descriptors become input views from the definition
        // classes, read-only ones become display items, and both keep the input order.
        ArrayList<FieldRenderer> list = new ArrayList<FieldRenderer>();
        // A null or empty array gives an empty list, which is logged and never null.
        if (attr == null || attr.length() < 1) {
            AppLogger.logMessage("------解析字段为空-----");
            return list;
        }
        for (int i = 0; i < attr.length(); i++) {
            JSONObject field = attr.optJSONObject(i);
            String fieldType = field.optString("fieldType");
            // A missing "readonly" key or the value 0 means editable. Any other number, for
            // example 1 or 2, sends the descriptor to the display path.
            boolean fieldEditable = field.optInt("readonly",0)==0;
            if (fieldEditable) {
                BaseFieldView  fieldItem = null;
                Class c = fieldClassMap.get(fieldType);
                // On the editable path an unregistered type is logged and dropped, whereas the
                // read-only path falls back to a text item.
                if (c == null) {
                    AppLogger.logMessage("找不到类型-----"+fieldType);
                    continue;
                }
                try {
                    // Any exception is caught, whether it comes from instantiation, the cast or
                    // parseJson. In that case fieldItem stays null and the descriptor is skipped.
                    BaseField baseField = (BaseField) c.newInstance();
                    if (baseField != null) {
                        fieldItem = baseField.parseJson(field);
                        // The model is attached only after parseJson has filled it, so
                        // getFieldModel on the view returns the parsed definition, which
                        // FieldTypeMatcher relies on.
                        fieldItem.setFieldModel(baseField);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fieldItem != null) {
                    list.add(fieldItem);
                }
            } else {
                com.obnefen.volafox.ui.field.component.BaseFieldView dataItem = createDataItem(fieldType, field);
                if (dataItem != null) {
                    list.add(dataItem);
                }
            }
        }
        return list;
    }


    /**
     * 解析布局行数据
     */
    public static ArrayList<BaseFieldView> createViews(JSONArray attr) {
        // Works like the editable path of createFields but ignores "readonly": every descriptor
        // with a registered type becomes an input view, and unregistered types are logged and
        // dropped.
        ArrayList<BaseFieldView> list = new ArrayList<BaseFieldView>();
        if (attr == null || attr.length() < 1) {
            AppLogger.logMessage("------解析字段为空-----");
            return list;
        }
        BaseFieldView fieldItem = null;
        for (int i = 0; i < attr.length(); i++) {
            JSONObject field = attr.optJSONObject(i);
            String fieldType = field.optString("fieldType");
            Class c = fieldClassMap.get(fieldType);
            if (c == null) {
                AppLogger.logMessage("找不到类型-----"+fieldType);
                continue;
            }
            try {
                BaseField baseField = (BaseField) c.newInstance();
                if (baseField != null) {
                    fieldItem = baseField.parseJson(field);
                    fieldItem.setFieldModel(baseField);
                }
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (fieldItem != null) {
                list.add(fieldItem);
            }
        }
        return list;
    }
    
    /**
     * 解析为只读展示项
     */
    public static ArrayList<com.obnefen.volafox.ui.field.component.BaseFieldView> createDataItems(JSONArray attr) {
        // Every entry becomes a display item whatever its "readonly" value. Because createDataItem
        // never returns null, there is one item per entry.
        ArrayList<com.obnefen.volafox.ui.field.component.BaseFieldView> list = new ArrayList<>();
        if (attr == null || attr.length() < 1) {
            AppLogger.logMessage("------解析字段为空-----");
            return list;
        }
        for (int i = 0; i < attr.length(); i++) {
            JSONObject field = attr.optJSONObject(i);
            String fieldType = field.optString("fieldType");
            com.obnefen.volafox.ui.field.component.BaseFieldView dataItem = createDataItem(fieldType, field);
            if (dataItem != null) {
                list.add(dataItem);
            }
        }
        return list;
    }
}
