package com.ixvevo.bucketlist.listeners;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide request listener that lets Glide handle both outcomes (returns false); subclasses
 * override what they need.
 */
public abstract class SimpleGlideRequestListener<R> implements RequestListener<R> {

    /**
     * Returning false lets Glide hand the failure to the target as usual.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<R> target,
            boolean isFirstResource) {
        return false;
    }

    /**
     * Returning false lets Glide set the resource on the target itself.
     */
    @Override
    public boolean onResourceReady(R resource, Object model, Target<R> target,
            DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
