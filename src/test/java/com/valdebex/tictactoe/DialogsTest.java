/*
 * Robolectric tests for the app's dialog activities (consent, rating prompt, share and
 * cross-promotion) and for the Remote Config values read at launch. Most tests reach a dialog the
 * way the app does, by launching Home or Game through AppTest's helpers and following the intent
 * they start. The others launch the dialog directly with a hand-built intent. Preferences written
 * before launch decide which dialog appears and what it shows. The assertions then click its
 * buttons and check stored preferences, logged analytics events and the next started intent.
 */
package com.valdebex.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import app.data.Prefs;
import app.data.RemoteConfigHelper;
import app.game.GameConfig;
import com.valdebex.tictactoe.view.AdDialog;
import com.valdebex.tictactoe.view.ConsentDialog;
import com.valdebex.tictactoe.view.Game;
import com.valdebex.tictactoe.view.Home;
import com.valdebex.tictactoe.view.OkCancelDialog;
import com.valdebex.tictactoe.view.ShareDialog;
import com.valdebex.tictactoe.view.SplashScreen;

public class DialogsTest extends AppTest {

    /** The consent dialog as Home's consent button opens it, in the EEA. */
    public static ConsentDialog openConsent() {
        // ConsentChecker upper-cases the SIM country, so lowercase "it" counts as an EEA country.
        setSimCountry("it");
        // The stored answer starts at 2, the value the No button writes, as the test below checks.
        prefs().edit().putInt("consentPolicy", 2).commit();
        Home home = launchHome();
        home.findViewById(R.id.consentButton).performClick();
        // The click only records a start intent; follow pauses Home and launches ConsentDialog
        // from that intent.
        return follow(home, ConsentDialog.class);
    }

    /** The rating prompt as Game opens it once enough rounds are won. */
    public static OkCancelDialog openRatingPrompt() {
        // Five stored wins are enough for Game to open the prompt when a Quests round starts with
        // no saved round, as GameTest also checks.
        prefs().edit().putInt("appWinCount", 5).commit();
        return follow(GameTest.play(R.id.quests), OkCancelDialog.class);
    }

    @Test
    public void consentChoicesAreStoredAndTheTermsOpen() {
        ConsentDialog consent = openConsent();
        assertEquals("Terms and privacy policy", text(consent, R.id.txtLink));
        // Back is ignored, so the dialog stays open until a button closes it.
        consent.onBackPressed();
        assertFalse(consent.isFinishing());

        consent.findViewById(R.id.txtLink).performClick();
        // The terms link fires ACTION_VIEW, and the same dialog still takes the Yes click that
        // follows.
        Intent terms = nextStarted(consent, Intent.ACTION_VIEW);
        assertEquals("http://www.studio.example/terms.html", terms.getDataString());

        consent.findViewById(R.id.yesButton).performClick();
        // Yes stores 1 and No stores 2, and either one closes the dialog.
        assertEquals(1, Prefs.getConsentPolicy());
        assertTrue(consent.isFinishing());

        consent = openConsent();
        consent.findViewById(R.id.noButton).performClick();
        assertEquals(2, Prefs.getConsentPolicy());
        assertTrue(consent.isFinishing());
    }

    @Test
    public void theRatingPromptIntroducesItselfAndOkOpensTheStore() {
        OkCancelDialog rate = openRatingPrompt();
        assertEquals(rate.getString(R.string.button_yes), text(rate, R.id.okButton));
        assertEquals(rate.getString(R.string.button_no), text(rate, R.id.cancelButton));
        assertEquals(rate.getString(R.string.rate_rate), text(rate, R.id.txtShare));
        // An animation is attached to the prompt text as the prompt opens.
        assertNotNull(rate.findViewById(R.id.txtShare).getAnimation());
        // Opening the prompt logs Rate_Enjoy; the buttons log Rate_Rate or Rate_noRate.
        assertLogged("Rate_Enjoy");
        rate.onBackPressed();
        assertFalse(rate.isFinishing());

        rate.findViewById(R.id.okButton).performClick();
        assertFalse(Prefs.shouldShowRate());
        assertTrue(rate.isFinishing());
        // OK opens the store page for the app's own package through the market scheme.
        assertEquals("market://details?id=com.valdebex.tictactoe",
                nextStarted(rate, Intent.ACTION_VIEW).getDataString());
        assertLogged("Rate_Rate");
    }

