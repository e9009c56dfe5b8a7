/*
 * Shows 20 sticker drawables in a sideways-paged two-row grid with a page indicator, and forwards
 * taps to the hosting MessageDetailActivity. initView builds the id list and attaches an
 * EmotionGridAdapter with this fragment as its listener and a larger pixel size. It then installs
 * a scroll listener. That listener fixes the page count on its first callback with items laid out,
 * and afterwards only moves the selected dot.
 */
package com.lantarex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mhmtk.twowaygrid.TwoWayAbsListView;
import com.mhmtk.twowaygrid.TwoWayGridView;
import com.rd.PageIndicatorView;
import com.lantarex.adapter.EmotionGridAdapter;
import com.lantarex.tt.MessageDetailActivity;
import com.lantarex.tt.R;

import java.util.ArrayList;
import java.util.List;

public class MessageStickerFragment extends BaseFragment implements EmotionGridAdapter.KeyClickListener {

    private TwoWayGridView mGridViewSticker;
    private PageIndicatorView mIndicatorSticker;
    private List<Integer> listEmotionImageSource;
    private EmotionGridAdapter mAdapterSticker;
    /**
     * True once the page count is measured. initView resets it for each new view.
     */
    private boolean stopGetCount = false;
    /**
     * Page size captured at measurement time, used as the divisor when working out the current
     * page.
     */
    private int mVisibleCount = 0;
    /**
     * Page last sent to the indicator, compared against each new index.
     */
    private int currentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        setUpImageSource();
        stopGetCount = false;
        currentIndex = 0;

        mGridViewSticker = (TwoWayGridView) view.findViewById(R.id.grid_view_chat_message_sticker);
        mIndicatorSticker = (PageIndicatorView) view.findViewById(R.id.indicator_chat_message_sticker);

        mAdapterSticker = new EmotionGridAdapter(
                getActivity(),
                listEmotionImageSource,
                this,
                getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_25_50)*3
        );
        mGridViewSticker.setAdapter(mAdapterSticker);
        // Two rows per column, so each page holds fewer, larger items than the emoji grid.
        mGridViewSticker.setNumRows(2);

        mGridViewSticker.setOnScrollListener(new TwoWayAbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(TwoWayAbsListView twoWayAbsListView, int scrollState) {

            }

            @Override
            public void onScroll(TwoWayAbsListView twoWayAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Skips callbacks made before layout, avoiding a division by zero and a page count
                // of zero.
                if (visibleItemCount == 0 || totalItemCount == 0) return;

                if (!stopGetCount) {
                    // For example, 20 stickers with 8 visible gives ceil(2.5) = 3 pages.
                    int count = (int)Math.ceil((double) totalItemCount/visibleItemCount);
                    mIndicatorSticker.setCount(count);
                    mVisibleCount = visibleItemCount;
                    stopGetCount = true;
                    mIndicatorSticker.setVisibility(View.VISIBLE);
                }

                // Equals ceil(first / size). With size 8: first 0 gives page 0, first 8 gives page
                // 1, and first 9 gives ceil(17/8) - 1 = page 2.
                int idx = (int)Math.ceil((double) (firstVisibleItem+mVisibleCount)/mVisibleCount) - 1;
                // Only page changes reach the indicator.
                if (idx != currentIndex) {
                    mIndicatorSticker.setSelected(idx);
                    currentIndex = idx;
                }
            }
        });
    }

    /**
     * Builds a new list of 20 sticker drawable ids in display order each time initView runs.
     */
    private void setUpImageSource() {
        listEmotionImageSource = new ArrayList<>();
        listEmotionImageSource.add(R.drawable.mgs_icon_bye);
        listEmotionImageSource.add(R.drawable.mgs_icon_call_me);
        listEmotionImageSource.add(R.drawable.mgs_icon_congrats);
        listEmotionImageSource.add(R.drawable.mgs_icon_good_morning);
        listEmotionImageSource.add(R.drawable.mgs_icon_good_night);
        listEmotionImageSource.add(R.drawable.mgs_icon_goodluck);
        listEmotionImageSource.add(R.drawable.mgs_icon_happy_birthday);
        listEmotionImageSource.add(R.drawable.mgs_icon_hug);
        listEmotionImageSource.add(R.drawable.mgs_icon_i_kiss_you);
        listEmotionImageSource.add(R.drawable.mgs_icon_i_love_lantarex);
        listEmotionImageSource.add(R.drawable.mgs_icon_i_love_you);
        listEmotionImageSource.add(R.drawable.mgs_icon_i_miss_you);
        listEmotionImageSource.add(R.drawable.mgs_icon_i_m_busy);
        listEmotionImageSource.add(R.drawable.mgs_icon_kiss);
        listEmotionImageSource.add(R.drawable.mgs_icon_lol);
        listEmotionImageSource.add(R.drawable.mgs_icon_no);
        listEmotionImageSource.add(R.drawable.mgs_icon_omg);
        listEmotionImageSource.add(R.drawable.mgs_icon_see_you_later);
        listEmotionImageSource.add(R.drawable.mgs_icon_thanks);
        listEmotionImageSource.add(R.drawable.mgs_icon_yes);
    }

    @Override
    public void onClickEmotion(int imgResourceId) {
        if (getActivity() instanceof MessageDetailActivity) {
            ((MessageDetailActivity) getActivity()).clickEmotion(imgResourceId);
        }
    }
}
