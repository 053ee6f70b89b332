// Stand-in for the Xiaomi push SDK (not served): a push message as the receiver's callbacks get it.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private String content;
    private String description;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
