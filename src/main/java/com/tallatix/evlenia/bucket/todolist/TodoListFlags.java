/*
 * Feature switch for the to-do list; isEnabled always returns true.
 */
package com.tallatix.evlenia.bucket.todolist;

public abstract class TodoListFlags {
    public static boolean isEnabled() {
        return true;
    }
}
