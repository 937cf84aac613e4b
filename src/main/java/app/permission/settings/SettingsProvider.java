package app.permission.settings;

/**
 * Opens the system settings page where a denied permission can be granted.
 */
public interface SettingsProvider {
}
