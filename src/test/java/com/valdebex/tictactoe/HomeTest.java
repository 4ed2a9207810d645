/*
 * Drives the Home activity through its buttons and the back key under Robolectric, and checks what
 * each action leaves behind in Prefs, SavedGame, toasts, the log and the next started activity.
 * Each test writes preference values with commit() before launchHome(), so the new Home reads them
 * when it starts. Clicks that move on to another screen are checked by following the next started
 * activity, either Home itself, Game, ConsentDialog, ShareDialog or a chooser.
 */
package com.valdebex.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.data.Prefs;
import app.data.SavedGame;
import com.valdebex.tictactoe.view.ConsentDialog;
import com.valdebex.tictactoe.view.Game;
import com.valdebex.tictactoe.view.Home;
import com.valdebex.tictactoe.view.ShareDialog;
import com.valdebex.tictactoe.view.SplashScreen;

public class HomeTest extends AppTest {

    @Test
    public void theLevelLabelsShowTheGameLevelAroundIt() {
        Home home = launchHome();
        // At the default level 1 the labels read 1 and 2, and the previous-level label is hidden
        // because there is no level 0.
        assertEquals("1", text(home, R.id.nivelActualHome));
        assertEquals("2", text(home, R.id.nivelSiguienteHome));
        assertEquals(View.GONE, home.findViewById(R.id.nivelAnteriorHome).getVisibility());

        // Home is launched again after the write because the labels only read playerGameLevel on
        // start. With 7 they read 6, 7 and 8.
        prefs().edit().putInt("playerGameLevel", 7).commit();
        home = launchHome();
        assertEquals("6", text(home, R.id.nivelAnteriorHome));
        assertEquals("7", text(home, R.id.nivelActualHome));
        assertEquals("8", text(home, R.id.nivelSiguienteHome));
    }

    @Test
    public void aLanguageButtonSwitchesTheAppToThatLanguage() {
        Home home = launchHome();
        // The save flag is set first so the test can show that a language switch throws the saved
        // game away.
        prefs().edit().putBoolean("saveIsSaved", true).commit();

        home.findViewById(R.id.lang_es).performClick();

        assertFalse(SavedGame.isSaved());
        assertEquals("es", Prefs.getLanguage());
        assertEquals("Español", ShadowToast.getTextOfLatestToast());
        // Home finishes and starts a new Home, and that new Home shows Spanish strings, so a
        // language only takes effect in the relaunched screen.
        assertTrue(home.isFinishing());
        Home spanish = follow(home, Home.class);
        assertEquals("Jugar", text(spanish, R.id.quests));
        assertEquals("Nivel", text(spanish, R.id.titlehomequest));

        int[] buttons = {R.id.lang_en, R.id.lang_it, R.id.lang_ru, R.id.lang_pl, R.id.lang_de,
                R.id.lang_sv, R.id.lang_cs, R.id.lang_nl, R.id.lang_pt, R.id.lang_fr, R.id.lang_uk,
                R.id.lang_tr, R.id.lang_sk, R.id.lang_ja, R.id.lang_zh, R.id.lang_ko, R.id.lang_hi};
        // Each button's own text must equal the code stored in Prefs, so a label that differs from
        // its language code fails here.
        for (int button : buttons) {
            TextView view = spanish.findViewById(button);
            view.performClick();
            assertEquals(view.getText().toString(), Prefs.getLanguage());
        }
    }

    @Test
    public void theSoundButtonFlipsTheSetting() {
        Home home = launchHome();
        ImageView sound = home.findViewById(R.id.sound_home);
        // getCreatedFromResId names the drawable the ImageView was given, so the icon is checked
        // along with the setting.
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        sound.performClick();
        assertFalse(Prefs.isSoundActive());
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());

        sound.performClick();
        assertTrue(Prefs.isSoundActive());
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void questsStartsGameInLevelMode() {
        Home home = launchHome();
        // Gplus is turned on first so the test can show that quests turns it off again.
        Prefs.setGplus(true);
        home.findViewById(R.id.quests).performClick();
        // Nothing has started right after the click. Game only starts after idle(1000), so the
        // click schedules the start.
        assertNull(shadowOf(home).getNextStartedActivity());

        idle(1000);
        nextStarted(home, Game.class);
        assertTrue(home.isFinishing());
        assertFalse(Prefs.isGplus());
        assertFalse(Prefs.isMatchLevel());
    }

