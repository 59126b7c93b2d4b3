/*
 * Checks from the manifest that the package's launch intent opens SetLiveWallpaperActivity. It
 * then builds that activity through create, start and resume, clicks both buttons and reads each
 * intent the activity started. The picker intent must carry this package's Wallpaper component,
 * and the link intent must be a view of the link constant.
 */
package com.dalrevel.sexyangels_livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetLiveWallpaperActivityTest {
	
	@Test
	public void launcherScreenButtonsOpenThePickerAndTheLink() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SetLiveWallpaperActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(SetLiveWallpaperActivity.class, launch).setup().get();
		
		activity.findViewById(R.id.setlivewallpaper_button).performClick();
		// getNextStartedActivity removes the intent it returns, so the call after the second click
		// sees the link intent rather than this one again.
		Intent picker = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
		assertEquals(new ComponentName(context, Wallpaper.class),
				picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		
		activity.findViewById(R.id.more_apps_button).performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse(Wallpaper.DALREVEL_LINK), link.getData());
	}
}
