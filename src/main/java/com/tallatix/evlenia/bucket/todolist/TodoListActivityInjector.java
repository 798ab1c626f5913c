/*
 * Interface the generated component must implement to inject BucketTodoListActivity.
 */
package com.tallatix.evlenia.bucket.todolist;

public interface TodoListActivityInjector {
    void inject(BucketTodoListActivity activity);
}
