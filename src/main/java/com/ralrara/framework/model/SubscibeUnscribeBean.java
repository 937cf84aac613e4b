package com.ralrara.framework.model;

/**
 * Answer to following or unfollowing a subscription account: flag tells whether it took effect.
 */
public class SubscibeUnscribeBean extends BaseRespone {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean flag;

        public boolean isFlag() {
            return flag;
        }
    }
}
