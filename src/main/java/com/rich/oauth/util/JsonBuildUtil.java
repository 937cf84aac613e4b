package com.rich.oauth.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the SDK's result messages.
 */
public class JsonBuildUtil {

    /**
     * A JSON object string with resultCode and resultDesc, the keys the carrier's answers use.
     */
    public static String getJsonString(int resultCode, String resultDesc) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("resultDesc", resultDesc);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
