/*
 * Holds a string resource id constant inside holder classes whose private constructors prevent
 * instantiation.
 */
package com.calbedor.ta;

public final class AppResources
{
  private AppResources() {}
  
  public static final class StringResources
  {
    public static final int app_name = 2131886159;
    
    private StringResources() {}
  }
}
