/*
 * Callback interface with one no-argument method, onLoadMore.
 */
package com.lantarex.utility;

@SuppressWarnings("EmptyMethod")
public interface OnLoadMoreListener {

    void onLoadMore();

}
