/*
 * Runs the wallpaper end to end on a surface the size of the test display and lets the main looper
 * advance three seconds of fake time so the engine's frames run. It then saves the bitmap, which
 * holds the last frame, as a PNG. Finally it prints the frame count, the per-second rate and the
 * engine's own FPS reading.
 */
package com.dalrevel.sexyangels_livewallpaper;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the wallpaper with Robolectric as its host: `mvn -B test -Dtest=RunWallpaper`. It runs
 * the frame loop for a few seconds on a surface of the display's size and writes the last frame
 * to target/wallpaper.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunWallpaper {
	
	@Test
	public void run() throws Exception {
		DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		HostSurface surface = new HostSurface(display.widthPixels, display.heightPixels);
		Wallpaper.WallpaperEngine engine = surface.startEngine();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		
		File picture = new File("target/wallpaper.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// PNG is lossless, so the quality argument has no effect.
			surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The rate divides by the three seconds of looper time, not wall time.
		System.out.println("Drew " + surface.frames + " frames in 3 s of looper time ("
				+ surface.frames / 3f + " per second); the engine measured " + engine.wallpaperFPS.GetFPS()
				+ " FPS; last frame: " + picture.getAbsolutePath());
	}
}
