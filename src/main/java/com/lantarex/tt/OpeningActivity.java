/*
 * Shows a six-page swipeable intro of image assets with a page indicator, plus two buttons that
 * start sign-in or sign-up and wait for a result. onCreate builds the pager and wires the buttons.
 * When the intent carries key_open_sign_in set to true, it opens sign-in at once. Both launch
 * paths set Utils.isLogin before starting the next screen. onActivityResult then uses the request
 * code and result to go home, simply close, or pass the result to the superclass.
 */
package com.lantarex.tt;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.lantarex.background.UILImageUtils;
import com.lantarex.item.AccountInfo;
import com.lantarex.utility.Utils;

import java.util.Locale;

public class OpeningActivity extends BaseFragmentActivity implements View.OnClickListener{
    public static final int REQUEST_SIGN_IN = 2;
    public final static String EXT_DATA_RESULT = "OpeningActivity_ext_data_result";
    /**
     * Code 0 is used when get_start launches the sign-up flow. Code 1 is only matched in
     * onActivityResult, where a successful result is handled like sign-in.
     */
    private final static int REQUEST_SIGN_UP = 0;
    private final static int REQUEST_SIGN_UP_1 = 1;
    private MyAdapter mAdapter;
    private ViewPager mPager;
    private View viewSwipe;
    private Button getStart;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening);
        mPager = findViewById(R.id.pager);
        viewSwipe = findViewById(R.id.ll_swipe);
        mAdapter = new MyAdapter(this);
        mPager.setAdapter(mAdapter);
        final PageIndicatorView indicator = findViewById(R.id.indicator);

        findViewById(R.id.sign_in).setOnClickListener(this);
        getStart = (Button) findViewById(R.id.get_start);
        getStart.setOnClickListener(this);
        Utils.overrideFont(findViewById(R.id.sign_in), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(getStart, "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(viewSwipe, "fonts/Poppins-Regular.ttf");

        // Lets a caller skip the intro: the sign-in screen starts on top while this activity stays
        // underneath to receive its result.
        isOpenSignIn = getIntent().getBooleanExtra("key_open_sign_in", false);
        if(isOpenSignIn){
            gotoSignIn();
        }
        // The indicator changes only when a page settles as selected, not while scrolling, so it
        // jumps between dots rather than following the finger.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {
                indicator.setSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    /**
     * The result comes back under REQUEST_SIGN_IN, which onActivityResult turns into a move to
     * home followed by finish.
     */
    private void gotoSignIn(){
        Utils.isLogin = true;
        Intent signIn = new Intent(OpeningActivity.this, KardSignInActivity.class);
        startActivityForResult(signIn, REQUEST_SIGN_IN);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sign_in) {
            gotoSignIn();
        } else if (id == R.id.get_start) {
            Utils.isLogin = true;
            Intent getStart = new Intent(OpeningActivity.this, KardSignUpFlowActivity.class);
            startActivityForResult(getStart, REQUEST_SIGN_UP);
        }
    }

    /**
     * On RESULT_OK, sign-in and code 1 go to home before finishing, while code 0 only finishes. A
     * non-OK result for code 1 still closes this screen when AccountInfo reports type 1 and an
     * existing account. Every other case goes to the superclass.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_SIGN_UP_1:
                case REQUEST_SIGN_IN:
                    Utils.goToHome(this);
                    finish();
                    break;
                case REQUEST_SIGN_UP:
                    finish();
                    break;
            }
        }else if(requestCode == REQUEST_SIGN_UP_1
                && AccountInfo.typeCreateKard == 1
                && AccountInfo.existAccount){
            finish();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Each page is a plain ImageView built on demand and used directly as the page key, so
     * isViewFromObject is an identity check.
     */
    private class MyAdapter extends PagerAdapter {
        private final int COUNT = 6;
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override public Object instantiateItem(View collection, int position) {
            ImageView mImageView = new ImageView(mContext);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Locale current = getResources().getConfiguration().locale;
            // Only the Vietnamese-language branch gives the image explicit MATCH_PARENT params;
            // both branches load the same asset. Position 0 maps to opening_walk_1.png, up to
            // opening_walk_6.png for position 5.
            if(current.getLanguage().equals("vi") || current.getLanguage().equals("vi_VI") || current.getLanguage().equals("vi_Vi")){
                mImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                UILImageUtils.loadImage(mImageView, "assets://" + "opening_walk_" + (position + 1) + ".png", 1, 0, 0, 0, 0, 0, 0);
            }else{
                UILImageUtils.loadImage(mImageView, "assets://" + "opening_walk_" + (position + 1) + ".png", 1, 0, 0, 0, 0, 0, 0);
            }
            ((ViewPager) collection).addView(mImageView);
            return mImageView;
        }

        @Override public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override public boolean isViewFromObject(View view, Object object) {
            return view == ((View) object);
        }

        @Override public int getCount() {
            return COUNT;
        }

        /**
         * POSITION_NONE makes the pager drop and rebuild every page whenever notifyDataSetChanged
         * is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Adds the fragment over the whole window content and records it on the back stack, so Back
     * removes it and shows the intro again.
     */
    @Override public void addFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(android.R.id.content, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override protected void onStop() {
        super.onStop();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }
}
