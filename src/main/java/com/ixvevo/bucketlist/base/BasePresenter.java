package com.ixvevo.bucketlist.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Presenter base of the older screens: holds the attached view and the subscriptions that detach
 * disposes.
 */
public abstract class BasePresenter<V> {
    protected V view;

    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void attach(V view) {
        this.view = view;
    }

    public void detach() {
        // clear(), not dispose(), so the presenter can be attached again and add new
        // subscriptions.
        disposables.clear();
        view = null;
    }
}
