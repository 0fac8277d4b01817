/*
 * Launch screen that applies the saved country locale, shows an enter button, then moves on to
 * MainActivity after 900 ms or sooner when the button or the settings menu item is tapped.
 * onCreate relaxes StrictMode, records the instance, reads "country" from the "pref" preferences
 * and switches the locale before inflating the layout. The timer field is shared by onCreate, both
 * tap handlers and onDestroy, and each of the last three cancels it so the delayed task cannot
 * open MainActivity a second time.
 */
package com.brilebex.amazonoffers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity0 extends ActionBarActivity {
	/**
	 * Holds the most recently created instance, assigned in onCreate.
	 */
	public static Activity instance;
	/**
	 * onBackPressed finishes this screen only while this is false.
	 */
	public boolean aperto = false;
	///////// Ads
	private InterstitialAd mInterstitialAd;

	private Button enterButton;
	private Timer timer;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// permitAll turns off StrictMode's thread checks, so disk or network work on the main
		// thread is not flagged.
		StrictMode.ThreadPolicy policy
		        = new StrictMode.ThreadPolicy.Builder()
		                .permitAll()
		                .build();
		StrictMode.setThreadPolicy(policy);
		
		
		instance = this;
		
		/////// Country
				SharedPreferences pref = getSharedPreferences("pref", Activity.MODE_PRIVATE);
				// The locale is only switched when a country was stored earlier; otherwise the
				// device locale is kept.
				if(pref.getString("country", "") != ""){
					String country = pref.getString("country", "en");
					
					// Must run before setContentView so the layout is inflated with the chosen
					// locale's resources.
					setLocale(country);
				}
		setContentView(R.layout.activity_main0);

		this.setTitle(getResources().getString(R.string.app_name));
		ActionBar actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#232F3E")));

		

		enterButton = (Button)findViewById(R.id.btn_enter);
		enterButton.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View v) {
				// Cancelling stops the pending task; this handler starts MainActivity but leaves
				// this screen open.
				timer.cancel();
				Intent intent = new Intent(MainActivity0.this, MainActivity.class);
				MainActivity0.this.startActivity(intent);
				
			}
		});
		

		timer = new Timer();
		// Runs once on a timer thread after 900 ms, opening MainActivity and closing this screen.
		// Tapping enterButton or action_settings before then starts MainActivity instead.
		timer.schedule(new TimerTask() {
		    
			@Override
			public void run()
		    {
		        startActivity(new Intent(MainActivity0.this, MainActivity.class));

		        finish();      
		    }
		},900); // after 900 milliseconds, the task will be active.
		
		
		

	}

	// END onCreate

	private void initAd() {
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
		
	}
	private void displayAd() {
	    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
	        mInterstitialAd.show();
	    }
	}
	
	

	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps the task from starting MainActivity after this screen is gone.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is
		// present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean selectItem = false;
		// The settings item acts like the enter button.
		if (item.getItemId() == R.id.action_settings) {
			timer.cancel();
			Intent intent = new Intent(MainActivity0.this, MainActivity.class);
			MainActivity0.this.startActivity(intent);
			selectItem = true;
		} else {
			selectItem = super.onOptionsItemSelected(item);
		}

		return selectItem;

	} // END onOptionsItemSelected
	
	private void setLocale(String lang) {
		  
		
		// Every branch below, including the default, overwrites this starting value.
		Locale myLocale = Locale.ITALY;
		
		
				// Codes are those stored by CountryListDialog; "pt_BR" becomes Locale("pt","BR"),
				// "en_IN" shares the "hi" branch, and unknown codes fall back to Locale.US.
				switch(lang){ 
				    case("en"):
				    	myLocale = Locale.US;
				
				    	break;
				    case("en_GB"):
				    	myLocale = Locale.UK;
				   
				    	break;
				    case("fr"):
				    	myLocale = Locale.FRANCE;
				    	break;
				    case("de"):
				    	myLocale = Locale.GERMAN;
				    	break;
				    case("en_CA"):
				    	myLocale = Locale.CANADA;
				    	break;
				    case("ja"):
				    	myLocale = Locale.JAPAN;
				    	break;
				    case("zh"):
				    	myLocale = Locale.CHINA;
				    	break;
				    case("it"):
				    	myLocale = Locale.ITALY;
				    	break;
				    case("es"):
				    	myLocale = new Locale("es");
				    	break;
				    case("pt_BR"):
				    	myLocale = new Locale("pt","BR");
				    	break;
				    case("hi"):
				    case("en_IN"):
				    	myLocale = new Locale("hi");
				    	break;
				    case("es_MX"):
				    	myLocale = new Locale("es","MX");
				    	break;
				    case("en_AU"):
				    	myLocale = new Locale("en","AU");
				    	break;
				    case("nl"):
				    	myLocale = new Locale("nl");
				    	break;
				    default: 
				    	myLocale = Locale.US;
				}
		
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		// Applies the locale to this activity's resources so later lookups use it.
		getResources().updateConfiguration(config, null);
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back only drops the ad reference and finishes.
		if(aperto == false){
			mInterstitialAd = null;

			finish();
		}
	}

}
