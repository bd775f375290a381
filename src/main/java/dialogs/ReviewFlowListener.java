/*
 * Completion listener for a ReviewInfo request. activity and reviewManager are held as Object and
 * cast when used, so they must be an Activity and a ReviewManager; kind is stored only.
 */
package dialogs;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * Kind 10: the Home drawer's review request is answered; when it succeeded, the in-app review
 * flow is launched over the activity.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    public final int kind;
    public final Object activity;
    public final Object reviewManager;

    public ReviewFlowListener(int kind, Object activity, Object reviewManager) {
        this.kind = kind;
        this.activity = activity;
        this.reviewManager = reviewManager;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // A failed request does nothing, so no review prompt appears.
        if (task.isSuccessful()) {
            ((ReviewManager) reviewManager).launchReviewFlow((Activity) activity, task.getResult());
        }
    }
}
