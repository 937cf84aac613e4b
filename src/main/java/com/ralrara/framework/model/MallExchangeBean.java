/*
 * Response listing exchange records under data.arr, each tying a product and a user to contact
 * strings, an integer score and a long exchange time.
 */
package com.ralrara.framework.model;

import java.util.List;

public class MallExchangeBean extends BaseRespone {
    public Data data;

    public static class Data {

        public List<MallExchange> arr;

        /**
         * Declared as an inner non-static class, so each instance is bound to an enclosing Data
         * object, unlike the static nested classes used elsewhere.
         */
        public class MallExchange {
            public String exchangeAddr;
            public int exchangeFlag;
            public String exchangeName;
            public int exchangeScore;
            public String exchangeTel;
            public long exchangeTime;
            public String productCover;
            public long productId;
            public String productName;
            public long userId;
            public String userName;

        }
    }
}
