// Stand-in for the Fyber (Inneractive) SDK's consent settings; no ad network runs here.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static void setGdprConsent(boolean consent) {
    }

    public static void setGdprConsentString(String consentString) {
    }
}
