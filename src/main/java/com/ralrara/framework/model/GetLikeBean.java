/*
 * Response whose data holds a single long num value.
 */
package com.ralrara.framework.model;

public class GetLikeBean extends BaseRespone {

  public Data data;
  public static class Data{

      public long num;
  }
}
