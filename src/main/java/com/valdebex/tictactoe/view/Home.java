/*
 * Builds the home screen of a tic-tac-toe game and routes the player from it into a game, language
 * change, sharing, consent and Play Games screens. onCreate sets up the shared preference stores,
 * fills the level strip, wires every button and hides languages missing from LanguageCodes.codes.
 * Near its end it may cover the screen with a first-run overlay that strips some buttons of their
 * listeners until onClick handles its close button. A language click saves the choice, and
 * setLocale then restarts this activity so the layout is inflated again in the new locale. Sign-in
 * state arrives through the base class callbacks, which switch the sign-in and sign-out icons.
 */
package com.valdebex.tictactoe.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdebex.tictactoe.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ironsource.mediationsdk.IronSource;

import app.game.LanguageCodes;
import app.game.GameConfig;
import app.data.Analytics;
import app.data.ConsentChecker;
import app.data.Prefs;
import app.data.SavedGame;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Handles clicks on the language, Play Games and overlay views itself; the other buttons get
 * anonymous listeners in onCreate.
 */
public class Home extends BaseGameActivity implements OnClickListener, ConnectionCallbacks,
        OnConnectionFailedListener {

    /**
     * Back presses since the last touch on parentLayout. The first press shows a toast and the
     * second closes the activity.
     */
    public int backPressCount = 0;
    /**
     * Starts true and is cleared on the first window focus change; nothing else in this class
     * reads it.
     */
    public boolean focusPending = true;
    /**
     * The player for the latest click sound on the sound toggle. It is released before each
     * replacement and in onDestroy.
     */
    public MediaPlayer clickSound = null;
    /**
     * Settings and XML defaults for this instance are set in onCreate.
     */
    public FirebaseRemoteConfig remoteConfig;
    /**
     * The share and consent buttons' own listeners, set back when the first-run overlay closes.
     */
    public OnClickListener shareListener, consentListener;

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Passes every result to the base class unchanged, including those for request codes 1
        // (achievements) and 2 (leaderboard) started from onClick.
        super.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    public void onBackPressed() {
        // The count is never capped, but the second press already calls finish(), so later values
        // don't matter.
        backPressCount++;
        if(backPressCount==1){
            Toast.makeText(getApplicationContext(), R.string.exit, Toast.LENGTH_SHORT).show();
        }else{
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        //language for every view click
        Animation anim;
        // Loaded for every click but only played when a language button was hit.
        anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.line_slide);

        String languageCode = null;
        String url = null;

        // Each language check compares the clicked view with a fresh findViewById lookup. At most
        // one of them can match, so languageCode stays null for non-language clicks.
        if(v == findViewById(R.id.lang_en)){
            languageCode = "en";
            // The string shown in the toast is this resource, not a web address.
            url = getResources().getString(R.string.chosenlangEn);}

        if(v == findViewById(R.id.lang_es)){
            languageCode = "es";
            url = getResources().getString(R.string.chosenlangEs);}

        if(v == findViewById(R.id.lang_it)){
            languageCode = "it";
            url = getResources().getString(R.string.chosenlangIt);}

        if(v == findViewById(R.id.lang_ru)){
            languageCode = "ru";
            url = getResources().getString(R.string.chosenlangRu);}

        if(v == findViewById(R.id.lang_pl)){
            languageCode = "pl";
            url = getResources().getString(R.string.chosenlangPl);}

        if(v == findViewById(R.id.lang_sv)){
            languageCode = "sv";
            url = getResources().getString(R.string.chosenlangSv);}

        if(v == findViewById(R.id.lang_cs)){
            languageCode = "cs";
            url = getResources().getString(R.string.chosenlangCs);}

        if(v == findViewById(R.id.lang_de)){
            languageCode = "de";
            url = getResources().getString(R.string.chosenlangDe);}

        if(v == findViewById(R.id.lang_nl)){
            languageCode = "nl";
            url = getResources().getString(R.string.chosenlangNl);}

        if(v == findViewById(R.id.lang_pt)){
            languageCode = "pt";
            url = getResources().getString(R.string.chosenlangPt);}

        if(v == findViewById(R.id.lang_fr)){
            languageCode = "fr";
            url = getResources().getString(R.string.chosenlangFr);}

        if(v == findViewById(R.id.lang_uk)){
            languageCode = "uk";
            url = getResources().getString(R.string.chosenlangUk);}

        if(v == findViewById(R.id.lang_tr)){
            languageCode = "tr";
            url = getResources().getString(R.string.chosenlangTr);}

        if(v == findViewById(R.id.lang_sk)){
            languageCode = "sk";
            url = getResources().getString(R.string.chosenlangSk);}

        if (v == findViewById(R.id.lang_ko)) {
            languageCode = "ko";
            url = getResources().getString(R.string.chosenlangKo);
        }

        if (v == findViewById(R.id.lang_zh)) {
            languageCode = "zh";
            url = getResources().getString(R.string.chosenlangZh);
        }

        if (v == findViewById(R.id.lang_ja)) {
            languageCode = "ja";
            url = getResources().getString(R.string.chosenlangJa);
        }


        if (v == findViewById(R.id.lang_hi)) {
            languageCode = "hi";
            url = getResources().getString(R.string.chosenlangHi);
        }




        // Language choice, in order: clear the saved game, store the code, show the toast,
        // animate, then setLocale. setLocale restarts Home and finishes this instance, so the
        // animation may not be seen in full.
        if (languageCode != null) {

            //reset saved game
            SavedGame.clearSave();
            // Stored before setLocale so that the restarted Home can read the new code through
            // Prefs.getLanguage().
            Prefs.setLanguage(languageCode);

            Toast.makeText(getApplicationContext(), url, Toast.LENGTH_SHORT).show();

            v.startAnimation(anim);

            setLocale(languageCode);
        }


        //click on playservice
        if(v.getId() == R.id.playservicesimg_signin || v.getId() ==R.id.playservicesimg_signin2){
            // Both sign-in icons start the same sign-in, because layout has two copies of the Play
            // Games controls. onCreate hides one copy's container depending on
            // GameConfig.debugMode.
            beginUserInitiatedSignIn();
        }

        // Icons are switched here rather than waiting for a callback. The sign-in callbacks do the
        // same switch for the copy that debugMode picks.
        if(v.getId() == R.id.playservicesimg_signout){
            // sign out. Update UI to reflect signed out state.
            signOut();
            findViewById(R.id.playservicesimg_signin).setVisibility(View.VISIBLE);
            findViewById(R.id.playservicesimg_signout).setVisibility(View.GONE);

        }

        if(v.getId() == R.id.playservicesimg_signout2){
            // sign out. Update UI to reflect signed out state.
            signOut();
            findViewById(R.id.playservicesimg_signin2).setVisibility(View.VISIBLE);
            findViewById(R.id.playservicesimg_signout2).setVisibility(View.GONE);

        }

        if(v.getId() == R.id.achivementsimg || v.getId() == R.id.achivementsimg2){
            // Needs a connected client. Otherwise the click starts sign-in, and the player has to
            // tap again once connected.
            if (getApiClient().isConnected()) {
                startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
            }
            else
            {
                beginUserInitiatedSignIn();
            }

        }

        if(v.getId() == R.id.leaderboardimg || v.getId() == R.id.leaderboardimg2){
            if (getApiClient().isConnected()) {
                // Request code 2 tells this result apart from the achievements screen (code 1).
                startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(),
                		
                		getString(R.string.leaderboard_id)), 2);

            }
            else
            {
                beginUserInitiatedSignIn();
            }

        }

        // The overlay text is a link that opens the terms page in a browser.
        if (v.getId() == R.id.overlayText) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/terms.html"));
            startActivity(intent);
        }

        // After the overlay closes, the listeners that setupOverlay() set to null are set back:
        // this handler for the language buttons, and their own for the consent and share buttons.
        // The ja, zh, ko and hi buttons were never cleared, so they are not listed.
        if (v.getId() == R.id.overlayClose) {
            // The overlay is only hidden, not removed. setupOverlay does not run again in this
            // instance.
            findViewById(R.id.overlayLayout).setVisibility(View.GONE);

            findViewById(R.id.lang_en).setOnClickListener(this);
            findViewById(R.id.lang_es).setOnClickListener(this);
            findViewById(R.id.lang_it).setOnClickListener(this);
            findViewById(R.id.lang_ru).setOnClickListener(this);
            findViewById(R.id.lang_pl).setOnClickListener(this);
            findViewById(R.id.lang_de).setOnClickListener(this);
            findViewById(R.id.lang_sv).setOnClickListener(this);
            findViewById(R.id.lang_cs).setOnClickListener(this);
            findViewById(R.id.lang_nl).setOnClickListener(this);
            findViewById(R.id.lang_pt).setOnClickListener(this);
            findViewById(R.id.lang_fr).setOnClickListener(this);
            findViewById(R.id.lang_uk).setOnClickListener(this);
            findViewById(R.id.lang_tr).setOnClickListener(this);
            findViewById(R.id.lang_sk).setOnClickListener(this);
            findViewById(R.id.consentButton).setOnClickListener(consentListener);
            findViewById(R.id.sharehomew).setOnClickListener(shareListener);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Preload the AsyncTask class
        try {
            // Any Throwable from loading the class is ignored, so startup goes on if it fails.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable e) {
        }

        // Prefs and SavedGame hold static references to the same default SharedPreferences. They
        // are filled only when null, and this must happen before Prefs.getLanguage() and the other
        // reads below.
        if(Prefs.prefs == null) {
            Prefs.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }

        if(SavedGame.prefs == null) {
            
            SavedGame.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }

        // When sound is not on by default in GameConfig, any saved game is dropped on each
        // creation of Home.
        if(!GameConfig.soundActiveDefault){
            SavedGame.clearSave();
        }



        System.out.println("Language LOG: Home 1 " + Prefs.getLanguage());
        System.out.println("Language LOG: Home 1 This " + getResources().getConfiguration().locale);
        System.out.println("Language LOG: Home 1 Context " + getApplicationContext().getResources().getConfiguration().locale);

        // The base class is created after the preferences are ready and before the layout is set.
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        setContentView(R.layout.home); //Home screen

        //Remote Config
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // At most one fetch per 3600 seconds (one hour). Until values are fetched and activated,
        // the defaults from R.xml.default_map apply.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600) // Fetch interval: 1 hour
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.default_map);


        ((TextView)findViewById(R.id.nivelActualHome)).setText(String.valueOf(Prefs.getGameLevel()));
        ((TextView)findViewById(R.id.nivelSiguienteHome)).setText(String.valueOf(Prefs.getGameLevel()+1));
        // The strip shows the previous, current and next level. For level 5 it reads 4, 5, 6. At
        // level 1 the previous slot is hidden, because level 0 would appear.
        if(Prefs.getGameLevel()==1){
            findViewById(R.id.nivelAnteriorHome).setVisibility(View.GONE);
        }else{
            ((TextView)findViewById(R.id.nivelAnteriorHome)).setText(String.valueOf(Prefs.getGameLevel()-1));
        }

        // The custom font is also set on the previous-level view when it is hidden, so it shows
        // correctly if that view is made visible.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/Adam.otf");
        ((TextView)findViewById(R.id.nivelAnteriorHome)).setTypeface(face);
        ((TextView)findViewById(R.id.nivelActualHome)).setTypeface(face);
        ((TextView)findViewById(R.id.nivelSiguienteHome)).setTypeface(face);
        ((TextView)findViewById(R.id.titlehomequest)).setTypeface(face);

        // All eighteen language buttons go to onClick. setupOverlay below may clear fourteen of
        // them again.
        findViewById(R.id.lang_en).setOnClickListener(this);
        findViewById(R.id.lang_es).setOnClickListener(this);
        findViewById(R.id.lang_it).setOnClickListener(this);
        findViewById(R.id.lang_ru).setOnClickListener(this);
        findViewById(R.id.lang_pl).setOnClickListener(this);
        findViewById(R.id.lang_de).setOnClickListener(this);
        findViewById(R.id.lang_sv).setOnClickListener(this);
        findViewById(R.id.lang_cs).setOnClickListener(this);
        findViewById(R.id.lang_nl).setOnClickListener(this);
        findViewById(R.id.lang_pt).setOnClickListener(this);
        findViewById(R.id.lang_fr).setOnClickListener(this);
        findViewById(R.id.lang_uk).setOnClickListener(this);
        findViewById(R.id.lang_tr).setOnClickListener(this);
        findViewById(R.id.lang_sk).setOnClickListener(this);
        findViewById(R.id.lang_ja).setOnClickListener(this);
        findViewById(R.id.lang_zh).setOnClickListener(this);
        findViewById(R.id.lang_ko).setOnClickListener(this);
        findViewById(R.id.lang_hi).setOnClickListener(this);


        // A language button is hidden when its code is missing from LanguageCodes.codes. English
        // has no such check, so lang_en always stays visible.
        List<String> languages = Arrays.asList(LanguageCodes.codes);

        //hide languages that we don't support
        if (!languages.contains("es")) {
            findViewById(R.id.lang_es).setVisibility(View.GONE);
        }

        if (!languages.contains("it"))
            findViewById(R.id.lang_it).setVisibility(View.GONE);

        if (!languages.contains("ru"))
            findViewById(R.id.lang_ru).setVisibility(View.GONE);

        if (!languages.contains("pl"))
            findViewById(R.id.lang_pl).setVisibility(View.GONE);

        if (!languages.contains("de"))
            findViewById(R.id.lang_de).setVisibility(View.GONE);

        if (!languages.contains("sv"))
            findViewById(R.id.lang_sv).setVisibility(View.GONE);

        if (!languages.contains("cs"))
            findViewById(R.id.lang_cs).setVisibility(View.GONE);

        if (!languages.contains("nl"))
            findViewById(R.id.lang_nl).setVisibility(View.GONE);

        if (!languages.contains("pt"))
            findViewById(R.id.lang_pt).setVisibility(View.GONE);

        if (!languages.contains("fr"))
            findViewById(R.id.lang_fr).setVisibility(View.GONE);

        if (!languages.contains("uk"))
            findViewById(R.id.lang_uk).setVisibility(View.GONE);

        if (!languages.contains("tr"))
            findViewById(R.id.lang_tr).setVisibility(View.GONE);

        if (!languages.contains("sk"))
            findViewById(R.id.lang_sk).setVisibility(View.GONE);

        if (!languages.contains("ja"))
            findViewById(R.id.lang_ja).setVisibility(View.GONE);

        if (!languages.contains("zh"))
            findViewById(R.id.lang_zh).setVisibility(View.GONE);

        if (!languages.contains("ko"))
            findViewById(R.id.lang_ko).setVisibility(View.GONE);

        if (!languages.contains("hi"))
            findViewById(R.id.lang_hi).setVisibility(View.GONE);

        // Both copies of the Play Games icons are wired. Only the copy in the visible container
        // can be tapped.
        findViewById(R.id.leaderboardimg).setOnClickListener(this);
        findViewById(R.id.achivementsimg).setOnClickListener(this);
        findViewById(R.id.leaderboardimg2).setOnClickListener(this);
        findViewById(R.id.achivementsimg2).setOnClickListener(this);
        findViewById(R.id.playservicesimg_signin).setOnClickListener(this);
        findViewById(R.id.playservicesimg_signin2).setOnClickListener(this);
        findViewById(R.id.playservicesimg_signout).setOnClickListener(this);
        findViewById(R.id.playservicesimg_signout2).setOnClickListener(this);

        //Click on Quests
        findViewById(R.id.quests).setOnClickListener(new OnClickListener() {		
			// The game starts when the slide animation ends, not on the tap, so the animation
			// plays in full first.
			public void onClick(View v) {
				Animation anim;
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.line_slide);
				v.startAnimation(anim);
				anim.setAnimationListener(new AnimationListener() {
			        public void onAnimationEnd(Animation animation)    
			        {
			        	// Hidden so the button does not appear back in place for the moment before
			        	// the activity finishes.
			        	v.setVisibility(View.INVISIBLE);
			        	
		            	// Quest mode: only the gplus flag is cleared. The level-match flag stays
		            	// false, as set near the end of onCreate.
		            	Prefs.setGplus(false);
		                Intent i = new Intent().setClass(getApplicationContext(), Game.class);
		                startActivity(i);
		                finish();
			        }

					public void onAnimationRepeat(Animation animation) {							
					}

					public void onAnimationStart(Animation animation) {												
					}
			    });
			}
		});
        
        //Click on 1vs1
        findViewById(R.id.band1vs1).setOnClickListener(new OnClickListener() {			
			// Starts a two-player match after the same slide animation as the quest button.
			public void onClick(View v) {
				Animation anim;
				anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.line_slide);
				v.startAnimation(anim);
				anim.setAnimationListener(new AnimationListener() {
			        public void onAnimationEnd(Animation animation)    
			        {
			        	v.setVisibility(View.INVISIBLE);
			        	
			            // Turns match mode on and starts fresh: all three counters at 0 and turn 1
			            // set to true. This has to stay after the setLevelMatch(false) in
			            // onCreate, which runs on every creation.
			            Prefs.setLevelMatch(true);
			            Prefs.setMatchWonX(0);
			            Prefs.setMatchWonO(0);
			            Prefs.setMatchWonXO(0);
			            Prefs.setMatchTurn1(true);
			            Prefs.setGplus(false);
			            Intent i = new Intent().setClass(getApplicationContext(), Game.class);
			            startActivity(i);
			            finish();
			        }

					public void onAnimationRepeat(Animation animation) {							
					}

					public void onAnimationStart(Animation animation) {												
					}
			    });
			}
		});
        
        //Share button
        findViewById(R.id.sharehomew).setOnClickListener(shareListener = new OnClickListener() {
			// Logs the event and opens the system share chooser with the app title as subject and
			// the store link as text.
			public void onClick(View v) {
                Analytics.logUserEvent("Share_Home_Rest", getApplicationContext());


                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(android.content.Intent.EXTRA_SUBJECT,
                        getResources().getString(R.string.app_title));
                share.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.playstore_url));
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_dialog_sharebtn)));

                //Playservices
                if (getApiClient().isConnected()) {
                    // The achievement is unlocked when the chooser opens, whether or not anything
                    // is shared, and only while connected.
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_10));
                }
			}
		});

        findViewById(R.id.consentButton).setOnClickListener(consentListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), ConsentDialog.class);
                startActivity(i);
            }
        });

        // Returning true consumes the touch on parentLayout. Any touch there resets the back-press
        // count, so a stray back press needs another one before the activity closes.
        findViewById(R.id.parentLayout).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                backPressCount = 0; // Reset to 0
                return true;
            }

        });
        
        // After a finished game, the progress is reset before ShareDialog opens. Its "source"
        // extra of "complete" tells it why it was opened.
        if(Prefs.isPlayerFinishGame()){//Verificar si completo el juego
			Prefs.resetGame();
			Intent sharef = new Intent(getApplicationContext(), ShareDialog.class);
			sharef.putExtra("source","complete");
			startActivity(sharef);
        }


        // The icon is shown from the stored setting before any click toggles it.
        if(Prefs.isSoundActive()){
            ((ImageView)findViewById(R.id.sound_home)).setImageDrawable(getResources().getDrawable( R.drawable.sound_on));
        }else{
            ((ImageView)findViewById(R.id.sound_home)).setImageDrawable(getResources().getDrawable( R.drawable.sound_off));
        }

        findViewById(R.id.sound_home).setOnClickListener(new OnClickListener() {
    		public void onClick(View v) {

                //SoundFX B
                releaseMediaPlayer(clickSound);
                // The click sound plays whether sound is on or off. MediaPlayer.create returns
                // null when it cannot create a player, so the start is guarded.
                clickSound = MediaPlayer.create(getApplicationContext(), R.raw.click2);
                if(clickSound!=null){
                    clickSound.start();
                }
                //SoundFX E

                //If sound true turn to false
                Prefs.setSoundActive(!Prefs.isSoundActive());
                if(Prefs.isSoundActive()){
                    ((ImageView)findViewById(R.id.sound_home)).setImageDrawable(getResources().getDrawable( R.drawable.sound_on));
                }else{
                    ((ImageView)findViewById(R.id.sound_home)).setImageDrawable(getResources().getDrawable( R.drawable.sound_off));
                }
    		}
    	});

        // Debug mode keeps servicesMarket and hides servicesNoMarket; other builds do the reverse.
        // onSignInFailed and onSignInSucceeded use the same split to pick which icons to switch.
        if(GameConfig.debugMode){
            findViewById(R.id.servicesNoMarket).setVisibility(View.GONE);
        }else{
            findViewById(R.id.servicesMarket).setVisibility(View.GONE);
        }



        // Clears match mode on every creation of Home. A 1vs1 match is only set when its button is
        // tapped.
        Prefs.setLevelMatch(false);


        // setupOverlay must run before the line below, because it reads isFirstRun while that
        // value may still be true.
        setupOverlay();
        // Written on every creation, so the overlay can only appear on the first creation where
        // consent is required.
        Prefs.prefs.edit().putBoolean("isFirstRun",false).apply();
        // checkConsent may open ConsentDialog on top of the overlay set up above.
        checkConsent();

        System.out.println("Language LOG: Home 2 This " + getResources().getConfiguration().locale);
        System.out.println("Language LOG: Home 2 Context " + getApplicationContext().getResources().getConfiguration().locale);
    }

    @Override
    public void onDestroy() {

        //SoundFX
        releaseMediaPlayer(clickSound);
        ((RelativeLayout)findViewById(R.id.rootLayout)).removeAllViews();
        // The views are removed and an empty layout is set before super.onDestroy.
        setContentView(R.layout.emptylayout);
        
        super.onDestroy();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // The IronSource SDK is told about every pause and resume of this activity.
        IronSource.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onSignInFailed() {
        // Shows the sign-in icon of the copy chosen by debugMode, and only when its container view
        // is found.
        if(GameConfig.debugMode){
            if(findViewById(R.id.playservices2)!=null){
                findViewById(R.id.playservicesimg_signin2).setVisibility(View.VISIBLE);
                findViewById(R.id.playservicesimg_signout2).setVisibility(View.GONE);
            }
        }else{
            if(findViewById(R.id.playservices)!=null){
                findViewById(R.id.playservicesimg_signin).setVisibility(View.VISIBLE);
                findViewById(R.id.playservicesimg_signout).setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void onSignInSucceeded() {
        // Mirrors onSignInFailed: hides sign-in and shows sign-out for the copy chosen by
        // debugMode.
        if(GameConfig.debugMode){
            if(findViewById(R.id.playservices2)!=null){
                findViewById(R.id.playservicesimg_signin2).setVisibility(View.GONE);
                findViewById(R.id.playservicesimg_signout2).setVisibility(View.VISIBLE);
            }
        }else{
            if(findViewById(R.id.playservices)!=null) {
                findViewById(R.id.playservicesimg_signin).setVisibility(View.GONE);
                findViewById(R.id.playservicesimg_signout).setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * Only the first focus change does anything: it clears focusPending. Later calls find the flag
     * false. Any exception is sent to Crashlytics instead of being thrown.
     */
    public void onWindowFocusChanged(boolean hasFocus) {

    	try {
    		if(focusPending){
                focusPending=false;
            }

    	} catch (Exception e) {
    		FirebaseCrashlytics.getInstance().recordException(e);
    	}


    }

    /**
     * Decides whether the first-run overlay covers the screen.
     */
    public void setupOverlay() {

        boolean firstRun = Prefs.prefs.getBoolean("isFirstRun", true);
        // The overlay shows only when isFirstRun is still true (the default when unset) and
        // ConsentChecker says consent is required. Otherwise it is hidden and the listeners stay
        // as onCreate set them.
        if (!firstRun || !ConsentChecker.isConsentRequired(this)) {
            findViewById(R.id.overlayLayout).setVisibility(View.GONE);
        } else {

            ((TextView)findViewById(R.id.overlayText)).setText(Html.fromHtml(getResources().getString(R.string.dialog_text)));
            // Clearing the listeners makes the buttons under the overlay do nothing until
            // overlayClose sets them again.
            findViewById(R.id.lang_en).setOnClickListener(null);
            findViewById(R.id.lang_es).setOnClickListener(null);
            findViewById(R.id.lang_it).setOnClickListener(null);
            findViewById(R.id.lang_ru).setOnClickListener(null);
            findViewById(R.id.lang_pl).setOnClickListener(null);
            findViewById(R.id.lang_de).setOnClickListener(null);
            findViewById(R.id.lang_sv).setOnClickListener(null);
            findViewById(R.id.lang_cs).setOnClickListener(null);
            findViewById(R.id.lang_nl).setOnClickListener(null);
            findViewById(R.id.lang_pt).setOnClickListener(null);
            findViewById(R.id.lang_fr).setOnClickListener(null);
            findViewById(R.id.lang_uk).setOnClickListener(null);
            findViewById(R.id.lang_tr).setOnClickListener(null);
            findViewById(R.id.lang_sk).setOnClickListener(null);
            findViewById(R.id.consentButton).setOnClickListener(null);

            findViewById(R.id.sharehomew).setOnClickListener(null);

            // These two views are handled in onClick: the text opens the terms page and the close
            // button ends the overlay.
            findViewById(R.id.overlayText).setOnClickListener(this);
            findViewById(R.id.overlayClose).setOnClickListener(this);

            // The overlay is marked as seen as soon as it is shown, so it does not appear again
            // even if the player never closes it.
            Prefs.prefs.edit().putBoolean("isFirstRun",false).apply();
        }

    }


    public void setLocale(String language) {

        System.out.println("Language LOG: Home setLocale" + language);


        // Builds a locale from the bare code, for example "pt", with no country part.
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Resources res = getApplicationContext().getResources();
        // Works on a copy of the current configuration, so only the locale differs from the one in
        // use.
        Configuration conf = new Configuration(res.getConfiguration());
        conf.locale = myLocale;
        // Both the application's and this activity's Resources are updated, so strings read
        // through either context follow the new language.
        res.updateConfiguration(conf, res.getDisplayMetrics());

        //this will refresh
        getResources().updateConfiguration(conf,res.getDisplayMetrics());

        // On API 17 and higher, the locale is also set with setLocale and a configuration context
        // is built from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {    //If API 17+, then do this
            conf.setLocale(myLocale);
            getApplicationContext().createConfigurationContext(conf);
        }

        // Recreates Home so every view is inflated again with the new resources. finish() then
        // removes the old instance, so back does not return to it.
        Intent intent = new Intent(getApplicationContext(), Home.class);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        startActivity(intent);

        finish();
    }

    /**
     * Ignores null. A playing player is stopped before release.
     */
    public void releaseMediaPlayer(MediaPlayer player){

        if(player!=null){
            if(player.isPlaying()){
                player.stop();
            }
            player.release();
        }
    }

    public void checkConsent(){

        // Opens the consent dialog only while no consent choice is stored (policy 0) and consent
        // is required.
        if(Prefs.getConsentPolicy()==0 && ConsentChecker.isConsentRequired(this)){
            startActivity(new Intent(getApplicationContext(), ConsentDialog.class ));
        }

        // Where consent is not required, the button is hidden and policy 1 is written on every
        // call. This also keeps the dialog above from opening later.
        if(!ConsentChecker.isConsentRequired(this)){
            findViewById(R.id.consentButton).setVisibility(View.GONE);

            //Enforce that Consent has been "accepted"
            Prefs.setConsentPolicy(1);
        }

    }

    /**
     * The connection callbacks have empty bodies. The sign-in icons are switched in
     * onSignInSucceeded and onSignInFailed.
     */
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
