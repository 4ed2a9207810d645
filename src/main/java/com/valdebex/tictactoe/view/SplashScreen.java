/*
 * Startup screen that prepares shared state and then routes to Home or Game. onCreate binds Prefs
 * and SavedGame to the default shared preferences, starts a remote config fetch, settles the app
 * language, checks consent, starts the Mobile Ads SDK and records whether the screen is close to
 * 4:3. It then either loads an interstitial whose callbacks do the routing, does nothing on a
 * first run, or routes at once; onResume covers the first-run case once a consent policy is
 * stored. Every route follows the same order: Home when GameConfig.soundActiveDefault is set,
 * otherwise Game when a saved game exists, otherwise Home, each followed by finish.
 */
package com.valdebex.tictactoe.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.valdebex.tictactoe.R;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.IronSource;

import app.game.GameConfig;
import app.game.LanguageCodes;
import app.data.AdManager;
import app.data.ConsentChecker;
import app.data.Prefs;
import app.data.RemoteConfigHelper;
import app.data.SavedGame;
import ads.consent.ConsentSettings;

import java.util.Arrays;
import java.util.Locale;

public class SplashScreen extends Activity implements View.OnClickListener {
    /**
     * Waits 1000 ms on its own monitor and then ends; nothing in this class joins or checks it, so
     * routing does not wait for it.
     */
    public Thread splashThread;
    /**
     * Counts back presses for the life of the activity; the splash closes only on exactly the
     * fifth press, and the count is never reset.
     */
    public int backPressCount = 0;
    /**
     * Incremented in onAdShowedFullScreenContent each time the interstitial appears.
     */
    public int adShownCount = 0;
    /**
     * Set when onCreate requests an interstitial; the ad's callbacks then route on from the splash.
     */
    public boolean adRequested = false;

    public void checkConsent() {
        // Policy 0 means nothing is stored yet; only then, and only if consent is required,
        // ConsentDialog is opened over the splash.
        if(Prefs.getConsentPolicy() == 0) {
            if (ConsentChecker.isConsentRequired(this)) {
                startActivity(new Intent(getApplicationContext(), ConsentDialog.class));
            }
        }

        // When consent is not required, policy 1 is stored whatever it was before, so the ad block
        // in onCreate builds the personalized request; the consent button is hidden as well.
        if(!ConsentChecker.isConsentRequired(this)){
            findViewById(R.id.consentButton).setVisibility(View.GONE);
            Prefs.setConsentPolicy(1);
        }
    }

    @Override
    public void onBackPressed(){
        backPressCount++;
        if(backPressCount == 5){
            finish();
        }
    }

    @Override
    public void onClick(View v) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Initializes AsyncTask on the main thread before super.onCreate; any failure is ignored.
        try {Class.forName("android.os.AsyncTask");} catch(Throwable ignored){}
        super.onCreate(savedInstanceState);

        //init pref
        Prefs.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Prefs and SavedGame hold static preference handles, and both are bound here before any
        // Prefs or SavedGame call below, including the routing checks and the dialogs that read
        // Prefs later.
        SavedGame.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        setContentView(R.layout.splash);

        // The fetch starts here, ahead of the SHOW_ADS_INIT read further down.
        RemoteConfigHelper.fetchRemoteConfig(this);

        //default language
        System.out.println("Language LOG: Splash 1 "+ Prefs.getLanguage());
        System.out.println("Language LOG: Splash 1 This "+ getResources().getConfiguration().locale);
        System.out.println("Language LOG: Splash 1 Context "+ getApplicationContext().getResources().getConfiguration().locale);

