package rich;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Saves the SDK config the server sends and loads it back.
 */
public class ConfigLoader {
    public ConfigData config;
    public Object listener;
    public boolean loading;

    public void saveConfig(JSONObject jsonObject) {
        Prefs.putString("sdk_config", jsonObject.toString());
    }

    /**
     * The saved config, or null when none is saved.
     */
    public ConfigData loadConfig() throws JSONException {
        String saved = Prefs.getString("sdk_config");
        return saved == null ? null : new ConfigData(new JSONObject(saved));
    }

    public static void setLoading(ConfigLoader loader, boolean loading) {
        loader.loading = loading;
    }
}
