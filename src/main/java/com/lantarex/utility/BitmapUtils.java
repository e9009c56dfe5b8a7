package com.lantarex.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap operations for kard pictures: crops, rounded corners, shadow, rotation, scaling and
 * saving.
 */
public class BitmapUtils {

    /** The part of bitmap between left..right and top..bottom. */
    public static Bitmap cropBitmap(Bitmap bitmap, int left, int right, int top, int bottom) {
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /** The centre part whose height is ratio percent of its width (100 gives a square). */
    public static Bitmap cropBitmapByRatio(Bitmap bitmap, int ratio) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int targetH = w * ratio / 100;
        if (targetH <= h) return cropBitmap(bitmap, 0, w, (h - targetH) / 2, (h + targetH) / 2);
        int targetW = h * 100 / ratio;
        return cropBitmap(bitmap, (w - targetW) / 2, (w + targetW) / 2, 0, h);
    }

    /**
     * Rounds the corners, radius roundPercent percent of the shorter side: roundType 1 all four
     * corners, 2 only the top ones.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int roundType, int roundPercent) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float radius = Math.min(w, h) * roundPercent / 100f;
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        if (roundType == 2) canvas.drawRect(0, h / 2f, w, h, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /** Adds shadow below the picture, shadowPercent percent of its height tall. */
    public static Bitmap addShadow(Bitmap bitmap, int shadowPercent, Bitmap shadow) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int shadowH = h * shadowPercent / 100;
        Bitmap output = Bitmap.createBitmap(w, h + shadowH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (shadow != null) canvas.drawBitmap(shadow, null, new Rect(0, h, w, h + shadowH), paint);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees % 360 == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Scales source to cover newWidth x newHeight and cuts off what sticks out, centred. */
    public static Bitmap scaleCenterCrop(Paint paint, Bitmap source, int newHeight, int newWidth) {
        float scale = Math.max((float) newWidth / source.getWidth(), (float) newHeight / source.getHeight());
        float w = scale * source.getWidth();
        float h = scale * source.getHeight();
        float left = (newWidth - w) / 2;
        float top = (newHeight - h) / 2;
        Bitmap output = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(source, null, new RectF(left, top, left + w, top + h), paint);
        return output;
    }

    /** The pixels as R, G, B bytes, row by row (input of the kard effects). */
    public static byte[] decodeByteArrayEffectOverLay(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgb = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            rgb[i * 3] = (byte) (pixels[i] >> 16);
            rgb[i * 3 + 1] = (byte) (pixels[i] >> 8);
            rgb[i * 3 + 2] = (byte) pixels[i];
        }
        return rgb;
    }

    /** The bitmap as JPEG bytes at the given quality. */
    public static ByteArrayOutputStream getByteArrayOutputStream(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out;
    }

    public static Bitmap imagePathToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static void saveJPGE_After(Context context, Bitmap bitmap, String path, int quality) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    /** Writes the bitmap to the app's files as name.jpg (e.g. to upload it) and returns the file. */
    public static File persistImage(Context context, Bitmap bitmap, String name) throws IOException {
        File file = new File(context.getFilesDir(), name + ".jpg");
        saveJPGE_After(context, bitmap, file.getAbsolutePath(), 100);
        return file;
    }
}
