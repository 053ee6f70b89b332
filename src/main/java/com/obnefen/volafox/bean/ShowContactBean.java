/*
 * Wraps either a contact or a department as one display item, with type recording which
 * constructor built it. Only the constructors set the fields.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;

/**
 * 人员字段里的一项：type 1 为人员（头像、用户 id），type 2 为部门（部门 id）。
 */
public class ShowContactBean {

    private int type;
    private String id;
    private String name;
    private String imgUrl;

    public ShowContactBean(JYContact contact) {
        type = 1;
        id = contact.getUserId();
        name = contact.getUserName();
        imgUrl = contact.getHeadImageUrl();
    }

    public ShowContactBean(JYDept dept) {
        type = 2;
        // Department ids are turned into strings so both kinds share the id field. Departments get
        // no image URL, so getImgUrl returns null for them.
        id = String.valueOf(dept.getDeptId());
        name = dept.getDeptName();
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
