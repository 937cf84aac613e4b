/*
 * Defines a single public string constant for channel-related code to use.
 */
package com.ralrara.framework.activity.firstpage;

public class ChannelConstants {

    public static final String CHANNEL = "pingdao";
}