    @Test
    public void cancellingTheRatingPromptAsksForMoreWinsNextTime() {
        OkCancelDialog rate = openRatingPrompt();
        rate.findViewById(R.id.cancelButton).performClick();

        assertTrue(rate.isFinishing());
        assertFalse(Prefs.shouldShowRate());
        prefs().edit().putInt("appWinCount", 15).commit();
        // Cancelling turns the prompt off at 5 wins, but not for good: with 15 stored wins
        // shouldShowRate is true again.
        assertTrue(Prefs.shouldShowRate());
        assertLogged("Rate_noRate");
    }

    @Test
    public void withNoAppForTheStoreOkClosesThePrompt() {
        OkCancelDialog rate = openRatingPrompt();
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, as with the market scheme here. The dialog must still finish, and
        // nothing is recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate.findViewById(R.id.okButton).performClick();

        assertTrue(rate.isFinishing());
        assertNull(shadowOf(rate).getNextStartedActivity());
    }

    @Test
    public void theCompleteShareDialogShowsTheBadgeAndOffersMoreGames() {
        // resetStatics leaves Prefs.prefs null, so the default preferences are handed to Prefs
        // before markGameFinished writes to them.
        Prefs.prefs = prefs();
        Prefs.markGameFinished();
        Home home = launchHome();
        // For a finished game, Home starts the ShareDialog itself, with no click.
        ShareDialog share = follow(home, ShareDialog.class);

        ImageView badge = share.findViewById(R.id.share_dialog_complete_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // An alpha of 125 out of 255 draws the badge at a little under half opacity.
        assertEquals(125, badge.getImageAlpha());
        assertEquals(share.getString(R.string.share_dialog_complete), text(share, R.id.txtShare));
        assertEquals(share.getString(R.string.share_dialog_complete_button), text(share, R.id.okButton));
        assertEquals(View.VISIBLE, share.findViewById(R.id.buttonSubtitle).getVisibility());

        share.findViewById(R.id.okButton).performClick();
        assertEquals("http://www.studio.example/kraken", nextStarted(share, Intent.ACTION_VIEW).getDataString());
        // In this variant OK opens the more-games page and leaves the dialog open, so its share
        // and close buttons can still be tested.
        assertFalse(share.isFinishing());

        share.findViewById(R.id.shareGamew).performClick();
        assertShareChooser(nextStarted(share, Intent.ACTION_CHOOSER));
        assertLogged("Share_Dialog_Rest");

        share.findViewById(R.id.closeButton).performClick();
        assertTrue(share.isFinishing());
    }

    public static ShareDialog openShare(String source) {
        // The text passed is "A " plus the source, for example "A gift", so each variant is shown
        // its own text.
        Intent intent = new Intent().putExtra("source", source).putExtra("textToShare", "A " + source);
        return launch(ShareDialog.class, intent.setClassName("com.valdebex.tictactoe", ShareDialog.class.getName()));
    }

    @Test
    public void giftAndVideoShareDialogsShowThePassedText() {
        ShareDialog gift = openShare("gift");
        assertEquals("A gift", text(gift, R.id.txtShare));
        assertEquals(gift.getString(R.string.button_ok), text(gift, R.id.okButton));
        assertEquals(View.GONE, gift.findViewById(R.id.share_dialog_complete_badge).getVisibility());
        gift.findViewById(R.id.okButton).performClick();
        assertTrue(gift.isFinishing());

        ShareDialog video = openShare("video");
        assertEquals("A video", text(video, R.id.txtShare));
        video.findViewById(R.id.okButton).performClick();
        // Video's OK neither closes the dialog nor starts anything, unlike gift's OK.
        assertFalse(video.isFinishing());
        assertNull(shadowOf(video).getNextStartedActivity());
    }

    public static AdDialog openAd() {
        // A non-empty internaladnew makes the dialog take its title and description from these
        // extras, in contrast to the third launch below.
        Intent intent = new Intent()
                .setClassName("com.valdebex.tictactoe", AdDialog.class.getName())
                .putExtra("internaladnew", "internaladnew")
                .putExtra("urlscreen", "com.example.fourinarow")
                .putExtra("stringtitle", "Four in a Row")
                .putExtra("stringdesc", "Drop four discs in a line")
                .putExtra("screen1", "fourinarow");
        return launch(AdDialog.class, intent);
    }

    @Test
    public void theCrossPromotionShowsTheAppAndOpensItsStorePage() {
        // Background tasks queue on this paused executor and run only at runAll, so the
        // placeholder is set before any task result arrives.
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        AdDialog ad = openAd();
        assertEquals("Four in a Row", text(ad, R.id.titleApp));
        assertEquals("Drop four discs in a line", text(ad, R.id.descApp));
        assertEquals(shadowOf(((TextView) ad.findViewById(R.id.titleApp)).getTypeface()).getFontDescription().getFamilyName(),
                "fonts/Reef.otf");

        ImageView screenshot = ad.findViewById(R.id.imageApp1);
        screenshot.setImageDrawable(new ColorDrawable(0xFF00FF00));
        downloads.runAll();
        idle(100);
        // Once the queued tasks and their main-looper results have run, the green placeholder has
        // been replaced by a BitmapDrawable whose bitmap is null.
        assertNull(((BitmapDrawable) screenshot.getDrawable()).getBitmap());

        ad.findViewById(R.id.okButton).performClick();
        // The OK click logs CrossDownload_ followed by the promoted package, opens that package's
        // store page and closes the dialog.
        assertLogged("CrossDownload_com.example.fourinarow");
        assertEquals("market://details?id=com.example.fourinarow", nextStarted(ad, Intent.ACTION_VIEW).getDataString());
        assertTrue(ad.isFinishing());

        ad = openAd();
        ad.findViewById(R.id.closeButton).performClick();
        assertTrue(ad.isFinishing());

        // An empty internaladnew with appname kraken makes the dialog use the app's built-in
        // strings and screenshot for that name.
        ad = launch(AdDialog.class, new Intent().setClassName("com.valdebex.tictactoe", AdDialog.class.getName())
                .putExtra("internaladnew", "").putExtra("appname", "kraken").putExtra("urlscreen", "com.example.kraken"));
        assertEquals(ad.getString(R.string.internal_ad_kraken_title), text(ad, R.id.titleApp));
        assertEquals(ad.getString(R.string.internal_ad_kraken_desc), text(ad, R.id.descApp));
        assertEquals(R.drawable.internal_ad_kraken_screen_1,
                shadowOf(ad.findViewById(R.id.imageApp1).getBackground()).getCreatedFromResId());
        // on a device with no app for the store's scheme
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ad.findViewById(R.id.okButton).performClick();
        assertTrue(ad.isFinishing());
    }

    @Test
    public void withoutServerValuesTheDefaultsApply() {
        Game game = GameTest.play(R.id.quests);
        // With no served file, Remote Config returns its defaults: the banner switched on and five
        // games before the rating prompt.
        assertEquals("1", RemoteConfigHelper.getRemoteConfig().getString("SHOW_ADS_BANNER"));
        assertEquals("5", RemoteConfigHelper.getRemoteConfig().getString("GAMES_TO_RATE"));
        // GameConfig keeps the values resetStatics set, so a missing file changes nothing.
        assertEquals(6, GameConfig.gamesToInterstitial);
        assertEquals(5, GameConfig.gamesToRate);
        assertEquals(0, GameConfig.showAdsInit);
        assertNotNull(game.bannerAd);
    }

    @Test
    public void serverValuesSetTheConfigAtLaunch() throws IOException {
        // Each line is a key=value pair of the properties file that the next fetch reads; AppTest
        // clears its path after the test.
        useRemoteConfig("GAMES_TO_INTERSTITIAL=1\nGAMES_TO_RATE=9\nSHOW_ADS_INIT=1\nSHOW_ADS_BANNER=0\nSHOW_ADS_INT=0\n");

        prefs().edit().putBoolean("isFirstRun", false).commit();
        // SplashScreen is launched directly rather than through launchHome, so the test keeps a
        // reference and can read adShownCount.
        SplashScreen splash = launch(SplashScreen.class, null);
        assertEquals(1, GameConfig.gamesToInterstitial);
        assertEquals(9, GameConfig.gamesToRate);
        assertEquals(1, GameConfig.showAdsInit);
        // The served values are already in GameConfig once SplashScreen is set up, and
        // SHOW_ADS_INIT=1 goes with one ad shown there.
        assertEquals(1, splash.adShownCount);

        Home home = follow(splash, Home.class);
        home.findViewById(R.id.quests).performClick();
        idle(1000);
        Game game = follow(home, Game.class);
        // SHOW_ADS_BANNER=0 leaves Game without a banner. With SHOW_ADS_INT=0 no interstitial is
        // held, even though gamesToInterstitial is now 1.
        assertNull(game.bannerAd);
        assertNull(app.data.AdManager.interstitialAd);
    }
}
