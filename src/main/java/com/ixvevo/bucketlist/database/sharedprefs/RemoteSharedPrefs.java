/*
 * Interface for reading and writing remotely supplied values: storage switches, refetch and sync
 * intervals, page sizes and feature image strings. Most setters pair with a getter of the same
 * type, while the defaults and the storage are left to the implementation.
 */
package com.ixvevo.bucketlist.database.sharedprefs;

/**
 * Settings that Remote Config hands down to the app, kept in their own preferences file.
 */
public interface RemoteSharedPrefs {
  void setUseFirestore(boolean value);

  void setUseLocalDatabaseOnly(boolean value);

  /**
   * No unit is stated for the intervals, so whoever sets them and whoever reads them must agree on
   * it.
   */
  void setRefetchInspirationsInteval(long value);

  void setSyncDataInteval(long value);

  void setInspirationsPerPage(int value);

  void setMaxInspirationsForceRefetch(int value);

  /**
   * The boolean getter that pairs with setUseFirestore.
   */
  boolean willUseFirestore();

  boolean isUseLocalDatabaseOnly();

  long getRefetchInspirationsInteval();

  long getSyncDataInteval();

  int getInspirationsPerPage();

  int getMaxInspirationsForceRefetch();

  void setFirestoreInspirationsPerPage(int value);

  String getHotInspirationFeatureImage();

  String getNewInspirationFeatureImage();

  String getRandomInspirationFeatureImage();

  void setHotInspirationFeatureImage(String value);

  void setNewInspirationFeatureImage(String value);

  void setRandomInspirationFeatureImage(String value);

  /**
   * One getter serves both the Noir and the Light setters, so choosing between the two stored
   * values falls to the implementation.
   */
  String getDashboardFeatureImage();

  void setDashboardFeatureImageNoir(String value);

  void setDashboardFeatureImageLight(String value);

  int getFirestoreInspirationsPerPage();
}
