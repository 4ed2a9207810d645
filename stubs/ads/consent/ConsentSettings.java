// Stand-in for an ad network's consent settings; no ad network runs here.
package ads.consent;

public class ConsentSettings {
    public static void setConsentString(String consentString) {
    }
}
