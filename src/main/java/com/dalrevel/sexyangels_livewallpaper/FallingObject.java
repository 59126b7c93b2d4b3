/*
 * A sprite that falls down the canvas at a random size, speed and spin, and drifts sideways with
 * the owning engine's rollAngle. The engine calls draw once per frame, and draw both moves the
 * sprite and paints it. When the sprite passes the bottom edge, Randomize gives it a fresh start
 * above the top. Side edges wrap around with a margin.
 */
package com.dalrevel.sexyangels_livewallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public class FallingObject {
	public boolean IsActive=true;
	public boolean CanRotate=true;
	float xPos=150;
	float yPos=0;
	float xSpeed=0;
	float ySpeed=1;
	float rotationSpeed=1;
	public float globalSpeed=2;
	public float scale;
	private double mWidth=400;
	private double mHeight=800;
	Bitmap object;
	Bitmap drawObject;
	private Matrix matrix;
	
	public Wallpaper.WallpaperEngine wallpaperEngine;
	
	public FallingObject(Wallpaper.WallpaperEngine ParentWallpaperEngine,Bitmap ObjectBitmap) {
		object = ObjectBitmap;
		
		matrix = new Matrix();
		Randomize();
		updateDimension(ParentWallpaperEngine.mWidth,ParentWallpaperEngine.mHeight);
		
		wallpaperEngine=ParentWallpaperEngine;
	}

	public void Randomize()
	{
		// Scale lies in [0.2, 1.0) and is used for the bitmap size, the fall speed and the tilt
		// drift.
		scale = (float)(0.2f + Math.random()*0.8f);
		
		xPos=(float)(Math.random()*mWidth);
		yPos=-(float)(Math.random()*300);
		// Smaller sprites fall slower. For example, scale 0.5 with a random draw of 0.5 gives 0.1
		// + (0.25 + 0.75) * 0.5 = 0.6.
		ySpeed = 0.1f + ((float)(0.25f + Math.random()*1.5f))*scale;
		
		if (Math.random()<0.5)
			rotationSpeed = (float)(0.5f + Math.random()*1.0f);
		else
			rotationSpeed = -(float)(0.5f + Math.random()*1.0f);

		// The scaled copy is rebuilt on every Randomize. A 100 px wide source at scale 0.5 becomes
		// 50 px wide.
		drawObject = Bitmap.createScaledBitmap(object, (int)(object.getWidth()*scale), (int)(object.getHeight()*scale), false);
	}
	
	public void updateDimension(double Width, double Height) {
		mWidth = Width;
		mHeight = Height;
		xPos=(int)(Math.random()*Width);
	}	
	
	public void SetSpeed(int Speed) {
		// Speed 2 gives 0.75 * 3 = 2.25.
		globalSpeed=0.75f*(1+Speed*1.0f);
	}
	
	void draw(Canvas c) {
		//Update position
		c.save();
		yPos=yPos+ySpeed*globalSpeed;
		// The tilt drift grows with scale. At rollAngle 90 and scale 1 it adds -4 px per frame
		// before the globalSpeed factor.
		xPos=xPos+(xSpeed-(4*scale*wallpaperEngine.rollAngle/90))*globalSpeed;

		//Check if falling object has fallen off screen
		if (yPos > mHeight) 
			Randomize();

		//Check if falling object has fallen off screen (right)
		float offset = drawObject.getWidth()*1.5f;
		// The margin of 1.5 bitmap widths lets the sprite leave the screen fully before it
		// reappears on the other side.
		if (xPos > mWidth + offset)
			xPos = -offset;
		
		//Check if falling object has fallen off screen (left)
		if (xPos < -offset)
			xPos = (float)(mWidth + offset);

		//Draw object        
		matrix.reset();
		
		if (CanRotate)
			matrix.preRotate(((yPos*rotationSpeed)+0.5f)*globalSpeed);
		
		// The rotation is applied first, about the bitmap's top-left corner, and the translation
		// after it.
		matrix.postTranslate(xPos,yPos);
		c.drawBitmap(drawObject, matrix, null);
		c.restore();
	}
}
