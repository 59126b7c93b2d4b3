/*
 * Runs a started Wallpaper engine on a 320 × 470 host surface under fake looper time and checks
 * drawing, sprite motion and sensor handling. A stopped loop shows as an unchanged frame count on
 * the host. Sprite fields are set by hand before time is advanced or a frame is drawn.
 */
package com.dalrevel.sexyangels_livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest {
	
	/**
	 * Runs every main looper task due within the next ms milliseconds of fake time; that is what
	 * draws the engine's frames.
	 */
	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}
	
	@Test
	public void drawsFramesWhileVisibleAndStopsWhenHiddenOrDestroyed() {
		HostSurface surface = new HostSurface(320, 470);
		Wallpaper.WallpaperEngine engine = surface.startEngine();
		FallingObject sprite = engine.fallingObjects.get(0);
		float y = sprite.yPos;
		idle(500);
		assertTrue(surface.frames > 10);
		assertTrue(sprite.yPos > y);
		
		// The background (angel_1) fills the frame and the sprites are drawn over it
		int background = 0, other = 0;
		// Only this exact colour counts as background. More than half of the 150400 pixels, so
		// over 75200, must have it, and any other pixel counts as sprite.
		for (int x = 0; x < 320; x++)
			for (int row = 0; row < 470; row++)
				if (surface.bitmap.getPixel(x, row) == Color.rgb(30, 40, 110)) background++; else other++;
		assertTrue(background > 320 * 470 / 2);
		assertTrue(other > 0);
		
		// A sprite below the bottom respawns above the top
		sprite.yPos = 471;
		idle(50);
		assertTrue(sprite.yPos <= 0);
		
		// A new surface size re-spreads the sprites
		engine.onSurfaceChanged(surface, 0, 100, 470);
		for (FallingObject each : engine.fallingObjects)
			assertTrue(each.xPos < 100);
		
		engine.onVisibilityChanged(false);
		int frames = surface.frames;
		idle(1000);
		assertEquals(frames, surface.frames);
		
		engine.onVisibilityChanged(true);
		idle(200);
		assertTrue(surface.frames > frames + 1);
		engine.onSurfaceDestroyed(surface);
		frames = surface.frames;
		idle(1000);
		assertEquals(frames, surface.frames);
	}
	
	@Test
	public void rollDriftsSpritesSidewaysAndTheListenerFollowsVisibilityAndSetting() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The sensor manager has no orientation sensor unless one is added, and it must be in
		// place before the engine starts.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowSensors.addSensor(orientation);
		HostSurface surface = new HostSurface(320, 470);
		Wallpaper.WallpaperEngine engine = surface.startEngine();
		assertEquals(1, shadowSensors.getListeners().size());
		
		// For an orientation sensor the third value is the roll, here 90 degrees.
		shadowSensors.sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] {0, 0, 90}).build());
		FallingObject sprite = engine.fallingObjects.get(0);
		// With the sprite set at x 160 on the top row, one drawn frame must shift it left by
		// exactly 4 × scale × globalSpeed.
		sprite.xPos = 160;
		sprite.yPos = 0;
		engine.drawFrame();
		assertEquals(160 - 4 * sprite.scale * sprite.globalSpeed, sprite.xPos, 0.001);
		
		engine.onVisibilityChanged(false);
		assertTrue(shadowSensors.getListeners().isEmpty());
		engine.onVisibilityChanged(true);
		assertEquals(1, shadowSensors.getListeners().size());
		
		// With the sensor setting off, the listener goes and the angles are zero
		RuntimeEnvironment.getApplication().getSharedPreferences(Wallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putBoolean("SETTINGS_ENABLESENSOR", false).commit();
		// Re-runs registration after the setting is turned off. The result must be no listener,
		// the flag cleared and the roll back to zero.
		engine.RegisterSensors(true);
		assertTrue(shadowSensors.getListeners().isEmpty());
		assertFalse(engine.IsSensorRegistered);
		assertEquals(0, engine.rollAngle, 0);
	}
	
	@Test
	public void spritesWrapPastEitherSideAndSpeedFollowsTheSetting() {
		Wallpaper.WallpaperEngine engine = new HostSurface(320, 470).startEngine();
		FallingObject sprite = engine.fallingObjects.get(0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		// A sprite more than one and a half widths past an edge reappears exactly at the opposite
		// margin. So 320 + offset + 1 becomes -offset, and -offset - 1 becomes 320 + offset.
		float offset = sprite.drawObject.getWidth() * 1.5f;
		sprite.yPos = 0;
		sprite.xPos = 320 + offset + 1;
		sprite.draw(canvas);
		assertEquals(-offset, sprite.xPos, 0);
		sprite.xPos = -offset - 1;
		sprite.draw(canvas);
		assertEquals(320 + offset, sprite.xPos, 0);
		
		// Speed setting 0 gives 0.75 and setting 4 gives 3.75, as the settings tests also expect.
		sprite.SetSpeed(0);
		assertEquals(0.75f, sprite.globalSpeed, 0);
		sprite.SetSpeed(4);
		assertEquals(3.75f, sprite.globalSpeed, 0);
	}
}
