/*
 * Response whose data holds one int attention count.
 */
package com.ralrara.framework.model;

public class AttentionCountBean extends BaseRespone{
    public AttentionCount data;

    public static class AttentionCount{
       public int attentionCount;
    }
}
