/*
 * Shows a share prompt whose content and OK action depend on the intent's source extra: "video"
 * and "gift" show the extra's text, and "complete" shows a badge, a subtitle and resource texts.
 * OK closes the prompt for "gift", opens a store link for "complete" and gets no listener for
 * "video"; the close button always finishes. A separate share button sends the store URL through
 * the system chooser and unlocks an achievement when the Play Games client from BaseGameActivity
 * is connected. The language from Prefs is applied before the layout is inflated, and pause and
 * resume are forwarded to IronSource.
 */
package com.valdebex.tictactoe.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdebex.tictactoe.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.ironsource.mediationsdk.IronSource;

import app.data.Analytics;
import app.data.Prefs;

import java.util.Locale;

public class ShareDialog extends BaseGameActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Filled from the intent in onCreate, read again by onClick, and set to null in onDestroy.
     */
    public String source = "";

	@Override
    public void onClick(View view) {

        if (view == findViewById(R.id.okButton)) {

            // For "gift" OK only closes; for "complete" it opens the link and the prompt stays
            // open; any other source does nothing here.
            if (source.equals("gift")) {
                this.finish();
            }

            if (source.equals("complete")) {
                // ACTION_VIEW on a URL taken from a string resource; the system picks the app that
                // opens it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.kraken_playstore_url)));
                startActivity(i);
            }

        }

        if (view == findViewById(R.id.closeButton)) {
            this.finish();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        try {
            // Initializes AsyncTask before super.onCreate, ignoring any failure, as in the rating
            // prompt.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }
        super.onCreate(savedInstanceState);

        // Same lazy binding of the static Prefs handle as the rating prompt, needed before the
        // language is read.
        if (Prefs.prefs == null) {
            Prefs.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }

        // Applied to application and activity resources before setContentView, so the layout
        // inflates with strings for the stored language.
        Locale locale = new Locale(Prefs.getLanguage());
        Locale.setDefault(locale);
        Resources resources = getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        getResources().updateConfiguration(configuration, resources.getDisplayMetrics());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            configuration.setLocale(locale);
            getApplicationContext().createConfigurationContext(configuration);
        }

        String textToShare = getIntent().getStringExtra("textToShare");
        source = getIntent().getStringExtra("source");

        setContentView(R.layout.share_dialog);

        // Each source writes its own content; for sources other than these three the layout's
        // default text stays.
        if (source.equals("video")) {
            ((TextView) findViewById(R.id.txtShare)).setText(textToShare);
        }

        if (source.equals("gift")) {
            ((TextView) findViewById(R.id.txtShare)).setText(textToShare);
            ((TextView) findViewById(R.id.okButton)).setText(getResources().getString(R.string.button_ok));
        }

        if (source.equals("complete")) {
            // The badge is made visible and then drawn at alpha 125 out of 255, about half
            // opacity; the OK label is also set to 13 sp, since single-argument setTextSize uses
            // sp.
            findViewById(R.id.share_dialog_complete_badge).setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.share_dialog_complete_badge)).setAlpha(125);
            ((TextView) findViewById(R.id.okButton)).setText(getResources().getString(R.string.share_dialog_complete_button));
            ((TextView) findViewById(R.id.txtShare)).setText(getResources().getString(R.string.share_dialog_complete));
            ((TextView) findViewById(R.id.okButton)).setTextSize(13);
            findViewById(R.id.buttonSubtitle).setVisibility(View.VISIBLE);
        }

        // Sharing uses its own listener rather than onClick, so it works for every source,
        // including "video".
        findViewById(R.id.shareGamew).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logUserEvent("Share_Dialog_Rest", getApplicationContext());

                Intent intentone = new Intent(Intent.ACTION_SEND);
                // A plain-text send with the app title as subject and the store URL as body; the
                // chooser lets the user pick the target app.
                intentone.setType("text/plain");
                intentone.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_title));
                intentone.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.playstore_url));
                startActivity(Intent.createChooser(intentone, getResources().getString(R.string.share_dialog_sharebtn)));

                // The achievement unlocks as soon as the chooser is started, whether or not a
                // share is completed, and is skipped when the games client is not connected.
                if (getApiClient().isConnected()) {
                    Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_10));
                }
            }
        });



        // For "video" the OK button gets no listener, so tapping it does nothing.
        if (!source.equals("video")) {
            findViewById(R.id.okButton).setOnClickListener(this);
        }

        findViewById(R.id.closeButton).setOnClickListener(this);
	}

    @Override
	public void onDestroy() {
        // After the superclass teardown, the sharebox container is emptied and an empty layout is
        // set.
        super.onDestroy();
        ((RelativeLayout) findViewById(R.id.sharebox)).removeAllViews();
        this.setContentView(R.layout.emptylayout);
        source = null;
    }

    @Override
	public void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
	public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }


    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the menu has no entries.
        return true;
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Results are passed unchanged to BaseGameActivity's handler.
		super.onActivityResult(requestCode, resultCode, intent);
    }

	/**
	 * Sign-in and connection callbacks are required by the implemented interfaces but do nothing;
	 * the share listener checks isConnected itself instead.
	 */
	@Override
	public void onSignInFailed() {}
	@Override
	public void onSignInSucceeded() {}
	@Override
	public void onConnected(Bundle arg0) {}
	@Override
	public void onConnectionFailed(ConnectionResult arg0) {}
	@Override
	public void onConnectionSuspended(int arg0) {}

    /**
     * Empty, so focus changes start no intro animation here, unlike the rating prompt.
     */
    @Override
    public void onWindowFocusChanged (boolean hasFocus) {}
}
