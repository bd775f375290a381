package com.applovin.exoplayer2.a;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * The app's own completion listener (the minifier put it in this package). Kind 10: the Home
 * drawer's review request is answered; when it succeeded, the in-app review flow is launched over
 * the activity.
 */
public final class n_2 implements OnCompleteListener<ReviewInfo> {
    public final int kind;
    public final Object target;
    public final Object manager;

    public n_2(int kind, Object target, Object manager) {
        this.kind = kind;
        this.target = target;
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ((ReviewManager) manager).launchReviewFlow((Activity) target, task.getResult());
        }
    }
}
