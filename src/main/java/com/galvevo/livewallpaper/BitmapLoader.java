/*
 * A cache of decoded bitmaps keyed by resource id. Ids and bitmaps sit in two vectors, so index i
 * in one matches index i in the other. GetEntry loads an id through LoadBitmap the first time it
 * is asked for, scaling by the loader's scale_x and scale_y, and returns the cached bitmap after
 * that. ReplaceEntry reuses an existing slot for a different resource.
 */
package com.galvevo.livewallpaper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Vector;

public class BitmapLoader {
	/**
	 * AddEntry and ReplaceEntry update both vectors together, which keeps their indices aligned.
	 */
	Vector<Integer> indeces 				= new Vector<Integer>();
	Vector<Bitmap> bitmaps 					= new Vector<Bitmap>();
	private Context context;
	
	//Scaling factor
	public float scale_x;
	public float scale_y;
	
	//Constructor
	public BitmapLoader(Context _context, float _scale_x, float _scale_y) {
		context = _context;
		scale_x = _scale_x;
		scale_y = _scale_y;
	}

	public void Recycle() {
		if (bitmaps != null) {
			for (int ii = 0; ii < bitmaps.size(); ii++)
				bitmaps.get(ii).recycle();
		}
		System.gc();
	}
	
	//Get entry
	public Bitmap GetEntry(int resource_id) {
		Bitmap bitmap = null;
		
		// The int is boxed, so matching uses Integer equality, not object identity.
		int index = indeces.indexOf(resource_id);
		if (index != -1) {
			bitmap = bitmaps.get(index);
		} else {
			AddEntry(resource_id);
			// After AddEntry the id is present, so this recursion runs only one level deep.
			bitmap = GetEntry(resource_id);
		}
		return bitmap;
	}
	
	//Get scaled entry
	public Bitmap GetScaledEntry(int resource_id, float scale) {
		Bitmap bitmap = GetEntry(resource_id);		
		// Returns a new scaled copy on each call, and the copy is not cached. For example, 200x100
		// at 0.5 gives 100x50.
		return Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth()*scale), (int)(bitmap.getHeight()*scale), true);
	}
	
	//Add new entry
	private void AddEntry(int  resource_id) {		
		Bitmap bitmap = LoadBitmap(context.getResources(),resource_id, scale_x, scale_y);
		indeces.add(resource_id);
		bitmaps.add(bitmap);
	}
		
	//Replace entry
	public Bitmap ReplaceEntry(int resource_id_tobereplaced, int resource_id) {
		Bitmap bitmap = null;
		int index = indeces.indexOf(resource_id_tobereplaced);
				
		//Replace the existing entry, otherwise load the new resource as a regular entry
		if (index != -1) {
			// The old bitmap is recycled before the new one is decoded, and the slot keeps its
			// index.
			bitmaps.get(index).recycle();
			System.gc();
			indeces.set(index, resource_id);
			bitmap = LoadBitmap(context.getResources(),resource_id, scale_x, scale_y);
			bitmaps.set(index,bitmap);
		} else {
			// If the id to replace is not cached, the new resource is simply added, or returned if
			// it is already cached.
			bitmap = GetEntry(resource_id); 
		}
		return bitmap;
	}

	//Load a bitmap with memory friendly options and scale it if required
	public static Bitmap LoadBitmap(Resources res, int resource_id, float scale_x, float scale_y){
	        // The decode options
	        BitmapFactory.Options opt;        
	        
	        //Create options
	        opt = new BitmapFactory.Options();

	        //Other options for safe-later-on memory settings
			opt.inScaled = false;
			opt.inPurgeable = true; 
			
			//Load bitmap
	        Bitmap bitMap = null;
	        try {
	                bitMap = BitmapFactory.decodeResource(res, resource_id, opt);
	        } catch (Error e) {
	                System.gc();
	                bitMap = BitmapFactory.decodeResource(res, resource_id, opt);
	        }

	        //Scale
	        if (scale_x != 1.0f || scale_y != 1.0f)
				return Bitmap.createScaledBitmap(bitMap,(int)(bitMap.getWidth()*scale_x), (int)(bitMap.getHeight()*scale_y), true);
	        else
	        	return bitMap;
	}

}
