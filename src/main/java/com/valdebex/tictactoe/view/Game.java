/*
 * Runs one round of tic-tac-toe on a three-column grid, either against the computer or, when
 * Prefs.isMatchLevel() is true, between two people on one device. onCreate applies the stored
 * language, fills the header, restores a saved board or the stored match turn, and requests a
 * banner and sometimes an interstitial; setupGrid then routes taps to onCellClicked. Each accepted
 * tap marks a cell and asks Board.winnerOfLine for a result, then hands the turn over (match),
 * lets playComputerTurn reply, or ends the round through showWinScreen, showDrawScreen,
 * showLoseScreen or showMatchResult. Most endings run a slide-in, wait and slide-out chain and
 * then start a new Game, possibly after an interstitial kept in the static
 * AdManager.interstitialAd, while the challenge branches wait for the Next button instead.
 * Progress lives in Prefs and SavedGame, and onPause saves an unfinished single-player board and
 * clears it otherwise.
 */
package com.valdebex.tictactoe.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.valdebex.tictactoe.R;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;

import ads.consent.ConsentSettings;
import app.game.Board;
import app.game.GameConfig;
import app.data.AdManager;
import app.data.Analytics;
import app.game.core.util.DataInitializer;
import app.data.GridAdapter;
import app.data.Prefs;
import app.data.RemoteConfigHelper;
import app.data.SavedGame;

import java.util.Locale;

/**
 * Rounds are not reset in place: every end-of-round path that keeps playing starts a new Game
 * activity and finishes this one, so per-round fields such as gameOver, isDraw and firstFocus
 * start from their initial values each round.
 */
public class Game extends BaseGameActivity implements OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks{

    // Level
    public Board board;
    /**
     * Lets onWindowFocusChanged repaint a restored board only on the first focus gain, when the
     * grid's cell views exist; later focus changes, such as returning from the rate dialog, skip
     * the repaint.
     */
    public boolean firstFocus = true;

    // Sound manager
    public MediaPlayer soundPlayer = null;
    /**
     * Assigned only when ads are allowed and SHOW_ADS_BANNER is positive; otherwise it stays null.
     */
    public AdView bannerAd;
    /**
     * The Game that showed the interstitial, which may be a later instance than the one that
     * loaded it. The ad's callbacks restart the round from this one.
     */
    public static Game adShownBy;

    //Set once the game has ended
    public boolean gameOver = false;
	
	/* Allow all operations on the main thread.*/
    static {

        // Runs once when the class is loaded, before any instance exists, and sets the policy for
        // the thread that loads the class.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
    }

    //The grid that holds the board rectangles
    public GridView boardGrid;

    /**
     * A DataInitializer is built on every construction and the reference is dropped at once, so
     * any effect comes from its constructor alone.
     */
    public Game(){
        new DataInitializer();
    }

    /**
     * The connection and sign-in callbacks do nothing; instead, the code checks
     * getApiClient().isConnected() at each point where it unlocks achievements or submits a score.
     */
    @Override
    public void onConnected(Bundle connectionHint) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    @Override
    public void onActivityResult(final int request, final int response,
                                 Intent data) {
        // Only forwards to BaseGameActivity; this class handles no results of its own.
        super.onActivityResult(request, response, data);

    }

    @Override
    public void onBackPressed() {
        // Back goes to Home and finishes this activity rather than popping the back stack; onPause
        // still runs, so an unfinished single-player board is saved on the way out.
        Intent main = new Intent()
                .setClass(getApplicationContext(),
                        Home.class);
        startActivity(main);
        finish();
    }


    //Set when the game ended in a draw
    public boolean isDraw = false;

