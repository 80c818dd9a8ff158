// Stand-in for Play Core in-app review, which this build cannot have: a task's listener.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
