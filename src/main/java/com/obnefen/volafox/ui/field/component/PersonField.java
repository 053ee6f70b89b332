/*
 * Holds the people linked to a record and shows their names joined by commas. Either constructor,
 * or setContacts, builds the contact list and the name string together, and onViewAttached puts
 * the names on screen. A tap opens one person's detail page or a list of all chosen users.
 * fillParams writes their IDs as one comma-separated value under fieldName.
 */
package com.obnefen.volafox.ui.field.component;

import android.content.Intent;

import com.obnefen.volafox.core.db.DBManager;
import com.obnefen.volafox.ui.field.activity.UserListActivity;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYContactUtil;
import com.obnefen.volafox.ui.mine.PersonDetailActivity;
import com.obnefen.volafox.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 相关人控件
 */
public class PersonField extends ClickableField {

    private String displayName;

    private ArrayList<JYContact> contacts = new ArrayList<>();
    /**
     * Kept in step with contacts: every place that changes contacts rebuilds this string and trims
     * its final comma.
     */
    private StringBuilder contactNames = new StringBuilder();

    /**
     * The given list is kept as is, not copied, so later changes to it show in this field.
     */
    public PersonField(String displayName, ArrayList<JYContact> contacts) {
        this.displayName = displayName;
        this.contacts = contacts;
        for (JYContact contact : this.contacts) {
            contactNames.append(contact.getUserName() + ",");
        }
        if (this.contacts.size() > 0) {
            // Drops the trailing comma, so names Ann and Bo give "Ann,Bo"; the size check avoids
            // deleting from an empty builder, where lastIndexOf returns -1.
            contactNames.deleteCharAt(contactNames.lastIndexOf(","));
        }

    }

    public PersonField(JSONObject jsonObject) {
        super(jsonObject);
        this.displayName = jsonObject.optString("displayName");
        JSONArray array = jsonObject.optJSONArray("fieldValue");
        // Each entry supplies name, id and avatar; an absent or empty array leaves no contacts and
        // an empty name string.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JYContact contact = new JYContact();
                JSONObject jsonObject1 = array.optJSONObject(i);
                contact.setUserName(jsonObject1.optString("name"));
                contact.setUserId(jsonObject1.optString("id"));
                contact.setHeadImageUrl(jsonObject1.optString("avatar"));
                contactNames.append(jsonObject1.optString("name") + ",");
                this.contacts.add(contact);
            }
            contactNames.deleteCharAt(contactNames.lastIndexOf(","));
        }
    }

    @Override
    protected void onItemClicked() {
        if (contacts != null) {
            // One contact opens its detail page, using the full record looked up by user ID in the
            // local contact database; if no record is found, only a toast is shown. Two or more
            // contacts open the user list with all their IDs, and none does nothing.
            if (contacts.size() == 1) {
                // 展示个人详情页
                JYContact jyContact = contacts.get(0);
                Intent intent = new Intent(context, PersonDetailActivity.class);
                JYContact contactFromDb = DBManager.queryContactBean(jyContact.getUserId());
                if (contactFromDb == null) {
                    ToastUtils.showToastMessage(context, "通讯录中未查询到该用户的个人信息");
                } else {
                    intent.putExtra("KEY_CONTACT_BEAN", contactFromDb);
                    context.startActivity(intent);
                }
            } else if (contacts.size() > 0) {
                // 展示选人列表
                Intent intent = new Intent(context, UserListActivity.class);
                intent.putExtra("USER_IDS", JYContactUtil.getUserIds(contacts));
                context.startActivity(intent);
            }
        }
    }

    /**
     * 设置选择的人员
     */
    public void setContacts(String fieldName, String displayName, List<JYContact> contacts) {
        // Replaces the current contacts and names with the given ones.
        this.fieldType = "fieldPerson";
        this.fieldName = fieldName;
        this.displayName = displayName;
        // A new list is made and filled from the argument, so the caller's list is not shared,
        // unlike in the first constructor.
        this.contacts = new ArrayList<>();
        contactNames.setLength(0);

        if (contacts != null && contacts.size() > 0) {
            for (JYContact contact : contacts) {
                contactNames.append(contact.getUserName() + ",");
                this.contacts.add(contact);
            }
            contactNames.deleteCharAt(contactNames.lastIndexOf(","));
        }
    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        // A read-only field writes nothing and still reports success.
        if (readonly == 1) {
            return true;
        }
        // IDs are joined like the names, so IDs 7 and 9 become "7,9"; with no contacts nothing is
        // written and false is returned.
        if (contacts != null && contacts.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (JYContact contact : contacts) {
                sb.append(contact.getUserId() + ",");
            }
            sb.deleteCharAt(sb.lastIndexOf(","));
            params.put(fieldName, sb.toString());
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onViewAttached() {
        contentView.setText(contactNames.toString());
        nameView.setText(displayName);
    }

    /**
     * Returns the field's own list, not a copy.
     */
    public ArrayList<JYContact> getContacts() {
        return this.contacts;
    }
}
