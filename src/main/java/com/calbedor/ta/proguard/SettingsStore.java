/*
 * Extends config reception with a setter that marks, per id, whether a session flag is open;
 * ServiceLocator supplies UploadThread as the implementation.
 */
package com.calbedor.ta.proguard;

public interface SettingsStore extends ConfigReceiver {

    void setSessionFlag(long id, boolean open);
}
