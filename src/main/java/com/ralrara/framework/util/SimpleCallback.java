/*
 * Single no-argument callback, invoked to signal that some work has completed.
 */
package com.ralrara.framework.util;

public interface SimpleCallback {
    void onComplete();
}
