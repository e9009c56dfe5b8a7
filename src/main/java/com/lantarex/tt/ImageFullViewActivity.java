/*
 * Shows timeline items full screen in a swipeable pager, starting at the position the caller
 * passed in the intent, with a close button that ends the activity.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.lantarex.adapter.ImageFullViewAdapter;
import com.lantarex.item.ItemBackkardTimeLine;

import java.util.ArrayList;

/**
 * Full screen image pager over a list of timeline items
 */
public class ImageFullViewActivity extends BaseFragmentActivity implements View.OnClickListener {
	public static final String EXT_CUR_POS = "EXT_CUR_POS";
	public static final String EXT_TIMELINE_LIST = "EXT_TIMELINE_LIST";
	
	ArrayList<ItemBackkardTimeLine> mListTimeLine;
	int curPos;
	ImageFullViewAdapter imageFullViewAdapter;
	
	// Widgets
	ViewPager pager;
	private ImageView btnClose;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.image_full_screen);
		
		// Both values come from the launching intent; a missing position starts at the first page.
		mListTimeLine = (ArrayList<ItemBackkardTimeLine>) getIntent().getSerializableExtra(EXT_TIMELINE_LIST);
		curPos = getIntent().getIntExtra(EXT_CUR_POS, 0);
		
		// A missing list becomes empty, so the adapter always gets a list and the pager just shows
		// no pages.
		if (mListTimeLine == null) mListTimeLine = new ArrayList<ItemBackkardTimeLine>(); 
		
		pager = (ViewPager) findViewById(R.id.pager);
		btnClose = (ImageView) findViewById(R.id.btn_close_image);
		btnClose.setOnClickListener(this);
		
		imageFullViewAdapter = new ImageFullViewAdapter(this, mListTimeLine);
		pager.setAdapter(imageFullViewAdapter);
		// Set after the adapter is attached so the pager has pages to move to.
		pager.setCurrentItem(curPos);
		
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.btn_close_image) {
			finish();
		}
	}

}
