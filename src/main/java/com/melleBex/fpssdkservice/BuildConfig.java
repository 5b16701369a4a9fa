package com.melleBex.fpssdkservice;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.melleBex.fpssdkservice";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 58;
  public static final String VERSION_NAME = "02.01.00-04";
  public static final String BUILD_TIME = "10-11-2023";
}