        // "none" means no language is stored yet. The device language is taken if it is listed in
        // LanguageCodes.codes, otherwise English: a "de" device stores "de" when "de" is listed,
        // while "fi" falls to the last branch and stores "en". "en" is stored without checking the
        // list.
        if(Prefs.getLanguage().equals("none")){

            if(getResources().getConfiguration().locale.getLanguage().equals("en")){
                Prefs.setLanguage("en");
            } else if(getResources().getConfiguration().locale.getLanguage().equals("es") && Arrays.asList(LanguageCodes.codes).contains("es")){
                Prefs.setLanguage("es");
            } else if(getResources().getConfiguration().locale.getLanguage().equals("it") && Arrays.asList(LanguageCodes.codes).contains("it")){
                Prefs.setLanguage("it");
            }else if(getResources().getConfiguration().locale.getLanguage().equals("ru") && Arrays.asList(LanguageCodes.codes).contains("ru")){
                Prefs.setLanguage("ru");
            }else if(getResources().getConfiguration().locale.getLanguage().equals("pl") && Arrays.asList(LanguageCodes.codes).contains("pl")){
                Prefs.setLanguage("pl");
            } else if(getResources().getConfiguration().locale.getLanguage().equals("de") && Arrays.asList(LanguageCodes.codes).contains("de")){
                Prefs.setLanguage("de");
            } else if(getResources().getConfiguration().locale.getLanguage().equals("sv") && Arrays.asList(LanguageCodes.codes).contains("sv")){
                Prefs.setLanguage("sv");
            }else if(getResources().getConfiguration().locale.getLanguage().equals("cs") && Arrays.asList(LanguageCodes.codes).contains("cs")){
                Prefs.setLanguage("cs");
            } else if(getResources().getConfiguration().locale.getLanguage().equals("fr") && Arrays.asList(LanguageCodes.codes).contains("fr")){
                Prefs.setLanguage("fr");
            }else if(getResources().getConfiguration().locale.getLanguage().equals("nl") && Arrays.asList(LanguageCodes.codes).contains("nl")){
                Prefs.setLanguage("nl");
            }else if(getResources().getConfiguration().locale.getLanguage().equals("pt") && Arrays.asList(LanguageCodes.codes).contains("pt")){
                Prefs.setLanguage("pt");
            }else if(getResources().getConfiguration().locale.getLanguage().equals("uk") && Arrays.asList(LanguageCodes.codes).contains("uk")){
                Prefs.setLanguage("uk");
            }else if(getResources().getConfiguration().locale.getLanguage().equals("tr") && Arrays.asList(LanguageCodes.codes).contains("tr")){
                Prefs.setLanguage("tr");
            }else if(getResources().getConfiguration().locale.getLanguage().equals("sk") && Arrays.asList(LanguageCodes.codes).contains("sk")){
                Prefs.setLanguage("sk");
            }else if(getResources().getConfiguration().locale.getLanguage().equals("zh") && Arrays.asList(LanguageCodes.codes).contains("zh")){
                Prefs.setLanguage("zh");
            } else if(getResources().getConfiguration().locale.getLanguage().equals("ja") && Arrays.asList(LanguageCodes.codes).contains("ja")){
                Prefs.setLanguage("ja");
            } else if(getResources().getConfiguration().locale.getLanguage().equals("ko") && Arrays.asList(LanguageCodes.codes).contains("ko")){
                Prefs.setLanguage("ko");
            } else if(getResources().getConfiguration().locale.getLanguage().equals("hi") && Arrays.asList(LanguageCodes.codes).contains("hi")){
                Prefs.setLanguage("hi");
            } else {
                Prefs.setLanguage("en");
            }

        }else{
            // With a stored language, the splash applies it to both application and activity
            // resources, the same steps the dialogs repeat; the first-run branch above only stores
            // the code, so nothing is applied on that pass.
            Locale locale = new Locale(Prefs.getLanguage());
            Locale.setDefault(locale);
            Resources resources = getApplicationContext().getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            getResources().updateConfiguration(configuration, resources.getDisplayMetrics());
            System.out.println("Language LOG: Home 3"+locale.getLanguage());
            // API 17 and up also set the locale through setLocale.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
                configuration.setLocale(locale);
                getApplicationContext().createConfigurationContext(configuration);
            }
        }

        // Runs after setContentView because it may hide the consent button, and before the ad
        // decision, which reads the policy it may store.
        checkConsent();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Completion only logs; the interstitial load below is issued without waiting for
            // initialization.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("TAG", "admob initalized.");
            }
        });

        Display display = ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The width is cast to float so the division is not integer division; a ratio of at least
        // 0.75 counts as 4:3. For example, 1536x2048 gives 0.75 and stores true, 1080x1920 gives
        // 0.5625 and stores false, and any landscape size is above 1 and stores true.
        if(((float)display.getWidth()/display.getHeight()) >= 0.75){
            Prefs.setScreen43(true);
        }else{
            Prefs.setScreen43(false);
        }
        findViewById(R.id.overlayLayout).setVisibility(View.GONE);
        splashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // wait is called inside a block synchronized on the thread object itself,
                    // which owns the monitor as wait requires.
                    synchronized (this) {
                        wait(1000);
                    }
                } catch (InterruptedException ignored) {}
            }
        };

        splashThread.start();
        //Remote Config
        int intAds = Integer.parseInt(RemoteConfigHelper.getRemoteString("SHOW_ADS_INIT", this));
        System.out.println("LOGG splas: Constants " + GameConfig.showAdsInit);
        System.out.println("LOGG splas: int " + intAds);
        if (AdManager.isAdAllowed(getApplicationContext()) && (Prefs.getConsentPolicy() > 0) && (intAds > 0)) {
            // Request a new interstitial ad.
            AdRequest adRequest;
            // Policy 1 sends a personalized request and first reports consent to each mediated
            // network's SDK. Any other positive policy sends the request with the npa extra set to
            // "1", which AdMob treats as a non-personalized request, and leaves the networks'
            // consent settings untouched.
            if(Prefs.getConsentPolicy() == 1){
                adRequest = new AdRequest.Builder().build();
                AppLovinPrivacySettings.setHasUserConsent( true, this.getApplicationContext() );
                IronSource.setConsent( true );
                com.unity3d.ads.metadata.MetaData gdprMetaData = new com.unity3d.ads.metadata.MetaData( this );
                gdprMetaData.set( "gdpr.consent", true );
                gdprMetaData.commit();
                AdColonyAppOptions appOptions = AdColonyMediationAdapter.getAppOptions();
                appOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true);
                appOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, "1");
                ConsentSettings.setConsentString("1");
                InneractiveAdManager.setGdprConsent(true);
                InneractiveAdManager.setGdprConsentString("myGdprConsentString");
            } else {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            }

            // Set before the load call because the load completes asynchronously: onResume runs
            // first and must already see the flag so it does not route as well.
            adRequested = true;
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            Log.d("TAG", "onAdLoaded");
                            // The loaded ad is kept in the static AdManager.interstitialAd, and
                            // its full-screen callback is attached before show so that dismissal
                            // or a show failure can route onward.
                            AdManager.interstitialAd = interstitialAd;
                            AdManager.interstitialAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            // Called when fullscreen content is dismissed.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            Log.d("TAG", "The ad was dismissed.");
                                            AdManager.interstitialAd = null;
                                            // After the ad closes, the splash routes with the same
                                            // Home, Game, Home order used everywhere in this
                                            // class.
                                            if (GameConfig.soundActiveDefault) {
                                                Intent i = new Intent().setClass(SplashScreen.this, Home.class);
                                                startActivity(i);
                                                finish();
                                            } else if (SavedGame.isSaved()) {
                                                Intent i = new Intent().setClass(SplashScreen.this, Game.class);
                                                startActivity(i);
                                                finish();
                                            } else {
                                                Intent i = new Intent().setClass(SplashScreen.this, Home.class);
                                                startActivity(i);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when fullscreen content failed to show.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            Log.d("TAG", "The ad failed to show.");
                                            // A show failure routes the same way as a dismissal,
                                            // so a failed show still leaves the splash.
                                            AdManager.interstitialAd = null;
                                            if (GameConfig.soundActiveDefault) {
                                                Intent i = new Intent().setClass(SplashScreen.this, Home.class);
                                                startActivity(i);
                                                finish();
                                            } else if (SavedGame.isSaved()) {
                                                Intent i = new Intent().setClass(SplashScreen.this, Game.class);
                                                startActivity(i);
                                                finish();
                                            } else {
                                                Intent i = new Intent().setClass(SplashScreen.this, Home.class);
                                                startActivity(i);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when fullscreen content is shown.
                                            // Make sure to set your reference to null so you don't
                                            // show it a second time.
                                            AdManager.interstitialAd = null;
                                            // The static is cleared as soon as the ad appears;
                                            // routing still happens later in
                                            // onAdDismissedFullScreenContent, which this callback
                                            // object keeps.
                                            Log.d("TAG", "The ad was shown.");
                                            adShownCount = adShownCount + 1;
                                        }
                                    });

                            // The field was just assigned, so this shows the ad over the splash;
                            // the else branch routes straight away instead.
                            if (AdManager.interstitialAd != null) {
                                AdManager.interstitialAd.show(SplashScreen.this);
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                if (GameConfig.soundActiveDefault) {
                                    Intent i = new Intent().setClass(SplashScreen.this, Home.class);
                                    startActivity(i);
                                    finish();
                                } else if (SavedGame.isSaved()) {
                                    Intent i = new Intent().setClass(SplashScreen.this, Game.class);
                                    startActivity(i);
                                    finish();
                                } else {
                                    Intent i = new Intent().setClass(SplashScreen.this, Home.class);
                                    startActivity(i);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.d("TAG", "The ad failed to load.");
                            // A load failure clears the static and routes at once, so the splash
                            // does not wait for an ad.
                            AdManager.interstitialAd = null;
                            if (GameConfig.soundActiveDefault) {
                                Intent i = new Intent().setClass(SplashScreen.this, Home.class);
                                startActivity(i);
                                finish();
                            } else if (SavedGame.isSaved()) {
                                Intent i = new Intent().setClass(SplashScreen.this, Game.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent().setClass(SplashScreen.this, Home.class);
                                startActivity(i);
                                finish();
                            }
                        }
                    });
        } else if (Prefs.prefs.getBoolean("isFirstRun", true)) {
            System.out.println("else if firstrun");
        } else {
            // Not a first run and no ad: route at once. onResume does not route again because
            // isFirstRun is false.
            if (GameConfig.soundActiveDefault) {
                startActivity(new Intent().setClass(this, Home.class));
                finish();
            } else if (SavedGame.isSaved()) {
                startActivity(new Intent().setClass(this, Game.class));
                finish();
            } else {
                startActivity(new Intent().setClass(this, Home.class));
                finish();
            }
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause to IronSource, paired with the call at the end of onResume.
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate. So on first run with consent already stored, it
        // routes, unless onCreate requested an ad, whose callbacks route instead.
        if (!adRequested && Prefs.prefs.getBoolean("isFirstRun", true) && (Prefs.getConsentPolicy() > 0)) {
            if (GameConfig.soundActiveDefault) {
                startActivity(new Intent().setClass(this, Home.class));
                finish();
            } else if (SavedGame.isSaved()) {
                startActivity(new Intent().setClass(this, Game.class));
                finish();
            } else {
                startActivity(new Intent().setClass(this, Home.class));
                finish();
            }
        }

        // IronSource is resumed even after a route above has already called finish.
        IronSource.onResume(this);
    }
}
