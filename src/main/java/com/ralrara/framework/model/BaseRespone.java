/*
 * Common base of the response types: a status code, a description message and a long currTime.
 * Subclasses add their own data field.
 */
package com.ralrara.framework.model;

public class BaseRespone {
    public int code; //返回码
    public String msg;//接口响应描述
    public long currTime;

}
