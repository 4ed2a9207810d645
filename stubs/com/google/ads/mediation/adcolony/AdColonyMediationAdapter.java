// Stand-in for the AdColony mediation adapter of the Google Mobile Ads SDK.
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

public class AdColonyMediationAdapter {
    public static AdColonyAppOptions getAppOptions() {
        return new AdColonyAppOptions();
    }
}
