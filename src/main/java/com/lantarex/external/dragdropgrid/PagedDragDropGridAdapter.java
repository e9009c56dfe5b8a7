/*
 * Interface through which a paged drag-and-drop grid asks its data source for sizes, per-page item
 * counts, views and item objects, and through which it deletes or swaps items within a page.
 */
package com.lantarex.external.dragdropgrid;

import android.view.View;

public interface PagedDragDropGridAdapter {
    public static final int BOTTOM = 2;
    public static final int AUTOMATIC = -1;

    int columnCount();

    int rowCount();

    boolean disableZoomAnimationsOnChangePage();

    int pageCount();

    int countKonnectCategory();

    int getPageWidth(int page);

    int itemCountInPage(int page);

    void deleteItem(int page, int position);

    View view(int row, int column);

    Object getItemAt(int page, int position);

    void swapItems(int page, int from, int to);

}
