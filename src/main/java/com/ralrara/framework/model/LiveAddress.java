/*
 * Response whose nested data carries one url string.
 */
package com.ralrara.framework.model;

public class LiveAddress extends BaseRespone {
    public DATA data;

    public static class DATA {
        public String url;
    }
}
