/*
 * A shipping contact: address, receiver, phone, an id and a default flag. The JSON constructor
 * reads each key with optString or optInt, so missing keys become "" or 0 rather than failing. The
 * no-argument constructor leaves the strings null instead. The class is Serializable, so an
 * instance can be passed whole.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ConsigneesBean  implements Serializable {

    private String address;
    private int id;
    private String phone;
    private String receiver;
    private int isDefault;

    public ConsigneesBean(){}

    public ConsigneesBean(JSONObject object){
        address = object.optString("address");
        id = object.optInt("id");
        isDefault = object.optInt("isDefault");
        phone = object.optString("phone");
        receiver = object.optString("receiver");
    }

    public String getAddress() {
        return address;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getReceiver() {
        return receiver;
    }

    public int getIsDefault() { return isDefault; }

    public void setAddress(String address) { this.address = address; }

    public void setId(int id) { this.id = id; }

    public void setPhone(String phone) { this.phone = phone; }

    public void setReceiver(String receiver) { this.receiver = receiver; }

    public void setIsDefault(int isDefault) { this.isDefault = isDefault; }
}
