/*
 * Shows chat photos in a swipeable pager. onCreate reads the photo list and the start position
 * from the intent, along with an image path. It sets the title from the one-based position and the
 * list size, and opens the pager at that position. A page-change listener keeps the title in step
 * as the user swipes.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lantarex.adapter.PhotoMessageDetailAdapter;
import com.lantarex.item.ItemChatImage;

import java.util.ArrayList;

public class PhotoMessageDetailActivity extends MainToolbarActivity implements View.OnClickListener {
    ViewPager mViewPager;
    public static final String CURRENT_ITEM_CHAT_IMAGE_EXT = "current_item_chat_image_ext";
    String imagePath = "";
    PhotoMessageDetailAdapter mAdapter;
    ArrayList<ItemChatImage> mItemDetails = new ArrayList<>();
    int positionPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_message_detail);
        setDisplayBackArrow(true);
        setDisplayLogo(false);
        setDisplayPay(false);
        setDisplayTitle(true);
        // Must run before the adapter is set up, because it binds mViewPager.
        initOnUI();
        if (this.getIntent().getExtras() != null) {
            imagePath = this.getIntent().getStringExtra(CURRENT_ITEM_CHAT_IMAGE_EXT);
            mItemDetails = (ArrayList<ItemChatImage>) this.getIntent().getSerializableExtra("item_photo_detail");
            // Defaults to the first photo when no position is passed.
            positionPhoto = this.getIntent().getIntExtra("photo_position", 0);
        }
        // Example: position 2 in a list of 5 photos gives title arguments 3 and 5. Without extras
        // the list stays empty and the arguments are 1 and 0.
        setTitle(getString(R.string.chat_message_photo_detail_title, positionPhoto + 1, mItemDetails.size()));

        // set adapter
        mAdapter = new PhotoMessageDetailAdapter(this, mItemDetails);
        mViewPager.setAdapter(mAdapter);
        // Called after setAdapter so the requested page exists when the pager moves to it.
        mViewPager.setCurrentItem(positionPhoto);
        mAdapter.notifyDataSetChanged();

        handleEvent();
    }

    private void handleEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same formula as onCreate, so the title matches the shown page after
                // each swipe.
                setTitle(getString(R.string.chat_message_photo_detail_title, position + 1, mItemDetails.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    private void initOnUI() {
        mViewPager = findViewById(R.id.view_pager_photo_message_detail);
    }

    @Override
    public void onClick(View v) {

    }
}
