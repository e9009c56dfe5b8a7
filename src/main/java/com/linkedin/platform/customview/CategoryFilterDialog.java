/*
 * Shows the given market categories in a centred dialog list. The constructors only store the
 * listener, the list and an optional selected category id. onCreate then builds a
 * CategoryFilterMarketAdapter from them, marks that id as selected and attaches the adapter to the
 * list view, which is how item clicks reach the listener.
 */
package com.linkedin.platform.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.ListView;

import com.lantarex.adapter.CategoryFilterMarketAdapter;
import com.lantarex.interfaces.OnMarketCategoryItemClickListener;
import com.lantarex.item.ItemMarketCategory;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class CategoryFilterDialog extends Dialog {

	private Context mContext;
	private ListView lstCategory;
	private OnMarketCategoryItemClickListener categoryItemClickListener;
	private ArrayList<ItemMarketCategory> categoryArrayList;
	/**
	 * Stays at 0 when the three-argument constructor is used, and that 0 is still passed to
	 * setSelected in onCreate.
	 */
	private int categoryId;
	private CategoryFilterMarketAdapter adapter;
	
	public CategoryFilterDialog(Context context, OnMarketCategoryItemClickListener categoryItemClickListener, ArrayList<ItemMarketCategory> categoryArrayList) {
		super(context);
		mContext = context;
		this.categoryItemClickListener = categoryItemClickListener;
		this.categoryArrayList = categoryArrayList;
	}
	
	public CategoryFilterDialog(Context context, OnMarketCategoryItemClickListener categoryItemClickListener, ArrayList<ItemMarketCategory> categoryArrayList, int categoryId) {
		super(context);
		mContext = context;
		this.categoryItemClickListener = categoryItemClickListener;
		this.categoryArrayList = categoryArrayList;
		this.categoryId = categoryId;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_filter_market_dialog);
		Window window = getWindow();
		
		// Centring is skipped when the dialog has no window, so the missing window does not throw
		// here.
		if( window != null ) {
			window.setGravity (Gravity.CENTER);
		}
		
		lstCategory = (ListView) findViewById(R.id.lst_category);
		adapter = new CategoryFilterMarketAdapter(mContext, categoryItemClickListener, categoryArrayList);
		// The selection is marked on the adapter before the list view is bound to it.
		adapter.setSelected(categoryId);
		lstCategory.setAdapter(adapter);
	}
}
