/*
 * Bundles a set of contacts and a set of departments, so both selections can be passed as one
 * value.
 */
package com.obnefen.volafox.bean;

import com.obnefen.volafox.ui.home.mock.JYContact;
import com.obnefen.volafox.ui.home.mock.JYDept;

import java.util.HashSet;

public class HashAddressBean {
    /**
     * These fields have no access modifier, so classes in the same package can read or replace
     * them directly. Both start null.
     */
    HashSet<JYContact> contactSet;
    HashSet<JYDept> deptSet;

    public HashSet<JYContact> getContactSet() {
        return contactSet;
    }

    public HashSet<JYDept> getDeptSet() {
        return deptSet;
    }

    public void setContactSet(HashSet<JYContact> contactSet) {
        this.contactSet = contactSet;
    }

    public void setDeptSet(HashSet<JYDept> deptSet) {
        this.deptSet = deptSet;
    }
}
