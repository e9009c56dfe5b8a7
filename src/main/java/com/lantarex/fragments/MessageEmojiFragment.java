/*
 * Shows a fixed set of 50 emoji drawables in a sideways-paged three-row grid, with a page
 * indicator that follows scrolling. initView builds the id list, then attaches an
 * EmotionGridAdapter with this fragment as its click listener, then installs a scroll listener.
 * The first scroll callback that has items laid out fixes the page count and page size. Later
 * callbacks only move the selected dot. Taps go to the hosting MessageDetailActivity.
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

public class MessageEmojiFragment extends BaseFragment implements EmotionGridAdapter.KeyClickListener {

    private TwoWayGridView mGridViewEmoji;
    private PageIndicatorView mIndicatorEmoji;
    private List<Integer> listEmotionImageSource;
    private EmotionGridAdapter mAdapterEmoji;

    /**
     * Set once the indicator's page count has been measured. initView resets it so that a
     * recreated view is measured again.
     */
    private boolean stopGetCount = false;
    /**
     * Items per page, as seen at measurement time, and the divisor of the page-index formula. It
     * is always set from a nonzero visibleItemCount before that formula first runs.
     */
    private int mVisibleCount = 0;
    /**
     * Page last sent to the indicator, so setSelected is called only when the page changes.
     */
    private int currentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_emoji, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // The id list must exist before the adapter below is built from it.
        setUpImageSource();
        // This reset matters when the view is recreated while the fragment object survives.
        // Without it, the old flag would skip measuring the new grid.
        stopGetCount = false;
        currentIndex = 0;

        mGridViewEmoji = (TwoWayGridView) view.findViewById(R.id.grid_view_chat_message_emoji);
        mIndicatorEmoji = (PageIndicatorView) view.findViewById(R.id.indicator_chat_message_emoji);

        mAdapterEmoji = new EmotionGridAdapter(
                getActivity(),
                listEmotionImageSource,
                this,
                getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_35_70)
        );
        mGridViewEmoji.setAdapter(mAdapterEmoji);
        // Three rows per column. Because the grid pages sideways, this sets how many items fill a
        // visible page.
        mGridViewEmoji.setNumRows(3);

        mGridViewEmoji.setOnScrollListener(new TwoWayAbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(TwoWayAbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(TwoWayAbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Callbacks can arrive before layout, with zero items. Skipping them avoids a
                // division by zero below and a page count of zero.
                if (visibleItemCount == 0 || totalItemCount == 0) return;

                if (!stopGetCount) {
                    // Rounding up counts a partly filled last page. For example, 50 items with 15
                    // visible gives ceil(3.33) = 4 pages.
                    int count = (int)Math.ceil((double) totalItemCount/visibleItemCount);
                    mIndicatorEmoji.setCount(count);
                    mVisibleCount = visibleItemCount;
                    // After this, only the selection update below runs until initView clears the
                    // flag.
                    stopGetCount = true;
                    mIndicatorEmoji.setVisibility(View.VISIBLE);
                }

                // ceil((first + size) / size) - 1 equals ceil(first / size). With size 15: first 0
                // gives page 0, first 15 gives page 1, and first 16 gives ceil(31/15) - 1 = page
                // 2.
                int idx = (int)Math.ceil((double) (firstVisibleItem+mVisibleCount)/mVisibleCount) - 1;
                if (idx != currentIndex) {
                    mIndicatorEmoji.setSelected(idx);
                    currentIndex = idx;
                }
            }
        });
    }

    /**
     * Builds a new list of 50 drawable resource ids in display order on each call.
     */
    private void setUpImageSource() {
        listEmotionImageSource = new ArrayList<>();
        listEmotionImageSource.add(R.drawable.emoji_u1f600);
        listEmotionImageSource.add(R.drawable.emoji_u1f602);
        listEmotionImageSource.add(R.drawable.emoji_u1f603);
        listEmotionImageSource.add(R.drawable.emoji_u1f604);
        listEmotionImageSource.add(R.drawable.emoji_u1f605);
        listEmotionImageSource.add(R.drawable.emoji_u1f606);
        listEmotionImageSource.add(R.drawable.emoji_u1f607);
        listEmotionImageSource.add(R.drawable.emoji_u1f609);
        listEmotionImageSource.add(R.drawable.emoji_u1f60a);
        listEmotionImageSource.add(R.drawable.emoji_u1f60b);
        listEmotionImageSource.add(R.drawable.emoji_u1f60d);
        listEmotionImageSource.add(R.drawable.emoji_u1f60e);
        listEmotionImageSource.add(R.drawable.emoji_u1f60f);
        listEmotionImageSource.add(R.drawable.emoji_u1f610);
        listEmotionImageSource.add(R.drawable.emoji_u1f612);
        listEmotionImageSource.add(R.drawable.emoji_u1f613);
        listEmotionImageSource.add(R.drawable.emoji_u1f614);
        listEmotionImageSource.add(R.drawable.emoji_u1f615);
        listEmotionImageSource.add(R.drawable.emoji_u1f616);
        listEmotionImageSource.add(R.drawable.emoji_u1f618);
        listEmotionImageSource.add(R.drawable.emoji_u1f61b);
        listEmotionImageSource.add(R.drawable.emoji_u1f61e);
        listEmotionImageSource.add(R.drawable.emoji_u1f61f);
        listEmotionImageSource.add(R.drawable.emoji_u1f621);
        listEmotionImageSource.add(R.drawable.emoji_u1f622);
        listEmotionImageSource.add(R.drawable.emoji_u1f623);
        listEmotionImageSource.add(R.drawable.emoji_u1f624);
        listEmotionImageSource.add(R.drawable.emoji_u1f626);
        listEmotionImageSource.add(R.drawable.emoji_u1f627);
        listEmotionImageSource.add(R.drawable.emoji_u1f628);
        listEmotionImageSource.add(R.drawable.emoji_u1f629);
        listEmotionImageSource.add(R.drawable.emoji_u1f62a);
        listEmotionImageSource.add(R.drawable.emoji_u1f62b);
        listEmotionImageSource.add(R.drawable.emoji_u1f62c);
        listEmotionImageSource.add(R.drawable.emoji_u1f630);
        listEmotionImageSource.add(R.drawable.emoji_u1f631);
        listEmotionImageSource.add(R.drawable.emoji_u1f632);
        listEmotionImageSource.add(R.drawable.emoji_u1f633);
        listEmotionImageSource.add(R.drawable.emoji_u1f634);
        listEmotionImageSource.add(R.drawable.emoji_u1f635);
        listEmotionImageSource.add(R.drawable.emoji_u1f636);
        listEmotionImageSource.add(R.drawable.emoji_u1f637);
        listEmotionImageSource.add(R.drawable.emoji_u1f64f);
        listEmotionImageSource.add(R.drawable.emoji_u1f47f);
        listEmotionImageSource.add(R.drawable.emoji_u1f44d);
        listEmotionImageSource.add(R.drawable.emoji_u1f44e);
        listEmotionImageSource.add(R.drawable.emoji_u1f44c);
        listEmotionImageSource.add(R.drawable.emoji_u1f44a);
        listEmotionImageSource.add(R.drawable.emoji_u270a);
        listEmotionImageSource.add(R.drawable.emoji_u1f4aa);


    }

    @Override
    public void onClickEmotion(int imgResourceId) {
        if (getActivity() instanceof MessageDetailActivity) {
            ((MessageDetailActivity) getActivity()).clickEmotion(imgResourceId);
        }
    }

}
