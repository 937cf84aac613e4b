package rich;

import java.util.HashMap;
import java.util.Map;

/**
 * One request to the carrier: its settings (such as "SDKRequestCode"), the params sent with it and
 * the callback that gets the answer.
 */
public class RequestBuilder {
    public final Map<String, Integer> settings = new HashMap<>();
    public final Map<String, String> params = new HashMap<>();
    public final ResultCallback callback;

    public RequestBuilder(ResultCallback callback) {
        this.callback = callback;
    }

    public void putInt(String key, int value) {
        settings.put(key, value);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }
}
