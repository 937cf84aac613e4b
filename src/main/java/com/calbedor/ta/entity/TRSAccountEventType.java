package com.calbedor.ta.entity;

/**
 * 账号事件类型。LOGIN 和 MODIFY 上传用户信息，LOGOUT 只清除本地的用户信息。
 */
public enum TRSAccountEventType {
    LOGIN,
    MODIFY,
    LOGOUT
}
