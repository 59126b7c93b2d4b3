/*
 * Plays the host side of a live wallpaper for tests. A fake surface holder counts frames and hands
 * out canvases over one bitmap, and a starter runs the Wallpaper engine through the host's
 * callbacks in order. Since every canvas wraps the same bitmap, the bitmap always holds the last
 * frame drawn.
 */
package com.dalrevel.sexyangels_livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's part of a running wallpaper: a surface whose canvas draws into a bitmap, and the
 * Wallpaper service's engine started on it as Android starts it (created, sized, visible).
 */
class HostSurface extends ShadowSurfaceView.FakeSurfaceHolder {
	final Bitmap bitmap;
	int frames;
	
	HostSurface(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	}
	
	@Override
	public Canvas lockCanvas() {
		frames++;
		return new Canvas(bitmap);
	}
	
	Wallpaper.WallpaperEngine startEngine() {
		// Captured because inside the anonymous engine `this` refers to the engine, not to the
		// holder.
		final HostSurface holder = this;
		Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
		Wallpaper.WallpaperEngine engine = wallpaper.new WallpaperEngine() {
			@Override
			public SurfaceHolder getSurfaceHolder() {
				return holder;
			}
		};
		engine.onCreate(this);
		engine.onSurfaceCreated(this);
		engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, bitmap.getWidth(), bitmap.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}
}
