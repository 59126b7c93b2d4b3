/*
 * Paces frames: PreProcess and PostProcess wrap each frame's drawing and time it. Every
 * SETTINGS_RESET_COUNT frames, PostProcess measures the actual fps and shifts DelayTime toward the
 * target. GetDelayTime then gives the wait before the next frame.
 */
package com.galvevo.livewallpaper;

import android.os.SystemClock;

public class WallpaperFPS {
		private long StartTimeFrame;
		private long StopTimeFrame;
		private long StartTimeFPS;
		private long StopTimeFPS;
		private long DrawTime;
		private long DrawTimeFPS;
		private float Count = 0;
		private float OptimizedDelayTime = 0;
		private float ActualFPS;
		private float DelayTime;

		public float SETTINGS_TARGET_FPS;
		private float SETTINGS_MINIUM_DELAYTIME;
		private float SETTINGS_RESET_COUNT;
		
		public WallpaperFPS(float TargetFPS, float MinimumDelayTime, int ResetCount) {
			SETTINGS_TARGET_FPS = TargetFPS;
			SETTINGS_MINIUM_DELAYTIME = MinimumDelayTime;
			SETTINGS_RESET_COUNT = ResetCount;
			Reset();
		}
		
		public void PreProcess() {
			StartTimeFrame = SystemClock.uptimeMillis();
			
			//Measure FPS
			if (Count == 0)
				StartTimeFPS = SystemClock.uptimeMillis();
		}
		
		public void PostProcess() {
			StopTimeFrame = SystemClock.uptimeMillis();
			DrawTime = StopTimeFrame - StartTimeFrame;
			
			//Measure FPS
			if (Count == SETTINGS_RESET_COUNT)
			{
				// Ten frames in 500 ms gives 20 fps.
				ActualFPS = Count/((SystemClock.uptimeMillis() - StartTimeFPS)/1000f);
				float Delta = SETTINGS_TARGET_FPS-ActualFPS;
				// Count is set to -1 here and incremented below, so the next PreProcess starts a
				// new timing window.
				Count = -1;

				// At a target of 24 and 20 measured, Delta is 4 and the delay drops by 2 ms.
				// Delays never fall below 0.
				DelayTime = Math.max(0,DelayTime-(0.5f*Delta));
			}
			
			// Subtracts this frame's draw time. For example, DelayTime 30 and DrawTime 12 give 18,
			// with a floor at the minimum delay.
			OptimizedDelayTime = Math.max(SETTINGS_MINIUM_DELAYTIME,DelayTime-DrawTime);
			
			Count++;
		}
		
		public void Reset() {
			Count=0;
		}
		
		public long GetDelayTime() {
			return (long)OptimizedDelayTime;
		}
		
		public long GetDrawTime_ms() {
			return DrawTime;
		}
		
		public float GetFPS() {
			return ActualFPS;
		}
}
