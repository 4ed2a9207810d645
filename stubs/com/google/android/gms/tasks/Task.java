// Stand-in for Google Play services' Task (the served AAR needs androidx.fragment): a task that
// has already completed, with or without success.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
    public final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
