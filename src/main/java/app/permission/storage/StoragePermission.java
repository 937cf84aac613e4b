package app.permission.storage;

/**
 * Access to shared storage.
 */
public interface StoragePermission {
}
