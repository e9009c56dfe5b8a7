package com.lantarex.utility;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Builds styled text piece by piece: each appended piece carries its own spans.
 */
public class SimpleSpanBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SimpleSpanBuilder append(String text, Object... spans) {
        int start = builder.length();
        builder.append(text == null ? "" : text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    /** The piece followed by a plain space. */
    public SimpleSpanBuilder appendWithSpace(String text, Object... spans) {
        return append(text, spans).append(" ");
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
