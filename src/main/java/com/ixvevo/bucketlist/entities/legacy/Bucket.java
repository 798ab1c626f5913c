package com.ixvevo.bucketlist.entities.legacy;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.database.IgnoreExtraProperties;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixvevo.bucketlist.utils.BucketUtils;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.com_ixvevo_bucketlist_entities_legacy_BucketRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@IgnoreExtraProperties
@Deprecated
public class Bucket extends RealmObject implements com_ixvevo_bucketlist_entities_legacy_BucketRealmProxyInterface {
    private static final String TODO_ITEMS_SEPARATOR = "#~&";
    public static final int FEATURE_IMAGE_SIZE = 800;

    /**
     * This is the bucket's identity: equals compares only this value, and the no-argument
     * constructor fills it with a random UUID.
     */
    @PrimaryKey
    @Required
    private String uuid;
    @Required
    private String title;
    private String description;
    private Category category;
    private Date targetDate;
    private Date achievedDate;
    private String strTodoItems;
    private Date updatedDate;
    private boolean enableTodos;
    private boolean isAchieved;
    private String featureImageLocation;
    private String featureImageUrl;
    private String featureImageMd5;
    private Date reminderDate;

    @Ignore
    private List<TodoItem> todoList = new ArrayList<>();
    @Ignore
    private boolean isDeleted;

    public Bucket() {
        this(UUID.randomUUID().toString());
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Bucket(String randomKey) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$uuid(randomKey);
        realmSet$strTodoItems("");
    }

