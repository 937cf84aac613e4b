package com.ralrara.framework.model;

/**
 * One subscription account (PGC author) looked up by id.
 */
public class SubcribePersonalInfoBean extends BaseRespone {
    public SubscribeBean data;
}
