/*
 * Draws a text view with a horizontal line across its full width at the vertical middle, on top of
 * the normal text drawing. The line color comes from the strike_color attribute and is copied into
 * a Paint with a 1dp stroke when the view is constructed.
 */
package com.lantarex.mvvm.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.lantarex.tt.R

class StrikeThroughTextView : AppCompatTextView {
    var paint: Paint? = null
    var color = Color.BLACK

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        // Without strike_color in the XML the color becomes 0, which is fully transparent and
        // replaces the black default; only the one-argument constructor keeps black.
        getColor(attrs)
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        getColor(attrs)
        init(context)
    }

    private fun getColor(attrs: AttributeSet) {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.StrikeThroughTextView)
        try {
            color = ta.getColor(R.styleable.StrikeThroughTextView_strike_color, 0)
        } finally {
            ta.recycle()
        }
    }

    /**
     * Must run after getColor, because the paint copies color only once; later changes to color do
     * not reach the paint.
     */
    private fun init(context: Context) {
        paint = Paint()
        paint!!.color = color
        paint!!
            .strokeWidth = resources.displayMetrics.density * 1
    }

    override fun onDraw(canvas: Canvas) {
        // Drawn after super.onDraw so the line lies over the text. Integer halving puts it at y 20
        // for a height of 41.
        super.onDraw(canvas)

        // Middle
        if (paint != null) canvas.drawLine(
            0f,
            (measuredHeight / 2).toFloat(),
            measuredWidth.toFloat(),
            (measuredHeight / 2).toFloat(),
            paint!!
        )
    }
}
