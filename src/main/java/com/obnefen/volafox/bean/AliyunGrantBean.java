/*
 * Holds three credential strings that are exposed only through getters; nothing in this class sets
 * them.
 */
package com.obnefen.volafox.bean;

/**
 * 服务器发给客户端的 OSS 临时授权（STS）：AccessKeyId、AccessKeySecret、SecurityToken
 */
public class AliyunGrantBean {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
