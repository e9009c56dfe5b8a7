/*
 * Abstract base for list adapters over VSKard items that requires subclasses to supply data
 * replacement, a Filter and typed item lookup.
 */
package com.lantarex.adapter;

import android.widget.BaseAdapter;
import android.widget.Filter;

import com.lantarex.item.VSKard;

import java.util.ArrayList;

public abstract class AbstractListViewKonnectAdapter extends BaseAdapter {

    abstract public Filter getFilter();

    abstract public void setData(ArrayList<? extends VSKard> arraySearch);

    abstract public VSKard getItem(int position);

}
