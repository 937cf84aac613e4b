/*
 * Handles a configuration fetch result: on code 103000 it saves the JSON, records the version
 * string, reloads the config and pushes it to the listener. Any exception is printed and
 * swallowed.
 */
package rich;

import org.json.JSONObject;

public class ConfigResultHandler implements ConfigCallback {

    public final ConfigLoader configLoader;

    public ConfigResultHandler(ConfigLoader ch) {
        configLoader = ch;
    }

    @Override
    public void onConfigResult(String resultCode, String resultDesc, JSONObject jsonObject) {
        try {
            if ("103000".equals(resultCode)) {
                configLoader.saveConfig(jsonObject);
                Prefs.putString("sdk_config_version", "quick_login_android_5.9.3");
                configLoader.config = configLoader.loadConfig();
                if (configLoader.listener != null)
                    ((ConfigReceiver) configLoader.listener).config = configLoader.config;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try block, so loading is cleared on success, other codes and exceptions
        // alike.
        ConfigLoader.setLoading(configLoader, false);
    }
}
