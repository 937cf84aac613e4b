package rich;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK config as loaded from the saved JSON: the names of its entries.
 */
public class ConfigData {
    public final List items = new ArrayList();

    public ConfigData(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            items.add(keys.next());
        }
    }

    /**
     * What identifies the app and the session to the carrier.
     */
    public static class AuthParams {
        public String appId;
        public String sessionId;
    }
}
