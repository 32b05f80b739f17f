package com.raltevex.androidprodiagnostics;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raltevex.androidprodiagnostics";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prodiagnosticsSDK";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "19.9.6";
  public static final boolean RMA_FLOW = true;
  public static final String AFTERSALES_URL = "http://diagnostics-qa.example";
  public static final String APP_TYPE = "aftersales";
  public static final long TIMESTAMP = 1572547682691L;
}
