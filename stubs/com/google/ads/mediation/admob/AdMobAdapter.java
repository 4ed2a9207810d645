// Stand-in for AdMob's mediation adapter; callers only name its class for network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
