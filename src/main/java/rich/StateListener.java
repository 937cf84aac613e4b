package rich;

import org.json.JSONObject;

/**
 * Told when the authorisation page changes state ("200087" when the page is entered).
 */
public interface StateListener {
    void onStateChanged(String state, JSONObject jsonObject);
}
