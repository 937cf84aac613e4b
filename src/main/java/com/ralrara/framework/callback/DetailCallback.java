/*
 * Generic callback whose onResult receives one value of type T.
 */
package com.ralrara.framework.callback;

public interface DetailCallback<T> {
    void onResult(T data);
}
