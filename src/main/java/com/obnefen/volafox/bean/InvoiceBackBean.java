/*
 * Holds a payment summary whose amounts are kept as strings, plus a list of nested ListBean
 * entries, each with a value, a number and a text. Both levels are plain getter and setter holders
 * with a toString for logging. The outer toString embeds the inner ones through the list's own
 * toString.
 */
package com.obnefen.volafox.bean;

import java.util.List;

public class InvoiceBackBean {
    /**
     * Amounts are Strings, so this class does no arithmetic on them. Callers must parse them
     * before comparing or summing.
     */
    private String moneyVal;
    private String ownerUserId;
    private String paymentId;
    private String paymentNum;
    private String totalBackMoney;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getMoneyVal() {
        return moneyVal;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentNum() {
        return paymentNum;
    }

    public String getTotalBackMoney() {
        return totalBackMoney;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMoneyVal(String moneyVal) {
        this.moneyVal = moneyVal;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentNum(String paymentNum) {
        this.paymentNum = paymentNum;
    }

    public void setTotalBackMoney(String totalBackMoney) {
        this.totalBackMoney = totalBackMoney;
    }

    @Override
    public String toString() {
        // moneyVal and totalBackMoney print without quotes even though they are strings. list
        // prints as [ListBean{...}, ...], or as null when unset.
        return "InvoiceBackBean{" +
                "moneyVal=" + moneyVal +
                ", ownerUserId='" + ownerUserId + '\'' +
                ", paymentId='" + paymentId + '\'' +
                ", paymentNum='" + paymentNum + '\'' +
                ", totalBackMoney=" + totalBackMoney +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested class, so it can be created without an InvoiceBackBean instance.
     */
    public static class ListBean {
        private String backMoneyValue;
        /**
         * The only int in the entry, so it reads 0 before being set, while the two Strings read
         * null.
         */
        private int number;
        private String showText;

        public String getBackMoneyValue() {
            return backMoneyValue;
        }

        public int getNumber() {
            return number;
        }

        public String getShowText() {
            return showText;
        }

        public void setBackMoneyValue(String backMoneyValue) {
            this.backMoneyValue = backMoneyValue;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        @Override
        public String toString() {
            return "ListBean{" +
                    "backMoneyValue='" + backMoneyValue + '\'' +
                    ", number=" + number +
                    ", showText='" + showText + '\'' +
                    '}';
        }
    }
}
