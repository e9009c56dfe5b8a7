/*
 * Static helpers that build a Glide request for a URL, a drawable resource id or a Bitmap. Most
 * load the result into an ImageView; the asBitmap variants that end in submit deliver it only
 * through a RequestListener. Each method assembles RequestOptions from some of: a placeholder
 * shown while loading, an error image shown on failure, a corner-rounding transform, a disk cache
 * strategy, and a time-based signature that skips earlier cache entries. getDefaultImage supplies
 * the shared loading drawable that most overloads use when the caller gives no image. Requests
 * start with Glide.with(context), so they follow that context's lifecycle.
 */
package com.lantarex.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.lantarex.tt.R;

public class GlideLoader {

    /**
     * Uses the shared loading image while loading and the caller's resource on failure. RESOURCE
     * keeps only the decoded, transformed result on disk, not the original download.
     */
    public static void loadView(Context context, String img_url, int default_img_res_id, ImageView imgView) {
        RequestOptions options = new RequestOptions()
                .placeholder(getDefaultImage())
                .error(default_img_res_id)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_url).apply(options).into(imgView);
    }

    /**
     * Like loadView, but signed with the current time in milliseconds, so each call gets a new
     * cache key and no earlier cached entry is reused.
     */
    public static void loadViewWithoutCache(Context context, String img_url, int default_img_res_id, ImageView imgView) {

        RequestOptions options = new RequestOptions()
                .placeholder(getDefaultImage())
                .error(default_img_res_id)
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));

        Glide.with(context).load(img_url).apply(options).into(imgView);
    }

    /**
     * Uses the shared loading image both while loading and on failure.
     */
    public static void loadView(Context context, String img_url, ImageView imgView) {
        RequestOptions options = new RequestOptions()
                .placeholder(getDefaultImage())
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_url).apply(options).into(imgView);
    }

    /**
     * Cache-bypassing form of the three-argument loadView; the time signature gives every call its
     * own cache key.
     */
    public static void loadViewWithoutCache(final Context context, final String img_url, final ImageView imgView) {

        RequestOptions options = new RequestOptions()
                .placeholder(getDefaultImage())
                .error(getDefaultImage())
                .signature(new ObjectKey(String.valueOf(System.currentTimeMillis())));

        Glide.with(context).load(img_url).apply(options).into(imgView);
    }

    /**
     * ALL keeps both the downloaded data and the decoded resource on disk. No size or scale option
     * is set, so Glide's defaults for the target view apply.
     */
    public static void loadViewWithoutScale(final Context context, final String img_url, final int imgError, final ImageView imgView) {

        RequestOptions options = new RequestOptions()
                .placeholder(getDefaultImage())
                .error(imgError)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(img_url).apply(options).into(imgView);
    }

    /**
     * Sets no error image, so on failure Glide keeps showing the placeholder, here the caller's
     * defaultImage.
     */
    public static void loadViewWithoutScale(final Context context, final String img_url, final ImageView imgView, int defaultImage) {

        RequestOptions options = new RequestOptions()
                .placeholder(defaultImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(context).load(img_url).apply(options).into(imgView);
    }


    /**
     * Loads a local drawable resource by id through Glide, with the shared loading image as
     * placeholder and error image.
     */
    public static void loadViewDrawable(Context context, int img_drawable, ImageView imgView) {
        RequestOptions options = new RequestOptions()
                .placeholder(getDefaultImage())
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_drawable).apply(options).into(imgView);
    }

    /**
     * Same as above, with the caller's resource as both placeholder and error image.
     */
    public static void loadViewDrawable(Context context, int img_drawable, int default_img_res_id, ImageView imgView) {
        RequestOptions options = new RequestOptions()
                .placeholder(default_img_res_id)
                .error(default_img_res_id)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_drawable).apply(options).into(imgView);
    }

    /**
     * Decodes the URL into a Bitmap with no target view. submit starts the request and its
     * returned target is not kept, so the result is only available through requestListener's
     * callbacks.
     */
    public static void loadViewAsBitmap(Context context, String img_url, RequestListener<Bitmap> requestListener) {
        RequestOptions options = new RequestOptions()
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .asBitmap()
                .load(img_url).apply(options)
                .listener(requestListener)
                .submit();

    }

    /**
     * Same as above with the caller's resource as the error image; the placeholder has no view to
     * appear in.
     */
    public static void loadViewAsBitmap(Context context, String img_url, int default_img_res_id, RequestListener<Bitmap> requestListener) {
        RequestOptions options = new RequestOptions()
                .error(default_img_res_id)
                .placeholder(default_img_res_id)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .asBitmap()
                .load(img_url).apply(options)
                .listener(requestListener)
                .submit();

    }

    /**
     * Passes an in-memory Bitmap through Glide into the view, with the shared image shown if the
     * load fails.
     */
    public static void loadViewBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .asBitmap()
                .load(bitmap).apply(options)
                .into(imageView);
    }

    /**
     * thumbnail(0.5f) loads a half-size version in parallel and shows it until the full image
     * arrives.
     */
    public static void loadThumbnailView(Context context, String img_url, ImageView imgView) {
        RequestOptions options = new RequestOptions()
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .load(img_url)
                .apply(options)
                .thumbnail(0.5f)
                .into(imgView);
    }

    /**
     * Loads into the view and also reports success or failure to requestListener; no placeholder
     * is set.
     */
    public static void loadView(Context context, String img_url, ImageView imgView, RequestListener<Drawable> requestListener) {
        RequestOptions options = new RequestOptions()
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .load(img_url)
                .apply(options)
                .listener(requestListener)
                .into(imgView);
    }

    /**
     * Uses the profile icon resource as both placeholder and error image.
     */
    public static void loadViewProfile(Context context, String img_url, ImageView imgView, RequestListener<Drawable> requestListener) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_profile)
                .error(R.drawable.icon_profile)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .load(img_url)
                .apply(options)
                .listener(requestListener)
                .into(imgView);

    }

    /**
     * RoundedCorners rounds every corner with the given radius in pixels; the image only looks
     * circular when the radius is large compared with its size.
     */
    public static void loadCircleView(Context context, String img_url, ImageView imgView, int roundingRadius) {
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCorners(roundingRadius))
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_url).apply(options).into(imgView);
    }

    /**
     * Bitmap load with rounded corners into a view, reporting the result to requestListener, with
     * the caller's resource as placeholder and error image.
     */
    public static void loadCircleViewAsBitmap(Context context, String img_url, int default_img_res_id, ImageView imageView, int roundingRadius, RequestListener<Bitmap> requestListener) {
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCorners(roundingRadius))
                .error(default_img_res_id)
                .placeholder(default_img_res_id)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context)
                .asBitmap()
                .load(img_url)
                .apply(options)
                .listener(requestListener)
                .into(imageView);
    }

    /**
     * Rounded-corner URL load with the caller's resource as placeholder and error image.
     */
    public static void loadCircleView(Context context, String img_url, int default_img_res_id, ImageView imgView, int roundingRadius) {
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCorners(roundingRadius))
                .error(default_img_res_id)
                .placeholder(default_img_res_id)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_url).apply(options).into(imgView);

    }

    /**
     * Rounded-corner load of a drawable resource id.
     */
    public static void loadCircleView(Context context, int img_drawable, ImageView imgView, int roundingRadius) {
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCorners(roundingRadius))
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_drawable).apply(options).into(imgView);

    }

    public static void loadCircleView(Context context, String img_url, RoundedBitmapDrawable default_circle_img, ImageView imgView) {
        // A null URL returns before any request is made, so the view keeps what it showed before.
        // Otherwise the radius is fixed at 20 pixels and a 0.6-scale thumbnail is shown first.
        if (img_url == null)
            return;
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCorners(20))
                .error(default_circle_img)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_url).apply(options).thumbnail(0.6f).into(imgView);

    }

    /**
     * Passes the context, the radius, a third argument fixed at 0 and the caller's corner type to
     * RoundedCornersTransformation.
     */
    public static void loadCircleView(Context context, String img_url, ImageView imgView, int roundingRadius, RoundedCornersTransformation.CornerType cornerType) {
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCornersTransformation(context, roundingRadius, 0, cornerType))
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_url).apply(options).into(imgView);

    }

    /**
     * Same as above with the caller's resource as placeholder and error image.
     */
    public static void loadCircleView(Context context, String img_url, int default_img_res_id, ImageView imgView, int roundingRadius, RoundedCornersTransformation.CornerType cornerType) {
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCornersTransformation(context, roundingRadius, 0, cornerType))
                .error(default_img_res_id)
                .placeholder(default_img_res_id)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).load(img_url).apply(options).into(imgView);

    }

    /**
     * Rounds the corners of an in-memory Bitmap and shows it in the view.
     */
    public static void loadCircleViewAsBitmap(Context context, Bitmap bitmap, ImageView imgView, int roundingRadius) {
        RequestOptions options = new RequestOptions()
                .transforms(new RoundedCorners(roundingRadius))
                .error(getDefaultImage())
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(context).asBitmap()
                .load(bitmap)
                .apply(options)
                .into(imgView);

    }

    /**
     * frame(1000) takes the video frame at 1000 microseconds, and override(90, 90) requests a 90
     * by 90 pixel result. No error image is set, so the placeholder stays if the load fails.
     */
    public static void loadThumbnailVideo(final Context context, final String video_url, final int default_video, final ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .frame(1000)
                .placeholder(default_video)
                .override(90, 90);

        Glide.with(context).load(video_url).apply(options).into(imageView);

    }

    /**
     * Shared loading drawable used as the default placeholder and error image.
     */
    private static int getDefaultImage() {
        return R.drawable.loading_rect_thumb;
    }
}
