package com.tallatix.evlenia.core.database.firebase.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallatix.evlenia.core.database.room.entity.RBucket;
import com.tallatix.evlenia.core.models.TodoItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A data class represents for Bucket structure stored in firebase realtime database
 */
public class FbBucket {
    public String uuid;
    public String title;
    public String description;
    public String category;
    public long targetDate;
    public long achievedDate;
    public boolean isAchieved;
    public Map<String, Boolean> todoItems;
    public boolean isDeleted;
    public long createdDate;
    public long updatedDate;
    public int index;
    public String featureImage;
    public String strTodoItems;
    public String website;
    public double latitude;
    public double longitude;
    public String locationName;
    public String locationAddress;

    public RBucket toRoomEntity(String ownerId) {
        List<TodoItem> todoItems = new ArrayList<>();
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the map.
        if (TextUtils.isEmpty(strTodoItems)) {
            if (this.todoItems != null && this.todoItems.size() > 0) {
                // Indexes follow the map's iteration order, starting at 0; a map with three
                // entries yields items 0, 1 and 2.
                int i = 0;
                for (Map.Entry<String, Boolean> item : this.todoItems.entrySet()) {
                    todoItems.add(new TodoItem(i, item.getKey(), item.getValue()));
                    i++;
                }
            }
        } else {
            todoItems.addAll(convertStringToTodoListV2());
        }

        // ownerId comes from the caller and is not a field of this record.
        RBucket bucket = new RBucket(
                uuid, title, description, category, targetDate, achievedDate, isAchieved, todoItems, isDeleted,
                createdDate, updatedDate, index, ownerId, featureImage, website, latitude, longitude,
                locationName, locationAddress);

        return bucket;
    }

    /**
     * Convert the JSON string {@link #strTodoItems} to a list of {@link TodoItem}s
     * @return corresponding list of {@link TodoItem}s
     */
    private List<TodoItem> convertStringToTodoListV2() {
        Gson gson = new Gson();
        Type type = new TypeToken<List<TodoItem>>(){}.getType();

        return gson.fromJson(strTodoItems, type);
    }
}
