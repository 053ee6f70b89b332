// Stand-in for the card-recognition vendor's SDK (not served; its OCR cloud is not here): sends requests to the OCR cloud, which is not here, so no answer comes back.
package com.gardanex.utils;

public class HttpUtil {

    /**
     * @return the answer, or null when none came
     */
    public static String post(String url, String body) {
        return null;
    }

    public static String postHttps(String url, String body) {
        return null;
    }
}
