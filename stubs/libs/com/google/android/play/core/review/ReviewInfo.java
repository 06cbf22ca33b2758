// Stand-in for com.google.android.play.core.review.ReviewInfo (Play In-App Review), compiled with
// the app. It is only handed from requestReviewFlow() to launchReviewFlow().
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
