/*
 * Shows a two-button prompt asking the user to rate the app, in the language stored in Prefs.
 * onCreate applies that language before inflating the layout, fills the message from the intent's
 * textToShare extra and relabels the buttons when the source extra is "Rate". On the first window
 * focus change the message is swapped for the rate_rate string with a fade-in. OK clears the
 * show-rate flag in Prefs and opens the store listing, Cancel bumps a retry counter, and both
 * close the activity and log an Analytics event.
 */
package com.valdebex.tictactoe.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdebex.tictactoe.R;
import com.ironsource.mediationsdk.IronSource;

import app.data.Analytics;
import app.data.Prefs;

import java.util.Locale;

public class OkCancelDialog extends Activity implements View.OnClickListener {

    /**
     * Set from the intent's source extra in onCreate and set to null in onDestroy; only the value
     * "Rate" changes the layout.
     */
    public String source = "";
    /**
     * Guards onWindowFocusChanged so its intro runs on the first focus change only.
     */
    public boolean needsIntro = true;

	@Override
    public void onClick(View view) {
        // Buttons are told apart by comparing against the views found by id; a click on any other
        // view falls through both checks.
        if (view == findViewById(R.id.okButton)) {
            // The flag is written before the store is opened, so the choice is kept even when the
            // store intent fails and is ignored below.
            Prefs.setShowRate(false);
            this.finish();
            // The market scheme opens the store app. The package id comes from a string resource,
            // not from the running package.
            // With no app for that scheme on the device, the prompt just closes.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getString(R.string.package_name))));
            } catch (ActivityNotFoundException ignored) {
            }
            Analytics.logUserEvent("Rate_Rate", getApplicationContext());
        }

        if (view == findViewById(R.id.cancelButton)) {
            // Declining only increments the retry count in Prefs; the show-rate flag is left as it
            // was.
            Prefs.incrementShowRateTry();
            this.finish();
            Analytics.logUserEvent("Rate_noRate", getApplicationContext());
        }
    }

	/**
	 * Back presses are swallowed, so the back key never closes this prompt.
	 */
	@Override
    public void onBackPressed() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        try {
            // Class.forName loads and initializes AsyncTask on the main thread before
            // super.onCreate; any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignored) {
        }

		super.onCreate(savedInstanceState);

		// Prefs.prefs is a static that SplashScreen binds; if this activity is the first one
		// created in the process it is still null, so it is bound here before the Prefs calls
		// below.
		if (Prefs.prefs == null) {
			Prefs.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		}

		// The stored language goes into both the application and the activity resources before
		// setContentView, so the inflated layout and later getString calls use it rather than the
		// device locale.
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

        setContentView(R.layout.ok_cancel_dialog);

        ((TextView) findViewById(R.id.txtShare)).setText(textToShare);
        findViewById(R.id.okButton).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);
        ((TextView) findViewById(R.id.txtShare)).setTextColor(Color.parseColor("#1C1C1C"));

        // Any source other than "Rate" keeps the button labels from the layout.
        if(source.equals("Rate")){
            ((TextView) findViewById(R.id.okButton)).setText(R.string.button_yes);
            ((TextView) findViewById(R.id.cancelButton)).setText(R.string.button_no);

            //cannot touch outside to disable rate
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setFinishOnTouchOutside(false);
            }
        }
	}

    @Override
	public void onDestroy() {
        super.onDestroy();
        ((LinearLayout) findViewById(R.id.sharebox)).removeAllViews();
        this.setContentView(R.layout.emptylayout);
        source = null;
    }

    @Override
	public void onPause() {
        super.onPause();
		// IronSource gets pause and resume in step with this activity's lifecycle.
		IronSource.onPause(this);
    }

    @Override
	public void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    public void onWindowFocusChanged (boolean hasFocus) {
        // hasFocus is not checked, so the first focus change of either kind triggers this, and the
        // textToShare text set in onCreate is replaced by the rate_rate string at that moment.
        if(needsIntro) {
            ((TextView) findViewById(R.id.txtShare)).setTextColor(Color.parseColor("#1C1C1C"));
            ((TextView) findViewById(R.id.txtShare)).setText(getResources().getString(R.string.rate_rate));
            findViewById(R.id.txtShare).startAnimation(AnimationUtils.loadAnimation(findViewById(R.id.txtShare).getContext(), R.anim.fade_in));
            needsIntro = false;
            Analytics.logUserEvent("Rate_Enjoy", getApplicationContext());
        }
    }
}
