/*
 * A single-line select field that holds the chosen owner person or persons. `resetInput` seeds the
 * selection from the field's JSON value, or from the logged-in user when that value is blank. It
 * also locks the field depending on the data level and subscribes to a selection event keyed by
 * the field name. `onItemClick` opens `SelectPersonActivity` with limits based on `inContact` and
 * the data level. The picked set comes back through the event into `onContactsSelected`, which
 * updates the displayed text. `fillParams` writes the selected user IDs joined with commas.
 */
package com.obnefen.volafox.ui.field.view;

import android.content.Intent;

import com.obnefen.volafox.bean.UserInfo;
import com.obnefen.volafox.core.event.EventHelper;
import com.obnefen.volafox.ui.field.activity.SelectPersonActivity;
import com.obnefen.volafox.ui.field.definition.OwnerPersonField;
import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.utils.AppLogger;
import com.obnefen.volafox.utils.ToastUtils;
import com.obnefen.volafox.utils.account.SettingsPrefs;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import rx.functions.Action1;

public class PersonSelectFieldView extends SelectFieldView {

    /**
     * 已选人员
     */
    private ArrayList<JYContact> selectedContacts = new ArrayList<>();

    private EventHelper eventBus;
    /**
     * When set, this takes priority in `onItemClick`, and the picker receives it as
     * `ADDRESS_SELECT_IN_CONTACT`.
     */
    private String inContact = "";

    /**
     * Replaces the selection with the event's contact set. The text shows the single name, or the
     * count followed by "个"; for example, three people show "3个".
     */
    private void onContactsSelected(Object data) {
        selectedContacts.clear();
        HashSet<JYContact> contactSet = (HashSet<JYContact>) data;
        for (JYContact contact : contactSet) {
            selectedContacts.add(contact);
        }
        if (selectedContacts != null) {
            valueView.setText(selectedContacts.size() == 1 ? selectedContacts.get(0).getUserName() :
                    selectedContacts.size() + "个");
        }
    }

    @Override
    public void clear() {
        super.clear();
        if (eventBus != null) {
            eventBus.unsubscribeAll();
        }
    }

    /**
     * 客户联系人人员选择
     */
    public void setInContact(String contact) {
        ((OwnerPersonField) field).setDataLever(4);
        // Setting data level 4 means that, while this value is blank, a click shows the "choose a
        // customer first" prompt instead of opening the picker.
        this.inContact = contact;
    }

    /**
     * Replaces the whole selection with one contact built from the given ID and name, with no
     * avatar.
     */
    public void selectSingleContact(String userId, String userName) {
        selectedContacts.clear();
        JYContact contact = new JYContact();
        contact.setUserId(userId);
        contact.setUserName(userName);
        selectedContacts.add(contact);
        setText(contact.getUserName());
    }

    @Override
    public boolean fillParams(Map<String, String> params) {
        // A required empty field shows a toast and returns false. Otherwise the user IDs are
        // joined with commas under the field name; for example, a and b give "a,b". An empty
        // optional field adds nothing.
        boolean fillFlag = true;
        if (field.isRequired() && selectedContacts.size() < 1) {
            ToastUtils.showToastMessage(context, "请选择" + field.getDisplayName());
            fillFlag = false;
        } else if (selectedContacts != null && selectedContacts.size() > 0) {
            fillFlag = false;
            try {
                // 通过","号连接数据
                StringBuilder joinContactId = new StringBuilder();
                for (JYContact contact : selectedContacts) {
                    joinContactId.append(contact.getUserId() + ",");
                }
                joinContactId.deleteCharAt(joinContactId.lastIndexOf(","));
                params.put(field.getFieldName(), joinContactId.toString());
                fillFlag = true;
            } catch (Exception e) {
            }
        }
        return fillFlag;
    }

