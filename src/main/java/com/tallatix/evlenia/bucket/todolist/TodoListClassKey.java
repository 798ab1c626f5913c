package com.tallatix.evlenia.bucket.todolist;

// Fully qualified class name used as a lookup key.
public abstract class TodoListClassKey {
    /**
     * Must match the key class name exactly, since lookups compare strings.
     */
    public static String className = "com.tallatix.evlenia.bucket.todolist.t";
}
