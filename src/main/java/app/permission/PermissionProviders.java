/*
 * Groups the getters that hand out permission helpers, so a caller reaches the rationale, settings
 * and each request type through one object. Implementations decide whether each returned helper is
 * shared or new.
 */
package app.permission;

import app.permission.rationale.RationaleProvider;
import app.permission.settings.SettingsProvider;
import app.permission.storage.StoragePermission;

import com.yanzhenjie.permission.install.InstallRequest;
import com.yanzhenjie.permission.overlay.OverlayRequest;

public interface PermissionProviders {
    RationaleProvider getRationaleProvider();

    SettingsProvider getSettingsProvider();

    InstallRequest getInstallPermission();

    OverlayRequest getOverlayPermission();

    StoragePermission getStoragePermission();
}
