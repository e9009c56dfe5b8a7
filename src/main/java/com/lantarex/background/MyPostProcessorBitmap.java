/*
 * Acts as a Universal Image Loader bitmap processor that reshapes each decoded bitmap in a fixed
 * order: crop to a ratio, then center-crop and scale to an exact output size, then round the
 * corners, then add a shadow. Each step takes the previous step's result. A step runs only when
 * its setting is enabled, so with every setting off the input bitmap is returned as is.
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
 * post processor to process our bitmap, we will check width,height, ratio, roudtype
 * to crop our bitmap
 *
 */
public class MyPostProcessorBitmap implements BitmapProcessor {
	
	/**
	 * A ratio, shadowPercent or output size of zero or less, or a roundType of zero, turns the
	 * matching step off.
	 */
	int shadowPercent, ratio, outputWidth;
	int roundType, roundPercent, shadowResId, outputHeight;
	
	public MyPostProcessorBitmap(int ratio,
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
			targetBitmap = createFramePhoto(targetBitmap);
		}

        if (roundType != 0) {
        	// A roundPercent of 0 falls back to 8 and is written back to the field, so later calls
        	// on this instance also use 8.
        	if (roundPercent == 0) {
        		roundPercent = 8;
        	}
            targetBitmap = BitmapUtils.getRoundedCornerBitmap(targetBitmap
            		, roundType, roundPercent);
        }

        
        if (shadowPercent > 0 && shadowPercent > 0) {
        	// With no resource id, the default vertical shadow drawable is used; it is decoded
        	// from the application resources on every call.
        	if (shadowResId == 0) {
        		shadowResId = R.drawable.kard_shadow_default_vertical;
        	}
        	targetBitmap = BitmapUtils.addShadow(targetBitmap, shadowPercent, 
        		BitmapFactory.decodeResource(MyApplication.instance.getResources(), shadowResId));
        }
        
        return targetBitmap;
	}
	
	private Bitmap createFramePhoto(Bitmap bitmap) {
        Bitmap targetBitmap;
        
		if (!Utils.hasHoneycomb()) {
	    	targetBitmap = Bitmap.createBitmap(outputWidth,  outputHeight, Bitmap.Config.RGB_565);
        } else {
        	targetBitmap = Bitmap.createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
        }
		
		//crop the bitmap around its center to the output aspect ratio
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float bitmapPicRatio = (float) bitmapWidth/bitmapHeight;
		float outputRatio = (float) outputWidth/outputHeight;
		
		if (bitmapPicRatio > outputRatio) {
			// The input is wider than the output, so a full-height center band is kept: for
			// 1000x500 into 200x200, middleX = 200*500/200 = 500 and extraWidth = 250, which keeps
			// columns 250 to 750.
			int middleX = outputWidth*bitmapHeight/outputHeight; //get width from output contraint
			int extraWidth = (bitmapWidth - middleX)/2;

            bitmap = BitmapUtils.cropBitmap(bitmap, extraWidth, bitmapWidth - extraWidth, 0, bitmapHeight);
		} else if (bitmapPicRatio < outputRatio){
			// The input is taller than the output: for 400x1000 into 200x100, middleY =
			// 100*400/200 = 200 and extraHeight = 400, which keeps rows 400 to 600.
			int middleY = outputHeight*bitmapWidth/outputWidth; //get height from output contraint
			int extraHeight = (bitmapHeight - middleY)/2;

            bitmap = BitmapUtils.cropBitmap(bitmap, 0, bitmapWidth, extraHeight, bitmapHeight - extraHeight);
		}
		
		
    	Canvas canvas = new Canvas(targetBitmap);  	
    	// The null source rectangle draws the whole cropped bitmap stretched to the output size;
    	// when the ratios are equal there is no crop, only scaling.
    	canvas.drawBitmap(bitmap, null, new Rect(0, 0, outputWidth, outputHeight), new Paint(Paint.ANTI_ALIAS_FLAG)); 	
        return targetBitmap;
    }
}
