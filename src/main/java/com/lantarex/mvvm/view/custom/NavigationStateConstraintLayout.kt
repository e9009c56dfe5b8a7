/*
 * Acts as the group container for NavigationStateLinearLayout items. When an item becomes checked
 * it calls reloadLayout here, and the layout unchecks the other items with a different id. It also
 * shows the ImageView and tints the TextView inside the checked item, and hides and resets those
 * in the rest. The two text colors come from XML attributes, with black and R.color.color_main as
 * defaults. The layout's own checked flag only affects its drawable state.
 */
package com.lantarex.mvvm.view.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lantarex.tt.R

/**
 * Highlights one NavigationStateLinearLayout child and resets its siblings. Used as a tab, it
 * shows its own checked state (state_checked) too.
 */
class NavigationStateConstraintLayout : ConstraintLayout, Checkable {
    /**
     * The text color for items that are not checked.
     */
    private var mNormalColor: Int = 0
    private var mChecked = false
    /**
     * The text color for the checked item.
     */
    private var mActivateColor: Int = 0

    /**
     * A view created in code has no attributes, so it uses the same defaults as getAttribute.
     */
    constructor(context: Context) : super(context) {
        mNormalColor = Color.BLACK
        mActivateColor = ContextCompat.getColor(context, R.color.color_main)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        getAttribute(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        getAttribute(attrs)
    }

    override fun isChecked() = mChecked

    override fun setChecked(checked: Boolean) {
        mChecked = checked
        refreshDrawableState()
    }

    override fun toggle() {
        // Goes through the setter so that the drawable state is refreshed.
        isChecked = !mChecked
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for the state_checked that may be merged next.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (mChecked) View.mergeDrawableStates(drawableState, intArrayOf(android.R.attr.state_checked))
        return drawableState
    }

    // to intercept this event and not let the event reach its child
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Whether the touch is taken from the children depends on this layout's own onTouchEvent
        // result, for example on whether it is clickable.
        return onTouchEvent(ev)
    }

    private fun getAttribute(attrs: AttributeSet) {
        val a = this.context.obtainStyledAttributes(
            attrs,
            R.styleable.NavigationStateConstraintLayout
        )
        try {
            mNormalColor = a.getColor(
                R.styleable.NavigationStateConstraintLayout_navigation_state_display_code_text_normal_color,
                Color.BLACK
            )
            mActivateColor = a.getColor(
                R.styleable.NavigationStateConstraintLayout_navigation_state_display_code_text_activate_color,
                ContextCompat.getColor(context, R.color.color_main)
            )
        } finally {
            // The recycle call sits in finally so the TypedArray is released even if reading a
            // color throws.
            a.recycle()
        }
    }

    /**
     * Items are matched by id, so several children sharing the checked view's id, such as
     * View.NO_ID, are all treated as checked.
     */
    fun reloadLayout(viewChecked: NavigationStateLinearLayout) {
        val count = this.childCount
        if (count > 0)
            for (i in 0 until count) {
                val viewChild = this.getChildAt(i)
                // Only children whose class is exactly NavigationStateLinearLayout are handled;
                // subclasses are skipped.
                if (viewChild.javaClass == NavigationStateLinearLayout::class.java) {
                    val viewNavigationSub = viewChild as NavigationStateLinearLayout
                    val isChecked = viewChecked.id == viewNavigationSub.id
                    // Children are only unchecked here. setChecked(false) does not call
                    // reloadLayout, so this does not recurse.
                    if (!isChecked)
                        viewNavigationSub.isChecked = isChecked
                    //reload subview in navigationstatebutton
                    val countSubView = viewNavigationSub.childCount
                    if (countSubView > 0)
                        for (j in 0 until countSubView) {

                            val viewSubChild = viewNavigationSub.getChildAt(j)
                            // Only views whose class is exactly ImageView or TextView are updated.
                            if (viewSubChild.javaClass == ImageView::class.java) {

                                if (isChecked)
                                    // INVISIBLE keeps the image's space, so the tab layout does
                                    // not shift.
                                    viewSubChild.visibility = View.VISIBLE
                                else
                                    viewSubChild.visibility = View.INVISIBLE

                            } else if (viewSubChild.javaClass == TextView::class.java) {

                                val textViewNav = viewSubChild as TextView
                                if (isChecked)
                                    textViewNav.setTextColor(mActivateColor)
                                else
                                    textViewNav.setTextColor(mNormalColor)
                            }
                        }
                }
            }
    }


}
