package com.gun0912.mutecamera;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.gun0912.mutecamera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prd";
  public static final int VERSION_CODE = 46;
  public static final String VERSION_NAME = "1.3.4";
}
