// Stand-in for the SlidingMenu library (not served): a FrameLayout holding a left menu and a
// secondary (right) menu behind the content; opening one slides the content aside to reveal it,
// without drag gestures or animation.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private View content;
    private View menu;
    private View secondaryMenu;
    private View showing;
    private int mode = LEFT;
    private int behindOffset;
    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** Puts the content above the menus. */
    public void setContent(View view) {
        if (content != null) removeView(content);
        content = view;
        addView(view);
    }

    public void setMenu(int layout) {
        menu = addBehind(menu, layout);
    }

    public void setSecondaryMenu(int layout) {
        secondaryMenu = addBehind(secondaryMenu, layout);
    }

    private View addBehind(View old, int layout) {
        if (old != null) removeView(old);
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        view.setVisibility(INVISIBLE);
        addView(view, 0);
        setBehindOffset(behindOffset);
        return view;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Touch modes only matter for dragging, which this stand-in does not do. */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setTouchmodeMarginThreshold(int threshold) {
    }

    /**
     * Ignored here; in the library this scale sets how far the view behind moves while the content
     * slides over it.
     */
    public void setBehindScrollScale(float scale) {
    }

    /** The width of content that stays visible beside an open menu. */
    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    private void setBehindOffset(int offset) {
        behindOffset = offset;
        if (menu != null) ((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
        if (secondaryMenu != null) ((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = offset;
        requestLayout();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return showing != null;
    }

    public boolean isSecondaryMenuShowing() {
        return showing != null && showing == secondaryMenu;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        show(menu, 1);
    }

    public void showSecondaryMenu() {
        if (mode != LEFT) show(secondaryMenu, -1);
    }

    /**
     * Both open listeners run within this one call, around the content shift, while the library
     * calls onOpened only after its slide has finished.
     */
    private void show(View view, int direction) {
        if (view == null || view == showing) return;
        if (openListener != null) openListener.onOpen();
        if (showing != null) showing.setVisibility(INVISIBLE);
        showing = view;
        view.setVisibility(VISIBLE);
        if (content != null) content.setTranslationX(direction * (getWidth() - behindOffset));
        if (openedListener != null) openedListener.onOpened();
    }

    public void showContent() {
        if (showing == null) return;
        if (closeListener != null) closeListener.onClose();
        showing.setVisibility(INVISIBLE);
        showing = null;
        if (content != null) content.setTranslationX(0);
        if (closedListener != null) closedListener.onClosed();
    }
}
