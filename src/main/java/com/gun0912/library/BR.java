/*
 * Integer ids for bindable property names; values 0 to 6 match the order of DataBinderMapper's
 * name table.
 */
package com.gun0912.library;

public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int appInfo = 2;

  public static final int defaultAppInfo = 3;

  public static final int holder = 4;

  public static final int presenter = 5;

  public static final int skuDetails = 6;
}
