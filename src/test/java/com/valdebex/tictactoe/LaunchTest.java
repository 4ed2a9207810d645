/*
 * Runs SplashScreen under Robolectric and checks what a first run stores (language, consent
 * policy, screen shape) and where the splash goes next. Outside the EEA it goes straight to Home;
 * with an EEA SIM it opens ConsentDialog and waits. Most tests call setup(), which runs create,
 * start and resume. The later-run test calls only create(), which shows that Home is started from
 * onCreate.
 */
package com.valdebex.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import app.data.Prefs;
import com.valdebex.tictactoe.view.ConsentDialog;
import com.valdebex.tictactoe.view.Home;
import com.valdebex.tictactoe.view.SplashScreen;

public class LaunchTest extends AppTest {

    @Test
    public void firstRunOutsideTheEeaStoresTheSettingsAndOpensHome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // With no SIM country set, the first run stores English, consent policy 1 and a hidden
        // consent button.
        assertEquals("en", Prefs.getLanguage());
        assertEquals(1, Prefs.getConsentPolicy());
        assertEquals(View.GONE, splash.findViewById(R.id.consentButton).getVisibility());
        // the default screen, 320x470, is narrower than 3:4
        assertFalse(Prefs.prefs.getBoolean("appScreen43", true));
        assertTrue(splash.isFinishing());
        follow(splash, Home.class);
    }

    @Test
    public void aFirstRunThatShowsAnInterstitialOpensHomeOnce() throws IOException {
        // InterstitialAd.load hands an ad over at once and show reports it shown and then
        // dismissed in the same call, so the whole ad path finishes inside setup().
        useRemoteConfig("SHOW_ADS_INIT=1\n");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals(1, splash.adShownCount);
        nextStarted(splash, Home.class);
        // Home must start exactly once, even though the ad's dismissal is also a point where the
        // splash can move on.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theDeviceLanguageIsStoredWhenTheAppOffersIt() {
        RuntimeEnvironment.setQualifiers("es-rES");
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals("es", Prefs.getLanguage());

        // The preferences are cleared so the second launch is a first run again. Finnish is not
        // one of the offered languages, so English is stored.
        prefs().edit().clear().commit();
        RuntimeEnvironment.setQualifiers("fi-rFI");
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals("en", Prefs.getLanguage());
    }

    @Test
    public void inTheEeaTheSplashWaitsForAConsentChoice() {
        setSimCountry("de");
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = controller.get();

        ConsentDialog consent = follow(splash, ConsentDialog.class);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        consent.findViewById(R.id.noButton).performClick();
        // The choice is only acted on when the splash resumes, so pause().resume() stands in for
        // coming back from the dialog.
        controller.pause().resume();
        nextStarted(splash, Home.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterRunStartsHomeFromOnCreateInTheStoredLanguage() {
        // The key appLanguague is used here exactly as the app spells it.
        prefs().edit().putBoolean("isFirstRun", false).putString("appLanguague", "fr").commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).create().get();

        nextStarted(splash, Home.class);
        assertEquals("fr", splash.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Morpion", splash.getString(R.string.app_title));
    }

    @Test
    public void onlyTheFifthBackPressClosesTheSplash() {
        setSimCountry("de");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Four presses are ignored while the consent screen is pending, and the fifth one closes
        // the splash.
        for (int i = 0; i < 4; i++) {
            splash.onBackPressed();
        }
        assertFalse(splash.isFinishing());
        splash.onBackPressed();
        assertTrue(splash.isFinishing());
    }
}
