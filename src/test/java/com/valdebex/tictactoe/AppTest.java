package com.valdebex.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Locale;

import app.data.AdManager;
import app.data.Prefs;
import app.data.RemoteConfigHelper;
import app.data.SavedGame;
import app.game.GameConfig;
import com.valdebex.tictactoe.view.Home;
import com.valdebex.tictactoe.view.SplashScreen;

/** Resets the app's statics before each test and follows the activities the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void resetStatics() {
        Prefs.prefs = null;
        SavedGame.prefs = null;
        RemoteConfigHelper.mFirebaseRemoteConfig = null;
        AdManager.interstitialAd = null;
        GameConfig.gamesToInterstitial = 6;
        GameConfig.gamesToRate = 5;
        GameConfig.showAdsInit = 0;
        Locale.setDefault(Locale.US);
        ShadowLog.clear();
        controllers.clear();
        // frames, and so animations, advance only as a test lets time pass
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void destroyFinishedActivities() {
        System.clearProperty("remoteconfig.file");
        for (ActivityController<?> controller : controllers.values()) {
            if (controller.get().isFinishing() && !controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void setSimCountry(String iso) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
    }

    /** Serves {@code properties} as the Remote Config values that the next fetch reads. */
    public static void useRemoteConfig(String properties) throws IOException {
        File file = File.createTempFile("remoteconfig", ".properties");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(properties);
        }
        System.setProperty("remoteconfig.file", file.getPath());
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Launches the app from SplashScreen on a later run, outside the EEA, and follows it into Home. */
    public static Home launchHome() {
        prefs().edit().putBoolean("isFirstRun", false).commit();
        SplashScreen splash = launch(SplashScreen.class, null);
        return follow(splash, Home.class);
    }

    /** Lets {@code millis} pass on the main looper, running the frames and animations due. */
    public static void idle(int millis) {
        for (int passed = 0; passed < millis; passed += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The next activity that {@code from} started, checked to be of class {@code expected}. */
    public static Intent nextStarted(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return intent;
    }

    /** The next intent that {@code from} started, checked to have {@code action}. */
    public static Intent nextStarted(Activity from, String action) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !action.equals(intent.getAction())) {
            throw new AssertionError("expected " + action + " to start, got " + intent);
        }
        return intent;
    }

    /** A chooser for ACTION_SEND of the app's title and store address. */
    public static void assertShareChooser(Intent chooser) {
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(context.getString(R.string.app_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(context.getString(R.string.playstore_url), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The analytics replacement logged {@code event}. */
    public static void assertLogged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.equals(event)) {
                return;
            }
        }
        throw new AssertionError(event + " not logged: " + ShadowLog.getLogsForTag("FirebaseAnalytics"));
    }

    /** The controllers of the activities that the test has started, to drive their lifecycle. */
    public static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.put(controller.get(), controller);
        // the window gains focus once its first frame is laid out
        idle(100);
        controller.windowFocusChanged(true);
        return controller.get();
    }

    /**
     * Runs the next activity that {@code from} started, as the system would: {@code from} pauses
     * first, and is stopped and destroyed after the new one resumes if it was finishing.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = nextStarted(from, expected);
        ActivityController<?> previous = controllers.get(from);
        if (previous != null) {
            previous.pause();
        }
        T next = launch(expected, intent);
        if (previous != null && from.isFinishing()) {
            previous.stop().destroy();
        }
        return next;
    }
}
