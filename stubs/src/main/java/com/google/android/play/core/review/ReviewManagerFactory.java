// Stand-in for Play in-app review (app store): the review flow completes; launching fails for a
// finishing or destroyed activity or an already used ReviewInfo.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Shows no review dialog, and requestReviewFlow always succeeds at once, whereas the Play review
 * flow can show a dialog and its request can fail.
 */
public final class ReviewManagerFactory {
    private ReviewManagerFactory() {}

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Tasks.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return failure("The activity is finishing or destroyed.");
                }
                synchronized (reviewInfo) {
                    if (reviewInfo.used) return failure("This ReviewInfo was already used.");
                    reviewInfo.used = true;
                }
                return Tasks.forResult(null);
            }
        };
    }

    private static Task<Void> failure(String message) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR, message)));
    }
}
