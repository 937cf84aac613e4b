package rich;

/**
 * Receives the SDK config once it has been loaded.
 */
public class ConfigReceiver {
    public ConfigData config;
}
