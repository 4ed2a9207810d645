package app.data;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.game.GameConfig;

public abstract class AdManager {
    /**
     * The loaded interstitial, shown by SplashScreen and at the end of a Game round; null when none
     * is loaded.
     */
    public static InterstitialAd interstitialAd;

    public static boolean isAdAllowed(Context context) {
        return GameConfig.showAdsDefault;
    }
}
