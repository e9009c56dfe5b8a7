package com.lantarex.customcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * Text view that shows a truncated copy of its text until tapped, then the full text. Tapping
 * again collapses it.
 */
public class ExpandableTextViewNew extends TextView {
	private static final String TAG = ExpandableTextViewNew.class.getSimpleName();

	private CharSequence mOriginalText;

	private Integer mMaxLine;

	private boolean mIsExpanded;

	private String mEllipsis = "...";

	private static final String sMaximumVarName = "mMaximum";

	public ExpandableTextViewNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public ExpandableTextViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExpandableTextViewNew(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Order matters: the stored line limit is read before the next call lifts the limit, so
		// onDraw does the truncation instead of the layout.
		storeMaxLine();
		setMaxLines(Integer.MAX_VALUE);
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ExpandableTextViewNew etvn = (ExpandableTextViewNew) v;
				toggle(etvn);
			}
		});
	}

	protected Boolean isExpanded() {
		return this.mIsExpanded;
	}

	public final void toggle() {
		toggle(this);
	}

	private final void toggle(ExpandableTextViewNew etv) {
		if (etv.isExpanded()) {
			Log.w(TAG, TAG + " is collapsed.");
			etv.collapse();
		} else {
			Log.w(TAG, TAG + " is expanded.");
			etv.expand();
		}
	}

	public void collapse() {
		this.mIsExpanded = false;
		invalidate();
	}

	public void expand() {
		this.mIsExpanded = true;
		setEllipsize(null);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The drawn text is kept as the full text unless it is one that onDraw itself set, so
		// later setText calls from onDraw never replace it. A new text does not always cause a
		// measure pass, so this is checked on every draw.
		CharSequence current = getText();
		if (this.mOriginalText == null || (!TextUtils.equals(current, this.mOriginalText) && !TextUtils.equals(current, trimText))) {
			this.mOriginalText = current;
			trimText = null;
		}

		if (this.mIsExpanded == false) {
			// A line limit of 0, or one that could not be read, makes the collapsed text the full text.
			if (mMaxLine == null || mMaxLine == 0) {
				trimText = mOriginalText.toString();
			}

			// The collapsed text is computed once and reused on every later collapsed draw.
			if (trimText != null) {
				setText(trimText);
				return;
			}

			// Width budget is content width minus ellipsis width, times the line limit. For
			// example, 300px, 20px and 2 lines give 560px.
			String text = TextUtils.ellipsize(mOriginalText, getPaint(), (getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight() - getPaint()
					.measureText(this.mEllipsis)) * mMaxLine, TextUtils.TruncateAt.END).toString();
			setText(text.toString());
			trimText = text;
		} else {
			setText(mOriginalText);
		}
	}

	// Reads the superclass's private max-lines value via reflection.
	private void storeMaxLine() {
		try {
			// If the field is missing or unreadable, the exception is only logged and mMaxLine
			// keeps its prior value.
			Field maxField = getClass().getSuperclass().getDeclaredField(sMaximumVarName);
			maxField.setAccessible(true);
			mMaxLine = maxField.getInt(this);
			maxField.setAccessible(false);
		} catch (SecurityException e) {
			Log.e(TAG, e.getMessage());
		} catch (NoSuchFieldException e) {
			Log.e(TAG, e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.e(TAG, e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e(TAG, e.getMessage());
		}
	}

	public void setEllipsis(final String ellipsis) {
		this.mEllipsis = ellipsis;
	}

	public String getEllipsis() {
		return this.mEllipsis;
	}
	String trimText;

}