    /**
     * The order matters. requestWindowFeature must come before setContentView. The locale is
     * applied before the layout inflates, so its strings use the chosen language. The Prefs and
     * SavedGame stores must exist before any of their getters run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        //No title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //Make sure AsyncTask is loaded on the main thread
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }

        //Initializing Prefs if was not initialized
        if(Prefs.prefs==null)
            Prefs.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Both stores use the default preferences file. Each is filled only while it is null, so a
        // store set earlier elsewhere is kept.
        if(SavedGame.prefs==null)
            SavedGame.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        //To change language, if it was set to another language.
        Locale locale = new Locale(Prefs.getLanguage());
        // Prefs.getLanguage() is used as a language code. The locale goes into the JVM default,
        // the application resources and this activity's resources, so the getString calls below
        // return that language.
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.locale = locale;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        getResources().updateConfiguration(config,resources.getDisplayMetrics());
        // On API 17 and above the locale is also set through setLocale. The context returned by
        // createConfigurationContext is not kept, so only the updateConfiguration calls above
        // affect this activity.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            getApplicationContext().createConfigurationContext(config);
        }

        // Incremented once per Game creation, which means once per round. The interstitial check
        // below takes this count modulo gamesToInterstitial.
        Prefs.incrementLaunchCount();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.game);

        findViewById(R.id.layoutfondo).getRootView().setBackgroundColor(getResources().getColor(android.R.color.black));

        //Set current and next levels in the top display
        ((TextView)findViewById(R.id.nivelActual)).setText(String.valueOf(Prefs.getGameLevel()));
        ((TextView)findViewById(R.id.nivelSiguiente)).setText(String.valueOf(Prefs.getGameLevel() + 1));
        // Level 1 has no previous level, so that label is hidden instead of showing 0.
        if(Prefs.getGameLevel() == 1)
            findViewById(R.id.nivelAnterior).setVisibility(View.GONE);
        else
            ((TextView)findViewById(R.id.nivelAnterior)).setText(String.valueOf(Prefs.getGameLevel()-1));
        //Set custom typefaces
        final Typeface myTypefaceb = Typeface.createFromAsset(getAssets(), "fonts/Adam.otf");
        ((TextView)findViewById(R.id.youwintext)).setTypeface(myTypefaceb);
        ((TextView)findViewById(R.id.textnivel)).setTypeface(myTypefaceb);
        ((TextView)findViewById(R.id.nivelAnterior)).setTypeface(myTypefaceb);
        ((TextView)findViewById(R.id.nivelActual)).setTypeface(myTypefaceb);
        ((TextView)findViewById(R.id.nivelSiguiente)).setTypeface(myTypefaceb);
        // Next is made visible only by the challenge branches of showWinScreen. By then Prefs
        // already holds the advanced level, which the new instance reads in its own onCreate.
        findViewById(R.id.next).setOnClickListener(new OnClickListener(
        ) {
            @Override
            public void onClick(View v) {
                Intent main = new Intent()
                        .setClass(getApplicationContext(),
                                Game.class);
                startActivity(main);
                finish();
            }

        });
        // A fresh Board is built here. Match mode forces level id 0 and the stored starting turn.
        // Single-player mode may overwrite the board's state through SavedGame.loadGame, which
        // receives this activity.
        board = new Board(getApplicationContext());

        if(Prefs.isMatchLevel()){
            board.setLevelId(0);
            board.setTurnPlayer1(Prefs.isMatchTurn1());
        }else {
            // A saved game is restored only outside match mode. In match mode onPause always
            // clears the save, so a match round starts empty.
            if(SavedGame.isSaved()){
                SavedGame.loadGame(this);
            }

        }

        // A challenge level replaces the round counter with the challenge label and recolours the
        // top bar. Other levels show currentRound/roundLimit, for example 2/5.
        if(board.isChallengeLevel()){
            ((TextView)findViewById(R.id.textnivel)).setTextColor(getResources().getColor(android.R.color.black));
            ((TextView)findViewById(R.id.textnivel)).setText(getResources().getString(R.string.challenge));
            ((TextView)findViewById(R.id.textnivel)).setTextSize(20);
            findViewById(R.id.layoutfondotop).setBackgroundColor(getResources().getColor(R.color.colorChallenge));
        }
        else
            ((TextView)findViewById(R.id.textnivel)).setText(Prefs.getCurrentRound()+"/"+GameConfig.roundLimit);

        // Match mode centres the score panel, hides the level labels and shows the turn marker for
        // whoever moves first: X when isTurnPlayer1() is true, O otherwise.
        if(Prefs.isMatchLevel()){
            View score = findViewById(R.id.marcador);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    score.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            score.setLayoutParams(layoutParams);
            findViewById(R.id.textnivel).setVisibility(View.GONE);
            findViewById(R.id.nivelAnterior).setVisibility(View.GONE);
            findViewById(R.id.nivelActual).setVisibility(View.GONE);
            findViewById(R.id.nivelSiguiente).setVisibility(View.GONE);
            if (board.isTurnPlayer1()) {
                findViewById(R.id.turnX).setVisibility(View.VISIBLE);
                findViewById(R.id.turnO).setVisibility(View.GONE);
            } else {
                findViewById(R.id.turnX).setVisibility(View.GONE);
                findViewById(R.id.turnO).setVisibility(View.VISIBLE);
            }
        }

        // Banner ad
        int showBanner = Integer.parseInt(RemoteConfigHelper.getRemoteString("SHOW_ADS_BANNER", this));
        // SHOW_ADS_BANNER arrives from remote config as a string and is parsed as an int, and any
        // positive value enables the banner. A value that is not an integer makes parseInt throw
        // NumberFormatException, which stops onCreate.
        if (AdManager.isAdAllowed(getApplicationContext()) && showBanner > 0) {

            // The banner AdView sits under the RelativeLayoutDown id, and its request carries no
            // extras.
            bannerAd = findViewById(R.id.RelativeLayoutDown);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }

        // SHOW_ADS_INT is parsed the same way as the banner flag and gates the interstitial
        // request below.
        int showInt = Integer.parseInt(RemoteConfigHelper.getRemoteString("SHOW_ADS_INT", this));
        if (AdManager.isAdAllowed(getApplicationContext())) {
            // Debug output only. The remote GAMES_TO_INTERSTITIAL value is printed but never used;
            // the check below uses GameConfig.gamesToInterstitial.
            System.out.println("LOGG game: Constants " +GameConfig.gamesToInterstitial);
            System.out.println("LOGG game: Constants " + GameConfig.showAdsInit);
            System.out.println("LOGG game: RemoteConfigManager " +Integer.parseInt(RemoteConfigHelper.getRemoteString("GAMES_TO_INTERSTITIAL", this)));
            // An interstitial is requested only when the launch count is a multiple of
            // gamesToInterstitial. With a value of 3, rounds 3, 6 and 9 load one and the others
            // don't. A value of 0 would make the modulo throw ArithmeticException.
            if(Prefs.getLaunchCount() % GameConfig.gamesToInterstitial == 0) {
                if ((showInt > 0)) {

                    //GOOGLE
                    Bundle extras = new Bundle();
                    // This extras bundle is attached to the request only in the else branch, when
                    // the consent policy is not 1.
                    extras.putString("npa", "1");

                    AdRequest adRequest;
                    // With consent policy 1, consent is recorded with each mediation network in
                    // turn, then a request without extras is built.
                    if(Prefs.getConsentPolicy() == 1){
                        AppLovinPrivacySettings.setHasUserConsent(true, getApplicationContext());
                        IronSource.setConsent(true);
                        MetaData metaData = new MetaData(this);
                        metaData.set("gdpr.consent",true);
                        metaData.commit();
                        AdColonyAppOptions aob = AdColonyMediationAdapter.getAppOptions();
                        aob.setPrivacyFrameworkRequired("GDPR", true);
                        aob.setPrivacyConsentString("GDPR", "1");
                        ConsentSettings.setConsentString("1");

                        adRequest = new AdRequest.Builder().build();
                    }else{
                        adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    }
                    // Loading is asynchronous. On success the ad goes into the static
                    // AdManager.interstitialAd, where the end screens of this Game or a later one
                    // find it. On failure nothing is stored, and those screens start the next Game
                    // directly.
                    InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            AdManager.interstitialAd = interstitialAd;
                            // Once the ad is shown, its dismissal or failure to show takes over
                            // the restart of the round, from the Game that showed it. The
                            // end-of-round code then must not start a Game itself.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Clearing the slot keeps the ad from being shown twice. The
                                    // restart is made from adShownBy rather than from the Game
                                    // that loaded the ad, which may already be finished.
                                    AdManager.interstitialAd = null;
                                    Intent game = new Intent().setClass(
                                            getApplicationContext(), Game.class);
                                    adShownBy.startActivity(game);
                                    adShownBy.finish();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                    // Failure to show takes the same path as dismissal, so the
                                    // round still continues.
                                    AdManager.interstitialAd = null;
                                    Intent game = new Intent().setClass(
                                            getApplicationContext(), Game.class);
                                    adShownBy.startActivity(game);
                                    adShownBy.finish();
                                }

                                // The slot is cleared as soon as the ad appears; the dismiss and
                                // failure callbacks above still own the restart.
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    AdManager.interstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                        }
                    });



                }
            }
        }

        //Share button click behavior
        findViewById(R.id.shareGamew).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an event, opens a chooser carrying the store URL and, if signed in, unlocks
                // an achievement. The share button becomes visible only in the challenge branches
                // of showWinScreen.
                Analytics.logUserEvent("Share_Game_Rest", getApplicationContext());
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_title));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.playstore_url));
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_dialog_sharebtn)));
                if (getApiClient().isConnected()) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_10));
                }
            }
        });

        // Logged with the board's level id, which is 0 in match mode.
        Analytics.logUserEvent("Puzzle_Play_"+ board.getLevelId(),getApplicationContext());

        // Update the score text
        updateScoreText();

        // When Prefs.isGplus() is true, the round or challenge label is hidden, whichever text it
        // got above.
        if(Prefs.isGplus())
            findViewById(R.id.textnivel).setVisibility(View.GONE);

        // setupGrid runs last, once the board exists. Restored marks are painted later, in
        // onWindowFocusChanged, because the grid's cell views don't exist yet here.
        setupGrid();
    }

    /**
     * Paints X for cells holding 1 and O for cells holding 2, taking cell i as grid child i. Cells
     * holding 0 are skipped, so this never clears an image, only adds marks.
     */
    public void updateBoardImages(){
        for(int i = 0; i < board.getCells().length; i++){
            if(board.getCells()[i]==1)
                ((ImageView) ((GridView) findViewById(R.id.gridViewCustom)).getChildAt(i).findViewById(R.id.image))
                        .setImageDrawable(getResources().getDrawable(R.drawable.x));
            if(board.getCells()[i]==2)
                ((ImageView) ((GridView) findViewById(R.id.gridViewCustom)).getChildAt(i).findViewById(R.id.image))
                        .setImageDrawable(getResources().getDrawable(R.drawable.o));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Only a saved game needs repainting here; a fresh board has nothing to draw.
        if(firstFocus){
            firstFocus =false;
            //Update board
            if(SavedGame.isSaved()){
                updateBoardImages();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the sound and drops the board, then empties the root layout and swaps in an
        // empty layout before the base class tears down.
        releasePlayer(soundPlayer);
        soundPlayer = null;
        board = null;
        ((RelativeLayout) findViewById(R.id.RelativeLayout1)).removeAllViews();
        setContentView(R.layout.emptylayout);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Makes later getIntent() calls return the newest intent instead of the one that created
        // the activity.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        IronSource.onPause(this);
        // Every end-of-round method sets gameOver, so only a single-player board still in play is
        // saved. A finished round or any match round clears the save.
        if(!gameOver && !Prefs.isMatchLevel())
            SavedGame.saveGame(this);
        else
            SavedGame.clearSave();

    }

    @Override
    public void onResume(){
        super.onResume();

        IronSource.onResume(this);

        //Ask for a rating when there is no saved game
        if (!SavedGame.isSaved() && Prefs.shouldShowRate() && AdManager.isAdAllowed(getApplicationContext())) {
            // The rating prompt opens only when nothing is saved, Prefs.shouldShowRate() agrees
            // and ads are allowed. It is a separate OkCancelDialog activity, told why it opened
            // through the "source" extra.
            Intent intent = new Intent(getApplicationContext(), OkCancelDialog.class);
            // Pass source of request
            intent.putExtra("source", "Rate");
            startActivity(intent);
        }

    }

    /**
     * Stops a playing player before releasing it and ignores null. This method can't clear the
     * caller's field, so callers replace or null soundPlayer themselves.
     */
    public void releasePlayer(MediaPlayer player) {
        if (player != null) {
            if (player.isPlaying())
                player.stop();

            player.release();
        }
    }

    //When a cell is clicked
    public void onCellClicked(final View view, final int position){
        // Only empty cells (value 0) react; taps on marked cells do nothing. The mark is 1 when
        // isTurnPlayer1() is true and 2 otherwise, and this class toggles that flag only in match
        // mode.
        if(board.getCells()[position]==0) {
            board.setMoves(board.getMoves() + 1);
            board.getCells()[position] = board.isTurnPlayer1() ? 1 : 2;
            if (Prefs.isSoundActive()) {


                releasePlayer(soundPlayer);

                // Player 1 and the other side get different click sounds; the old player is
                // released first so at most one is held.
                if (board.isTurnPlayer1())
                    soundPlayer = MediaPlayer.create(
                            getApplicationContext(), R.raw.click1);
                else
                    soundPlayer = MediaPlayer.create(
                            getApplicationContext(), R.raw.click2);


                if (soundPlayer != null)
                    soundPlayer.start();
            }

            updateBoardImages();
            // winnerOfLine judges the move just made, and the switch below reads its codes: -1
            // play on, 0 draw, 1 player 1 wins, 2 the other player or the computer wins.
            int winnerOfLine = board.winnerOfLine(position);

            //Repaint the grid with the changes
            boardGrid.invalidateViews();
            if (winnerOfLine != -1) {
                switch (winnerOfLine) {
                    case 0: //no one won
                        if(Prefs.isMatchLevel())
                            showMatchResult(0,position);
                        else {
                            showDrawScreen(position);
                        }

                        break;
                    case 1: //player 1 wins
                        if(Prefs.isMatchLevel())
                            showMatchResult(1,position);
                        else
                            showWinScreen(position);
                        break;
                    case 2: //computer
                        if(Prefs.isMatchLevel())
                            showMatchResult(2,position);
                        else
                            showLoseScreen(position);
                        break;
                }
            }
            else{
                // In match mode the turn flag flips and the X/O marker follows it. Otherwise the
                // computer replies, and taps stay off until its move is done.
                if(Prefs.isMatchLevel()){
                    board.setTurnPlayer1(!board.isTurnPlayer1());
                    if (board.isTurnPlayer1()) {
                        findViewById(R.id.turnX).setVisibility(View.VISIBLE);
                        findViewById(R.id.turnO).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.turnX).setVisibility(View.GONE);
                        findViewById(R.id.turnO).setVisibility(View.VISIBLE);
                    }
                }
                else {
                    //Keep playing with computer
                    playComputerTurn();
                }
            }
        }
    }

    /**
     * Draws also come through here via showDrawScreen, with isDraw set to true.
     */
    public void showWinScreen(final int position) {

        // gameOver is set first, so any pause from here on clears the save instead of storing a
        // finished board.
        gameOver = true;
        SavedGame.clearSave();

        if(Prefs.isSoundActive()) {
            releasePlayer(soundPlayer);
            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.win);
            if (soundPlayer != null)
                soundPlayer.start();
        }

        // A draw doesn't add to the X win count, because showDrawScreen has already counted it as
        // a draw.
        if(!isDraw)
            Prefs.addWinedX(1);
        // Streaks change only when GameConfig.showAdsDefault is true and isGplus() is false; a
        // draw also counts toward the win streak here.
        if(GameConfig.showAdsDefault && !Prefs.isGplus()) {
            Prefs.incrementWinStreak();
            Prefs.resetLoseStreak();

            if (getApiClient().isConnected()) {
                // The checks add up. A streak of 12 passes the 5 and 10 thresholds, so unlock is
                // called for both on this win.
                if (Prefs.getWinStreak() >= 5) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_6));
                }
                if (Prefs.getWinStreak() >= 10) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_7));
                }
                if (Prefs.getWinStreak() >= 20) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_8));
                }
            }
        }

        // Logged with the level before advancing. advancePlayerLevel is reached for draws as well
        // as wins, so a draw also moves progress on.
        Analytics.logUserEvent("Finish_Play_"+ board.getLevelId(), getApplicationContext());
        // A return of -1 means there is no further level. finish() does not return early, so the
        // method returns here, before the end-of-round screens start on this instance.
        if(Prefs.advancePlayerLevel()==-1){
            Prefs.markGameFinished();
            gameOver = true;
            Intent home = new Intent()
                    .setClass(getApplicationContext(),
                            Home.class);
            startActivity(home);
            finish();
            return;
        }
        // There are three outcomes. A won challenge level shows the level numbers and waits for
        // Next. A level inside the challenge range announces that a challenge comes next. Any
        // other level continues automatically after the animations.
        if(board.isChallengeLevel()){
            ((TextView)findViewById(R.id.youwintext)).setText(getResources().getString(R.string.winChallenge));
            findViewById(R.id.shareGamef).setVisibility(View.VISIBLE);
            findViewById(R.id.shareGamew).setVisibility(View.VISIBLE);
            findViewById(R.id.next).setVisibility(View.VISIBLE);
            findViewById(R.id.currentLevelwin).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.nivelActualwin)).setText(String.valueOf(Prefs.getGameLevel()));
            ((TextView)findViewById(R.id.nivelSiguientewin)).setText(String.valueOf(Prefs.getGameLevel() + 1));
            ((TextView)findViewById(R.id.nivelAnteriorwin)).setText(String.valueOf(Prefs.getGameLevel()-1));
            gameOver=true;
            // A fixed 110 x 40 dp converted to pixels: at density 2.0 that is 220 x 80 px. The
            // button is pinned bottom-centre with a 20 px bottom margin.
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,110, getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40, getResources().getDisplayMetrics()));
            layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutparams.setMargins(0, 0, 0, 20);
            findViewById(R.id.next).setLayoutParams(layoutparams);

            // Here the animation chain stops after the wait step and nothing restarts the round;
            // the player leaves through Next, share or back.
            final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
            findViewById(R.id.youwin).startAnimation(an);
            an.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation a) {

                    //Disable click listeners
                    boardGrid.setOnItemClickListener(null);

                    // A line code other than -1 selects a view named paint_finish_<code>, looked
                    // up by name at runtime. Each code the board can return therefore needs a view
                    // with that id in the layout.
                    if(board.winningLineCode(position)!=-1){
                        int theId = getResources().getIdentifier("paint_finish_"+board.winningLineCode(position), "id", "com.valdebex.tictactoe");
                        findViewById(theId).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.youwin).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation a) {

                }

                @Override
                public void onAnimationEnd(Animation a) {

                    final Animation an2
                            = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.wait);

                    findViewById(R.id.youwin).startAnimation(an2);
                    an2.setAnimationListener(new AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                }
            });

            // The score submitted is the level already advanced by advancePlayerLevel.
            if (getApiClient().isConnected())
                Games.Leaderboards.submitScore(getApiClient(), getString(R.string.leaderboard_id), Prefs.getGameLevel());

            if (getApiClient().isConnected()) {
                // The checks add up like the streak ones: at level 30, unlock is called for the
                // 10, 20 and 30 achievements.
                if (Prefs.getGameLevel() >= 10) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_1));
                }
                if (Prefs.getGameLevel() >= 20) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_2));
                }
                if (Prefs.getGameLevel() >= 30) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_3));
                }
                if (Prefs.getGameLevel() >= 40) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_4));
                }
                if (Prefs.getGameLevel() >= 50) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_5));
                }
            }
        }else if (Prefs.getCurrentLevel()>=GameConfig.challengeStart && Prefs.getCurrentLevel()<=GameConfig.challengeEnd){

            ((TextView)findViewById(R.id.youwintext)).setText(getResources().getString(R.string.nextisreto));
            // This branch is reached when getCurrentLevel() lies within challengeStart and
            // challengeEnd inclusive, as read after advancing.
            findViewById(R.id.challengeAdvisor).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.challengeAdvisor)).setText(getResources().getString(R.string.challengeAdvisorTurned));

            findViewById(R.id.shareGamef).setVisibility(View.VISIBLE);
            findViewById(R.id.shareGamew).setVisibility(View.VISIBLE);
            findViewById(R.id.next).setVisibility(View.VISIBLE);
            // Same 110 x 40 dp button as above, but placed under the challenge notice with a 5 px
            // top margin.
            RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,110, getResources().getDisplayMetrics()),(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40, getResources().getDisplayMetrics()));
            layoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutparams.addRule(RelativeLayout.BELOW, R.id.challengeAdvisor);
            layoutparams.setMargins(0, 5, 0, 0);
            findViewById(R.id.next).setLayoutParams(layoutparams);

            gameOver=true;

            final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
            findViewById(R.id.youwin).startAnimation(an);
            an.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation a) {

                    //Disable click listeners
                    boardGrid.setOnItemClickListener(null);

                    if(board.winningLineCode(position)!=-1){
                        int theId = getResources().getIdentifier("paint_finish_"+board.winningLineCode(position), "id", "com.valdebex.tictactoe");
                        findViewById(theId).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.youwin).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation a) {

                }

                @Override
                public void onAnimationEnd(Animation a) {

                    final Animation an2
                            = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.wait);

                    findViewById(R.id.youwin).startAnimation(an2);
                    an2.setAnimationListener(new AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                }
            });
        }else{
            // A draw replaces the win headline; everything else matches a regular win.
            if(isDraw)
                ((TextView)findViewById(R.id.youwintext)).setText(getResources().getString(R.string.match_draw));
            final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);

            if(!Prefs.isGplus()){

                findViewById(R.id.challengeAdvisor).setVisibility(View.VISIBLE);
                // Rounds left are roundLimit - (currentRound - 1). With a limit of 5 and current
                // round 2 the notice shows 4.
                String value = String.valueOf(GameConfig.roundLimit - (Prefs.getCurrentRound()-1));
                ((TextView)findViewById(R.id.challengeAdvisor)).setText(getResources().getString(R.string.challengeAdvisorN2Reto,value));

                ((TextView)findViewById(R.id.challengeAdvisor)).setTextSize(20);
            }

            // Regular levels run slide-in, wait and slide-out, and then continue without user
            // input.
            findViewById(R.id.youwin).startAnimation(an);
            an.setAnimationListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animation a) {

                    //Disable click listeners
                    boardGrid.setOnItemClickListener(null);

                    int lineCode = board.winningLineCode(position);

                    if(lineCode!=-1){
                        int theId = getResources().getIdentifier("paint_finish_"+board.winningLineCode(position), "id", "com.valdebex.tictactoe");
                        findViewById(theId).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.youwin).setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation a) {

                }

                @Override
                public void onAnimationEnd(Animation a) {

                    final Animation an2
                            = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.wait);

                    findViewById(R.id.youwin).startAnimation(an2);
                    an2.setAnimationListener(new AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            final Animation an3
                                    = AnimationUtils.loadAnimation(getApplicationContext(),
                                    R.anim.slide_out);

                            findViewById(R.id.youwin).startAnimation(an3);
                            an3.setAnimationListener(new AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    findViewById(R.id.youwin).setVisibility(View.INVISIBLE);

                                    // adShownBy is set before show(), so the ad callbacks,
                                    // registered by whichever Game loaded the ad, restart from
                                    // this instance. Exactly one of the two branches starts the
                                    // next Game.
                                    if (AdManager.interstitialAd != null) {
                                        adShownBy = Game.this;
                                        AdManager.interstitialAd.show(Game.this);
                                    } else {
                                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                        Intent game = new Intent().setClass(
                                                getApplicationContext(), Game.class);
                                        startActivity(game);
                                        finish();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * The draw is counted here, then the win screen is reused with isDraw marking the draw.
     */
    public void showDrawScreen(int position) {

        isDraw = true;
        Prefs.addDraws(1);
        // isDraw stays true for the rest of this instance, which ends with this round.
        showWinScreen(position);

    }

    /**
     * The wait animation on the root layout works as a delay: taps are cut off when it starts and
     * the computer moves when it ends. Taps come back only if play continues; a result screen
     * keeps them off.
     */
    public void playComputerTurn() {

        final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.wait);
        an.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation a) {

                //Disable click listeners
                boardGrid.setOnItemClickListener(null);

            }

            @Override
            public void onAnimationRepeat(Animation a) {

            }

            @Override
            public void onAnimationEnd(Animation a) {

                //Do the move in the board instance
                board.setMoves(board.getMoves() + 1); //computer move
                // computeMove returns the index of the cell to mark. That cell is then set to 2,
                // so the computer always plays O.
                int computerMove = board.computeMove();
                if (Prefs.isSoundActive()) {

                    releasePlayer(soundPlayer);
                    soundPlayer = MediaPlayer.create(
                            getApplicationContext(), R.raw.click2);
                    if (soundPlayer != null)
                        soundPlayer.start();
                }
                board.getCells()[computerMove] = 2;
                updateBoardImages();
                // Judged for the computer's cell, with the same result codes as onCellClicked.
                int winnerOfLine = board.winnerOfLine(computerMove);
                //Check for Game Over
                if (winnerOfLine != -1) {
                    // There is no match-mode handling here, because playComputerTurn is called
                    // only from the single-player branch of onCellClicked.
                    switch (winnerOfLine) {
                        case 0: //no one won
                            showDrawScreen(computerMove);
                            break;

                        case 1: //player 1 wins

                            showWinScreen(computerMove);
                            break;
                        case 2: //computer
                            showLoseScreen(computerMove);
                            break;
                    }

                } else {
                    //Continue playing: Enable click listeners... until it is over
                    boardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(final AdapterView<?> parent,
                                                final View view, final int position, final long id) {
                            // Restores the same routing that setupGrid installs, ready for the
                            // player's next move.
                            onCellClicked(view, position);
                        }
                    });
                }
            }
        });
        findViewById(R.id.RelativeLayout1).startAnimation(an);
    }

    /**
     * Counts an O win, clears the save and moves the streaks the opposite way to showWinScreen. It
     * then ends with the same three-step animation chain, followed by an interstitial or a new
     * Game.
     */
    public void showLoseScreen(int position) {

        gameOver = true;
        Prefs.addWinedO(1);
        SavedGame.clearSave();
        if(Prefs.isSoundActive()) {
            releasePlayer(soundPlayer);
            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.losesound);
            if (soundPlayer != null)
                soundPlayer.start();
        }

        if(GameConfig.showAdsDefault  && !Prefs.isGplus()){
            Prefs.incrementLoseStreak();
            Prefs.resetWinStreak();
            if (getApiClient().isConnected()){
                // Unlocked on every loss once the lose streak reaches 10 or more.
                if (Prefs.getLoseStreak() >= 10){
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_9));
                }
            }
        }
        final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
        // The advisor text is reused to show the loss description at 20 sp.
        findViewById(R.id.challengeAdvisor).setVisibility(View.VISIBLE);

        ((TextView)findViewById(R.id.youwintext)).setText(getResources().getString(R.string.lose));

        ((TextView)findViewById(R.id.challengeAdvisor)).setText(getResources().getString(R.string.lose_desc));
        ((TextView)findViewById(R.id.challengeAdvisor)).setTextSize(20);

        findViewById(R.id.youwin).startAnimation(an);
        an.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation a) {

                //Disable click listeners
                boardGrid.setOnItemClickListener(null);
                int lineCode = board.winningLineCode(position);

                if(lineCode!=-1){

                    int theId = getResources().getIdentifier("paint_finish_"+board.winningLineCode(position), "id", "com.valdebex.tictactoe");
                    findViewById(theId).setVisibility(View.VISIBLE);

                }

                findViewById(R.id.youwin).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {

            }

            @Override
            public void onAnimationEnd(Animation a) {

                final Animation an2
                        = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.wait);

                findViewById(R.id.youwin).startAnimation(an2);
                an2.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final Animation an3
                                = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_out);

                        findViewById(R.id.youwin).startAnimation(an3);
                        an3.setAnimationListener(new AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                 findViewById(R.id.youwin).setVisibility(View.INVISIBLE);

                                // Same handoff as in showWinScreen: record this instance, then
                                // show the ad, or start the next round directly when no ad is
                                // loaded.
                                if (AdManager.interstitialAd != null) {
                                    adShownBy = Game.this;
                                    AdManager.interstitialAd.show(Game.this);
                                } else {
                                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                    Intent game = new Intent().setClass(
                                            getApplicationContext(), Game.class);
                                    startActivity(game);
                                    finish();
                                }
                            }
                        });

                    }
                });
            }
        });
    }

    public void setupGrid() {

        //Calculate the cell size for this view
        WindowManager wm = (WindowManager)this.getApplicationContext().getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // getWidth() gives the full display width in pixels, and the grid is sized from width
        // alone.
        int theScreenWidth = display.getWidth();

        //Leave a 5% margin around the grid
        int gridSize = theScreenWidth - (int)(theScreenWidth*0.05);

        // Worked sizes: with a width of 1080, 5% is 54, so gridSize is 1026.
        boardGrid = findViewById(R.id.gridViewCustom);
        //Set the cell size

        int sizeOfCell = gridSize/4;

        // Each cell is a quarter of the grid, by integer division: 1026 / 4 = 256 px.
        GridAdapter adapter = new GridAdapter(getApplicationContext(), sizeOfCell);

        // Three columns give the row layout, so cell index i is row i / 3, column i % 3.
        boardGrid.setNumColumns(3);

        boardGrid.setAdapter(adapter);

        // Width and height both get gridSize, which keeps the grid square.
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.gridViewCustom).getLayoutParams();
        layoutParams.height = gridSize;
        layoutParams.width = gridSize;

        findViewById(R.id.gridViewCustom)
                .setLayoutParams(layoutParams);

        // playComputerTurn removes and restores this listener, while the result screens remove it
        // for good.
        boardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(final AdapterView<?> parent,
                                    final View view, final int position, final long id) {
                onCellClicked(view,position);
            }
        });
    }


    /**
     * i is the Board result code: 0 draw, 1 X, 2 O. The stored starting turn is flipped for the
     * next match round, which the next Game reads in onCreate. Match rounds never show an
     * interstitial.
     */
    public void showMatchResult(int i,int position){
        gameOver = true;
        SavedGame.clearSave();

        //Toggle next player
        Prefs.setMatchTurn1(!Prefs.isMatchTurn1());
        // The win sound plays for every match result, draws included.
        if(Prefs.isSoundActive()) {
            releasePlayer(soundPlayer);
            soundPlayer = MediaPlayer.create(getApplicationContext(), R.raw.win);
            if (soundPlayer != null)
                soundPlayer.start();
        }

        Analytics.logUserEvent("Finish_Match", getApplicationContext());

        // Each result adds one to its own match tally and sets its headline. Any code other than 0
        // or 1 counts as an O win.
        if(i == 0){
            Prefs.setMatchWonXO(Prefs.getMatchWonXO()+1);
            ((TextView)findViewById(R.id.youwintext)).setText(getResources().getString(R.string.match_draw));
        }
        else if (i == 1){
            Prefs.setMatchWonX(Prefs.getMatchWonX() + 1);
            ((TextView)findViewById(R.id.youwintext)).setText(getResources().getString(R.string.match_init_player1));
        }
        else{
            Prefs.setMatchWonO(Prefs.getMatchWonO()+1);
            ((TextView)findViewById(R.id.youwintext)).setText(getResources().getString(R.string.match_init_player2));
        }
        final Animation an = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
        // The advisor is hidden, as match mode has no level or round notice.
        findViewById(R.id.challengeAdvisor).setVisibility(View.GONE);
        findViewById(R.id.youwin).startAnimation(an);
        an.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation a) {

                //Disable click listeners
                boardGrid.setOnItemClickListener(null);

                int lineCode = board.winningLineCode(position);

                if(lineCode!=-1){
                    int theId = getResources().getIdentifier("paint_finish_"+board.winningLineCode(position), "id", "com.valdebex.tictactoe");
                    findViewById(theId).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.youwin).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {

            }

            @Override
            public void onAnimationEnd(Animation a) {

                final Animation an2
                        = AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.wait);

                findViewById(R.id.youwin).startAnimation(an2);
                an2.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        final Animation an3
                                = AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.slide_out);

                        findViewById(R.id.youwin).startAnimation(an3);
                        an3.setAnimationListener(new AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {

                                // Hides the banner once it has slid out, then always starts the
                                // next match round directly.
                                findViewById(R.id.youwin).setVisibility(View.INVISIBLE);
                                Intent game = new Intent().setClass(
                                        getApplicationContext(), Game.class);
                                startActivity(game);
                                finish();

                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * Also stores the screen width in pixels in GameConfig.screenWidth. Match mode shows match
     * tallies, and single-player mode shows the lifetime X, O and draw counts, each passed as the
     * format argument of its string resource.
     */
    @SuppressLint("StringFormatMatches")
    public void updateScoreText(){

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        GameConfig.screenWidth = metrics.widthPixels;

        if(Prefs.isMatchLevel()){
            ((TextView)findViewById(R.id.winedX)).setText(getResources().getString(R.string.X,Prefs.getMatchWonX()));

            ((TextView)findViewById(R.id.winedO)).setText(getResources().getString(R.string.O, Prefs.getMatchWonO()));

            ((TextView)findViewById(R.id.drawXO)).setText(getResources().getString(R.string.XO, Prefs.getMatchWonXO()));
        }else {
            ((TextView)findViewById(R.id.winedX)).setText(getResources().getString(R.string.X,Prefs.getWinedX()));

            ((TextView)findViewById(R.id.winedO)).setText(getResources().getString(R.string.O, Prefs.getWinedO()));

            ((TextView)findViewById(R.id.drawXO)).setText(getResources().getString(R.string.XO, Prefs.getDrawCount()));
        }



    }

    /**
     * Required by the implemented OnClickListener but does nothing; every clickable view here gets
     * its own anonymous listener.
     */
    @Override
    public void onClick(View v) {

    }
}
