/*
 * Lets the user tick any number of gift cards from a list passed in the launching intent, and
 * returns the ticked cards when done is pressed. loadData hands the full list and the previously
 * ticked cards to SelectAGiftKardAdapter, which owns the checked flags. On done, the activity
 * collects the ticked cards with getItemsChecked. Back returns 0, the value of RESULT_CANCELED,
 * with no data.
 */
package com.lantarex.tt.paymentwithoutproduct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lantarex.mvvm.repository.model.GiftCardModel;
import com.lantarex.tt.R;

import java.util.ArrayList;

public class SelectAGiftKardActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * This key is used both for the prior selection passed in and for the new selection returned.
     */
    public static final String KEY_GIFT_CARD_SELECTED = "giftCardSelected";
    public static final String KEY_GIFT_CARD = "allGiftCard";
    private SelectAGiftKardAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_agift_kard);

        findViewById(R.id.activitySelectGiftKard_imageView_back).setOnClickListener(this);
        TextView textViewTitle = (TextView) findViewById(R.id.activitySelectGiftKard_textView_title);
        FontUtils.applyFont(textViewTitle, FontUtils.GOTHAM_BOOK);
        TextView textViewDone = (TextView) findViewById(R.id.activitySelectGiftKard_textView_done);
        textViewDone.setOnClickListener(this);
        FontUtils.applyFont(textViewDone, FontUtils.GOTHAM_BOLD);
        mAdapter = new SelectAGiftKardAdapter(getApplicationContext());
        ((ListView) findViewById(R.id.activitySelectGiftKard_listView)).setAdapter(this.mAdapter);
        loadData();
    }

    private void loadData() {
        // Requires intent extras, and the casts assume both values are ArrayList instances. A
        // missing prior selection arrives as null, and the adapter then marks nothing.
        mAdapter.setData((ArrayList<GiftCardModel>) getIntent().getExtras().get(KEY_GIFT_CARD), (ArrayList<GiftCardModel>) getIntent().getExtras().get(KEY_GIFT_CARD_SELECTED));
    }

    @Override
    public void onClick(View view) {
        int Id = view.getId();
        if (Id != R.id.activitySelectGiftKard_imageView_back) {
            if (Id == R.id.activitySelectGiftKard_textView_done) {
                Intent bdl = new Intent();
                Bundle bundle = new Bundle();
                // The checked list is a new ArrayList holding the same model objects, in list
                // order. It is empty when nothing is ticked.
                bundle.putSerializable(KEY_GIFT_CARD_SELECTED, mAdapter.getItemsChecked());
                bdl.putExtras(bundle);
                setResult(RESULT_OK, bdl);
                finish();
            }
        } else {
            setResult(0);
            finish();
        }
    }
}
