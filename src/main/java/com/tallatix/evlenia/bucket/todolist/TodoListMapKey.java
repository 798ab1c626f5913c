package com.tallatix.evlenia.bucket.todolist;

// Fully qualified class name used as a lookup key.
public abstract class TodoListMapKey {
    public static String className = "com.tallatix.evlenia.bucket.todolist.t";
}
