/*
 * Response whose data holds a list of strings under arr.
 */
package com.ralrara.framework.model;

import java.util.ArrayList;

public class HotSearchBean extends BaseRespone{
    public DATA data;
    public static class DATA{

      public ArrayList<String> arr;
    }
    
}
