/*
 * Holds one customer's detail as a tree of plain objects. The outer class carries a single
 * CustomerBean, a single ProfilesBean, and lists of feed entries, function entries, labels, plan
 * days and related tables; each nested static class holds one of those shapes. No method computes
 * anything: every getter hands back the stored reference or value and every setter overwrites it.
 * So the tree is filled by whatever code calls the setters, in any order, and read back as set.
 * Object and list fields start as null and int fields as 0 until set.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Does not implement Serializable, although its nested LabelBean does. Java serialization of a
 * whole detail object therefore throws NotSerializableException, while a LabelBean on its own can
 * be serialized.
 */
public class CustomerDetailBean {
    /**
     * The one customer record; null until setCustomer is called, so readers of getCustomer must
     * handle null.
     */
    private CustomerBean customer;
    /**
     * Lists are kept by reference: the setter stores the caller's list and the getter returns that
     * same list. Adding to or clearing the returned list therefore changes this bean too, and a
     * list that was never set stays null rather than becoming empty.
     */
    private List<FeedBean> feed;
    private List<FunctionBean> functions;
    private List<LabelBean> labels;
    /**
     * Single-named field behind the plural accessor pair getPlans/setPlans. Bean tools that go by
     * accessor names see a property called plans, while tools that read fields directly see plan,
     * so renaming either side changes which name those tools use. Each element is one PlanBean, a
     * date string with its entries.
     */
    private List<PlanBean> plan;
    private ProfilesBean profiles;
    private List<TablesBean> tables;

    public CustomerBean getCustomer() {
        return customer;
    }

    public List<FeedBean> getFeed() {
        return feed;
    }

