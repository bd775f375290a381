/*
 * Observes one row's preview load without taking either outcome over from Glide.
 */
package app.adapter;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener of a StoryAdapter row's preview. It leaves the result to Glide (returns false).
 */
public final class StoryLoadListener implements RequestListener<Drawable> {
    public final StoryViewHolder holder;

    public StoryLoadListener(StoryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide continue its normal failure path, such as showing an error
        // drawable set on the request.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide put the drawable into the target itself; true would mean the
        // listener had already done so.
        return false;
    }
}
