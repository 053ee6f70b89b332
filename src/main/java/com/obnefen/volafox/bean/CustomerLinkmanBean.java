/*
 * Ties a list of contact records to one businessId. The outer class holds the id and the list, and
 * the nested LinkmansBean holds one contact's five fields. Nothing links businessId to the
 * contacts beyond sitting in the same object.
 */
package com.obnefen.volafox.bean;

import java.util.List;

public class CustomerLinkmanBean {
    /**
     * An int that reads 0 until set, so an unset id cannot be told apart from an explicit 0.
     */
    private int businessId;
    /**
     * Kept by reference and null until setLinkmans is called; the getter returns that same list
     * object.
     */
    private List<LinkmansBean> linkmans;

    public int getBusinessId() {
        return businessId;
    }

    public List<LinkmansBean> getLinkmans() {
        return linkmans;
    }

    public void setBusinessId(int businessId) {
        this.businessId = businessId;
    }

    public void setLinkmans(List<LinkmansBean> linkmans) {
        this.linkmans = linkmans;
    }

    /**
     * Same fields as CustomerDetailBean.ProfilesBean.LinkmanBean but a distinct class, so moving
     * contacts between the two needs a field-by-field copy.
     */
    public static class LinkmansBean {
        private String linkman;
        private String linkmanId;
        private String linkmanName;
        /**
         * The phone number is a String, so leading zeros and symbols are kept exactly as given.
         */
        private String linkmanPhone;
        private int linkmanTag;

        public String getLinkman() {
            return linkman;
        }

        public String getLinkmanId() {
            return linkmanId;
        }

        public String getLinkmanName() {
            return linkmanName;
        }

        public String getLinkmanPhone() {
            return linkmanPhone;
        }

        public int getLinkmanTag() {
            return linkmanTag;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }

        public void setLinkmanId(String linkmanId) {
            this.linkmanId = linkmanId;
        }

        public void setLinkmanName(String linkmanName) {
            this.linkmanName = linkmanName;
        }

        public void setLinkmanPhone(String linkmanPhone) {
            this.linkmanPhone = linkmanPhone;
        }

        public void setLinkmanTag(int linkmanTag) {
            this.linkmanTag = linkmanTag;
        }
    }
}
