/*
 * Builds Universal Image Loader display options and starts loads with them. Each load turns on
 * memory and disk caching, and shows an optional placeholder image while loading. A processor is
 * attached only when some effect is asked for. The width-only overloads use the centered processor
 * with no output frame. The width-and-height overloads also frame the image to the exact size,
 * picking the top-crop processor when roundType is 2. The loadImage and loadImageCallback methods
 * just build options and pass them to the shared ImageLoader instance.
 */
package com.lantarex.background;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * this class is made to return display image options, create multiple post image processor
 * to return result image
 *
 */

public final class UILImageUtils {	
	/**
	 * return object of DisplayImageOptions to customize image options
	 */
	
	public static DisplayImageOptions createDisplayOption(int outputWidth,
			int roundType, int roundPercent, int shadowPercent, int shadowResId,
			int ratio, int defautLoadingId) {
		DisplayImageOptions.Builder imageOption = new DisplayImageOptions.Builder();
		
		// Only positive ids are set, so passing 0 shows no placeholder.
		if (defautLoadingId > 0) {
			imageOption.showImageOnLoading(defautLoadingId);
		}
	    imageOption.cacheInMemory(true);
	    imageOption.cacheOnDisk(true);		
	    // Exact scaling is requested only when a width is given; the width value itself is not
	    // passed anywhere else.
	    if (outputWidth > 0) {
	    	imageOption.imageScaleType(ImageScaleType.EXACTLY);
	    }
	    
        
	    if (ratio > 0 || roundType != 0 || shadowPercent > 0) {
	    	// Output sizes of 0 and 0 are passed, so this processor never builds a framed bitmap;
	    	// it only crops by ratio, rounds and shadows.
	    	imageOption.postProcessor(new MyPostProcessorBitmap(ratio, roundType, 
		        	roundPercent, shadowPercent, shadowResId,
		        	0, 0));
	    }
	    
	    return imageOption.build();
	}
	
	/**
	 * use this method when outputHeight > 0
	 */
	public static DisplayImageOptions createDisplayOption(int outputWidth, int outputHeight,
			int roundType, int roundPercent, int shadowPercent, int shadowResId,
			int ratio, int defautLoadingId) {
		// Unlike the width-only overload, this one never sets a scale type.
		DisplayImageOptions.Builder imageOption = new DisplayImageOptions.Builder();

		if (defautLoadingId > 0) {
			imageOption.showImageOnLoading(defautLoadingId);
		}
	    imageOption.cacheInMemory(true);
	    imageOption.cacheOnDisk(true);		
	    
        
	    // A processor is also added when both output sizes are positive, so a sized image gets
	    // framed even with no other effect asked for.
	    if (ratio > 0 || roundType != 0 || shadowPercent > 0
	    		|| (outputWidth > 0 && outputHeight > 0)) {
	    	//round type 2 uses the top crop processor
	    	if (roundType == 2) {
	    		imageOption.postProcessor(new TopCropPostProcessorBitMap(ratio, roundType, 
	        		roundPercent, shadowPercent, shadowResId, 
	        		outputWidth, outputHeight));
			} else {
                imageOption.postProcessor(new MyPostProcessorBitmap(ratio, roundType,
                        roundPercent, shadowPercent, shadowResId,
                        outputWidth, outputHeight));
			}
	    	
	    	
	    }
	    
	    return imageOption.build();
	}
	
	/**
	 * display the image at url in the given imageview
	 */
	public static void loadImage (ImageView img, String url,
			int outputWidth, int roundType, int roundPercent, int shadowPercent, int shadowResId,
			int ratio, int defautLoadingId) {
		// This call delegates to the width-only options, so the image is never fitted to an output
		// frame.
		DisplayImageOptions imageOption = UILImageUtils.createDisplayOption(outputWidth, roundType, roundPercent, shadowPercent, shadowResId,
			ratio, defautLoadingId);
		ImageLoader.getInstance().displayImage(url, img, imageOption);
	}
	
	/**
	 * using this method when height > 0
	 */

	public static void loadImage (ImageView img, String url,
			int outputWidth, int outputHeight, int roundType, int roundPercent,
			int shadowPercent, int shadowResId,
			int ratio, int defautLoadingId) {
		// Both sizes are forwarded, so when both are positive the loaded bitmap comes out at
		// exactly outputWidth x outputHeight.
		DisplayImageOptions imageOption = UILImageUtils.createDisplayOption(outputWidth, outputHeight, roundType, roundPercent, shadowPercent, shadowResId,
				ratio, defautLoadingId);
		ImageLoader.getInstance().displayImage(url, img, imageOption);
	}

    /**
     * load the image without a view and deliver the result to the listener
     */

    public static void loadImageCallback (String url, int outputWidth,
            int roundType, int roundPercent, int shadowPercent, int shadowResId,
            int ratio, ImageLoadingListener imageListener) {

        // A loading id of 0 means no placeholder is set. The result goes to the listener, not to a
        // view.
        DisplayImageOptions imageOption = UILImageUtils.createDisplayOption(outputWidth, roundType, roundPercent, shadowPercent, shadowResId,
            ratio, 0);
        ImageLoader.getInstance().loadImage(url, imageOption, imageListener);
    }

    public static void loadImageCallback (ImageView img,String url, int outputWidth,
            int roundType, int roundPercent, int shadowPercent, int shadowResId,
            int ratio, int defautLoadingId, ImageLoadingListener imageListener) {

        DisplayImageOptions imageOption = UILImageUtils.createDisplayOption(outputWidth, roundType, roundPercent, shadowPercent, shadowResId,
            ratio, defautLoadingId);
        // The options are the same as in the width-only loadImage, and the listener also receives
        // this view's loading events.
        ImageLoader.getInstance().displayImage(url, img, imageOption, imageListener);
    }
}
