// Stand-in for com.google.android.play.core.review.ReviewException (Play In-App Review), compiled
// with the app. The stand-in review flow never fails, so nothing throws it.
package com.google.android.play.core.review;

public class ReviewException extends Exception {

    private final int errorCode;

    public ReviewException(int errorCode) {
        super("Review error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
