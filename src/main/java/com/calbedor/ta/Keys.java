/*
 * Holds event code strings and a device id key as constants that TASdk inherits by implementing
 * this interface.
 */
package com.calbedor.ta;

public abstract interface Keys
{
  public static final String CODE_C01 = "C01";
  public static final String CODE_C11 = "C11";
  public static final String CODE_C21 = "C21";
  public static final String CODE_C31 = "C31";
  public static final String CODE_C41 = "C41";
  public static final String CODE_C90 = "C90";
  public static final String DEVICE_ID_KEY = "gxDeviceId";
}
