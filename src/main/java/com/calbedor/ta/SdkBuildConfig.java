/*
 * Holds fixed build values: debug off, environment name, package name and version identifiers.
 */
package com.calbedor.ta;

public final class SdkBuildConfig
{
  public static final boolean DEBUG = false;
  public static final String ENV_NAME = "release";
  public static final String PACKAGE_NAME = "com.calbedor.ta";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "2.0.7";
}
