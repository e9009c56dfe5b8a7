package com.lantarex.customcontrol;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text cut with "..." at its last allowed line; listeners hear when it becomes cut or whole.
 */
public class MultiLineEllipsizeTextView extends TextView {
    private final List<EllipsizeListener> mListeners = new ArrayList<>();
    private boolean mEllipsized;

    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    public MultiLineEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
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

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        boolean ellipsized = layout != null && layout.getLineCount() > 0
                && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
        if (ellipsized != mEllipsized) {
            mEllipsized = ellipsized;
            for (EllipsizeListener listener : mListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }
}
