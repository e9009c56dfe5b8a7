package com.lantarex.tt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/** Taps a text in a list on screen as a user would: the nearest clickable view around it takes the tap. */
public final class Rows {
    private Rows() {
    }

    /** Taps the first text under the root that contains the given words, inside a RecyclerView or AdapterView row. */
    public static void click(View root, String text) {
        View v = find(root, text, false);
        if (v == null) {
            throw new AssertionError("no row showing \"" + text + "\" in:\n" + Screens.text(root));
        }
        for (; !(v.getParent() instanceof AdapterView); v = (View) v.getParent()) {
            if (v.hasOnClickListeners() || v.getParent() instanceof androidx.recyclerview.widget.RecyclerView) {
                v.performClick();
                return;
            }
        }
        if (v.hasOnClickListeners()) {
            v.performClick();
            return;
        }
        AdapterView<?> a = (AdapterView<?>) v.getParent();
        int i = a.getPositionForView(v);
        a.performItemClick(v, i, a.getItemIdAtPosition(i));
    }

    /** Taps the view with the id in the row that shows the text (for rows whose tap target sits beside their texts). */
    public static void click(View root, String text, int id) {
        View v = find(root, text, false);
        if (v == null) {
            throw new AssertionError("no row showing \"" + text + "\" in:\n" + Screens.text(root));
        }
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView || v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
    }

    /** Swipes the list up, a third of its height at a time, until a row shows the text wholly inside it; returns that row. */
    public static View scrollTo(ListView list, String text) {
        for (int swipe = 0; swipe < 10; swipe++, list.scrollListBy(list.getHeight() / 3)) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (Screens.text(row).contains(text) && row.getBottom() <= list.getHeight()) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row showing \"" + text + "\" in:\n" + Screens.text(list));
    }

    /** The first shown text view under v that contains the text, inside a list row unless inList says v already is in one. */
    static View find(View v, String text, boolean inList) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (inList && v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            boolean list = inList || v instanceof AdapterView || v instanceof androidx.recyclerview.widget.RecyclerView;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, list);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
