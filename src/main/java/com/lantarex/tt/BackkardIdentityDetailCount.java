/*
 * Hosts one IBackkardCount fragment built from the feed item, flags, view type and count type in
 * the intent extras, copied into its argument bundle under the same keys. The fragment can call
 * setDirty to report a change. The activity keeps that result and returns it when back finishes
 * the screen.
 */
package com.lantarex.tt;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.lantarex.fragments.IBackkardCount;
import com.lantarex.item.ItemFeed;

public class BackkardIdentityDetailCount extends BaseFragmentActivity {
	public static final String TAG_CONTENT_FRAGMENT = "BackkardIdentity_tag_content_fragment";

	public static final int LIST_MODE_LIKE = 3489;
	public static final int LIST_MODE_COMMENT = 3490;
	public static final int LIST_MODE_REPOST = 3491;
	
	public static final String EXTRA_ITEM_TIMELINE = "backkardidentity_extra_item_timeline";
	public static final String EXTRA_RESULT_COMMENT = "backkardidentity_extra_result_comment";
	
	public static final String EXTRA_TYPE_OF_CURRENT_VIEW = "backkardidentity_extra_type_of_current_view";
	public static final String EXTRA_IS_SHOW_COMMENT = "backkardidentity_extra_is_show_comment";
	public static final String EXTRA_IS_SHOW_LIKE = "backkardidentity_extra_is_show_like";
	public static final String EXTRA_IS_STORY_TYPE = "backkardidentity_extra_is_story_type";
	public static final String EXTRA_TYPE_OF_COUNT = "backkardidentity_extra_type_of_count";

	/**
	 * A value of 1 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so a caller that tests
	 * only for RESULT_OK never sees this result.
	 */
	public static final int RESULT_DIRTY = 1;

	/**
	 * One intent is reused, so each setDirty call overwrites the previous value and the last call
	 * wins.
	 */
	private Intent intentData = new Intent();

	public void setDirty(int valueChange) {
		// notify for update data change
		intentData.putExtra(EXTRA_RESULT_COMMENT, valueChange);
		setResult(RESULT_DIRTY, intentData);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backkard_detail_content);
		// getExtras must be non-null, and the extra must be an ItemFeed, or the cast throws.
		ItemFeed item = (ItemFeed) getIntent().getExtras().getSerializable(EXTRA_ITEM_TIMELINE);

		boolean isShowComment = getIntent().getBooleanExtra(EXTRA_IS_SHOW_COMMENT, false);
		boolean isShowLike = getIntent().getBooleanExtra(EXTRA_IS_SHOW_LIKE, false);
		boolean isStoryType = getIntent().getBooleanExtra(EXTRA_IS_STORY_TYPE, false);
		int typeOfCurView = getIntent().getIntExtra(EXTRA_TYPE_OF_CURRENT_VIEW, -1);
		// The -1 defaults for missing types are passed to the fragment unchanged.
		int typeOfCount = getIntent().getIntExtra(EXTRA_TYPE_OF_COUNT, -1);

		Bundle bundle = new Bundle();

		bundle.putSerializable(EXTRA_ITEM_TIMELINE, item);
		bundle.putBoolean(EXTRA_IS_SHOW_COMMENT, isShowComment);
		bundle.putBoolean(EXTRA_IS_SHOW_LIKE, isShowLike);
		bundle.putBoolean(EXTRA_IS_STORY_TYPE, isStoryType);
		bundle.putInt(EXTRA_TYPE_OF_CURRENT_VIEW, typeOfCurView);
		bundle.putInt(EXTRA_TYPE_OF_COUNT, typeOfCount);

		IBackkardCount fragment = new IBackkardCount();
		fragment.setArguments(bundle);
		setHomeContent(fragment);
	}

	public void setHomeContent(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.backkard_indetail_content, fragment, TAG_CONTENT_FRAGMENT)
        .commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishing without setResult keeps whatever setDirty last set, or the default result
			// if it was never called.
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
