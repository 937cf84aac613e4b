package rich;

import org.json.JSONObject;

/**
 * Receives the carrier's answer to one request: its resultCode, resultDesc and, on a login, the
 * token.
 */
public interface ResultCallback {
    void onResult(int resultType, JSONObject jsonObj);
}
