/*
 * Collapses a TextView to a number of lines followed by a clickable label, and switches between
 * collapsed and expanded forms on each click. makeTextViewResizable keeps the untouched text in
 * the view's tag and waits for the next pre-draw, when a layout exists. It then cuts the text and
 * appends the label. addClickablePartTextViewResizable turns the label into a ReadMoreSpannable; a
 * click restores the tagged text and calls makeTextViewResizable again with the opposite settings.
 */
package com.lantarex.utility;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.lantarex.tt.R;

public class ReadMoreController {

    private Context mContext;

    public ReadMoreController(Context context) {
        mContext = context;
    }

    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // The tag is set only once, so later calls restore from the original text, not a truncated
        // copy.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // Line counts need a layout, so they are read in a pre-draw listener rather than right
        // away.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // Removed first so it runs only once; the setText calls below would otherwise fire
                // it again.
                obs.removeOnPreDrawListener(this);
                String text;
                int lineEndIndex;
                // Text that fits in maxLine lines is left as it is, with no label. A maxLine of 0
                // or less, such as the -1 passed on expand, passes this check whenever the layout
                // has any line.
                if (tv.getLayout().getLineCount() > maxLine) {
                    if (maxLine > 0) {
                        lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        // Reserves room for "... " plus expandText, e.g. "Read more" (9) drops 13
                        // characters from the end of line maxLine. If those lines hold fewer
                        // characters, the cut stops at the start of the text.
                        text = tv.getText().subSequence(0, Math.max(0, lineEndIndex - (expandText.length() + 4))) + "... " + expandText;
                    } else {
                        // Expanded form: keeps the whole text and appends the label after a space.
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    }

                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is parsed as HTML before the span is added, so any markup
                    // characters in it are interpreted.
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, mContext.getColor(R.color.color_dark_blue), expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                }
                // Returning true lets the current draw go ahead.
                return true;
            }
        });

    }

    /**
     * Only the first occurrence of the label is made clickable; if the label is absent, the text
     * is returned with no clickable part.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                     final int readMoreColor, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {
            ssb.setSpan(new ReadMoreSpannable(
                    readMoreColor, false) {
                @Override
                public void onClick(View widget) {

                    // Setting the same layout params again requests a new layout for the changed
                    // height.
                    tv.setLayoutParams(tv.getLayoutParams());
                    tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                    tv.invalidate();
                    // A collapsed view (viewMore true) expands fully with a "Read less" label; an
                    // expanded one goes back to 3 lines with "Read more".
                    if (viewMore) {
                        makeTextViewResizable(tv, -1, "Read less", false);
                    } else {
                        makeTextViewResizable(tv, 3, "Read more", true);
                    }
                }
            }, str.indexOf(spanableText), str.indexOf(spanableText)
                    + spanableText.length(), 0);

        }
        return ssb;

    }
}
