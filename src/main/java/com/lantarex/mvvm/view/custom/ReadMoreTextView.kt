/*
 * Shows a possibly long text either collapsed, with an ellipsis and a clickable label, or
 * expanded, with an optional closing label, and switches between the two on each tap of the label.
 * The cut is made either after a fixed number of characters or after a number of laid-out lines,
 * as chosen by a styled attribute. In line mode the cut point is known only after layout, so a
 * global layout listener measures the end of the last kept line and then rebuilds the text. Until
 * that happens the full text is shown. Every rebuild goes through the private setText, which
 * derives the shown text from the stored source and the current state.
 */
package com.lantarex.mvvm.view.custom

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lantarex.tt.R

class ReadMoreTextView(
    context: Context,
    attrs: AttributeSet
) : AppCompatTextView(context, attrs) {

    companion object {

        /**
         * Value of lineEndIndex meaning the text has fewer lines than trimLines, so it is shown
         * untrimmed.
         */
        private const val INVALID_END_INDEX = -1
        /**
         * Values of the trimMode attribute: 0 cuts by laid-out lines and 1 cuts by character
         * count.
         */
        private const val TRIM_MODE_LINES = 0
        private const val TRIM_MODE_LENGTH = 1
        private const val DEFAULT_TRIM_LENGTH = 240
        /**
         * Appended after the kept part and before the collapsed label; its length also counts in
         * the line-mode cut.
         */
        private const val ELLIPSIZE = "... "
        private const val DEFAULT_TRIM_LINES = 2
        private const val DEFAULT_SHOW_TRIM_EXPANDED_TEXT = true
    }

    private var trimCollapsedText: CharSequence? = null
    private var trimExpandedText: CharSequence? = null
    /**
     * Full text as last passed to setText; the shown text is always rebuilt from it, not from what
     * is on screen.
     */
    private var sourceText: CharSequence? = null
    /**
     * Kept so that each rebuild passes the caller's buffer type on to TextView.
     */
    private var bufferType: TextView.BufferType? = null
    /**
     * True while collapsed; the label's span toggles it.
     */
    private var readMore: Boolean = true
    private var colorClickableText: Int = 0
    private var trimLines: Int = 0
    /**
     * Character offset just past the last kept line in line mode: 0 until measured,
     * INVALID_END_INDEX when there are too few lines, and positive once usable.
     */
    private var lineEndIndex: Int = 0
    private var showTrimExpandedText: Boolean = false
    private var trimLength: Int = 0
    private var trimMode: Int = 0
    /**
     * A single span instance, attached again to the label at each rebuild.
     */
    private val viewMoreSpan: ClickableSpan

    /**
     * Attributes must be read first, because the listener is registered only in line mode and the
     * labels are needed when collapsing.
     */
    init {
        getAttribute(attrs)
        viewMoreSpan = ReadMoreClickableSpan()
        onGlobalLayoutLineEndIndex()
    }

    /**
     * Recomputed on each read from sourceText, readMore and lineEndIndex.
     */
    private val displayableText: CharSequence?
        private get() = getTrimmedText(sourceText)

    /**
     * Falls back to the defaults above, the view_more and view_less strings and color_main when an
     * attribute is absent. The TypedArray is recycled even if reading fails.
     */
    private fun getAttribute(attrs: AttributeSet) {

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ReadMoreTextView)
        try {
            trimLength = typedArray.getInt(R.styleable.ReadMoreTextView_trimLength, DEFAULT_TRIM_LENGTH)
            val trimCollapsedTextId: Int =
                typedArray.getResourceId(R.styleable.ReadMoreTextView_trimCollapsedText, R.string.view_more)
            val trimExpandedTextId: Int =
                typedArray.getResourceId(R.styleable.ReadMoreTextView_trimExpandedText, R.string.view_less)
            trimCollapsedText = resources.getString(trimCollapsedTextId)
            trimExpandedText = resources.getString(trimExpandedTextId)
            trimLines = typedArray.getInt(R.styleable.ReadMoreTextView_trimLines, DEFAULT_TRIM_LINES)
            colorClickableText = typedArray.getColor(
                R.styleable.ReadMoreTextView_colorClickableText,
                ContextCompat.getColor(context, R.color.color_main)
            )
            showTrimExpandedText = typedArray.getBoolean(
                R.styleable.ReadMoreTextView_showTrimExpandedText, DEFAULT_SHOW_TRIM_EXPANDED_TEXT
            )
            trimMode = typedArray.getInt(R.styleable.ReadMoreTextView_trimMode, TRIM_MODE_LINES)
        } finally {
            typedArray.recycle()
        }
    }

    private fun setText() {
        super.setText(displayableText, bufferType)
        // LinkMovementMethod routes touches to the ClickableSpan on the label, and the transparent
        // highlight stops a tapped label from being painted with a selection color.
        movementMethod = LinkMovementMethod.getInstance()
        highlightColor = Color.TRANSPARENT
    }

    override fun setText(
        text: CharSequence,
        type: TextView.BufferType
    ) {
        // A new text after the first measured layout needs its line end measured again.
        if (trimMode == TRIM_MODE_LINES && lineEndIndex != 0 && !sourceText.isNullOrEmpty()) {
            lineEndIndex = 0
            onGlobalLayoutLineEndIndex()
        }
        // Stored before rebuilding so that displayableText works on the new text. In line mode
        // lineEndIndex is now 0, so the new text shows untrimmed until the listener runs.
        sourceText = text
        bufferType = type
        setText()
    }

    /**
     * Length mode trims only texts longer than trimLength. Line mode trims only once lineEndIndex
     * is positive and, while collapsed, only when the current layout has more lines than
     * trimLines. With 0 or INVALID_END_INDEX the text is returned as it is.
     */
    private fun getTrimmedText(text: CharSequence?): CharSequence? {
        if (trimMode == TRIM_MODE_LENGTH) {
            return if (text != null && text.length > trimLength) {
                if (readMore) updateCollapsedText() else updateExpandedText()
            } else {
                text
            }
        }
        if (trimMode == TRIM_MODE_LINES) {
            return if (text != null && lineEndIndex > 0) {
                if (readMore) {
                    if (layout.lineCount > trimLines) {
                        updateCollapsedText()
                    } else {
                        text
                    }
                } else {
                    updateExpandedText()
                }
            } else {
                text
            }
        }
        return text
    }

    /**
     * Keeps a prefix of sourceText and appends ELLIPSIZE and the collapsed label; only the label
     * becomes clickable.
     */
    private fun updateCollapsedText(): CharSequence {
        val trimEndIndex: Int
        trimEndIndex = when (trimMode) {
            // Keeps trimLength + 1 characters, for example 241 characters of a 300-character text
            // with the default 240.
            TRIM_MODE_LENGTH -> trimLength + 1
            TRIM_MODE_LINES -> {
                // ellipsis + collapsed label + separating space
                val lengthCollapsedText =
                    ELLIPSIZE.length + trimCollapsedText!!.length + 1
                // Moves the cut back by the length of the appended suffix so the suffix fits on
                // the last kept line, but only when the kept part is long enough. With a
                // 9-character label the suffix is 14, so for trimLines 2 the limit is 56: a
                // lineEndIndex of 80 cuts at 66, while a lineEndIndex of 60 keeps all 60
                // characters.
                val extraLettersStamp = (lineEndIndex
                        - lengthCollapsedText)
                if (extraLettersStamp <= lengthCollapsedText * trimLines * 2) {
                    lineEndIndex
                } else extraLettersStamp
            }
            else -> sourceText!!.length
        }
        val s =
            SpannableStringBuilder(sourceText, 0, trimEndIndex)
                .append(ELLIPSIZE)
                .append(
                    trimCollapsedText
                )
        return addClickableSpan(s, trimCollapsedText!!)
    }

    /**
     * With showTrimExpandedText false the full text is returned without a label, so there is no
     * span to tap and the text stays expanded.
     */
    private fun updateExpandedText(): CharSequence? {
        if (showTrimExpandedText) {
            val s = SpannableStringBuilder(sourceText, 0, sourceText!!.length)
                .append(" ")
                .append(
                    trimExpandedText
                )
            return addClickableSpan(s, trimExpandedText!!)
        }
        return sourceText
    }

    /**
     * Covers the last trimText.length characters, which is the label just appended.
     * EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at its edges.
     */
    private fun addClickableSpan(
        s: SpannableStringBuilder,
        trimText: CharSequence
    ): CharSequence {
        s.setSpan(
            viewMoreSpan,
            s.length - trimText.length,
            s.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return s
    }

    /**
     * Only line mode needs a measured layout. The listener fires on each global layout pass until
     * it removes itself.
     */
    private fun onGlobalLayoutLineEndIndex() {
        if (trimMode == TRIM_MODE_LINES) {
            viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener is removed after the first layout with non-empty text, so
                        // lineEndIndex is not recomputed for later width changes; setText adds it
                        // again for a new text.
                        if (sourceText != null && sourceText!!.isNotEmpty()) {
                            val obs = viewTreeObserver
                            // removeOnGlobalLayoutListener exists from API 16 onward; older
                            // versions have only the deprecated name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                obs.removeOnGlobalLayoutListener(
                                    this
                                )
                            } else {
                                @Suppress("DEPRECATION")
                                obs.removeGlobalOnLayoutListener(
                                    this
                                )
                            }
                        }
                        // Runs on every pass, including passes with empty text, and then shows the
                        // text again using the new index.
                        refreshLineEndIndex()
                        setText()
                    }
                })
        }
    }

    private fun refreshLineEndIndex() {
        try {
            if (trimLines == 0) {
                lineEndIndex = layout.getLineEnd(0)
            } else if (trimLines > 0 && lineCount >= trimLines) {
                lineEndIndex = layout.getLineEnd(trimLines - 1)
            } else {
                lineEndIndex = INVALID_END_INDEX
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Toggles between collapsed and expanded and rebuilds the text. updateDrawState sets only the
     * color and does not call the base version, so the label is not underlined.
     */
    private inner class ReadMoreClickableSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            readMore = !readMore
            setText()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = colorClickableText
        }
    }
}
