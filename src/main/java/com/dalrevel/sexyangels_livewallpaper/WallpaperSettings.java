/*
 * Builds the wallpaper's preference screen from the wallpapersettings XML and makes a tap on its
 * advertisement entry open the link constant in a viewer app.
 */
package com.dalrevel.sexyangels_livewallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * Settings screen of the wallpaper picker. It stores into the preferences file that
 * WallpaperEngine listens to, so every change applies to the running wallpaper at once.
 */
public class WallpaperSettings extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Store into the wallpaper's preferences
		getPreferenceManager().setSharedPreferencesName(Wallpaper.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpapersettings);
		
		//Advertisement entry opens the link
		findPreference("advertisement").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Wallpaper.DALREVEL_LINK)));
				// Returning true marks the click as handled.
				return true;
			}
		});
	}
}
