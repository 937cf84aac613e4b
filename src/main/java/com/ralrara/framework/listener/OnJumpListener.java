/*
 * Jump request: onJump receives a parameter object and a target string.
 */
package com.ralrara.framework.listener;

public interface OnJumpListener {
    void onJump(Object param, String target);
}
