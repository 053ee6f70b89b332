/*
 * Bundles the data for one payment view: a list of payment records (ListBean), an int id, a list
 * of FunctionBean entries and one summary object (InfoBean). The outer class and both nested
 * classes are plain holders with getters and setters and no logic. Amounts usually appear twice,
 * once as a String and once as a double (backMoney and backMoneyValue, for example). Nothing keeps
 * those two forms in step. Only ListBean implements Serializable.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件描述：回款详情
 */
public class PaymentDetailBean {

    /**
     * 回款记录
     */
    private List<ListBean> list;
    /**
     * 回款 id
     */
    private int paymentBusinessId;
    /**
     * 按钮列表
     */
    private List<FunctionBean> functions;
    /**
     * 单条回款数据
     */
    private InfoBean dataInfo;

    public List<FunctionBean> getFunctions() {
        return functions;
    }

    /**
     * Returns dataInfo; this may be null if setInfo was never called.
     */
    public InfoBean getInfo() {
        return dataInfo;
    }

    public List<ListBean> getList() {
        return list;
    }

    public int getPaymentBusinessId() {
        return paymentBusinessId;
    }

    public void setFunctions(List<FunctionBean> functions) {
        this.functions = functions;
    }

    /**
     * Writes dataInfo. No other method in the outer class touches it.
     */
    public void setInfo(InfoBean dataInfo) {
        this.dataInfo = dataInfo;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPaymentBusinessId(int paymentBusinessId) {
        this.paymentBusinessId = paymentBusinessId;
    }

    /**
     * 回款
     */
    public static class ListBean implements Serializable {
        /**
         * 创建时间
         */
        private String addTime;
        /**
         * 创建时间
         */
        private String addTimeValue;
        /**
         * Raw String form of the adding user, kept apart from addUserIdValue; nothing here derives
         * one from the other.
         */
        private String addUserId;
        /**
         * 添加人
         */
        private String addUserIdValue;
        /**
         * 本次回款金额
         */
        private String backMoney;
        /**
         * Double form of the amount in backMoney; the two are set separately and may disagree.
         */
        private double backMoneyValue;
        /**
         * 回款时间
         */
        private String backTime;
        /**
         * 回款时间
         */
        private String backTimeValue;
        /**
         * Plain int, 0 until set; this class attaches no meaning to its values.
         */
        private int confirmBtn;
        /**
         * 付款方式
         */
        private String moneyType;
        /**
         * 付款方式
         */
        private String moneyTypeValue;
        /**
         * 回款计划
         */
        private String paymentType;
        /**
         * 回款计划
         */
        private String paymentTypeValue;
        /**
         * 回款 id
         */
        private int recordId;
        /**
         * 状态
         */
        private int recordStatus;
        /**
         * 备注
         */
        private String remark;
        /**
         * 回款备注
         */
        private String remarkValue;
        /**
         * Second status int, separate from recordStatus; nothing here ties the two together.
         */
        private int status;

        public String getAddTime() {
            return addTime;
        }

        public String getAddTimeValue() {
            return addTimeValue;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public String getAddUserIdValue() {
            return addUserIdValue;
        }

        public String getBackMoney() {
            return backMoney;
        }

        public double getBackMoneyValue() {
            return backMoneyValue;
        }

        public String getBackTime() {
            return backTime;
        }

        public String getBackTimeValue() {
            return backTimeValue;
        }

        /**
         * Returns the raw int; any decision based on it happens outside this class.
         */
        public int getConfirmBtn() {
            return confirmBtn;
        }

        public String getMoneyType() {
            return moneyType;
        }

        public String getMoneyTypeValue() {
            return moneyTypeValue;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getPaymentTypeValue() {
            return paymentTypeValue;
        }

        public int getRecordId() {
            return recordId;
        }

        public int getRecordStatus() {
            return recordStatus;
        }

        public String getRemark() {
            return remark;
        }

        public String getRemarkValue() {
            return remarkValue;
        }

        public int getStatus() {
            return status;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public void setAddTimeValue(String addTimeValue) {
            this.addTimeValue = addTimeValue;
        }

        public void setAddUserId(String addUserId) {
            this.addUserId = addUserId;
        }

        public void setAddUserIdValue(String addUserIdValue) {
            this.addUserIdValue = addUserIdValue;
        }

        public void setBackMoney(String backMoney) {
            this.backMoney = backMoney;
        }

        /**
         * Sets only the double; backMoney keeps whatever String it had.
         */
        public void setBackMoneyValue(double backMoneyValue) {
            this.backMoneyValue = backMoneyValue;
        }

        public void setBackTime(String backTime) {
            this.backTime = backTime;
        }

        public void setBackTimeValue(String backTimeValue) {
            this.backTimeValue = backTimeValue;
        }

        public void setConfirmBtn(int confirmBtn) {
            this.confirmBtn = confirmBtn;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public void setMoneyTypeValue(String moneyTypeValue) {
            this.moneyTypeValue = moneyTypeValue;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public void setPaymentTypeValue(String paymentTypeValue) {
            this.paymentTypeValue = paymentTypeValue;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public void setRecordStatus(int recordStatus) {
            this.recordStatus = recordStatus;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemarkValue(String remarkValue) {
            this.remarkValue = remarkValue;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * 回款情况
     */
    public static class InfoBean {


        /**
         * 累计回款金额
         */
        private String backMoney;
        /**
         * 累计回款金额
         */
        private double backMoneyValue;
        /**
         * 业务名称
         */
        private String businessName;
        /**
         * Plain int, 0 until set; the values carry no meaning inside this class.
         */
        private int confirmFlag;
        /**
         * customerId and customerIdValue are separate Strings with no link enforced between them.
         */
        private String customerId;
        private String customerIdValue;
        /**
         * 客户名称
         */
        private String customerNameValue;
        /**
         * Undocumented String pair, set independently like the other pairs.
         */
        private String dataName;
        private String dataNameValue;
        /**
         * 返回错误原因
         */
        private String errMsg;
        /**
         * 回款金额
         */
        private String money;
        /**
         * 回款金额
         */
        private double moneyValue;
        /**
         * 负责人
         */
        private String ownerUserId;
        /**
         * 负责人
         */
        private String ownerUserIdValue;
        /**
         * 回款 id
         */
        private String paymentId;
        /**
         * Plain int, 0 until set.
         */
        private int relationValid;
        /**
         * 剩余未回款
         */
        private String restMoney;
        /**
         * 剩余未回款
         */
        private double restMoneyValue;
        /**
         * Plain int, 0 until set, like the other int fields of this class.
         */
        private int stopPayment;

        public String getBackMoney() {
            return backMoney;
        }

        public double getBackMoneyValue() {
            return backMoneyValue;
        }

        public String getBusinessName() {
            return businessName;
        }

        public int getConfirmFlag() {
            return confirmFlag;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerIdValue() {
            return customerIdValue;
        }

        public String getCustomerNameValue() {
            return customerNameValue;
        }

        public String getDataName() {
            return dataName;
        }

        public String getDataNameValue() {
            return dataNameValue;
        }

        public String getErrMsg() {
            return errMsg;
        }

        public String getMoney() {
            return money;
        }

        public double getMoneyValue() {
            return moneyValue;
        }

        public String getOwnerUserId() {
            return ownerUserId;
        }

        public String getOwnerUserIdValue() {
            return ownerUserIdValue;
        }

        public String getPaymentId() {
            return paymentId;
        }

        public int getRelationValid() {
            return relationValid;
        }

        public String getRestMoney() {
            return restMoney;
        }

        /**
         * Returns only the double; callers wanting the display text use getRestMoney.
         */
        public double getRestMoneyValue() {
            return restMoneyValue;
        }

        public int getStopPayment() {
            return stopPayment;
        }

        public void setBackMoney(String backMoney) {
            this.backMoney = backMoney;
        }

        public void setBackMoneyValue(double backMoneyValue) {
            this.backMoneyValue = backMoneyValue;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setConfirmFlag(int confirmFlag) {
            this.confirmFlag = confirmFlag;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public void setCustomerIdValue(String customerIdValue) {
            this.customerIdValue = customerIdValue;
        }

        public void setCustomerNameValue(String customerNameValue) {
            this.customerNameValue = customerNameValue;
        }

        public void setDataName(String dataName) {
            this.dataName = dataName;
        }

        public void setDataNameValue(String dataNameValue) {
            this.dataNameValue = dataNameValue;
        }

        public void setErrMsg(String errMsg) {
            this.errMsg = errMsg;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setMoneyValue(double moneyValue) {
            this.moneyValue = moneyValue;
        }

        public void setOwnerUserId(String ownerUserId) {
            this.ownerUserId = ownerUserId;
        }

        public void setOwnerUserIdValue(String ownerUserIdValue) {
            this.ownerUserIdValue = ownerUserIdValue;
        }

        public void setPaymentId(String paymentId) {
            this.paymentId = paymentId;
        }

        public void setRelationValid(int relationValid) {
            this.relationValid = relationValid;
        }

        public void setRestMoney(String restMoney) {
            this.restMoney = restMoney;
        }

        public void setRestMoneyValue(double restMoneyValue) {
            this.restMoneyValue = restMoneyValue;
        }

        public void setStopPayment(int stopPayment) {
            this.stopPayment = stopPayment;
        }
    }
}
