package com.ixvevo.bucketlist.listeners;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns app bar offsets into EXPANDED (fully open) / COLLAPSED (fully closed) states; onStateChanged
 * is called only when the state changes, and offsets in between keep the last state.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED
    }

    /**
     * Null until the first fully open or closed offset, so that first state always triggers
     * onStateChanged.
     */
    private State currentState = null;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            return;
        }
        if (state != currentState) {
            onStateChanged(appBarLayout, state);
        }
        currentState = state;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
