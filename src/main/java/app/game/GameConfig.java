/*
 * Holds game-wide static settings: level number ranges, the round count, ad and rating thresholds,
 * and flags. RemoteConfigHelper overwrites three of these values at runtime.
 */
package app.game;

public abstract class GameConfig  {
    public static int roundLimit = 5;
    public static int challengeStart = 10001;
    public static int challengeEnd = 10999;
    public static int levelStart   = 1;
    public static int levelEnd     = 1999;
    public static int gplusStart = 2001;
    public static int gplusEnd   = 2099;

    // Defaults, overwritten by remote config
    public static int gamesToInterstitial = 6;
    public static int gamesToRate = 5;

    public static int showAdsInit = 0;

    /**
     * Exponent in the shouldShowRate threshold, so each new try needs more wins.
     */
    public static double rateExponent = 1.5;
    public static boolean showAdsDefault = true;
    public static boolean debugMode = false;
    public static boolean soundActiveDefault = true;



    public static int screenWidth = 0;

}
