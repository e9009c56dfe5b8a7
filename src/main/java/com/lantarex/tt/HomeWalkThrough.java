/*
 * Shows a swipeable walkthrough of eight full-screen images, one per page, loaded from assets and
 * numbered from 1. A page indicator follows the current page. Dismissing, either with the button
 * or with back, saves a preference flag so the walkthrough is marked as shown, then opens
 * MainNewActivity with CLEAR_TOP and finishes.
 */
package com.lantarex.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.lantarex.background.UILImageUtils;
import com.lantarex.utility.Utils;

import java.util.Locale;

public class HomeWalkThrough extends BaseFragmentActivity implements View.OnClickListener {
	
	ViewPager pager;
	HomeWalkThroughPagerAdapter adapter;
	TextView btn_dismiss;

	/**
	 * The static adapter reads this locale in instantiateItem, so it must be set before the pager
	 * builds its first page.
	 */
	static Locale currentLocale;
	private int mPosition = 0;

	ViewGroup lin_indicator;
	private View viewSwipe;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_walk_through);

		pager = (ViewPager) findViewById(R.id.pager);
		btn_dismiss = (TextView) findViewById(R.id.btn_dismiss);
		viewSwipe =  findViewById(R.id.ll_swipe);

		adapter = new HomeWalkThroughPagerAdapter(HomeWalkThrough.this);
		pager.setAdapter(adapter);

		PageIndicatorView indicator = (PageIndicatorView) findViewById(R.id.indicator);

		indicator.setCount(adapter.getCount());

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				mPosition = position;
				indicator.setSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {

			}
		});

		btn_dismiss.setOnClickListener(this);

		currentLocale = getResources().getConfiguration().locale;
		Utils.overrideFont(btn_dismiss, "fonts/Poppins-Regular.ttf");
		Utils.overrideFont(viewSwipe, "fonts/Poppins-Regular.ttf");

	}

	private static class HomeWalkThroughPagerAdapter extends PagerAdapter {

		private Context context;
		/**
		 * The fixed page count, which also sets the indicator's dot count. Asset files
		 * walk_thru_1.png to walk_thru_8.png must exist to match it.
		 */
		private final int COUNT = 8;

		HomeWalkThroughPagerAdapter(Context context) {
			this.context = context;
		}

		@Override
		public Object instantiateItem(View collection, int position) {

			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (currentLocale.getLanguage().equals("vi") || currentLocale.getLanguage().equals("vi_VI") || currentLocale.getLanguage().equals("vi_Vi")) {
				// Position is zero-based, so page 0 loads walk_thru_1.png. Both branches build the
				// same path.
				UILImageUtils.loadImage(imageView, "assets://walk_thru_" + (position + 1) + ".png", 1, 0, 0, 0, 0, 0, 0);
			} else {

				UILImageUtils.loadImage(imageView, "assets://walk_thru_" + (position + 1) + ".png", 1, 0, 0, 0, 0, 0, 0);
			}
			((ViewPager) collection).addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the ImageView itself, so identity comparison is enough.
			return view == ((View) object);
		}

		@Override
		public int getCount() {
			return COUNT;
		}

	}



	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_dismiss) {
			// Setting "show_home_walk_through" to true records that the walkthrough was seen.
			// commit writes it synchronously, before the next activity starts.
			MyApplication.instance.getRTUIPreference().edit().putBoolean("show_home_walk_through", true).commit();
			Intent intent = new Intent(this, MainNewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// The back press does the same as the dismiss button: it saves the flag and opens
		// MainNewActivity, then lets the superclass handle back.
		MyApplication.instance.getRTUIPreference().edit().putBoolean("show_home_walk_through", true).commit();
		Intent intent = new Intent(this, MainNewActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
		super.onBackPressed();
	}

}
