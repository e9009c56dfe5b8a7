/*
 * Acts as a Universal Image Loader bitmap processor with the same chain as the centered one: crop
 * to a ratio, fit to an exact output size, round the corners, add a shadow. It differs in the
 * fitting step, where an image that is too tall loses rows only from the bottom, so its top edge
 * is kept. An image that is too wide is still trimmed equally on the left and right. Steps whose
 * settings are zero or less, or a zero roundType, are skipped.
 */
package com.lantarex.background;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.BitmapUtils;
import com.lantarex.utility.Utils;

/**
 * 
 * post processor that keeps the top of the bitmap when it is taller than the output,
 * else crops the middle
 *
 */

public class TopCropPostProcessorBitMap implements BitmapProcessor {
	
	/**
	 * Setting a value to zero turns its step off, except that roundType is checked with != 0, so a
	 * negative roundType still rounds the corners.
	 */
	int shadowPercent, ratio, outputWidth;
	int roundType, roundPercent, shadowResId, outputHeight;
	
	public TopCropPostProcessorBitMap(int ratio,
			int roundType, int roundPercent, int shadowPercent, int shadowResId, 
			int outputWidth, int outputHeight) {
		super();
		this.ratio = ratio;
		this.roundType = roundType;
		this.roundPercent = roundPercent;
		this.shadowPercent = shadowPercent;
		this.shadowResId = shadowResId;
		
		this.outputWidth = outputWidth;
		this.outputHeight = outputHeight;
	}
	
	@Override
	public Bitmap process(Bitmap bitmap) {
		Bitmap targetBitmap;

		targetBitmap = bitmap;
		
		if (ratio > 0) {
			targetBitmap = BitmapUtils.cropBitmapByRatio(targetBitmap, ratio);
		}

		if (outputWidth > 0 && outputHeight > 0) {
			targetBitmap = createTopCropPhoto(targetBitmap);
		}

        if (roundType != 0) {
        	// The default of 8 is stored in the field, so it stays in place for later process
        	// calls on this instance.
        	if (roundPercent == 0) {
        		roundPercent = 8;
        	}
            targetBitmap = BitmapUtils.getRoundedCornerBitmap(targetBitmap
            		, roundType, roundPercent);
        }
        
        if (shadowPercent > 0 && shadowPercent > 0) {
        	// The shadow drawable is decoded again on each call, using the application instance's
        	// resources.
        	if (shadowResId == 0) {
        		shadowResId = R.drawable.kard_shadow_default_vertical;
        	}
        	targetBitmap = BitmapUtils.addShadow(targetBitmap, shadowPercent, 
        		BitmapFactory.decodeResource(MyApplication.instance.getResources(), shadowResId));
        }
        
        return targetBitmap;
	}
	
	private Bitmap createTopCropPhoto(Bitmap bitmap) {
        Bitmap targetBitmap;
        
		if (!Utils.hasHoneycomb()) {
	    	targetBitmap = Bitmap.createBitmap(outputWidth,  outputHeight, Bitmap.Config.RGB_565);
        } else {
        	targetBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        }
		
		//crop the bitmap to the output aspect ratio, keeping the top when it is too tall
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float bitmapPicRatio = (float) bitmapWidth/bitmapHeight;
		float outputRatio = (float) outputWidth/outputHeight;
		
		if (bitmapPicRatio > outputRatio) {
			// The input is too wide: for 1000x500 into 200x200, middleX = 500 and extraWidth =
			// 250, so columns 250 to 750 are kept with the full height.
			int middleX = outputWidth*bitmapHeight/outputHeight; //get width from output contraint
			int extraWidth = (bitmapWidth - middleX)/2;

            bitmap = BitmapUtils.cropBitmap(bitmap, extraWidth, bitmapWidth - extraWidth, 0, bitmapHeight);
		} else if (bitmapPicRatio < outputRatio){
			// The input is too tall: for 400x1000 into 200x100, middleY = 200 and extraHeight =
			// 400, so rows 0 to 1000 - 800 = 200 are kept, which is the top strip.
			int middleY = outputHeight*bitmapWidth/outputWidth; //get height from output contraint
			int extraHeight = (bitmapHeight - middleY)/2;

            bitmap = BitmapUtils.cropBitmap(bitmap, 0, bitmapWidth, 0, bitmapHeight - extraHeight*2);
		}
		
    	Canvas canvas = new Canvas(targetBitmap);  	
    	// The whole cropped bitmap is scaled into the new output bitmap; when the aspect ratios
    	// already match, it is only scaled.
    	canvas.drawBitmap(bitmap, null, new Rect(0, 0, outputWidth, outputHeight), new Paint(Paint.ANTI_ALIAS_FLAG)); 	
        return targetBitmap;
    }
}
