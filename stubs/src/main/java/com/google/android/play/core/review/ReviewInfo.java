// Stand-in for Play in-app review (app store): a one-use ticket for showing the review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    boolean used;

    ReviewInfo() {}
}
