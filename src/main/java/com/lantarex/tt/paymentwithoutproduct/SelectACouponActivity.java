/*
 * Shows a single-choice list of coupons passed in through the launching intent and returns the
 * user's choice as the activity result. init reads the full list and the previously chosen coupon,
 * hands both to SelectACouponAdapter, and registers the activity as the adapter's item listener. A
 * row tap ends the screen at once. The adapter first flips the tapped coupon's checked flag, then
 * calls onItemClicked, which reads that flag to decide what to return.
 */
package com.lantarex.tt.paymentwithoutproduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lantarex.interfaces.ItemListener;
import com.lantarex.mvvm.repository.model.CouponModel;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class SelectACouponActivity extends FragmentActivity implements View.OnClickListener, ItemListener{

    private SelectACouponAdapter mAdapter;
    public static final String KEY_COUPON = "allCoupon";
    public static final String KEY_COUPON_SELECTED = "couponSelected";
    public static final String KEY_COUPON_SELECTED_POSITION = "couponSelectedPosition";
    private TextView fTextViewTitle;
    private TextView fDone;
    private ListView fListView;

    private CouponModel couponSelected;
    private ArrayList<CouponModel> couponList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_agift_kard);
        findViewById(R.id.activitySelectGiftKard_imageView_back).setOnClickListener(this);
        fTextViewTitle = (TextView) findViewById(R.id.activitySelectGiftKard_textView_title);
        fTextViewTitle.setText(getString(R.string.select_a_coupon));
        FontUtils.applyFont(fTextViewTitle, FontUtils.GOTHAM_BOOK);
        fDone = (TextView) findViewById(R.id.activitySelectGiftKard_textView_done);
        // The done button is hidden because a row tap already finishes the screen.
        fDone.setVisibility(View.GONE);
        fListView = (ListView) findViewById(R.id.activitySelectGiftKard_listView);

        init();
    }

    private void init() {
        // Requires intent extras. The coupon list is read from KEY_COUPON and the prior selection
        // from KEY_COUPON_SELECTED; the prior selection may be absent, and then it is null.
        couponList = (ArrayList<CouponModel>) getIntent().getExtras().getSerializable(KEY_COUPON);
        couponSelected = (CouponModel) getIntent().getSerializableExtra(KEY_COUPON_SELECTED);
        mAdapter = new SelectACouponAdapter(getApplicationContext());
        mAdapter.setData(couponList, couponSelected);
        mAdapter.setOnItemClickListener(this);
        fListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.activitySelectGiftKard_imageView_back) {
            // 0 is the value of RESULT_CANCELED, so the caller gets no data when the user goes
            // back.
            setResult(0);
            finish();
        }
    }

    @Override
    public void onItemClicked(final int position) {
        Intent intent = new Intent();
        // Only return the coupon when it is left selected after the click
        if(mAdapter.getItem(position).isChecked()){
            intent.putExtra(KEY_COUPON_SELECTED,mAdapter.getItem(position));
        }
        // RESULT_OK is sent even when no coupon extra is attached, so the caller must treat a
        // missing KEY_COUPON_SELECTED as a cleared selection. For example, tapping the coupon that
        // is already selected unchecks it and returns OK with no coupon.
        setResult(RESULT_OK,intent);
        finish();
    }
}
