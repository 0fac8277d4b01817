/*
 * Lets the user pick a country from a list dialog, saves a matching locale code under "country" in
 * the private "pref" preferences, then restarts MainActivity. onCreateView inflates the layout and
 * drops the dialog title, onActivityCreated fills the list from the country string array and
 * registers this fragment as the click listener, and onItemClick turns the tapped row into a code.
 * The codes match those that MainActivity0.setLocale switches on.
 */
package com.brilebex.amazonoffers;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Locale;

public class CountryListDialog extends DialogFragment implements AdapterView.OnItemClickListener{



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.country_list_dialog, null, false);
		// A window feature must be requested before the dialog's content is set, which is why this
		// runs while the view is being created.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		return view;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    
	    
	    
	    
	    
		ListView lv = getView().findViewById(R.id.country_list_view);
		
		// Row order comes from R.array.country and must stay in step with the positions in
		// onItemClick.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.country));
		
		
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		SharedPreferences pref = getActivity().getSharedPreferences("pref", Activity.MODE_PRIVATE);
		
        
        
		// Position picks the code, e.g. row 3 stores "de" and row 9 stores "pt_BR"; any position
		// past 13 falls back to "en".
		switch(position){
		case 0:
			pref.edit().putString("country", "en").apply();
			break;
		case 1:
			pref.edit().putString("country", "en_GB").apply();
			break;
		case 2:
			pref.edit().putString("country", "fr").apply();
			break;
		case 3:
			pref.edit().putString("country", "de").apply();
			
			break;
		case 4:
			pref.edit().putString("country", "en_CA").apply();
			break;
		case 5:
			pref.edit().putString("country", "ja").apply();
			break;
		case 6:
			pref.edit().putString("country", "zh").apply();
			break;
		case 7:
			pref.edit().putString("country", "it").apply();
			break;
		case 8:
			pref.edit().putString("country", "es").apply();
			break;
		case 9:
			pref.edit().putString("country", "pt_BR").apply();
			break;
		case 10:
			pref.edit().putString("country", "hi").apply();
			break;
		case 11:
			pref.edit().putString("country", "es_MX").apply();
			break;
		case 12:
			pref.edit().putString("country", "en_AU").apply();
			break;
		case 13:
			pref.edit().putString("country", "nl").apply();
			break;
		default:
			pref.edit().putString("country", "en").apply();
			break;
	}
		// The host activity is finished and MainActivity started anew, as the toast text tells the
		// user.
		dismiss();
		
		
		
		
		Toast.makeText(getActivity(), "Change Country & Restart", Toast.LENGTH_LONG).show();
		getActivity().finish();
		startActivity(new Intent(getActivity(), MainActivity.class));
	}
	
	/**
	 * Builds a Locale from the bare code and applies it as the default and to this fragment's
	 * resources.
	 */
	private void setLocale(String lang) {
	    Locale locale = new Locale(lang);
	    Locale.setDefault(locale);
	    Configuration config = new Configuration();
	    config.locale = locale;
	    getResources().updateConfiguration(config, null);
	    
	    
	}


	
	
	
}
