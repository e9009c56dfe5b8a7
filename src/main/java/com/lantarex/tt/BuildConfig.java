package com.lantarex.tt;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lantarex.greencom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "greencomProd";
  public static final int VERSION_CODE = 417;
  public static final String VERSION_NAME = "1.18.1.7";
  public static final long TIMESTAMP = 1643283561810L;
  public static final String FLAVOR_app = "greencom";
  public static final String FLAVOR_env = "prod";
  public static final String TENANT_HEADER = "greencom";
  public static final String APP_PLATFORM = "greencom-Android";
  public static final String API_SERVER_NAME = "Pro";
  public static final String DOMAIN_APP_NAME = "https://app.example";
}
