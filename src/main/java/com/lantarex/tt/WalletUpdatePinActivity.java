/*
 * Runs the PIN-update steps in a pager that starts with OldPinConfirmFragment; later steps call
 * addFragmentToPager, which appends a page once and advances to it. mCurrentView follows the
 * selected page, and swiping is locked while the current page sets isValidated and fails
 * validateInput. Both back paths hide the soft keyboard before leaving the screen.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.lantarex.adapter.CustomPagerAdapter;
import com.lantarex.fragments.BaseFragment;
import com.lantarex.fragments.OldPinConfirmFragment;
import com.lantarex.item.CustomViewPager;

public class WalletUpdatePinActivity extends MainToolbarActivity {

	/**
	 * Index of the selected page, updated in onPageSelected and used as the base for next and back
	 * moves.
	 */
	private int mCurrentView = 0;
	private CustomViewPager mViewPager;
	private CustomPagerAdapter mPagerPinAdapter;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager_toolbar);
		setTitle(getString(R.string.update_pin_title));
		setDisplayBackArrow(true);
		mViewPager = findViewById(R.id.viewPager);
		mPagerPinAdapter = new CustomPagerAdapter(getSupportFragmentManager());
		OldPinConfirmFragment cardList = new OldPinConfirmFragment();

		mPagerPinAdapter.addFragment(cardList);
		mViewPager.setAdapter(mPagerPinAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				mCurrentView = position;
				((BaseFragment) mPagerPinAdapter.getItem(position)).showKeyBoard();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Checked on every scroll callback: swiping is disabled first and re-enabled only
				// if the current page does not require validation or passes validateInput.
				mViewPager.setEnable(false);
				if(((BaseFragment) mPagerPinAdapter.getItem(mCurrentView)).isValidated){
					if(((BaseFragment) mPagerPinAdapter.getItem(mCurrentView)).validateInput()){
						mViewPager.setEnable(true);
					}
				}else{
					mViewPager.setEnable(true);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The toolbar arrow hides the keyboard and then leaves the screen, not just the current
		// page.
		setListenerBackArrow(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
				WalletUpdatePinActivity.super.onBackPressed();
			}
		});

	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void hideKeyBoard() {
		super.hideKeyBoard();
	}

	public void addFragmentToPager(BaseFragment fragment) {

		// A fragment already in the adapter is not added twice, but the pager still advances.
		if (!mPagerPinAdapter.getArrayFragment().contains(fragment)) {
			mPagerPinAdapter.addFragment(fragment);
			mPagerPinAdapter.notifyDataSetChanged();
		}
		moveNextView();
	}

	/**
	 * Advances only when a later page exists: with 2 pages, index 0 moves to 1 and index 1 stays.
	 */
	public void moveNextView() {
		if (mCurrentView < mPagerPinAdapter.getCount() - 1) {
			mViewPager.setCurrentItem(mCurrentView + 1);
		}
	}

	/**
	 * Steps back one page unless already on the first page.
	 */
	public void moveBackView() {
		if (mCurrentView >= 1) {
			mViewPager.setCurrentItem(mCurrentView - 1);
		}

	}

	/**
	 * Goes back one page, or leaves the screen when on the first page.
	 */
	private void execBack() {
		if (mCurrentView > 0) {
			moveBackView();

		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The system back key also leaves the screen directly after hiding the keyboard, rather than
	 * paging back.
	 */
	@Override
	public void onBackPressed() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		super.onBackPressed();
	}

}
