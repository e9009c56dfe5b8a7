/*
 * Hosts the gift card screen: two labels act as sub-tabs over a CustomViewPager whose adapter is
 * given a GiftCardOfflineFragment. Tapping a label moves the pager, and selecting a page restyles
 * the labels through changeSubTab. A scroll listener lets the pager move only when the current
 * page is not marked isValidated or passes its validateInput check. A broadcast receiver is
 * registered in onCreateView and unregistered in onDestroy; when a buy-success broadcast arrives,
 * it sends the user back to the main activity and opens the success page with the transaction
 * details.
 */
package com.lantarex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lantarex.adapter.CustomPagerAdapter;
import com.lantarex.item.CustomViewPager;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

public class GiftCardsFragment extends HomeSlideFragmentSupporter implements View.OnClickListener {


    private TextView tvGiftCards, tvOnline;
    private CustomViewPager mViewPager;
    private CustomPagerAdapter mGiftCardAdapter;
    private int mCurrentView = 0;
    /**
     * Created once. onCreateView checks it so that recreating the view does not register a second
     * receiver.
     */
    private BroadcastReceiver mReceiver;

    public GiftCardsFragment() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After the base setup, the host activity is cast to MainNewActivity to show the default
        // toolbar and set the title, so this fragment must live in that activity or the cast
        // throws.
        super.onCreate(savedInstanceState);
        ((MainNewActivity) getActivity()).showDefaultToolbar();
        ((MainNewActivity) getActivity()).setTitleMain(getString(R.string.title_gift_cards_fragment));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.gift_cards_layout, container, false);
        initView(view);

        if (mReceiver == null) {
            initBroadcastReceiver();
        }
        return view;
    }

    private void initBroadcastReceiver()  {
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Goes to the main activity first, then to the success page. It passes the four
                // string extras as received, and any extra that is absent arrives as null.
                Utils.goToMainActivity(mContext);
                Utils.goToSuccessPage(mContext,
                        intent.getStringExtra("KEY_TRANSACTION_NUMBER"),
                        intent.getStringExtra("KEY_TRANSACTION_AMOUNT"),
                        intent.getStringExtra("KEY_TRANSACTION_IMAGE"),
                        intent.getStringExtra("KEY_CURRENCY")
                );
            }
        };
        // Listens only for this action string. The matching unregister is in onDestroy.
        registerBroadcast(mReceiver, "com.lantarex.tt.MyApplication.BROADCAST_BUY_SUCCESS");
    }

    public void initView(View view) {
        tvGiftCards = view.findViewById(com.lantarex.greencom.R.id.tv_gift_card);
        tvOnline = view.findViewById(R.id.tv_online);
        mViewPager = view.findViewById(R.id.viewPager);
        // Uses the child fragment manager, so the pages belong to this fragment's lifecycle.
        mGiftCardAdapter = new CustomPagerAdapter(getChildFragmentManager());
        GiftCardOfflineFragment itemFragment = new GiftCardOfflineFragment();
        mGiftCardAdapter.addFragment(itemFragment);
        mViewPager.setAdapter(mGiftCardAdapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored so that onPageScrolled can check the page being left rather than the one
                // being entered.
                mCurrentView = position;
                if (position == 0)
                    changeSubTab(com.lantarex.greencom.R.id.tv_gift_card);
                if (position == 1)
                    changeSubTab(R.id.tv_online);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // Paging is switched off first and switched back on only if the current page is
                // not marked isValidated or its validateInput passes. Each page must be a
                // BaseFragment for these casts to succeed.
                mViewPager.setEnable(false);
                if (((BaseFragment)mGiftCardAdapter.getItem(mCurrentView)).isValidated) {
                    if (((BaseFragment) mGiftCardAdapter.getItem(mCurrentView)).validateInput()) {
                        mViewPager.setEnable(true);
                    }
                } else {
                    mViewPager.setEnable(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        tvGiftCards.setOnClickListener(this);
        tvOnline.setOnClickListener(this);
        Utils.overrideFont(view, "fonts/gilroy_semibold.ttf");
        Utils.overrideFont(tvOnline, "fonts/gilroy_medium.ttf");
        Utils.overrideFont(tvGiftCards, "fonts/gilroy_medium.ttf");
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Restyles the labels and moves the pager. The page change then calls changeSubTab again
        // through onPageSelected.
        if (id == com.lantarex.greencom.R.id.tv_gift_card) {
            changeSubTab(com.lantarex.greencom.R.id.tv_gift_card);
            mViewPager.setCurrentItem(0);
        } else if (id == R.id.tv_online) {
            changeSubTab(R.id.tv_online);
            mViewPager.setCurrentItem(1);
        }
    }

    public void changeSubTab(int fragmentTag) {
        // The chosen label gets white text on the selected background, and the other label gets
        // black text on the unselected background. The second branch is the mirror image for the
        // gift card label.
        if (fragmentTag == R.id.tv_online && tvOnline.getCurrentTextColor()!=R.color.black) {
            tvGiftCards.setTextColor(getContext().getColor(R.color.black));
            tvGiftCards.setBackground(getContext().getDrawable(R.drawable.background_unselected_giftcard_category));
            tvOnline.setTextColor(getContext().getColor(R.color.white));
            tvOnline.setBackground(getContext().getDrawable(R.drawable.background_selected_giftcard_category));
        } else if (fragmentTag == com.lantarex.greencom.R.id.tv_gift_card && tvGiftCards.getCurrentTextColor()!=R.color.black) {
            tvOnline.setTextColor(getContext().getColor(R.color.black));
            tvOnline.setBackground(getContext().getDrawable(R.drawable.background_unselected_giftcard_category));
            tvGiftCards.setTextColor(getContext().getColor(R.color.white));
            tvGiftCards.setBackground(getContext().getDrawable(R.drawable.background_selected_giftcard_category));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver registered in onCreateView.
        unregisterBroadcast(mReceiver);
        super.onDestroy();
    }


    @Override
    public void onViewClick(View v) {

    }
}
