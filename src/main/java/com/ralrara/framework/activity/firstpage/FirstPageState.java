package com.ralrara.framework.activity.firstpage;

/**
 * State of the first page kept in memory. While it is set, a channel page does not draw its disk
 * cache before loading.
 */
public class FirstPageState {

    public static Object current;
}
