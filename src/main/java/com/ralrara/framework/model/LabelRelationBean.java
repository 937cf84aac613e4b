/*
 * Response whose nested data carries a single integer relation value.
 */
package com.ralrara.framework.model;

public class LabelRelationBean extends BaseRespone {
    public Data data;

    public static class Data {
        public int relation;
    }
}
