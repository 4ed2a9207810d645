/*
 * Asks the user to accept or refuse a consent policy, stores the answer through Prefs and closes.
 * Only the yes and no buttons close it, because the back key and outside taps are ignored.
 * onCreate first applies the saved language, then inflates the layout, wires the three clickable
 * views and renders the link text from an HTML string resource. IronSource is told about resume
 * and pause.
 */
package com.valdebex.tictactoe.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdebex.tictactoe.R;
import com.ironsource.mediationsdk.IronSource;

import app.data.Prefs;

import java.util.Locale;

public class ConsentDialog extends Activity implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		if (v == findViewById(R.id.txtLink)) {
			// Opens the terms page in a browser; the dialog stays open underneath.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example/terms.html")));
		}
		if (v == findViewById(R.id.yesButton)) {
			// Stored values: 1 means the user accepted and 2 means the user refused.
			Prefs.setConsentPolicy(1);
			finish();
		}
		if (v == findViewById(R.id.noButton)) {
			Prefs.setConsentPolicy(2);
			finish();
		}
		
	}
	
	@Override
	public void onCreate(Bundle param) {
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}

		super.onCreate(param);
		
		// The preferences must exist before Prefs.getLanguage and setConsentPolicy are used.
		if (Prefs.prefs == null) {
			Prefs.prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
		}
		
		
		// apply the saved language to the resources
		Locale l = new Locale(Prefs.getLanguage());
		Locale.setDefault(l);
		Resources res = getApplicationContext().getResources();
		Configuration conf = new Configuration(res.getConfiguration());
		conf.locale = l;
		res.updateConfiguration(conf, res.getDisplayMetrics());
		getResources().updateConfiguration(conf, res.getDisplayMetrics());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			conf.setLocale(l);
			getApplicationContext().createConfigurationContext(conf);
		}
		
		setContentView(R.layout.consent_dialog);
		findViewById(R.id.yesButton).setOnClickListener(this);
		findViewById(R.id.noButton).setOnClickListener(this);
		findViewById(R.id.txtLink).setOnClickListener(this);
		
		// setFinishOnTouchOutside exists only from API 11, so older devices skip this call.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){	
			setFinishOnTouchOutside(false);//keep the dialog open when tapping outside of it
		}
		TextView conditions = findViewById(R.id.txtLink);
		// The string resource holds markup, which Html.fromHtml turns into styled text.
		conditions.setText(Html.fromHtml(getResources().getString(R.string.consentLink)));
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the root container and swaps in an empty layout after the superclass teardown.
		LinearLayout rl = findViewById(R.id.consentdialog);
		rl.removeAllViews();
		setContentView(R.layout.emptylayout);
	}
	
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {		
	}
	
	@Override
	public void onBackPressed() {}
	
	@Override
	public void onResume() {
		super.onResume();
		IronSource.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		IronSource.onPause(this);
	}
}
