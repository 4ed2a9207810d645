// Stand-in for the Play Games sample's BaseGameActivity. Play Games sign-in is not available
// here: the client is never connected, and every sign-in attempt ends in onSignInFailed().
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
    public GoogleApiClient apiClient = new GoogleApiClient();

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public void beginUserInitiatedSignIn() {
        onSignInFailed();
    }

    public void signOut() {
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
