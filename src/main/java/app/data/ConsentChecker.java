/*
 * Decides whether the device's country is one of a fixed list of consent countries. The single
 * static method takes one country code from three sources in turn and looks it up in the shared
 * list.
 */
package app.data;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class ConsentChecker {
    /**
     * ISO 3166 codes of the EEA countries and the United Kingdom.
     */
    public static List<String> consentCountries = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB");

    /**
     * The country is the SIM's, else the network's, else the configured locale's.
     */
    public static boolean isConsentRequired(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony.getSimCountryIso();
        // An empty string moves on to the next source just as null does, for example on a device
        // that reports no SIM country.
        if (country == null || country.isEmpty()) {
            country = telephony.getNetworkCountryIso();
        }
        if (country == null || country.isEmpty()) {
            country = context.getResources().getConfiguration().locale.getCountry();
        }
        // Upper-casing with Locale.ROOT lets a lowercase code such as "it" match "IT" whatever the
        // default locale is. A code outside the list, or an empty locale country, gives false.
        return consentCountries.contains(country.toUpperCase(Locale.ROOT));
    }
}
