/*
 * An expandable list row built entirely in code. A horizontal header (icon, title, chevron) sits
 * above an info text that stays hidden until the row is tapped. Each click flips the expanded
 * flag, and refreshState makes the chevron and the info visibility match it, with a
 * LayoutTransition to animate the change. Callers fill the row with the setters, and setIsEnabled
 * passes the enabled state to every child.
 */
package com.plaid.plaidstyleutils

import android.animation.LayoutTransition
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

class PlaidListItemAccordion @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
  /**
   * Sizes are read in pixels once, at construction. The icon and the chevron are both iconSize
   * squares, and the header row is itemSize tall.
   */
  private val iconSize = resources.getDimensionPixelSize(R.dimen.plaid_small_list_item_icon_size)
  private val itemSize = resources.getDimensionPixelSize(R.dimen.plaid_small_list_item_size)
  private val spacing = resources.getDimensionPixelSize(R.dimen.space_1x)

  private val iconView: AppCompatImageView
  private val titleView: TextView
  private val chevronView: AppCompatImageView
  private val infoView: TextView
  /**
   * refreshState reads this flag, and isOpen exposes it read-only.
   */
  private var expanded = false
  private val textColorStateList: ColorStateList?

  val isOpen: Boolean
    get() = expanded

  init {
    // One color state list tints the icon, title and chevron, so all three change look together
    // when setIsEnabled changes their enabled state.
    textColorStateList =
        ResourcesCompat.getColorStateList(resources, R.color.plaid_list_item_text, context.theme)

    iconView = AppCompatImageView(context).apply {
      imageTintList = textColorStateList
    }

    titleView = TextView(context).apply {
      gravity = Gravity.CENTER_VERTICAL
      TextViewCompat.setTextAppearance(this, R.style.PlaidText_H5_Regular)
      setTextColor(textColorStateList)
      maxLines = 2
    }

    chevronView = AppCompatImageView(context).apply {
      imageTintList = textColorStateList
    }

    // The info text starts GONE so the row is collapsed from the start. Its start padding indents
    // it under the header.
    infoView = TextView(context).apply {
      visibility = View.GONE
      TextViewCompat.setTextAppearance(this, R.style.PlaidText_B3_Regular)
      setPaddingRelative(resources.getDimensionPixelSize(R.dimen.space_3x), 0, 0, 0)
    }

    // Set up the accordion item
    orientation = VERTICAL
    setBackgroundResource(R.drawable.plaid_list_item_background)
    // The row must be clickable and focusable to receive the click that toggles it.
    isClickable = true
    isFocusable = true
    isEnabled = true
    // This animates the info text appearing and disappearing when its visibility changes.
    layoutTransition = LayoutTransition()

    val containerLinearLayout = LinearLayout(context).apply {
      orientation = HORIZONTAL
      gravity = Gravity.CENTER_VERTICAL
    }

    // Add child views
    containerLinearLayout.addView(iconView, LayoutParams(iconSize, iconSize))
    // A width of zero with weight 1 lets the title take all the space left between the fixed-size
    // icon and chevron.
    containerLinearLayout.addView(titleView, LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
      weight = 1f
      leftMargin = spacing
      rightMargin = spacing
      gravity = Gravity.CENTER_VERTICAL
    })
    containerLinearLayout.addView(chevronView, LayoutParams(iconSize, iconSize))
    addView(
        containerLinearLayout,
        LayoutParams(
            LayoutParams.MATCH_PARENT,
            itemSize
        )
    )
    // Because the outer layout is vertical, the info text is placed below the header.
    addView(infoView)

    // Set initial visibilities
    refreshState()

    // Each tap flips the state, so two taps return the row to where it began.
    setOnClickListener {
      expanded = !isOpen
      refreshState()
    }
  }

  /**
   * GONE, unlike INVISIBLE, takes no space at all, so a collapsed row is only as tall as its
   * header.
   */
  private fun refreshState() {
    chevronView.setImageResource(if (expanded) R.drawable.plaid_chevron_up else R.drawable.plaid_chevron_down)
    infoView.visibility = if (expanded) View.VISIBLE else View.GONE
  }

  fun setIconResId(resId: Int) {
    iconView.setImageResource(resId)
  }

  fun setTitle(title: CharSequence) {
    titleView.text = title
  }

  fun setInfo(info: CharSequence) {
    infoView.text = info
  }

  /**
   * A null argument changes nothing. Otherwise all four children and the row itself get the same
   * value. A disabled row no longer passes clicks to its listener, so it cannot be toggled.
   */
  fun setIsEnabled(isEnabled: Boolean?) {
    if (isEnabled != null) {
      titleView.isEnabled = isEnabled
      infoView.isEnabled = isEnabled
      iconView.isEnabled = isEnabled
      chevronView.isEnabled = isEnabled
      super.setEnabled(isEnabled)
    }
  }
}
