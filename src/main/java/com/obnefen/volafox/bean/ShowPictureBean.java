/*
 * Serializable holder for a picture's url and suffix, filled through direct constructor arguments,
 * through setters or from a JSON object.
 */
package com.obnefen.volafox.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ShowPictureBean implements Serializable {

    public ShowPictureBean(String url, String suffix) {
        this.url = url;
        this.suffix = suffix;
    }

    public ShowPictureBean() {
    }

    /**
     * Reads both keys with optString, so a missing key yields an empty string rather than an
     * exception or null.
     */
    public ShowPictureBean(JSONObject jsonObject) {
        url = jsonObject.optString("url");
        suffix = jsonObject.optString("suffix");
    }

    private String suffix;
    private String url;

    public String getSuffix() {
        return suffix;
    }

    public String getUrl() {
        return url;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
