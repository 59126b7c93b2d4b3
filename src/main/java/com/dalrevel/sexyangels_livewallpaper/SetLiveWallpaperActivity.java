/*
 * Shows the launcher layout and wires its two buttons. One starts the system live wallpaper picker
 * with this package's Wallpaper service preselected. The other opens the link constant in whatever
 * app handles ACTION_VIEW for that URI. Nothing is kept between clicks: each click builds and
 * starts a fresh intent.
 */
package com.dalrevel.sexyangels_livewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Launcher screen: instructions, a button that opens the live wallpaper picker for this
 * wallpaper and a button that opens the "More apps" link.
 */
public class SetLiveWallpaperActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setlivewallpaperactivity);
		
		//Open the live wallpaper picker on this wallpaper
		findViewById(R.id.setlivewallpaper_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
				// The extra names the Wallpaper service class in this package, so the picker opens
				// on its preview instead of the full list.
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						new ComponentName(SetLiveWallpaperActivity.this, Wallpaper.class));
				startActivity(intent);
			}
		});
		
		//Open the more apps link
		findViewById(R.id.more_apps_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Wallpaper.DALREVEL_LINK)));
			}
		});
	}
}
