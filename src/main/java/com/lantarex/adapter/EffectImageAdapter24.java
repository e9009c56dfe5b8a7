/*
 * Supplies views for a set of photo effects, each cell showing a preview image and its name, with
 * one effect marked as selected. Effects are stored in one flat array of alternating drawable and
 * string ids, and getView reads the pair for a position. The selected position starts at 0 and is
 * changed by setSelectedPosition. On each bind a cell compares its position with it to choose
 * highlighted or normal styling.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.tt.R;

public class EffectImageAdapter24 extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private Activity activity;
    private int selectedPositon;

    /**
     * Only stores the index and triggers no refresh, so the highlight moves when views are next
     * bound, for example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        selectedPositon = position;
    }

    public EffectImageAdapter24(Activity lantaRexMainActivity) {
        activity = lantaRexMainActivity;
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        selectedPositon = 0;
    }

    // Pairs of (preview drawable, name string) for each effect
    Integer[] imageEffect = {
            R.drawable.effect_default,
            R.string.effect_default,
            R.drawable.effect_1977,
            R.string.effect_1977,
            R.drawable.effect_apollo,
            R.string.effect_apollo,
            R.drawable.effect_earlybird,
            R.string.effect_earlybird,
            R.drawable.effect_gotham,
            R.string.effect_gotham,
            R.drawable.effect_hefe,
            R.string.effect_hefe,
            R.drawable.effect_inkwell,
            R.string.effect_inkwell,
            R.drawable.effect_lomo_fi,
            R.string.effect_lomo_fi,
            R.drawable.effect_lord_kelvin,
            R.string.effect_lord_kelvin,
            R.drawable.effect_nashville,
            R.string.effect_nashville,
            R.drawable.effect_poprocket,
            R.string.effect_poprocket,
            R.drawable.effect_sutro,
            R.string.effect_sutro,
            R.drawable.effect_toaster,
            R.string.effect_toaster,
            R.drawable.effect_walden,
            R.string.effect_walden,
            R.drawable.effect_x_pro_ii,
            R.string.effect_x_pro_ii
    };

    @Override
    public int getCount() {
        // Two array entries per effect: 30 entries give 15 effects.
        return imageEffect.length / 2;
    }

    @Override
    public Object getItem(int position) {
        // No data object is exposed; callers identify an effect by position, which getItemId also
        // returns.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertViews, ViewGroup parent) {
        View convertView = convertViews;

        Viewholder viewholder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.effect_item_24, null);
            viewholder = new Viewholder();

            viewholder.image = (ImageView) convertView.findViewById(R.id.effect_image);
            viewholder.name = (TextView) convertView.findViewById(R.id.effect_name);
            viewholder.cover = convertView.findViewById(R.id.effect_image_cover);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }

        // Position pos reads entries 2*pos and 2*pos+1, so pos 3 gives indices 6 and 7, the
        // earlybird image and name. setText receives a string resource id here.
        viewholder.image.setImageResource(imageEffect[pos * 2]);
        viewholder.name.setText(imageEffect[pos * 2 + 1]);

        // Both branches set the background and the text color, so a recycled cell never keeps a
        // previous highlight.
        if (pos == selectedPositon) {
            viewholder.cover.setBackgroundResource(R.drawable.bg_icon_effect_act);
            viewholder.name.setTextColor(activity.getResources().getColor(R.color.effect_item_text_selected));
        } else {
            viewholder.cover.setBackgroundResource(R.drawable.bg_icon_effect);
            viewholder.name.setTextColor(activity.getResources().getColor(R.color.effect_item_text));
        }

        return convertView;
    }

    private class Viewholder {
        ImageView image;
        TextView name;
        View cover;
    }

}
