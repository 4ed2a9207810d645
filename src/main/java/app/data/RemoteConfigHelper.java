/*
 * Sets up Firebase Remote Config once per process and copies three numeric parameters into
 * GameConfig when a fetch succeeds. fetchRemoteConfig creates the shared instance, applies
 * settings and defaults, and starts an asynchronous fetchAndActivate. getRemoteString triggers
 * that setup on first use and then reads a value straight away.
 */
package app.data;

import android.app.Activity;

import app.game.GameConfig;

import com.valdebex.tictactoe.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigHelper {

    /**
     * Null until the first fetchRemoteConfig call; that null check is what makes setup run only
     * once.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    static public FirebaseRemoteConfig getRemoteConfig() {
        return mFirebaseRemoteConfig;
    }
    static public void fetchRemoteConfig( final Activity activity) {
        if(mFirebaseRemoteConfig==null) {
            // Get Remote Config instance.
            mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

            // Fetch at most once per hour.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(3600)
                    .build();
            // Settings and defaults are applied asynchronously, and the fetch below starts without
            // waiting for either.
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

            // Set default Remote Config parameter values.
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.default_map);

            // Passing the activity scopes the listener to it, so Tasks removes it when that
            // activity stops and a late result is then not copied into GameConfig.
            mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(activity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            // On failure GameConfig keeps its compiled defaults; Integer.parseInt
                            // throws if a parameter is not a plain integer string.
                            if (task.isSuccessful()) {
                                GameConfig.gamesToInterstitial = Integer.parseInt( getRemoteConfig().getString("GAMES_TO_INTERSTITIAL") );
                                GameConfig.gamesToRate         = Integer.parseInt( getRemoteConfig().getString("GAMES_TO_RATE") );
                                GameConfig.showAdsInit         = Integer.parseInt( getRemoteConfig().getString("SHOW_ADS_INIT") );

                            }
                        }
                    });

        }
    }
    /**
     * Returns whatever value is active when called. On the very first call the fetch has only just
     * started, so the result comes from defaults or an earlier activation.
     */
    static public String getRemoteString(String stringID,final Activity activity) {
        if(mFirebaseRemoteConfig == null) {
            fetchRemoteConfig(activity);
        }
        return mFirebaseRemoteConfig.getString(stringID);
    }

}
