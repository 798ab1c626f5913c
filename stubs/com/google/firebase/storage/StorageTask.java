// Stand-in for Firebase Storage's StorageTask: a Task (play-services-tasks) over the finished file operation.
package com.google.firebase.storage;

import android.app.Activity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

/**
 * Forwards to the wrapped Task, with none of Firebase's progress, pause, resume or cancel.
 */
public abstract class StorageTask<T> extends Task<T> {
    private final Task<T> done;

    StorageTask(Task<T> done) {
        this.done = done;
    }

    @Override public boolean isComplete() { return done.isComplete(); }
    @Override public boolean isSuccessful() { return done.isSuccessful(); }
    @Override public boolean isCanceled() { return done.isCanceled(); }
    @Override public T getResult() { return done.getResult(); }
    @Override public <X extends Throwable> T getResult(Class<X> type) throws X { return done.getResult(type); }
    @Override public Exception getException() { return done.getException(); }
    /**
     * Returns the wrapped Task, not this StorageTask as Firebase does, so chained calls lose that
     * type.
     */
    @Override public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) { return done.addOnSuccessListener(l); }
    @Override public Task<T> addOnSuccessListener(Executor e, OnSuccessListener<? super T> l) { return done.addOnSuccessListener(e, l); }
    @Override public Task<T> addOnSuccessListener(Activity a, OnSuccessListener<? super T> l) { return done.addOnSuccessListener(a, l); }
    @Override public Task<T> addOnFailureListener(OnFailureListener l) { return done.addOnFailureListener(l); }
    @Override public Task<T> addOnFailureListener(Executor e, OnFailureListener l) { return done.addOnFailureListener(e, l); }
    @Override public Task<T> addOnFailureListener(Activity a, OnFailureListener l) { return done.addOnFailureListener(a, l); }
    @Override public Task<T> addOnCompleteListener(com.google.android.gms.tasks.OnCompleteListener<T> l) { return done.addOnCompleteListener(l); }
    @Override public Task<T> addOnCompleteListener(Executor e, com.google.android.gms.tasks.OnCompleteListener<T> l) { return done.addOnCompleteListener(e, l); }
}