    @Override
    public void resetInput() {
        OwnerPersonField ownerField = (OwnerPersonField) field;

        JYContact contact = new JYContact();
        if (!StringUtils.isBlank(ownerField.getFieldValue())) {
            try {
                JSONArray jsonArray = new JSONArray(ownerField.getFieldValue());
                selectedContacts.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // The first parsed entry reuses `contact`, so `setText` below shows the first
                    // person's name. An empty array leaves that name unset.
                    JYContact item = i == 0 ? contact : new JYContact();
                    item.setUserId(jsonArray.optJSONObject(i).optString("id"));
                    item.setUserName(jsonArray.optJSONObject(i).optString("name"));
                    item.setHeadImageUrl(jsonArray.optJSONObject(i).optString("avatar"));
                    selectedContacts.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // With no saved value, the logged-in user becomes the default owner.
            UserInfo currentUser = SettingsPrefs.getUserInfo();
            selectedContacts.clear();
            contact.setUserId(currentUser.getUserId());
            contact.setUserName(currentUser.getName());
            selectedContacts.add(contact);
        }

        // Level 1, or level 2 with a blank or "0" department ID, makes the field non-clickable and
        // clears the value view's compound drawables. This matches the cases where `onItemClick`
        // opens nothing.
        if (ownerField.getDataLever() == 1 || (ownerField.getDataLever() == 2 && (StringUtils.isBlank(ownerField.getDeptId())
                || "0".equals(ownerField.getDeptId())))) {
            clickable = false;
            valueView.setCompoundDrawables(null, null, null, null);
        }
        setText(contact.getUserName());

        eventBus = new EventHelper();
        // Registered on each `resetInput` with a new helper. `clear` unsubscribes only the most
        // recent one.
        eventBus.register("ACTION_SELECT_PERSON_TO_FIELD_" + field.getFieldName(), new Action1<Object>() {
            @Override
            public void call(Object o) {
                onContactsSelected(o);
            }
        });
    }

    @Override
    public void onItemClick() {
        OwnerPersonField ownerField = (OwnerPersonField) field;
        // A non-blank customer contact overrides the data-level rules and opens the picker scoped
        // to that contact.
        if (!StringUtils.isBlank(inContact)) {
            Intent intent = new Intent(context, SelectPersonActivity.class);
            intent.putExtra("TYPE_FIELD_NAME", ownerField.getFieldName());
            intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
            intent.putExtra("ADDRESS_SELECTED_PERSON", selectedContacts);
            intent.putExtra("ADDRESS_SELECT_IN_CONTACT", inContact);
            context.startActivity(intent);
        } else {
            // Level 1 does nothing. Level 2 limits the picker to the field's department when a
            // valid ID exists. Level 3 opens the picker without limits. Level 4 needs a customer
            // contact first. Other levels do nothing.
            switch (ownerField.getDataLever()) {
                case 1:
                    break;
                case 2:
                    if (!StringUtils.isBlank(ownerField.getDeptId()) && !"0".equals(ownerField.getDeptId())) {
                        Intent intent = new Intent(context, SelectPersonActivity.class);
                        intent.putExtra("TYPE_FIELD_NAME", ownerField.getFieldName());
                        intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
                        intent.putExtra("ADDRESS_SELECT_PERSON_INDEPT", ownerField.getDeptId());
                        intent.putExtra("ADDRESS_SELECTED_PERSON", selectedContacts);
                        context.startActivity(intent);
                    }
                    break;
                case 3:
                    Intent intent = new Intent(context, SelectPersonActivity.class);
                    intent.putExtra("TYPE_FIELD_NAME", ownerField.getFieldName());
                    intent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
                    intent.putExtra("ADDRESS_SELECTED_PERSON", selectedContacts);
                    context.startActivity(intent);
                    break;
                case 4:
                    AppLogger.logInfo(inContact);
                    if (StringUtils.isBlank(inContact)) {
                        ToastUtils.showToastText(context, "请先选择客户");
                    } else {
                        Intent sIntent = new Intent(context, SelectPersonActivity.class);
                        sIntent.putExtra("TYPE_FIELD_NAME", ownerField.getFieldName());
                        sIntent.putExtra("ADDRESS_SELECT_PERSON_COUNT", true);
                        sIntent.putExtra("ADDRESS_SELECTED_PERSON", selectedContacts);
                        sIntent.putExtra("ADDRESS_SELECT_IN_CONTACT", inContact);
                        context.startActivity(sIntent);
                    }
                    break;
            }
        }
    }

    public ArrayList<JYContact> getSelectedContacts() {
        return selectedContacts;
    }
}
