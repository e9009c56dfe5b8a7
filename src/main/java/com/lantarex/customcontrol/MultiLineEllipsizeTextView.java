/*
 * Shows a text cut to its allowed lines and ended with the ellipsis, while keeping the whole text
 * so it can be cut again. Outside setText calls store the whole text, and setMaxLines and
 * setEllipsis show it again so the next onMeasure cuts it. Listeners hear each change of the cut
 * state.
 */
package com.lantarex.customcontrol;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text cut at its last allowed line and ended with an ellipsis text ("..." unless set);
 * listeners hear when it becomes cut or whole again.
 */
public class MultiLineEllipsizeTextView extends TextView {
    private final List<EllipsizeListener> mListeners = new ArrayList<>();
    private String mEllipsis = "...";
    /**
     * The whole text from the last outside setText call; the shown cut text never replaces it.
     */
    private CharSequence mFullText;
    private boolean mCut;
    /**
     * The state last reported to listeners. setEllipsized changes it without telling them, so the
     * next onMeasure reports whenever it differs from mCut.
     */
    private boolean mEllipsized;
    private boolean mSelfChange;

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    public MultiLineEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addEllipsizeListener(EllipsizeListener listener) {
        mListeners.add(listener);
    }

    public void clearAllEllipsizeListener() {
        mListeners.clear();
    }

    public void setEllipsized(boolean ellipsized) {
        mEllipsized = ellipsized;
    }

    public void setEllipsis(String ellipsis) {
        mEllipsis = ellipsis;
        showFullText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Skipped during setOwnText, so the cut text is not taken as the whole text.
        if (!mSelfChange) {
            mFullText = text;
            mCut = false;
        }
        super.setText(text, type);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        showFullText();
    }

    // Shows the whole text again; onMeasure cuts it to the lines allowed.
    private void showFullText() {
        if (mFullText == null) return;
        mCut = false;
        setOwnText(mFullText);
    }

    private void setOwnText(CharSequence text) {
        mSelfChange = true;
        setText(text);
        mSelfChange = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        int max = getMaxLines();
        if (!mCut && mFullText != null && layout != null && max > 0 && layout.getLineCount() > 0) {
            int last = Math.min(max, layout.getLineCount()) - 1;
            int lineEnd = Math.min(layout.getLineEnd(last), mFullText.length());
            // Cuts when the lines exceed the limit or when the last allowed line ends before the
            // whole text does.
            if (layout.getLineCount() > max || lineEnd < mFullText.length()) {
                int start = layout.getLineStart(last);
                // Example: a 300 px layout and a 24 px ellipsis leave 276 px, and breakText counts
                // how many characters from the line start fit in them. Room below 0 is clamped to
                // 0.
                float room = layout.getWidth() - getPaint().measureText(mEllipsis);
                int end = start + getPaint().breakText(mFullText, start, lineEnd, true, Math.max(room, 0), null);
                // Set before setOwnText so that the re-measure and later measures do not cut
                // again.
                mCut = true;
                setOwnText(mFullText.subSequence(0, end).toString().trim() + mEllipsis);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        if (mCut != mEllipsized) {
            mEllipsized = mCut;
            for (EllipsizeListener listener : mListeners) {
                listener.ellipsizeStateChanged(mCut);
            }
        }
    }
}
