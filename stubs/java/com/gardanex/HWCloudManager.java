// Stand-in for the card-recognition vendor's SDK (not served; its OCR cloud is not here): reads business cards; with no cloud to ask, every answer says "no result".
package com.gardanex;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class HWCloudManager {
    /** The user id sent with each request. */
    public static final String UID = "";
    /** Code of an answer without a result. */
    private static final int NO_RESULT = -1;

    public HWCloudManager(Context context, String apiKey) {
    }

    /**
     * @return the answer as JSON: "code" (0 for a read card) and "result"
     */
    public String cardLanguage(String lang, String imagePath) {
        JSONObject response = new JSONObject();
        try {
            response.put("code", NO_RESULT);
            response.put("result", "无识别结果");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response.toString();
    }
}
