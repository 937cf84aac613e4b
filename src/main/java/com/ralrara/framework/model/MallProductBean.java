/*
 * Response listing products under data.arr, each with identity, descriptive strings, image urls, a
 * double price and integer score, state and stock values.
 */
package com.ralrara.framework.model;

import java.util.List;

public class MallProductBean extends BaseRespone {
    public Data data;

    public static class Data {

        public List<MallProduct> arr;

        public static class MallProduct {
            public String productCover;
            public long productDate;
            public String productDetail;
            public long productId;
            /**
             * An array rather than a List, so its length is fixed once set and it may be null.
             */
            public String[] productImg;
            public String productName;
            public double productPrice;
            public int productScore;
            public int productStat;
            public int productStock;
        }
    }
}
