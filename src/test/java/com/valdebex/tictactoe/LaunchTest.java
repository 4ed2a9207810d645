package com.valdebex.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.data.Prefs;
import com.valdebex.tictactoe.view.Home;
import com.valdebex.tictactoe.view.SplashScreen;

public class LaunchTest extends AppTest {

    @Test
    public void firstRunOutsideTheEeaStoresTheSettingsAndOpensHome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        assertEquals("en", Prefs.getLanguage());
        assertEquals(1, Prefs.getConsentPolicy());
        assertEquals(View.GONE, splash.findViewById(R.id.consentButton).getVisibility());
        assertTrue(Prefs.prefs.contains("appScreen43"));
        assertTrue(splash.isFinishing());
        follow(splash, Home.class);
    }
}
