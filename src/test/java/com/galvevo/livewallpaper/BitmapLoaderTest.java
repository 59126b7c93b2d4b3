/*
 * Checks BitmapLoader's cache with factors 0.5 and 0.25. An entry is loaded once and then returned
 * as the same object, and a scaled copy shrinks by the given factor. A replacement recycles the
 * old bitmap and takes its slot, an unknown id to replace is simply loaded, and Recycle frees
 * every entry. LoadBitmap with factors of 1 is checked on the background image.
 */
package com.galvevo.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dalrevel.sexyangels_livewallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapLoaderTest {
	
	@Test
	public void entriesAreCachedScaledAndReplacedInTheirSlot() {
		BitmapLoader loader = new BitmapLoader(RuntimeEnvironment.getApplication(), 0.5f, 0.25f);
		Bitmap feather = loader.GetEntry(R.drawable.feather_1);
		assertSame(feather, loader.GetEntry(R.drawable.feather_1));
		assertEquals(24, feather.getWidth());
		assertEquals(12, feather.getHeight());
		
		// A factor of 0.5 halves the cached 24 × 12 bitmap to 12 × 6.
		Bitmap scaled = loader.GetScaledEntry(R.drawable.feather_1, 0.5f);
		assertEquals(12, scaled.getWidth());
		assertEquals(6, scaled.getHeight());
		
		Bitmap banner = loader.ReplaceEntry(R.drawable.feather_1, R.drawable.adbanner);
		assertTrue(feather.isRecycled());
		assertEquals(160, banner.getWidth());
		assertSame(banner, loader.GetEntry(R.drawable.adbanner));
		// There is still one entry because the banner took the feather's slot instead of being
		// added.
		assertEquals(1, loader.bitmaps.size());
		
		// An id not loaded yet is loaded as a new entry
		Bitmap sparkle = loader.ReplaceEntry(R.drawable.icon, R.drawable.sparkle_1);
		assertSame(sparkle, loader.GetEntry(R.drawable.sparkle_1));
		assertEquals(2, loader.bitmaps.size());
		
		loader.Recycle();
		assertTrue(banner.isRecycled() && sparkle.isRecycled());
		
		Bitmap background = BitmapLoader.LoadBitmap(RuntimeEnvironment.getApplication().getResources(), R.drawable.angel_1, 1f, 1f);
		assertEquals(480, background.getWidth());
		assertEquals(800, background.getHeight());
	}
}
