/*
 * Fills a two-way grid with emotion icons drawn from a list of drawable resource ids, each cell a
 * square of the size given at construction. Tapping an icon passes its drawable id to the
 * KeyClickListener supplied by the caller.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mhmtk.twowaygrid.TwoWayAbsListView;
import com.lantarex.tt.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionGridAdapter extends BaseAdapter {
    List<Integer> listImageSource;
    List<String> listEmotionCode = new ArrayList<>();
    Context mContext;
    private EmotionGridAdapter.KeyClickListener mKeyClickListener;
    /**
     * Side length in pixels of each square cell; it is fixed for the adapter's lifetime.
     */
    private int itemSize = 0;


    public EmotionGridAdapter(Context mContext, List<Integer> listImageSource, EmotionGridAdapter.KeyClickListener keyClickListener, int size) {
        this.listImageSource = listImageSource;
        this.mContext = mContext;
        mKeyClickListener = keyClickListener;
        itemSize = size;
    }

    @Override
    public int getCount() {
        // A null source list yields an empty grid.
        if (listImageSource != null)
            return listImageSource.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return listEmotionCode.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if (view == null) {
            LayoutInflater layoutInfaterAbsListView = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInfaterAbsListView.inflate(R.layout.item_emotion, null);

            // The size is applied only when a cell is first inflated; recycled cells keep it.
            TwoWayAbsListView.LayoutParams param = new TwoWayAbsListView.LayoutParams(itemSize, itemSize);
            view.setLayoutParams(param);

            mViewHolder = new ViewHolder();
            mViewHolder.imageEmotion = (ImageView) view.findViewById(R.id.im_emotion);
            view.setTag(mViewHolder);

        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        mViewHolder.imageEmotion.setImageResource(listImageSource.get(position));
        // Captured as a final local so the click handler reports this cell's own id. Binding
        // replaces the listener each time, so a recycled cell reports its new icon.
        final int imageResouceId = listImageSource.get(position);
        mViewHolder.imageEmotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mKeyClickListener.onClickEmotion(imageResouceId);
            }
        });

        return view;
    }

    public interface KeyClickListener {
        /**
         * Receives the drawable resource id of the tapped icon.
         */
        void onClickEmotion(int unicode);
    }

    class ViewHolder {
        ImageView imageEmotion;
    }

}
