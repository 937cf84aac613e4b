/*
 * Response whose data field is a single bare int rather than an object.
 */
package com.ralrara.framework.model;

public class NotificationBean extends BaseRespone {
    public int data;
}
