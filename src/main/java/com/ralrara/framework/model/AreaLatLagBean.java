/*
 * Response carrying a single AreaBean.AreaData entry instead of a list, reusing that nested type.
 */
package com.ralrara.framework.model;

public class AreaLatLagBean extends BaseRespone {
    public AreaBean.AreaData data;
}