    public List<FunctionBean> getFunctions() {
        return functions;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public List<PlanBean> getPlans() {
        return plan;
    }

    public ProfilesBean getProfiles() {
        return profiles;
    }

    public List<TablesBean> getTables() {
        return tables;
    }

    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    public void setFeed(List<FeedBean> feed) {
        this.feed = feed;
    }

    public void setFunctions(List<FunctionBean> functions) {
        this.functions = functions;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    public void setPlans(List<PlanBean> plan) {
        this.plan = plan;
    }

    public void setProfiles(ProfilesBean profiles) {
        this.profiles = profiles;
    }

    public void setTables(List<TablesBean> tables) {
        this.tables = tables;
    }

    /**
     * Flat record of the customer's own fields. Every value except dealStatus is a string, so
     * numeric-looking ones such as the coordinates are carried as text, and any arithmetic needs a
     * parse by the caller.
     */
    public static class CustomerBean {
        private String address;
        /**
         * Latitude and longitude are kept as separate strings; nothing here checks that both are
         * set together or that either parses as a number.
         */
        private String addressLat;
        private String addressLng;
        private String businessName;
        private String customerId;
        private String dataName;
        /**
         * An int here, whereas CustomerListBean stores its dealStatus as a String, so moving a
         * value between the two types needs a conversion. An unset value reads as 0, which cannot
         * be told apart from an explicit 0.
         */
        private int dealStatus;
        /**
         * followupTime and followupTimeInfo are independent strings; setting one leaves the other
         * as it was.
         */
        private String followupTime;
        private String followupTimeInfo;
        private String ownerUserId;
        private String ownerUserName;
        /**
         * A single string rather than a list; any splitting into separate entries happens outside
         * this class.
         */
        private String participants;

        public String getAddress() {
            return address;
        }

        public String getAddressLat() {
            return addressLat;
        }

        public String getAddressLng() {
            return addressLng;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getDataName() {
            return dataName;
        }

        public int getDealStatus() {
            return dealStatus;
        }

        public String getFollowupTime() {
            return followupTime;
        }

        public String getFollowupTimeInfo() {
            return followupTimeInfo;
        }

        public String getOwnerUserId() {
            return ownerUserId;
        }

        public String getOwnerUserName() {
            return ownerUserName;
        }

        public String getParticipants() {
            return participants;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAddressLat(String addressLat) {
            this.addressLat = addressLat;
        }

        public void setAddressLng(String addressLng) {
            this.addressLng = addressLng;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setDataName(String dataName) {
            this.dataName = dataName;
        }

        public void setDealStatus(int dealStatus) {
            this.dealStatus = dealStatus;
        }

        public void setFollowupTime(String followupTime) {
            this.followupTime = followupTime;
        }

        public void setFollowupTimeInfo(String followupTimeInfo) {
            this.followupTimeInfo = followupTimeInfo;
        }

        public void setOwnerUserId(String ownerUserId) {
            this.ownerUserId = ownerUserId;
        }

        public void setOwnerUserName(String ownerUserName) {
            this.ownerUserName = ownerUserName;
        }

        public void setParticipants(String participants) {
            this.participants = participants;
        }
    }

    /**
     * One entry of the customer's feed. It carries the same fields as CustomerFollowListBean plus
     * replyCount, but the two are separate types, so converting between them means copying field
     * by field and deciding what to do with replyCount.
     */
    public static class FeedBean {
        private int businessId;
        private String businessName;
        private int businessType;
        /**
         * The count fields are stored exactly as given. Nothing ties commentCount, replyCount,
         * fileCount or imageCount to the size of any list here, so a count of 3 can sit beside a
         * dataInfo list of any length.
         */
        private int commentCount;
        private int replyCount;
        private int fileCount;
        private int imageCount;
        private String addTime;
        private String labelName;
        private String avatar;
        private String userName;
        private String content;
        /**
         * dataId is a String here but an int in PlanBean.DataListBean, so matching ids across the
         * two needs a conversion.
         */
        private String dataId;
        private String currDate;
        /**
         * A list of strings named dataInfo. CustomerFollowDetailBean uses the same name for a
         * single DataInfoBean object, so values under that name are not interchangeable between
         * the classes.
         */
        private List<String> dataInfo;

        public String getAddTime() {
            return addTime;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public int getBusinessType() {
            return businessType;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public String getContent() {
            return content;
        }

        public String getCurrDate() {
            return currDate;
        }

        public String getDataId() {
            return dataId;
        }

        public List<String> getDataInfo() {
            return dataInfo;
        }

        public int getFileCount() {
            return fileCount;
        }

        public int getImageCount() {
            return imageCount;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public String getUserName() {
            return userName;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCurrDate(String currDate) {
            this.currDate = currDate;
        }

        public void setDataId(String dataId) {
            this.dataId = dataId;
        }

        public void setDataInfo(List<String> dataInfo) {
            this.dataInfo = dataInfo;
        }

        public void setFileCount(int fileCount) {
            this.fileCount = fileCount;
        }

        public void setImageCount(int imageCount) {
            this.imageCount = imageCount;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }

    /**
     * The only nested type in this class marked Serializable. Its four fields are a String and
     * ints, which are all serializable, so a LabelBean can be written and read with Java
     * serialization.
     */
    public static class LabelBean implements Serializable {
        private String labelName;
        private int businessType;
        private int businessId;
        /**
         * approveType, businessType and businessId are ints that read 0 until set, so an unset
         * value looks the same as an explicit 0.
         */
        private int approveType;

        public int getApproveType() {
            return approveType;
        }

        public int getBusinessId() {
            return businessId;
        }

        public int getBusinessType() {
            return businessType;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setApproveType(int approveType) {
            this.approveType = approveType;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }
    }

    /**
     * Groups plan entries under one date string. dateStr is not derived from the entries' own
     * currDate values, so the two can differ if callers set them that way.
     */
    public static class PlanBean {
        private String dateStr;
        /**
         * Stored by reference and null until set; callers iterating a day's entries must check for
         * null first.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public String getDateStr() {
            return dateStr;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public void setDateStr(String dateStr) {
            this.dateStr = dateStr;
        }

        /**
         * One scheduled item inside a day's plan. Its time-related fields (currDate, timeStr,
         * hourMinute, pushTime, currPlanTime) are all independent strings, with no parsing or
         * consistency check between them.
         */
        public static class DataListBean {
            private String currDate;
            private int dataId;
            private String content;
            private String timeStr;
            private String hourMinute;
            private String pushTime;
            private String currPlanTime;
            /**
             * dataId and planDataId are separate ints, and both read 0 until set; setting one does
             * not touch the other.
             */
            private int planDataId;
            private int planType;

            public String getContent() {
                return content;
            }

            public String getCurrDate() {
                return currDate;
            }

            public String getCurrPlanTime() {
                return currPlanTime;
            }

            public int getDataId() {
                return dataId;
            }

            public String getHourMinute() {
                return hourMinute;
            }

            public int getPlanDataId() {
                return planDataId;
            }

            public int getPlanType() {
                return planType;
            }

            public String getPushTime() {
                return pushTime;
            }

            public String getTimeStr() {
                return timeStr;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCurrDate(String currDate) {
                this.currDate = currDate;
            }

            public void setCurrPlanTime(String currPlanTime) {
                this.currPlanTime = currPlanTime;
            }

            public void setDataId(int dataId) {
                this.dataId = dataId;
            }

            public void setHourMinute(String hourMinute) {
                this.hourMinute = hourMinute;
            }

            public void setPlanDataId(int planDataId) {
                this.planDataId = planDataId;
            }

            public void setPlanType(int planType) {
                this.planType = planType;
            }

            public void setPushTime(String pushTime) {
                this.pushTime = pushTime;
            }

            public void setTimeStr(String timeStr) {
                this.timeStr = timeStr;
            }
        }
    }

    /**
     * Wrapper for two lists, linkman and relations; either may be null if its setter was never
     * called.
     */
    public static class ProfilesBean {
        private List<LinkmanBean> linkman;
        private List<RelationsBean> relations;

        public List<LinkmanBean> getLinkman() {
            return linkman;
        }

        public List<RelationsBean> getRelations() {
            return relations;
        }

        public void setLinkman(List<LinkmanBean> linkman) {
            this.linkman = linkman;
        }

        public void setRelations(List<RelationsBean> relations) {
            this.relations = relations;
        }

        /**
         * Same five fields as CustomerLinkmanBean.LinkmansBean but a distinct class, so a list of
         * one cannot be assigned where the other is expected without a field-by-field copy.
         */
        public static class LinkmanBean {
            private String linkman;
            private String linkmanId;
            private String linkmanName;
            private String linkmanPhone;
            /**
             * An int tag that reads 0 when unset; every other field of this class is a String.
             */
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

        /**
         * Has the businessId/businessName/businessType trio also found in TablesBean, plus
         * taxNumber and value. The classes share no supertype, so code handling both must read the
         * trio from each type separately.
         */
        public static class RelationsBean {
            private int businessId;
            private String businessName;
            private int businessType;
            private String taxNumber;
            private String value;

            public int getBusinessId() {
                return businessId;
            }

            public String getBusinessName() {
                return businessName;
            }

            public int getBusinessType() {
                return businessType;
            }

            public String getTaxNumber() {
                return taxNumber;
            }

            public String getValue() {
                return value;
            }

            public void setBusinessId(int businessId) {
                this.businessId = businessId;
            }

            public void setBusinessName(String businessName) {
                this.businessName = businessName;
            }

            public void setBusinessType(int businessType) {
                this.businessType = businessType;
            }

            public void setTaxNumber(String taxNumber) {
                this.taxNumber = taxNumber;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

    /**
     * Holds only the businessId/businessName/businessType trio. It shares no supertype with
     * RelationsBean or LabelBean, which carry the same ids.
     */
    public static class TablesBean {
        private int businessId;
        private String businessName;
        private int businessType;

        public int getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessId(int businessId) {
            this.businessId = businessId;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }
    }
}
