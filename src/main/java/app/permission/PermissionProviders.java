package app.permission;

import app.permission.rationale.RationaleProvider;
import app.permission.settings.SettingsProvider;
import app.permission.storage.StoragePermission;

import com.yanzhenjie.permission.install.b_2;
import com.yanzhenjie.permission.overlay.f_2;

/**
 * One getter per permission kind, so callers reach every permission helper through one object.
 */
public interface PermissionProviders {
    RationaleProvider getRationaleProvider();

    SettingsProvider getSettingsProvider();

    b_2 getInstallPermission();

    f_2 getOverlayPermission();

    StoragePermission getStoragePermission();
}
