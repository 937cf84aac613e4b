/*
 * Response shape that wraps a user id and two integer score totals in data.
 */
package com.ralrara.framework.model;

public class IntegralTotalBean extends BaseRespone {
    public Data data;

    public static class Data {
        public long userId;
        public int avaScore;
        public int totalScore;
    }
}
