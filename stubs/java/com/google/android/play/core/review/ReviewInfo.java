// Stand-in for Play Core in-app review, which this build cannot have: the review flow's info.
package com.google.android.play.core.review;

public class ReviewInfo {
}
