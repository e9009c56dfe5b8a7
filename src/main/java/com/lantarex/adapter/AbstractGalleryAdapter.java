/*
 * Abstract base for gallery adapters over VSKard items. It keeps a screen height that subclasses
 * read and that setScreenHeight can change after construction, and it requires subclasses to
 * supply setData, getFilter and a typed getItem.
 */
package com.lantarex.adapter;

import android.widget.BaseAdapter;
import android.widget.Filter;

import com.lantarex.item.VSKard;

import java.util.ArrayList;

public abstract class AbstractGalleryAdapter extends BaseAdapter {

    protected int screenHeight;

    /**
     * Package-private, so subclasses must live in com.lantarex.adapter.
     */
    AbstractGalleryAdapter(int screenH) {
        screenHeight = screenH;
    }

    public void setScreenHeight(int value) {
        screenHeight = value;

    }

    abstract public void setData(ArrayList<? extends VSKard> arraySearch);


    abstract public Filter getFilter();

    abstract public VSKard getItem(int position);
}
