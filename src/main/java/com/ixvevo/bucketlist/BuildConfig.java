package com.ixvevo.bucketlist;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ixvevo.bucketlist";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 20050400;

  public static final String VERSION_NAME = "2.5.4";

  public static final String FIREBASE_STORAGE_URL = "gs://app-storage.example";
}
