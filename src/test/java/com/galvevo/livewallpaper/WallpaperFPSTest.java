/*
 * Feeds WallpaperFPS fake clock time in windows of frames and checks both its measured rate and
 * the delay it picks. A rate that is too fast raises the delay, one that is too slow lowers it,
 * and a draw as long as the frame keeps the delay at the floor.
 */
package com.galvevo.livewallpaper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFPSTest {
	
	/** One measuring window of 10 frames, msPerFrame apart, each taking drawMs to draw. */
	private static void window(WallpaperFPS fps, long msPerFrame, long drawMs) {
		// Eleven PreProcess/PostProcess pairs advance the clock by 11 × msPerFrame, with drawMs of
		// each step falling between PreProcess and PostProcess.
		for (int frame = 0; frame <= 10; frame++) {
			fps.PreProcess();
			ShadowSystemClock.advanceBy(Duration.ofMillis(drawMs));
			fps.PostProcess();
			ShadowSystemClock.advanceBy(Duration.ofMillis(msPerFrame - drawMs));
		}
	}
	
	@Test
	public void delayMovesTowardTheTargetAndNeverUnderTheMinimum() {
		WallpaperFPS fps = new WallpaperFPS(24, 8, 10);
		
		// 100 FPS is too fast: the delay grows by half the error
		window(fps, 10, 0);
		assertEquals(100f, fps.GetFPS(), 0.01);
		assertEquals(38, fps.GetDelayTime());
		
		// 10 FPS is too slow: the delay shrinks
		window(fps, 100, 0);
		assertEquals(10f, fps.GetFPS(), 0.01);
		assertEquals(31, fps.GetDelayTime());
		
		// A draw longer than the delay leaves the minimum
		window(fps, 50, 50);
		// The floor of 8 matches the constructor's second argument.
		assertEquals(8, fps.GetDelayTime());
	}
}
