/*
 * A checkable LinearLayout used as a tab item. A click can only check it, and the checked state
 * appears through state_checked on its drawable state and background. When it becomes checked it
 * calls reloadLayout on a NavigationStateConstraintLayout parent, which unchecks and restyles the
 * siblings. The checked flag is saved and restored through SavedState.
 */
package com.lantarex.mvvm.view.custom

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

class NavigationStateLinearLayout : LinearLayout, Checkable {
    override fun toggle() {
        // Clicking an item that is already checked leaves it checked, as a radio button does.
        if (!isChecked)
            isChecked = true
    }

    override fun isChecked(): Boolean {
        return mChecked
    }

    override fun setChecked(checked: Boolean) {
        mChecked = checked
        refreshDrawableState()
        // Only checking notifies the parent. The parent unchecks siblings with setChecked(false),
        // so there is no call back into it.
        if (checked) {
            reloadLayout(this)
        }
    }

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {}

    override fun performClick(): Boolean {
        // toggle runs before super.performClick, so click listeners see the new state.
        toggle()
        return super.performClick()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return onTouchEvent(ev)
    }


    /**
     * Starts false. It is restored from SavedState through the setter.
     */
    private var mChecked = false

    private fun reloadLayout(currentView: NavigationStateLinearLayout) {
        val parentRoot = currentView.parent
        // Nothing is notified when the view has no parent. Only an exact
        // NavigationStateConstraintLayout parent is notified.
        if (parentRoot?.javaClass == NavigationStateConstraintLayout::class.java) {
            val constraintLayout = parentRoot as NavigationStateConstraintLayout
            constraintLayout.reloadLayout(currentView)
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved for CHECKED_STATE_SET.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isChecked) {
            View.mergeDrawableStates(drawableState, CHECKED_STATE_SET)
        }
        return drawableState
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // The current state, including checked, is pushed to the background drawable and then
        // redrawn.
        background?.let {
            it.state = drawableState
            invalidate()
        }


    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()

        // If the superclass saves no state, null is returned and the checked flag is not saved.
        val ss = superState?.let { SavedState(it) }
        ss?.checked = isChecked()
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The state must come from onSaveInstanceState above; any other type throws
        // ClassCastException.
        val ss = state as SavedState
        super.onRestoreInstanceState(ss.superState)
        // Using the setter means a restored true also makes the parent restyle its items.
        isChecked = ss.checked
        requestLayout()
    }

    class SavedState : View.BaseSavedState {
        var checked = false

        constructor(superState: Parcelable) : super(superState) {}

        private constructor(`in`: Parcel) : super(`in`) {
            // Reads back the Boolean that writeToParcel wrote with writeValue.
            checked = `in`.readValue(null) as Boolean
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeValue(checked)
        }

        override fun toString(): String {
            return ("NavigationStateLinenearLayout.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " checked=" + checked + "}")
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(`in`: Parcel): SavedState {
                    return SavedState(`in`)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    companion object {
        private val CHECKED_STATE_SET = intArrayOf(android.R.attr.state_checked)
    }
}
