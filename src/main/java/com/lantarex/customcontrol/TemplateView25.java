/*
 * Holds label-measuring and label-styling helpers for an ImageView, using a shared text paint and
 * a per-view typeface map; a bitmap paint with anti-aliasing and filtering is created once in the
 * constructor.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lantarex.item.ItemLabel25;

import java.util.HashMap;

public class TemplateView25 extends ImageView {

	/**
	 * A face name absent from this map gives a null typeface, so the paint uses the default font.
	 */
	private HashMap<String, Typeface>	mTypefaces					= new HashMap<String, Typeface>();

	private TextPaint				mTextPaint;

	private static final int	SHADOW_PADDING_PERCENT	= 2;

	Bitmap			shadowDraw;
	private Paint	mBitmapPaint;


	public TemplateView25(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setScaleType(ScaleType.FIT_CENTER);

		mTextPaint = new TextPaint();
		mTextPaint.setAntiAlias(true);

		mBitmapPaint = new Paint();
		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setFilterBitmap(true);
	}

	Context	context;

	public TemplateView25(Context context) {
		this(context, null);
	}

	/**
	 * Sets size and typeface on the shared paint, then adds the scaled side margins to the
	 * measured text width.
	 */
	private int getLabelWidth(ItemLabel25 label, float s) {
		mTextPaint.setTextSize(label.getSize() * s);
		Typeface typeface = mTypefaces.get(label.getFontface());
		mTextPaint.setTypeface(typeface);
		return (int) (mTextPaint.measureText(label.getLabel()) + label.getMarginL() * s + label.getMarginR() * s);
	}

	@SuppressWarnings("unused")
	private int getLabelHeight(ItemLabel25 label, float s) {
		// Uses the label's declared height plus margins, not a measured text height.
		return (int) (label.getHeight() * s + label.getMarginT() * s + label.getMarginB() * s);
	}

	/**
	 * Opacity is a fraction scaled to 0..255 and applied after setColor, which would otherwise
	 * replace it.
	 */
	private void loadLabelStyle(ItemLabel25 label, float s) {
		mTextPaint.setTextSize(label.getSize() * s);
		mTextPaint.setColor(Color.parseColor(label.getColor()));
		float alpha = Float.parseFloat(label.getOpacity()) * 255;
		mTextPaint.setAlpha((int) alpha);

		Typeface typeface = mTypefaces.get(label.getFontface());
		mTextPaint.setTypeface(typeface);
	}
}
