/*
 * Provides a three-page ViewPager of emoji grids: page 0 shows recently used items, page 1 a fixed
 * emoji set, and page 2 message stickers in wider cells. Every page reads its drawable IDs from
 * listEmotionImageSource, which the constructor builds once. Page 0's list is loaded from default
 * SharedPreferences as a comma-separated string. updateRecentEmotion edits that list in place and
 * refreshes the adapter captured when page 0 was instantiated, so it relies on page 0 having been
 * created first. saveRecentEmotion writes the list back.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lantarex.tt.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionViewPaperAdapter extends PagerAdapter {


    Context mContext;
    /**
     * Outer index is the page position and each inner list holds drawable resource IDs;
     * setUpImageSource fills it in page order.
     */
    List<List<Integer>> listEmotionImageSource;
    /**
     * Equals the number of lists setUpImageSource adds, so each position from 0 to 2 has a source
     * list.
     */
    private int TotalPage = 3;
    private EmotionGridAdapter.KeyClickListener mKeyClickListener;
    /**
     * Assigned only when position 0 is instantiated; recreating page 0 replaces it with the new
     * adapter.
     */
    private EmotionGridAdapter mAdapterRecent;
    private static final String DATA_RECENT_EMOTION = "recent_emotion";
    /**
     * Maximum number of IDs kept on the recent page.
     */
    private int LimitOfRecentPage = 40;

    public EmotionViewPaperAdapter(Context mContext, EmotionGridAdapter.KeyClickListener mKeyClickListener) {
        this.mKeyClickListener = mKeyClickListener;
        this.mContext = mContext;
        setUpImageSource();
    }

    @Override
    public int getCount() {
        return TotalPage;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key object returned by instantiateItem is the page view itself, so identity
        // comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The context is cast to Activity, so passing a non-Activity context throws
        // ClassCastException here.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();

        // Inflated without a parent because the view is attached to the container explicitly
        // below.
        View viewPaperItem = inflater.inflate(R.layout.emotion_paper_item, null);
        GridView gridView = (GridView) viewPaperItem.findViewById(R.id.emotion_grid);
        EmotionGridAdapter adapter;
        // The sticker page uses a base cell width three times larger with no spacing; the same
        // width goes to the grid adapter so its cells match the columns.
        if (position == 2) {
            gridView.setColumnWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_35_70) * 3);
            adapter = new EmotionGridAdapter(mContext, listEmotionImageSource.get(position), mKeyClickListener, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_35_70) * 3);
            gridView.setVerticalSpacing(0);
            gridView.setHorizontalSpacing(0);
        } else {
            gridView.setColumnWidth(mContext.getResources().getDimensionPixelSize(R.dimen.dimen_35_70));
            adapter = new EmotionGridAdapter(mContext, listEmotionImageSource.get(position), mKeyClickListener, mContext.getResources().getDimensionPixelSize(R.dimen.dimen_35_70));
        }

        gridView.setAdapter(adapter);

        // Remembered so updateRecentEmotion can refresh the recent grid after adding an ID.
        if (position == 0) {
            mAdapterRecent = adapter;
        }
        ((ViewPager) container).addView(viewPaperItem);
        return viewPaperItem;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    public void updateRecentEmotion(int IdEmotionImdage) {
        List<Integer> dataRecent = listEmotionImageSource.get(0);
        // An ID already in the list is ignored rather than moved to the end, so the recent page
        // keeps first-use order.
        if (!dataRecent.contains(IdEmotionImdage)) {
            // The oldest entry is dropped once the size reaches LimitOfRecentPage.
            // For example, at 40 entries one is removed and one is added, leaving 40.
            if (dataRecent.size() >= LimitOfRecentPage) {
                dataRecent.remove(0);
            }
            dataRecent.add(IdEmotionImdage);
            // Refreshes the page-0 grid so the new ID appears without re-instantiating the page.
            mAdapterRecent.notifyDataSetChanged();
        }
    }

    public void saveRecentEmotion() {
        SharedPreferences.Editor editorSharedPref = PreferenceManager.getDefaultSharedPreferences(mContext).edit();

        // Joins the IDs with commas, so [12, 34] is stored as "12,34". An empty list is stored as
        // "".
        editorSharedPref.putString(DATA_RECENT_EMOTION, listEmotionImageSource.get(0).size() > 0 ? TextUtils.join(",", listEmotionImageSource.get(0).toArray()) : "");
        // commit writes synchronously, so the value is persisted before this method returns.
        editorSharedPref.commit();
    }

    public List<Integer> loadRecentEmotion() {

        List<Integer> dataRecent = new ArrayList<>();
        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        String data = mPrefs.getString(DATA_RECENT_EMOTION, "");

        // An empty stored string splits into one empty element. It fails parsing and is skipped,
        // so the result is an empty list. For example, "12,x,34" loads as [12, 34].
        String[] array = data.split(",");
        for (int i = 0; i < array.length; i++) {
            try {
                dataRecent.add(Integer.parseInt(array[i]));
            } catch (Exception e) {
                // skip entries that are not numbers
            }
        }
        return dataRecent;

    }


    private void setUpImageSource() {

        // The order of the add calls sets the page positions: 0 is recent, 1 is emoji and 2 is
        // messages.
        listEmotionImageSource = new ArrayList<>();
        List<String> textEmotionSource = new ArrayList<>();
        // The recent list is loaded from preferences before any page exists, so saved entries
        // appear on first display.
        listEmotionImageSource.add(loadRecentEmotion());

        // 50 emoji drawables, shown on page 1 at the base column width.
        List<Integer> listEmoji = new ArrayList<>();
        listEmoji.add(R.drawable.emoji_u1f600);
        listEmoji.add(R.drawable.emoji_u1f602);
        listEmoji.add(R.drawable.emoji_u1f603);
        listEmoji.add(R.drawable.emoji_u1f604);
        listEmoji.add(R.drawable.emoji_u1f605);
        listEmoji.add(R.drawable.emoji_u1f606);
        listEmoji.add(R.drawable.emoji_u1f607);
        listEmoji.add(R.drawable.emoji_u1f609);
        listEmoji.add(R.drawable.emoji_u1f60a);
        listEmoji.add(R.drawable.emoji_u1f60b);
        listEmoji.add(R.drawable.emoji_u1f60d);
        listEmoji.add(R.drawable.emoji_u1f60e);
        listEmoji.add(R.drawable.emoji_u1f60f);
        listEmoji.add(R.drawable.emoji_u1f610);
        listEmoji.add(R.drawable.emoji_u1f612);
        listEmoji.add(R.drawable.emoji_u1f613);
        listEmoji.add(R.drawable.emoji_u1f614);
        listEmoji.add(R.drawable.emoji_u1f615);
        listEmoji.add(R.drawable.emoji_u1f616);
        listEmoji.add(R.drawable.emoji_u1f618);
        listEmoji.add(R.drawable.emoji_u1f61b);
        listEmoji.add(R.drawable.emoji_u1f61e);
        listEmoji.add(R.drawable.emoji_u1f61f);
        listEmoji.add(R.drawable.emoji_u1f621);
        listEmoji.add(R.drawable.emoji_u1f622);
        listEmoji.add(R.drawable.emoji_u1f623);
        listEmoji.add(R.drawable.emoji_u1f624);
        listEmoji.add(R.drawable.emoji_u1f626);
        listEmoji.add(R.drawable.emoji_u1f627);
        listEmoji.add(R.drawable.emoji_u1f628);
        listEmoji.add(R.drawable.emoji_u1f629);
        listEmoji.add(R.drawable.emoji_u1f62a);
        listEmoji.add(R.drawable.emoji_u1f62b);
        listEmoji.add(R.drawable.emoji_u1f62c);
        listEmoji.add(R.drawable.emoji_u1f630);
        listEmoji.add(R.drawable.emoji_u1f631);
        listEmoji.add(R.drawable.emoji_u1f632);
        listEmoji.add(R.drawable.emoji_u1f633);
        listEmoji.add(R.drawable.emoji_u1f634);
        listEmoji.add(R.drawable.emoji_u1f635);
        listEmoji.add(R.drawable.emoji_u1f636);
        listEmoji.add(R.drawable.emoji_u1f637);
        listEmoji.add(R.drawable.emoji_u1f64f);
        listEmoji.add(R.drawable.emoji_u1f47f);
        listEmoji.add(R.drawable.emoji_u1f44d);
        listEmoji.add(R.drawable.emoji_u1f44e);
        listEmoji.add(R.drawable.emoji_u1f44c);
        listEmoji.add(R.drawable.emoji_u1f44a);
        listEmoji.add(R.drawable.emoji_u270a);
        listEmoji.add(R.drawable.emoji_u1f4aa);

        listEmotionImageSource.add(listEmoji);
        // 20 message stickers, shown on page 2 with triple-width cells.
        List<Integer> listMessage = new ArrayList<>();

        listMessage.add(R.drawable.mgs_icon_bye);
        listMessage.add(R.drawable.mgs_icon_call_me);
        listMessage.add(R.drawable.mgs_icon_congrats);
        listMessage.add(R.drawable.mgs_icon_good_morning);
        listMessage.add(R.drawable.mgs_icon_good_night);
        listMessage.add(R.drawable.mgs_icon_goodluck);
        listMessage.add(R.drawable.mgs_icon_happy_birthday);
        listMessage.add(R.drawable.mgs_icon_hug);
        listMessage.add(R.drawable.mgs_icon_i_kiss_you);
        listMessage.add(R.drawable.mgs_icon_i_love_lantarex);
        listMessage.add(R.drawable.mgs_icon_i_love_you);
        listMessage.add(R.drawable.mgs_icon_i_miss_you);
        listMessage.add(R.drawable.mgs_icon_i_m_busy);
        listMessage.add(R.drawable.mgs_icon_kiss);
        listMessage.add(R.drawable.mgs_icon_lol);
        listMessage.add(R.drawable.mgs_icon_no);
        listMessage.add(R.drawable.mgs_icon_omg);
        listMessage.add(R.drawable.mgs_icon_see_you_later);
        listMessage.add(R.drawable.mgs_icon_thanks);
        listMessage.add(R.drawable.mgs_icon_yes);

        listEmotionImageSource.add(listMessage);

    }
}
