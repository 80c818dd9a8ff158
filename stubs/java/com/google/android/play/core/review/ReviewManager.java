// Stand-in for Play Core in-app review, which this build cannot have: both tasks succeed, and the launch is logged.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<ReviewInfo>(new ReviewInfo());
    }

    /**
     * Only logs here, where Play Core can show the in-app review dialog.
     */
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
        Log.i("ReviewManager", "review flow launched in " + activity.getLocalClassName());
        return new Task<Void>(null);
    }
}
