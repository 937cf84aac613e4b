package rich;

import org.json.JSONObject;

/**
 * Receives the result of a config request.
 */
public interface ConfigCallback {
    void onConfigResult(String resultCode, String resultDesc, JSONObject jsonObject);
}