    @Test
    public void oneVersusOneStartsANewMatch() {
        Home home = launchHome();
        // Nonzero tallies and player 2 to move, so the asserts below can only pass if 1 vs 1
        // resets every counter and gives the first turn back to player 1.
        Prefs.setMatchWonX(3);
        Prefs.setMatchWonO(2);
        Prefs.setMatchWonXO(1);
        Prefs.setMatchTurn1(false);

        home.findViewById(R.id.band1vs1).performClick();
        idle(1000);

        nextStarted(home, Game.class);
        assertTrue(home.isFinishing());
        assertTrue(Prefs.isMatchLevel());
        assertEquals(0, Prefs.getMatchWonX() + Prefs.getMatchWonO() + Prefs.getMatchWonXO());
        assertTrue(Prefs.isMatchTurn1());
    }

    @Test
    public void shareOffersTheStoreAddress() {
        Home home = launchHome();
        home.findViewById(R.id.sharehomew).performClick();

        assertShareChooser(nextStarted(home, Intent.ACTION_CHOOSER));
        // FirebaseAnalytics.logEvent writes the event name to the log, so the share event shows up
        // there.
        assertLogged("Share_Home_Rest");
    }

    @Test
    public void theConsentButtonOpensTheConsentDialog() {
        // A French SIM with consentPolicy 2 stored is the setup under which Home shows the consent
        // button.
        setSimCountry("fr");
        prefs().edit().putInt("consentPolicy", 2).commit();
        Home home = launchHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.consentButton).getVisibility());

        home.findViewById(R.id.consentButton).performClick();
        nextStarted(home, ConsentDialog.class);
    }

    @Test
    public void aFirstRunInTheEeaShowsTheOverlayAndClosingItGivesTheButtonsBack() {
        setSimCountry("fr");
        prefs().edit().putInt("consentPolicy", 2).commit();
        // This test goes through SplashScreen on a first run instead of calling launchHome, and in
        // that case Home opens with the overlay showing.
        Home home = follow(launch(SplashScreen.class, null), Home.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.overlayLayout).getVisibility());
        home.findViewById(R.id.sharehomew).performClick();
        // While the overlay is up, the share button underneath starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.overlayClose).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.overlayLayout).getVisibility());
        home.findViewById(R.id.consentButton).performClick();
        nextStarted(home, ConsentDialog.class);
        home.findViewById(R.id.sharehomew).performClick();
        assertShareChooser(nextStarted(home, Intent.ACTION_CHOOSER));
    }

    @Test
    public void playGamesButtonsEndInAFailedSignIn() {
        Home home = launchHome();
        View signIn = home.findViewById(R.id.playservicesimg_signin);
        View signOut = home.findViewById(R.id.playservicesimg_signout);
        // Every button is clicked from a signed-in look. BaseGameActivity.beginUserInitiatedSignIn
        // always calls onSignInFailed, and Home then shows sign-in and hides sign-out.
        int[] buttons = {R.id.playservicesimg_signin, R.id.achivementsimg, R.id.leaderboardimg};
        for (int button : buttons) {
            signIn.setVisibility(View.GONE);
            signOut.setVisibility(View.VISIBLE);
            home.findViewById(button).performClick();
            assertEquals(View.VISIBLE, signIn.getVisibility());
            assertEquals(View.GONE, signOut.getVisibility());
        }

        signIn.setVisibility(View.GONE);
        signOut.setVisibility(View.VISIBLE);
        // Signing out ends in the same signed-out look as a failed sign-in.
        signOut.performClick();
        assertEquals(View.VISIBLE, signIn.getVisibility());
        assertEquals(View.GONE, signOut.getVisibility());
    }

    @Test
    public void backWarnsFirstAndABackgroundTouchResetsTheCount() {
        Home home = launchHome();
        // The first back press only shows the exit toast and keeps Home open.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.exit), ShadowToast.getTextOfLatestToast());

        long now = SystemClock.uptimeMillis();
        // A touch on the background clears the back count, so the next press counts as a first
        // press again and only warns.
        home.findViewById(R.id.parentLayout).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        home.onBackPressed();
        assertFalse(home.isFinishing());

        // A second press with no touch in between closes Home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFinishedGameIsResetAndCelebratedOnce() {
        prefs().edit().putInt("playerCurrentLevel", 1500).commit();
        // The static prefs fields are bound by hand because markGameFinished runs before any Home
        // exists to bind them.
        SavedGame.prefs = prefs();
        Prefs.prefs = prefs();
        Prefs.markGameFinished();

        Home home = launchHome();
        // On the first launch after the game is finished, Home opens ShareDialog with source
        // "complete" and puts the current level back to 1.
        Intent share = nextStarted(home, ShareDialog.class);
        assertEquals("complete", share.getStringExtra("source"));
        assertEquals(1, Prefs.getCurrentLevel());

        home = launchHome();
        // A second launch starts nothing, so the finished mark is used up by the first launch.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
