/*
 * Shows a promotion card for another app and, when its OK button is pressed, logs an analytics
 * event and opens the store listing for the promoted package. onCreate reads the card's values
 * from Intent extras into the public fields. Those fields are read later by onClick. When the ad
 * type is "internaladnew", the title and description come from the extras and the picture is
 * downloaded by ImageDownloadTask. Otherwise the picture and text come from bundled resources
 * whose names are built from appName. Before the layout is inflated, the saved language is applied
 * to the resources so every string lookup uses it.
 */
package com.valdebex.tictactoe.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdebex.tictactoe.R;
import com.ironsource.mediationsdk.IronSource;

import app.data.Analytics;
import app.data.Prefs;

import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

public class AdDialog extends Activity implements View.OnClickListener {
	
	public String appName = "";
	public String adType = "";
	public String packageId = "";
	public String adTitle="";
	public String adDesc="";
	public String screenImage="";
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference to findViewById results, and both checks run on every
		// click.
		if (v == findViewById(R.id.okButton)) {
			Analytics.logUserEvent("CrossDownload_" + packageId, getApplicationContext());
			// The event is logged before leaving for the store listing of packageId. finish()
			// keeps back navigation from returning to this dialog. With no app for that scheme
			// on the device, the dialog just closes.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId)));
			} catch (ActivityNotFoundException ignored) {
			}
			finish();
		}
		if (v == findViewById(R.id.closeButton)) {
			finish();
		}
		
	}
	
	@Override
	public void onCreate(Bundle param) {
		try {
			// Loads the AsyncTask class on the thread running onCreate, before ImageDownloadTask
			// can be created; any failure is ignored.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		}

		super.onCreate(param);
		
		
		// The shared static preferences are set only when nothing has set them yet, and always
		// before Prefs.getLanguage is called.
		if (Prefs.prefs == null) {
			Prefs.prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
		}
		
		// apply the saved language to the resources
		Locale l = new Locale(Prefs.getLanguage());
		Locale.setDefault(l);
		Resources res = getApplicationContext().getResources();
		// A copy is changed so the locale can be applied to both the application and the activity
		// resources. Strings then resolve in the chosen language through either one.
		Configuration conf = new Configuration(res.getConfiguration());
		conf.locale = l;
		res.updateConfiguration(conf, res.getDisplayMetrics());
		getResources().updateConfiguration(conf, res.getDisplayMetrics());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			conf.setLocale(l);
			getApplicationContext().createConfigurationContext(conf);
		}
		setContentView(R.layout.ad_dialog);
		// One font from the assets is shared by the title, the description and the OK button.
		final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Reef.otf");

		TextView tl=findViewById(R.id.titleApp);
		tl.setTypeface(font);	
		TextView td=findViewById(R.id.descApp);
		td.setTypeface(font);
		TextView ok=findViewById(R.id.okButton);
		ok.setTypeface(font);
		
		
		// Each field comes from its own extra key, and an absent key yields null.
		appName = getIntent().getStringExtra("appname");
		@SuppressWarnings("unused")
		String appPackage = getIntent().getStringExtra("packagename");
		this.adType = getIntent().getStringExtra("internaladnew");
		this.packageId = getIntent().getStringExtra("urlscreen");
		this.adTitle = getIntent().getStringExtra("stringtitle");
		this.adDesc = getIntent().getStringExtra("stringdesc");
		this.screenImage = getIntent().getStringExtra("screen1");
		// On this branch, screenImage becomes the image file name with ".png" appended to the
		// fixed download path.
		if(adType.equals("internaladnew")){
			
			new ImageDownloadTask(findViewById(R.id.imageApp1)).execute("http://www.studio.example/wp-content/uploads/crosspromo/"+screenImage+".png");	
			tl.setText(adTitle);	
			td.setText(adDesc);
			
			    
		}else{
		
			
		// Resource names are built from appName. For example, appName "chess" looks up the
		// drawable "internal_ad_chess_screen_1" and the strings "internal_ad_chess_title" and
		// "internal_ad_chess_desc". getIdentifier returns 0 when a name is not found, and
		// getString then throws, so these resources must exist for every appName this branch
		// receives.
		final int imageResourceId1 = getResources().getIdentifier("internal_ad_" + appName + "_screen_1" , 
                "drawable", getPackageName());
		@SuppressWarnings("unused")
		final int imageResourceId2 = getResources().getIdentifier("internal_ad_" + appName + "_screen_2" , 
                "drawable", getPackageName());
		
		final int stringId1= getResources().getIdentifier("internal_ad_" + appName + "_title" , 
                "string", getPackageName());
		
		final int stringId2= getResources().getIdentifier("internal_ad_" + appName + "_desc" , 
                "string", getPackageName());

		tl.setText(getResources().getString(stringId1));
		
		td.setText(getResources().getString(stringId2)); 
		ImageView iv = findViewById(R.id.imageApp1);
		iv.setBackgroundDrawable(getResources().getDrawable(imageResourceId1));
	
		
		}
		// Listeners are attached on both branches, after the content has been filled.
		findViewById(R.id.closeButton).setOnClickListener(this);
		findViewById(R.id.okButton).setOnClickListener(this);
			
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// After the superclass teardown, the children of the adbox container are removed and an
		// empty layout replaces the dialog's views.
		RelativeLayout adContainer = findViewById(R.id.adbox);
		adContainer.removeAllViews();
		setContentView(R.layout.emptylayout);
	}
	
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// IronSource is told when this activity pauses.
		IronSource.onPause(this);
	}
	
	/**
	 * doInBackground runs on a worker thread and opens the URL given as the first argument,
	 * decoding the stream into a bitmap. On any exception it prints the error and returns null.
	 * onPostExecute runs on the main thread and puts the result into the view, so a failed
	 * download leaves the view with no bitmap.
	 */
	public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
	    public ImageView imageView;

	    public ImageDownloadTask(ImageView imageView) {
	        this.imageView = imageView;
	    }
	    
	    @Override
	    public Bitmap doInBackground(String... args) {
	    	
	       String urlOfImage = args[0];
	       Bitmap logo = null;
	       // try-with-resources closes the stream whether or not decoding succeeds.
	       try(InputStream is = new URL(urlOfImage).openStream()){
	        logo = BitmapFactory.decodeStream(is);
	       }catch(Exception e){
	        System.out.println("Error "+ e.getMessage());
	        e.printStackTrace();
	       }
	     return logo;
	    }

	    @Override
	    public void onPostExecute(Bitmap logo) {
	        imageView.setImageBitmap(logo);
	        
	    }
	}
	
}
