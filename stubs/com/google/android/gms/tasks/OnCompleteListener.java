// Stand-in for Google Play services' OnCompleteListener (the served AAR needs androidx.fragment).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
