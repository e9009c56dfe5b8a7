/*
 * Backs a list of selectable tags, where each row shows a tag's name and a check mark. Tapping a
 * row flips that tag's checked flag on the item itself, so the state survives view recycling, and
 * then notifies the listener. Callers read the current selection through getTagIdArray, which
 * rebuilds the id list from the checked items.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.item.ItemTagsDeck;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class TagKollectionAdapter extends BaseAdapter {

    /**
     * Items in display order. Both addData overloads append, allow duplicates and refresh the
     * list.
     */
    private ArrayList<ItemTagsDeck> mTagsArray = new ArrayList<ItemTagsDeck>();
    /**
     * Reused buffer that getTagIdArray returns; its contents are replaced on every call.
     */
    private ArrayList<Long> mTagIdArray = new ArrayList<>();
    private LayoutInflater mInflater;
    private TagKollectionListener mListener;

    public TagKollectionAdapter(Context context, TagKollectionListener listener) {
        super();
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public void addData(ArrayList<ItemTagsDeck> data) {
        mTagsArray.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(ItemTagsDeck itemTagsDeck) {
        mTagsArray.add(itemTagsDeck);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTagsArray.size();
    }

    @Override
    public Object getItem(int i) {
        return mTagsArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, final View convertView, ViewGroup viewGroup) {
        View view = convertView;
        final ViewHolder viewHolder;
        if (view == null) {
            // Inflated only when there is no recycled row; otherwise the ViewHolder stored in the
            // view's tag saves repeated findViewById lookups.
            view = mInflater.inflate(R.layout.adapter_tag_kollection, null);
            viewHolder = new ViewHolder();

            viewHolder.tagName = (TextView) view.findViewById(R.id.tag_name_kollection);
            viewHolder.iconCheck = (ImageView) view.findViewById(R.id.img_check_tag_kollection);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ItemTagsDeck item = (ItemTagsDeck) getItem(i);
        if (item != null) {

            viewHolder.tagName.setText(Utils.getTagName(item.getTagsName()));
            viewHolder.iconCheck.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);

        }

        // The listener is reattached on every bind because a recycled row may now show a different
        // item. The icon is updated directly so the row reflects the tap without a full refresh.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                item.setChecked(!item.isChecked());
                viewHolder.iconCheck.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);
                mListener.onTagClick();

            }
        });
        Utils.overrideFont(view, "fonts/gilroy_medium.ttf");

        return view;
    }

    public ArrayList<Long> getTagIdArray() {
        // Clearing first means the same list instance comes back each time, so a list kept from an
        // earlier call changes when this runs again. For example, with tags A, B and C and only B
        // checked, the result holds just B's id.
        mTagIdArray.clear();

        for (ItemTagsDeck item : mTagsArray) {
            if (item.isChecked()) {
                mTagIdArray.add(Long.valueOf(item.getTagsId()));
            }
        }

        return mTagIdArray;
    }

    private static class ViewHolder {
        TextView tagName;
        ImageView iconCheck;
    }

    public interface TagKollectionListener {
        void onTagClick();
    }

}