    public Bucket(Bucket other) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$uuid(other.realmGet$uuid());
        realmSet$title(other.realmGet$title());
        realmSet$category(other.realmGet$category());
        realmSet$description(other.realmGet$description());
        realmSet$featureImageLocation(other.realmGet$featureImageLocation());
        realmSet$featureImageUrl(other.realmGet$featureImageUrl());
        realmSet$featureImageMd5(other.realmGet$featureImageMd5());
        realmSet$targetDate(other.realmGet$targetDate());
        realmSet$achievedDate(other.realmGet$achievedDate());
        realmSet$isAchieved(other.realmGet$isAchieved());
        realmSet$reminderDate(other.realmGet$reminderDate());
        realmSet$updatedDate(other.realmGet$updatedDate());
        realmSet$enableTodos(other.realmGet$enableTodos());
        realmSet$strTodoItems(other.realmGet$strTodoItems());
        this.todoList = other.todoList;
    }

    private String convertTodoListToStringV2(List<TodoItem> list) {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<TodoItem>>() {
        }.getType();
        return gson.toJson(list, listType);
    }

    private List<TodoItem> convertStringToTodoListV2() {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<TodoItem>>() {
        }.getType();
        // Throws JsonSyntaxException when the stored text is not JSON, which is how getTodoList
        // detects the legacy format. Null or empty input returns null.
        return gson.fromJson(realmGet$strTodoItems(), listType);
    }

    // Legacy format: title and checked flag alternate, joined by the separator
    private Map<String, Boolean> convertStringToTodoListV1() {
        Map<String, Boolean> todoItems = new HashMap<>();
        if (!TextUtils.isEmpty(realmGet$strTodoItems())) {
            String[] arr = realmGet$strTodoItems().split(TODO_ITEMS_SEPARATOR);
            // Steps by two over title/flag pairs, and stopping at length - 1 drops a trailing
            // title with no flag. Example: "Buy milk#~&true#~&Call#~&false" gives {Buy milk=true,
            // Call=false}. A repeated title keeps its last flag, and any flag text other than true
            // parses as false.
            for (int i = 0; i < arr.length - 1; i += 2) {
                todoItems.put(arr[i], Boolean.parseBoolean(arr[i + 1]));
            }
        }
        return todoItems;
    }

    @Override
    public boolean equals(Object other) {
        return (other != null && other instanceof Bucket &&
                ((Bucket) other).getUuid().equals(getUuid()));
    }

    public Date getAchievedDate() {
        return realmGet$achievedDate();
    }

    public Category getCategory() {
        return realmGet$category();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getFeatureImageLocation(Context context) {
        // The stored featureImageLocation field is not used here. The path comes from BucketUtils,
        // which tries the V1 location first and the V2 location only when that is empty.
        String imageFile = BucketUtils.getFeatureImagePathV1(context, realmGet$uuid());
        if (TextUtils.isEmpty(imageFile)) {
            imageFile = BucketUtils.getFeatureImagePathV2(context, realmGet$uuid());
        }
        return imageFile;
    }

    public String getFeatureImageUrl() {
        return realmGet$featureImageUrl();
    }

    public int getProgress() {
        int done = 0;
        List<TodoItem> todoItemList = this.getTodoList();
        for (TodoItem item : todoItemList) {
            if (item.isChecked()) {
                done++;
            }
        }
        // Returns the percentage of checked items, truncated toward zero: 2 of 3 gives 66. With no
        // items, 0f / 0f is NaN, and casting NaN to int gives 0.
        return (int) ((float) done * 100f / (float) todoItemList.size());
    }

    public Date getTargetDate() {
        return realmGet$targetDate();
    }

    public String getTitle() {
        // A missing title reads as an empty string.
        return realmGet$title() != null ? realmGet$title() : "";
    }

    public List<TodoItem> getTodoList() {
        if ((todoList == null) || (todoList.isEmpty())) {
            try {
                todoList = convertStringToTodoListV2();
            } catch (JsonSyntaxException e) {
                // In the legacy fallback, items are numbered from 0 in HashMap iteration order,
                // which need not match their order in the stored string.
                Map<String, Boolean> todoListV1 = convertStringToTodoListV1();
                int i = 0;
                for (Map.Entry<String, Boolean> entry : todoListV1.entrySet()) {
                    todoList.add(new TodoItem(i, entry.getKey(), entry.getValue()));
                    i++;
                }
                convertTodoListToStringV2(todoList);
            }
        }

        // Gson returns null for a null or empty string, and this check makes sure callers always
        // get a non-null list.
        if (todoList == null) {
            todoList = new ArrayList<>();
        }

        return todoList;
    }

    public Date getUpdatedDate() {
        return realmGet$updatedDate();
    }

    public long getUpdatedTime() {
        // A value of 0 stands for no updated date.
        return realmGet$updatedDate() != null ? realmGet$updatedDate().getTime() : 0;
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public boolean isAchieved() {
        return realmGet$isAchieved();
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * Raw field accessors. The persisted-field getters and setters route through this
     * realmGet$/realmSet$ family, so a RealmObjectProxy subclass that overrides them redirects
     * those reads and writes.
     */
    @Override
    public Date realmGet$achievedDate() {
        return achievedDate;
    }

    @Override
    public Category realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public boolean realmGet$enableTodos() {
        return enableTodos;
    }

    @Override
    public String realmGet$featureImageLocation() {
        return featureImageLocation;
    }

    @Override
    public String realmGet$featureImageMd5() {
        return featureImageMd5;
    }

    @Override
    public String realmGet$featureImageUrl() {
        return featureImageUrl;
    }

    @Override
    public boolean realmGet$isAchieved() {
        return isAchieved;
    }

    @Override
    public Date realmGet$reminderDate() {
        return reminderDate;
    }

    @Override
    public String realmGet$strTodoItems() {
        return strTodoItems;
    }

    @Override
    public Date realmGet$targetDate() {
        return targetDate;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public Date realmGet$updatedDate() {
        return updatedDate;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$achievedDate(Date achievedDate) {
        this.achievedDate = achievedDate;
    }

    @Override
    public void realmSet$category(Category category) {
        this.category = category;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$enableTodos(boolean enableTodos) {
        this.enableTodos = enableTodos;
    }

    @Override
    public void realmSet$featureImageLocation(String featureImageLocation) {
        this.featureImageLocation = featureImageLocation;
    }

    @Override
    public void realmSet$featureImageMd5(String featureImageMd5) {
        this.featureImageMd5 = featureImageMd5;
    }

    @Override
    public void realmSet$featureImageUrl(String featureImageUrl) {
        this.featureImageUrl = featureImageUrl;
    }

    @Override
    public void realmSet$isAchieved(boolean isAchieved) {
        this.isAchieved = isAchieved;
    }

    @Override
    public void realmSet$reminderDate(Date reminderDate) {
        this.reminderDate = reminderDate;
    }

    @Override
    public void realmSet$strTodoItems(String strTodoItems) {
        this.strTodoItems = strTodoItems;
    }

    @Override
    public void realmSet$targetDate(Date targetDate) {
        this.targetDate = targetDate;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$updatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAchievedDate(long date) {
        // Zero or negative millis clear the date by storing null. Any positive value is wrapped in
        // a Date.
        realmSet$achievedDate(date > 0 ? new Date(date) : null);
    }

    public void setCategory(Category category) {
        realmSet$category(category);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setTargetDate(long date) {
        realmSet$targetDate(date > 0 ? new Date(date) : null);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    public void setTodoList(List<TodoItem> todoItems) {
        // Takes a copy of the incoming items before clearing, so passing this bucket's own list in
        // keeps its items.
        List<TodoItem> items = new ArrayList<>(todoItems);
        todoList.clear();
        todoList.addAll(items);
        // Serializes the whole list as JSON again so the stored string matches the cache. Any
        // legacy-format text is overwritten here.
        realmSet$strTodoItems(convertTodoListToStringV2(todoList));
    }
    public void setUpdatedDate(long updatedDate) {
        // Follows the same rule as the other date setters: zero or negative stores null.
        realmSet$updatedDate(updatedDate > 0 ? new Date(updatedDate) : null);
    }

}
