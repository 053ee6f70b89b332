/*
 * Reads and writes locally stored contacts and departments through LitePal's DataSupport.
 * splitIds, placeholders and conditions together turn a comma-separated string such as "3, 5,,7"
 * into a where-array: the first element is the SQL clause with one ? per id, and the ids follow in
 * the same order. Contact queries are ordered by username in the database and then re-sorted in
 * memory with JYComparator on the initial field, so the final order is by initial with "#" last.
 * Department queries come back ordered by path.
 */
package com.obnefen.volafox.core.db;

import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;
import com.obnefen.volafox.utils.text.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DBManager {
    /**
     * Splits on commas, trims each piece and drops blanks, so "3, 5,,7" gives ["3","5","7"]; a
     * null input yields an empty array, not null.
     */
    private static String[] splitIds(String ids) {
        List<String> parts = new ArrayList<>();
        if (ids != null) {
            for (String part : ids.split(",")) {
                String id = part.trim();
                if (!id.isEmpty()) {
                    parts.add(id);
                }
            }
        }
        return parts.toArray(new String[0]);
    }

    /**
     * Joins count question marks with commas, so 3 gives "?,?,?" and 0 gives an empty string; the
     * count must equal the number of ids later passed to conditions so placeholders and arguments
     * line up.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.toString();
    }

    /**
     * Builds the array form DataSupport.where expects: the clause first, then every argument group
     * appended in order, so groups must be given in the order their placeholders appear in the
     * clause.
     */
    private static String[] conditions(String clause, String[]... argGroups) {
        List<String> result = new ArrayList<>();
        result.add(clause);
        for (String[] group : argGroups) {
            Collections.addAll(result, group);
        }
        return result.toArray(new String[0]);
    }

    public static List<JYContact> queryContactByDeptIds(String deptIds) {
        List<JYContact> contacts;
        // An empty string or "0" means no department filter and returns every contact.
        if (StringUtils.isEmpty(deptIds) || "0".equals(deptIds)) {
            contacts = DataSupport.order("username").find(JYContact.class);
        } else {
            String[] depts = splitIds(deptIds);
            contacts = DataSupport.where(conditions("deptid  in (" + placeholders(depts.length) + ")", depts))
                    .order("username").find(JYContact.class);
        }
        // Because Collections.sort is stable, contacts with equal initials keep the username order
        // the database returned.
        Collections.sort(contacts, new JYComparator("initial"));
        return contacts;
    }

    /**
     * Restricts results to the departments in userDeptIds; with no deptIds filter only that
     * applies, otherwise a contact's deptid must appear in both lists.
     */
    public static List<JYContact> queryContactByDeptIds(String deptIds, String userDeptIds) {
        List<JYContact> contacts;
        if (StringUtils.isEmpty(deptIds) || "0".equals(deptIds)) {
            String[] userDepts = splitIds(userDeptIds);
            contacts = DataSupport
                    .where(conditions("deptid  in (" + placeholders(userDepts.length) + ")", userDepts))
                    .order("username").find(JYContact.class);
        } else {
            String[] depts = splitIds(deptIds);
            String[] userDepts = splitIds(userDeptIds);
            // Arguments go as depts then userDepts to match the two placeholder lists in the
            // clause.
            contacts = DataSupport
                    .where(conditions("deptid in (" + placeholders(depts.length) + ") and deptid in ("
                            + placeholders(userDepts.length) + ")", depts, userDepts))
                    .order("username").find(JYContact.class);
        }
        Collections.sort(contacts, new JYComparator("initial"));
        return contacts;
    }

    /**
     * Without a department filter (empty or "0") contacts are chosen by userIds alone; otherwise a
     * contact must be in one of deptIds and also have one of userIds.
     */
    public static List<JYContact> queryContactByPowerUserIds(String deptIds, String userIds) {
        List<JYContact> contacts;
        if (StringUtils.isEmpty(deptIds) || "0".equals(deptIds)) {
            String[] users = splitIds(userIds);
            contacts = DataSupport.where(conditions("userid  in (" + placeholders(users.length) + ")", users))
                    .order("username").find(JYContact.class);
        } else {
            String[] depts = splitIds(deptIds);
            String[] users = splitIds(userIds);
            contacts = DataSupport.where(conditions("deptid in (" + placeholders(depts.length) + ") and userid in ("
                            + placeholders(users.length) + ")", depts, users))
                    .order("username").find(JYContact.class);
        }
        Collections.sort(contacts, new JYComparator("initial"));
        return contacts;
    }

    public static List<JYContact> queryAllContact() {
        List<JYContact> contacts = DataSupport.order("username").find(JYContact.class);
        Collections.sort(contacts, new JYComparator("initial"));
        return contacts;
    }

    /**
     * Saves the list as a batch without deleting existing rows, so call clearAllContact first to
     * replace the stored contacts.
     */
    public static void saveAllContact(List<JYContact> contactList) {
        DataSupport.saveAll(contactList);
    }

    public static void clearAllContact() {
        DataSupport.deleteAll(JYContact.class);
    }

    /**
     * Returns the first matching contact, or null when no row has that userId.
     */
    public static JYContact queryContactBean(String userId) {
        List<JYContact> contacts = DataSupport.where("userId = ?", String.valueOf(userId))
                .find(JYContact.class);
        if (contacts.size() > 0) {
            return contacts.get(0);
        }
        return null;
    }

    public static List<JYDept> queryAllDept() {
        List<JYDept> jyUserDepts = DataSupport.order("path").find(JYDept.class);
        // String.compareTo is lexicographic, so a path sorts before any longer path it is a prefix
        // of.
        Collections.sort(jyUserDepts, (JYDept d1, JYDept d2) -> {
            return d1.getPath().compareTo(d2.getPath());
        });
        return jyUserDepts;
    }

    public static void saveAllDept(List<JYDept> deptList) {
        DataSupport.saveAll(deptList);
    }

    public static void clearAllDept() {
        DataSupport.deleteAll(JYDept.class);
    }

    /**
     * Selects contacts whose userId is in the comma-separated list, then sorts by initial like the
     * other contact queries.
     */
    public static List<JYContact> queryContactByUserIds(String userIds) {
        String[] users = splitIds(userIds);
        List<JYContact> contacts = DataSupport.order("username")
                .where(conditions("userId in (" + placeholders(users.length) + ")", users))
                .find(JYContact.class);
        Collections.sort(contacts, new JYComparator("initial"));
        return contacts;
    }

}
