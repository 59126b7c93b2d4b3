/*
 * A live wallpaper whose engine paints a background bitmap and then a list of falling sprites on
 * each frame. After each frame, drawFrame posts itself again on a Handler, using the delay that
 * WallpaperFPS works out, but only while the wallpaper is visible. Shared preference changes
 * rebuild the sprite list, pick the background and set sprite speed. The orientation sensor writes
 * rollAngle, which each sprite reads in draw to tilt its path. Visibility and surface callbacks
 * start and stop both the drawing loop and the sensor.
 */
package com.dalrevel.sexyangels_livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.galvevo.livewallpaper.BitmapLoader;
import com.galvevo.livewallpaper.WallpaperFPS;

import java.util.Collections;
import java.util.Comparator;
import java.util.Random;
import java.util.Vector;

public class Wallpaper extends WallpaperService {
	public static final String SHARED_PREFS_NAME = "wallpaper_settings";
	public static final String DALREVEL_LINK = "http://www.wallpaper-maker.example/advertisement";
	public Context context;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		//save context  for later use
		context = this;
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		return new WallpaperEngine();
	}
	
	class WallpaperEngine extends Engine
	implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		//Handle and image
		private final Handler mHandler = new Handler();
		Bitmap background;
		BitmapLoader bitmapLoader;
		public Vector<FallingObject> fallingObjects;
		
		//Canvas for drawing on
		public Canvas mCanvas;
		private boolean mVisible;

		//Screen coordinates
		public float mCenterX;
		public float mCenterY;
		public float mWidth;
		public float mHeight;
		
		//Px and Py coordinates
		private float xOffset = 0;
		private float yOffset = 0;
		private float mTouchX = -1f;
		private float mTouchY = -1f;

		//Device orientation angles
		public float headingAngle = 0;
		public float pitchAngle = 0;
		/**
		 * Roll in degrees from the orientation sensor. FallingObject.draw reads it, and
		 * RegisterSensors sets it to zero when the sensor setting is off.
		 */
		public float rollAngle = 0;
		
		//Orientation listener
		public boolean IsSensorRegistered=false;
		/**
		 * Copies the three orientation values into the engine fields, which the next frame then
		 * reads.
		 */
		private final SensorEventListener myOrientationListener
		= new SensorEventListener()
		{
			@Override
			public void onSensorChanged(SensorEvent sensorEvent)
			{
				if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION)
				{
					headingAngle = sensorEvent.values[0];
					pitchAngle = sensorEvent.values[1];
					rollAngle = sensorEvent.values[2];
				}
			}
	
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {}
		};
		public SensorManager sm;

		public int background_id=0;

		//Settings
		private SharedPreferences mPrefs;
		/**
		 * These defaults hold only until the constructor's preference read replaces them.
		 */
		private float SETTINGS_FPS = 24;
		private int   SETTINGS_ANIMATIONSPEED = 2;
		private boolean SETTINGS_ENABLESENSOR = true;
		private int SETTINGS_NUMFALLINGOBJECTS = 25;
		/**
		 * Starting at -1 means the first preference read normally differs and loads a background.
		 */
		private int SETTINGS_BACKGROUND = -1;
		private boolean SETTINGS_SHOWSPARKLES = true;
		private boolean SETTINGS_SHOWFEATHERS = true;		
		
		private final Runnable mDrawWallpaper = new Runnable()
		{
			@Override
			public void run()
			{
				drawFrame();
			}
		};
		/**
		 * Per its parameters: a target of 24 fps, a minimum delay of 8 ms, and a recalibration
		 * every 10 frames.
		 */
		WallpaperFPS wallpaperFPS = new WallpaperFPS(24,8,10);		
		
		WallpaperEngine() {
			super();
			
			// The engine's width and height are still zero here. Sprites get real bounds when
			// onSurfaceChanged passes the surface size.
			GenerateFallingObjects();
			SetBackground(R.drawable.angel_1);
			
			//Get sensor manager
			sm = (SensorManager)getSystemService(SENSOR_SERVICE);
			
            //Register to changes in the shared preferences
    		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
            mPrefs.registerOnSharedPreferenceChangeListener(this);
            // A null key applies every setting at once, which rebuilds the sprites with the stored
            // preferences.
            onSharedPreferenceChanged(mPrefs,null);
		}

		public void SetBackground(int Resource)
		{
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Unless the width is 480, the image is scaled to the display width and keeps its
			// aspect ratio. For example, 480x800 on a 720 wide display gives 720x1200.
			int width = display.getWidth();

			//Load bitmap
			background = BitmapFactory.decodeResource(getResources(), Resource);
			
			//Scale bitmap if necessary (not entirely accurate)
			if (width!=480)
			{
				float sy_factor = ((float)background.getHeight()) / background.getWidth();
				background = Bitmap.createScaledBitmap(background, width, (int)(width*sy_factor), false);
			}
		}
		
		public void GenerateFallingObjects()
		{
			//Create vector
			fallingObjects = new Vector<FallingObject>();
			Random random = new Random();
			
			//Generate falling elements
			if (SETTINGS_SHOWSPARKLES || SETTINGS_SHOWFEATHERS)
			for (int ii = 0; ii < SETTINGS_NUMFALLINGOBJECTS; ii++) {
				//Generate random integer
				int Resource;
				boolean rotate = true;
				
				int Random;
				// Values 0 to 2 pick feathers and 3 to 4 pick sparkles. The ranges narrow so that
				// only enabled kinds come up.
				if (SETTINGS_SHOWSPARKLES && SETTINGS_SHOWFEATHERS)
					Random = random.nextInt(5);
				else
					if (SETTINGS_SHOWFEATHERS)
						Random = random.nextInt(3);
					else
						Random = 3+random.nextInt(2);
						
				switch (Random) {
				case (0):
					Resource = R.drawable.feather_1;
					break;
				case (1):
					Resource = R.drawable.feather_2;
					break;
				case (2):
					Resource = R.drawable.feather_3;
					break;
				case (3):
					Resource = R.drawable.sparkle_1;
					// Sparkles are drawn without rotation.
					rotate=false;
					break;
				case (4):
					Resource = R.drawable.sparkle_2;
					rotate=false;
					break;
				default:
					Resource = R.drawable.feather_1;
					break;
				}
				
				//Create bitmap from random resource
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Resource);
				
				//Create new FallingObject instance
				FallingObject fallingObject = new FallingObject(this,bitmap);
				fallingObject.CanRotate=rotate;
				
				//Add point to vector
				fallingObjects.add(fallingObject);
			}
			
			//Order falling objects on scale
			Collections.sort(fallingObjects, new MyScaleComparable());
		}
		
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		        //Sensor and fps
		        SETTINGS_ENABLESENSOR = prefs.getBoolean("SETTINGS_ENABLESENSOR", true);
		        // The stored strings must parse as numbers, or parseFloat and parseInt throw.
		        SETTINGS_FPS = Float.parseFloat(prefs.getString("SETTINGS_FPS", "24"));
		        wallpaperFPS.SETTINGS_TARGET_FPS = SETTINGS_FPS;
		        wallpaperFPS.Reset();
		        
		        //Number of falling objects
		        SETTINGS_NUMFALLINGOBJECTS = Integer.parseInt(prefs.getString("SETTINGS_NUMFALLINGOBJECTS", "25"));
		        SETTINGS_SHOWSPARKLES = prefs.getBoolean("SETTINGS_SHOWSPARKLES", true);
		        SETTINGS_SHOWFEATHERS = prefs.getBoolean("SETTINGS_SHOWFEATHERS", true);
		        // Any preference change replaces every sprite. The new ones keep the default
		        // globalSpeed until the loop below runs.
		        GenerateFallingObjects();

		        //Update background if required
		        int SETTINGS_BACKGROUND_OLD = SETTINGS_BACKGROUND;
		        SETTINGS_BACKGROUND = Integer.parseInt(prefs.getString("SETTINGS_BACKGROUND", "0"));
		        
		        // The background is decoded again only when its index actually changes.
		        if (SETTINGS_BACKGROUND!=SETTINGS_BACKGROUND_OLD)
		        {
			        int Resource;
			        switch (SETTINGS_BACKGROUND) {
			        case(0):
			        	Resource=R.drawable.angel_1;
			        	break;
			        case(1):
			        	Resource=R.drawable.angel_2;
			        	break;
			        case(2):
			        	Resource=R.drawable.angel_3;
			        	break;
			        case(3):
			        	Resource=R.drawable.angel_4;
			        	break;
			        case(4):
			        	Resource=R.drawable.angel_5;
			        	break;
			        case(5):
			        	Resource=R.drawable.angel_6;
			        	break;
			        case(6):
			        	Resource=R.drawable.angel_7;
			        	break;
			        // An unknown index falls back to the first angel image.
			        default:
			        	Resource=R.drawable.angel_1;
			        	break;
			        }
			        
			        SetBackground(Resource);
		        }
		        
		        //Wallpaper animation speed
		        SETTINGS_ANIMATIONSPEED = Integer.parseInt(prefs.getString("SETTINGS_ANIMATIONSPEED", "2"));
		        // This must run after GenerateFallingObjects, or the fresh sprites would ignore
		        // the speed setting.
		        for (int ii = 0; ii<fallingObjects.size(); ii++)
		        {
		        	fallingObjects.get(ii).SetSpeed(SETTINGS_ANIMATIONSPEED);
		        }
	    }
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			
			//Touch events
			setTouchEventsEnabled(true);
		}
		
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Cancels any frame still pending so the runnable does not run after destruction.
			mHandler.removeCallbacks(mDrawWallpaper);
			
			//Unregister
			RegisterSensors(false);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			mVisible = visible;
			if (visible) {
				//Reset wallpaperFPS
				wallpaperFPS.Reset();
				
				//Start drawing and register sensor
				drawFrame();
				RegisterSensors(true);
			} else {
				//Stop drawing and unregister sensor
				mHandler.removeCallbacks(mDrawWallpaper);
				RegisterSensors(false);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			
			//Set new dimensions
			mCenterX = width/2.0f;
			mCenterY = height/2.0f;
			mWidth=width;
			mHeight=height;
			
			//Update the falling objects
			for (int ii = 0; ii < fallingObjects.size(); ii++) {
				fallingObjects.get(ii).updateDimension(width,height);
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder)
		{
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible stops drawFrame from posting another frame.
			mVisible = false;
			mHandler.removeCallbacks(mDrawWallpaper);
			
			//Unregister
			RegisterSensors(false);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xStep, float yStep, int xPixels, int yPixels)
		{
			this.xOffset = xOffset;
			this.yOffset = yOffset;
		}

		//********************************************************
		//onDraw
		//********************************************************
		void drawFrame()
		{
			final SurfaceHolder holder = getSurfaceHolder();
			
			//Start with pre-process
			wallpaperFPS.PreProcess();

			//Draw
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				// lockCanvas can return null when the surface is not ready. That frame is then
				// skipped, but the next one is still scheduled.
				if (c != null) {
					//Draw background
					c.drawBitmap(background, 0, 0, new Paint());
					
					//Draw all objects
					for (int ii = 0; ii < fallingObjects.size(); ii++) {
						fallingObjects.get(ii).draw(c);
					}
				}
			} finally {
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
			
			//Post process
			mHandler.removeCallbacks(mDrawWallpaper);
			wallpaperFPS.PostProcess();

			//Reschedule draw time
			if (mVisible) {
				// The delay is the frame interval minus the time this frame took to draw, never
				// below the minimum.
				mHandler.postDelayed(mDrawWallpaper, wallpaperFPS.GetDelayTime());
			}
		}

		//********************************************************
		//onTouchEvent
		//********************************************************
		@Override
		public void onTouchEvent(MotionEvent event) {
			// Touch coordinates are kept only while a finger moves. Otherwise they are reset to
			// -1.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				mTouchX = event.getX();
				mTouchY = event.getY();
			} else {
				mTouchX = -1f;
				mTouchY = -1f;
			}
			super.onTouchEvent(event);
		}
		
		//********************************************************
		//Touch point drawing (does nothing)
		//********************************************************
		void drawTouchPoint(Canvas c) {
		}
		
		//********************************************************
		//Register sensors
		//********************************************************
		public void RegisterSensors(boolean Activate)
		{
			// IsSensorRegistered keeps this call from registering or unregistering twice.
			if (SETTINGS_ENABLESENSOR)
			{
				if (!Activate && IsSensorRegistered) {
					sm.unregisterListener(myOrientationListener);
					IsSensorRegistered=false;
				} else if (!IsSensorRegistered && Activate) {
					sm.registerListener(myOrientationListener,
							sm.getDefaultSensor(Sensor.TYPE_ORIENTATION),
							SensorManager.SENSOR_DELAY_NORMAL);
					IsSensorRegistered=true;				
				}
			} else {
				if (IsSensorRegistered)
				{
					sm.unregisterListener(myOrientationListener);
					IsSensorRegistered=false;
				}
				
				//Set angles equal to zero
				headingAngle = 0;
				pitchAngle = 0;
				rollAngle = 0;
			}
		}

		//********************************************************
		//Comparable for my scale
		//********************************************************
		private class MyScaleComparable implements Comparator<FallingObject> {
			  @Override
			  public int compare(FallingObject o1, FallingObject o2) {
			    if (o1.scale < o2.scale) {
			      return -1;
			    }
			    if (o1.scale == o2.scale) {
			      return 0;
			    }

			    // o1.scale > o2.scale
			    return 1;
			  }
			}
		}
}
