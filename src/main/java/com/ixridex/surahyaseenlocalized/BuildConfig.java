package com.ixridex.surahyaseenlocalized;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixridex.surahmaryamenglish";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "english";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
