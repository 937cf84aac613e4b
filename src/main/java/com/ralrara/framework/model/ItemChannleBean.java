/*
 * Plain holder pairing a category name string with its integer category id.
 */
package com.ralrara.framework.model;

public class ItemChannleBean {
    public String categoryName;
    public int categoryId;
}
