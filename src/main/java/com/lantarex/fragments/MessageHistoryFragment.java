/*
 * Shows recently used emoji drawable ids in a three-row paged grid with a page indicator. The list
 * is kept across sessions in the default SharedPreferences as a comma-joined string. initView
 * loads the stored ids only while the in-memory list is empty. refreshAdapter moves newly used ids
 * to the front and forces the page count to be measured again. onDestroy writes the list back.
 * Taps go to the hosting MessageDetailActivity.
 */
package com.lantarex.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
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

public class MessageHistoryFragment extends BaseFragment implements EmotionGridAdapter.KeyClickListener {

    private TwoWayGridView mGridViewHistory;
    private PageIndicatorView mIndicatorEmoji;
    private EmotionGridAdapter mAdapterHistory;
    /**
     * Recent ids, newest first. The list lives on the fragment, so it outlives view recreation,
     * and it is read from storage only while it is empty.
     */
    private List<Integer> mList = new ArrayList<>();

    private boolean stopGetCount = false;
    private int mVisibleCount = 0;
    private int currentIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }


    @Override
    public void onDestroy() {
        // The adapter exists only after initView has run. So a fragment whose view was never
        // created does not overwrite the stored list with its empty one.
        if (mAdapterHistory != null) {
            saveRecentEmotion();
        }
        super.onDestroy();
    }

    private void initView(View view) {
        if (mList.isEmpty()) {
            mList.addAll(loadRecentEmotion());
        }
        // Reset so that the new grid's page count is measured on its first scroll callback.
        stopGetCount = false;
        currentIndex = 0;
        mGridViewHistory = (TwoWayGridView) view.findViewById(R.id.grid_view_chat_message_history);
        mIndicatorEmoji = (PageIndicatorView) view.findViewById(R.id.indicator_chat_message_history_emoji);

        mAdapterHistory = new EmotionGridAdapter(
                getActivity(),
                mList,
                this,
                getActivity().getResources().getDimensionPixelSize(R.dimen.dimen_35_70)
        );
        mGridViewHistory.setAdapter(mAdapterHistory);
        mGridViewHistory.setNumRows(3);

        mGridViewHistory.setOnScrollListener(new TwoWayAbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(TwoWayAbsListView twoWayAbsListView, int scrollState) {

            }

            @Override
            public void onScroll(TwoWayAbsListView twoWayAbsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Skips callbacks made before layout, which would otherwise divide by zero.
                if (visibleItemCount == 0 || totalItemCount == 0) return;

                if (!stopGetCount) {
                    // For example, 20 recent ids with 15 visible gives ceil(1.33) = 2 pages.
                    int count = (int)Math.ceil((double) totalItemCount/visibleItemCount);
                    mIndicatorEmoji.setCount(count);
                    mVisibleCount = visibleItemCount;
                    stopGetCount = true;
                    mIndicatorEmoji.setVisibility(View.VISIBLE);
                }

                // Page index is ceil(firstVisibleItem / mVisibleCount), using the page size
                // captured when the page count was last measured.
                int idx = (int)Math.ceil((double) (firstVisibleItem+mVisibleCount)/mVisibleCount) - 1;
                if (idx != currentIndex) {
                    mIndicatorEmoji.setSelected(idx);
                    currentIndex = idx;
                }
            }
        });
    }

    /**
     * Entry point for callers. It delegates to updateRecentEmotion and needs initView to have
     * already created the adapter.
     */
    public void refreshAdapter(ArrayList<Integer> listUpdate) {

        updateRecentEmotion(listUpdate);
    }

    /**
     * Moves each given id to the front, inserting it if new, so ids later in listUpdate end up
     * ahead. For example, mList [5, 7] updated with [7, 9] becomes [7, 5], then [9, 7, 5].
     */
    private void updateRecentEmotion(ArrayList<Integer> listUpdate) {

        for (int i=0; i < listUpdate.size(); i++) {
            if (!mList.contains(listUpdate.get(i))) {
                mList.add(0, listUpdate.get(i));
            } else {
                // The element is an Integer, so this calls remove(Object) and drops the matching
                // value, not an index.
                mList.remove(listUpdate.get(i));
                mList.add(0, listUpdate.get(i));
            }
        }

        // The list size may have changed, so the next scroll callback recomputes the page count.
        stopGetCount = false;
        mAdapterHistory.notifyDataSetChanged();
    }

    private List<Integer> loadRecentEmotion() {
        List<Integer> holderList = new ArrayList<>();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        // An unset key yields the empty string, which splits into one empty token.
        String[] recent = preferences.getString(MessageDetailActivity.DATA_RECENT_EMOTION_LOCAL, "").split(",");

        for (int i=0; i < recent.length; i++) {
            try {
                // Tokens that do not parse, including that empty one, are skipped by the catch. A
                // missing or damaged value therefore loads as an empty or shorter list.
                holderList.add(Integer.parseInt(recent[i]));
            } catch (Exception e) {}
        }

        return holderList;
    }

    public void saveRecentEmotion() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();

        // For example, [9, 7, 5] is stored as "9,7,5", and an empty list stores the empty string.
        String joined = mList.size() > 0 ? TextUtils.join(",", mList) : "";

        editor.putString(MessageDetailActivity.DATA_RECENT_EMOTION_LOCAL, joined);
        // commit writes synchronously, so the value is on disk before onDestroy finishes.
        editor.commit();
    }

    @Override
    public void onClickEmotion(int imgResourceId) {
        if (getActivity() instanceof MessageDetailActivity) {
            ((MessageDetailActivity) getActivity()).clickEmotion(imgResourceId);
        }
    }

}
