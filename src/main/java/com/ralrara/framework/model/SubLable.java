package com.ralrara.framework.model;

/**
 * A single label looked up by name.
 */
public class SubLable extends BaseRespone {
    public LableBean.DATA.LableItem data;
}
