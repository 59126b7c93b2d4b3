/*
 * Opens the settings screen the way the live wallpaper picker finds it and checks that stored
 * values reach an engine that is already running. Values are either set through the screen's
 * preference objects or written straight into the preferences file. The advertisement row is
 * checked for its banner layout and its link.
 */
package com.dalrevel.sexyangels_livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperSettingsTest {
	
	/** Opens the settings screen that the wallpaper's meta-data names, as the picker does. */
	private static WallpaperSettings openFromPicker() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Takes the first service that answers the wallpaper interface; WallpaperInfo then reads
		// its meta-data for the settings activity's class name.
		ResolveInfo service = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0);
		Intent intent = new Intent().setClassName(context, new WallpaperInfo(context, service).getSettingsActivity());
		return (WallpaperSettings) Robolectric.buildActivity(WallpaperSettings.class, intent).setup().get();
	}
	
	@Test
	public void valuesPickedOnTheScreenReachTheRunningEngine() throws Exception {
		// The engine starts before the screen opens, so the values must reach it as changes, not
		// as startup reads.
		Wallpaper.WallpaperEngine engine = new HostSurface(320, 470).startEngine();
		WallpaperSettings settings = openFromPicker();
		
		((ListPreference) settings.findPreference("SETTINGS_BACKGROUND")).setValue("3");
		// Background choice 3 must repaint the engine's background at once, which is checked by
		// the exact colour of its corner pixel.
		assertEquals(Color.rgb(120, 30, 40), engine.background.getPixel(0, 0));
		((ListPreference) settings.findPreference("SETTINGS_NUMFALLINGOBJECTS")).setValue("10");
		((CheckBoxPreference) settings.findPreference("SETTINGS_SHOWFEATHERS")).setChecked(false);
		((ListPreference) settings.findPreference("SETTINGS_ANIMATIONSPEED")).setValue("4");
		((ListPreference) settings.findPreference("SETTINGS_FPS")).setValue("30");
		
		// Count 10, feathers off and speed 4 arrive together, so there must be ten sprites, none
		// rotating, each at 3.75.
		assertEquals(10, engine.fallingObjects.size());
		for (FallingObject sprite : engine.fallingObjects) {
			assertFalse(sprite.CanRotate);
			assertEquals(3.75f, sprite.globalSpeed, 0);
		}
		// FPS choice 30 becomes the frame target.
		assertEquals(30f, engine.wallpaperFPS.SETTINGS_TARGET_FPS, 0);
	}
	
	@Test
	public void advertisementEntryShowsTheBannerAndItsTapOpensTheLink() throws Exception {
		WallpaperSettings settings = openFromPicker();
		ListView list = settings.getListView();
		// The advertisement preference is the list's first row.
		assertSame(settings.findPreference("advertisement"), list.getAdapter().getItem(0));
		// getView inflates that row: its banner image must have a drawable and its ad container
		// must have no child views.
		View entry = list.getAdapter().getView(0, null, list);
		assertNotNull(((ImageView) entry.findViewById(R.id.banner)).getDrawable());
		assertEquals(0, ((ViewGroup) entry.findViewById(R.id.admob)).getChildCount());
		
		// The row click reaches the preference's listener, which starts the view intent.
		list.performItemClick(entry, 0, list.getItemIdAtPosition(0));
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse(Wallpaper.DALREVEL_LINK), started.getData());
	}
	
	@Test
	public void spriteKindsCountAndSpeedFollowThePreferences() {
		Wallpaper.WallpaperEngine engine = new HostSurface(320, 470).startEngine();
		// Writes here bypass the screen and commit straight to the wallpaper's file, which the
		// engine must follow on its own.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Wallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		
		// Feathers only: every sprite rotates
		prefs.edit().putBoolean("SETTINGS_SHOWSPARKLES", false).commit();
		// With sparkles off and other settings at their defaults there are 25 sprites, all
		// rotating.
		assertEquals(25, engine.fallingObjects.size());
		for (FallingObject sprite : engine.fallingObjects)
			assertTrue(sprite.CanRotate);
		
		// Sparkles only: none rotates; speed applies to every sprite
		prefs.edit().putBoolean("SETTINGS_SHOWSPARKLES", true).putBoolean("SETTINGS_SHOWFEATHERS", false)
				.putString("SETTINGS_ANIMATIONSPEED", "0").commit();
		// With feathers off none rotates, and speed setting 0 gives 0.75 on every sprite.
		for (FallingObject sprite : engine.fallingObjects) {
			assertFalse(sprite.CanRotate);
			assertEquals(0.75f, sprite.globalSpeed, 0);
		}
		
		// Both off: no sprites
		prefs.edit().putBoolean("SETTINGS_SHOWSPARKLES", false).commit();
		// Both kinds off must leave no sprites at all.
		assertEquals(0, engine.fallingObjects.size());
	}
}
