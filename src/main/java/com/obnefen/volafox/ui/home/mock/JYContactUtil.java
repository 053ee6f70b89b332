/*
 * Builds comma-separated user id strings from a contact collection, a JSON user array, or a pair
 * of id strings. Each overload gathers ids into a list and joins them with TextUtils.join. A null
 * or empty input therefore yields an empty string.
 */
package com.obnefen.volafox.ui.home.mock;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人工具：把选中的联系人拼成逗号分隔的用户ID串（选人界面和表单提交用）
 */
public class JYContactUtil {

    /**
     * 联系人的用户ID，用逗号连接；没有联系人时为空串
     */
    public static String getUserIds(Collection<JYContact> contacts) {
        List<String> ids = new ArrayList<>();
        if (contacts != null) {
            for (JYContact contact : contacts) {
                ids.add(contact.getUserId());
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * 服务器返回的用户列表（每项含 userId）的用户ID，用逗号连接
     */
    public static String getUserIds(JSONArray users) {
        List<String> ids = new ArrayList<>();
        if (users != null) {
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.optJSONObject(i);
                if (user != null) {
                    // optString gives an empty string when userId is missing, so that user adds an
                    // empty entry, as in "a,,b".
                    ids.add(user.optString("userId"));
                }
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * 负责人ID和参与人ID串合成一个ID串，空的一方略过
     */
    public static String getUserIds(String userId, String participants) {
        List<String> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(userId)) {
            ids.add(userId);
        }
        if (!TextUtils.isEmpty(participants)) {
            // participants is appended whole and may already hold several ids, so "u1" with
            // "u2,u3" gives "u1,u2,u3".
            ids.add(participants);
        }
        return TextUtils.join(",", ids);
    }
}
