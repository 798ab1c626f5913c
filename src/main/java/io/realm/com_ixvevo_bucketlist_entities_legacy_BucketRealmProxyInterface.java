// Generated-code stand-in: the accessor interface Realm's annotation processor makes for the legacy Bucket
// class (one getter and setter per stored field), written by hand since no annotation processor runs.
package io.realm;

import java.util.Date;

/**
 * Each stored field of the legacy Bucket has one get/set pair, named after the field following the
 * dollar sign. Renaming a method loses its match with that field.
 */
public interface com_ixvevo_bucketlist_entities_legacy_BucketRealmProxyInterface {
    Date realmGet$achievedDate();

    void realmSet$achievedDate(Date value);

    com.ixvevo.bucketlist.entities.legacy.Category realmGet$category();

    void realmSet$category(com.ixvevo.bucketlist.entities.legacy.Category value);

    String realmGet$description();

    void realmSet$description(String value);

    /**
     * These booleans cannot hold null. The Date and String fields can.
     */
    boolean realmGet$enableTodos();

    void realmSet$enableTodos(boolean value);

    String realmGet$featureImageLocation();

    void realmSet$featureImageLocation(String value);

    String realmGet$featureImageMd5();

    void realmSet$featureImageMd5(String value);

    String realmGet$featureImageUrl();

    void realmSet$featureImageUrl(String value);

    boolean realmGet$isAchieved();

    void realmSet$isAchieved(boolean value);

    Date realmGet$reminderDate();

    void realmSet$reminderDate(Date value);

    String realmGet$strTodoItems();

    void realmSet$strTodoItems(String value);

    Date realmGet$targetDate();

    void realmSet$targetDate(Date value);

    String realmGet$title();

    void realmSet$title(String value);

    Date realmGet$updatedDate();

    void realmSet$updatedDate(Date value);

    String realmGet$uuid();

    void realmSet$uuid(String value);
}
