/*
 * Binds a list of VSKard entries to selectable rows, each with a name, a round thumbnail and a
 * check button, and narrows that list by name through a Filter. The adapter holds two references:
 * saveData, the full list passed in, and data, the list shown now, which is swapped for a filtered
 * copy when a search runs. Check state is stored on each VSKard through setActive, so it survives
 * filtering and view recycling. In single-choice mode every entry is cleared before a new check is
 * recorded.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lantarex.customcontrol.NavigationStateImageView;
import com.lantarex.item.VSKard;
import com.lantarex.tt.R;
import com.lantarex.utility.CheckableLinearLayout;
import com.lantarex.utility.GlideLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class MeKardTradedAdapter extends BaseAdapter implements Filterable {

    /**
     * Rows currently displayed, read by getCount and getView; it is either saveData itself or a
     * filtered copy set by publishResults.
     */
    ArrayList<VSKard> data = null;
    /**
     * Full unfiltered list that searches and resetAllChecked always walk, so clearing checks also
     * reaches entries hidden by the current filter.
     */
    private ArrayList<VSKard> saveData;
    Context context;
    private boolean isMultiChoice = false;

    public MeKardTradedAdapter(Context context,
                               ArrayList<VSKard> _data,
                               boolean isMultiChoice) {
        this.context = context;
        this.saveData = _data;
        this.data = _data;
        this.isMultiChoice = isMultiChoice;
    }

    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Listeners are attached again on every call, and the check button is tagged with the current
     * VSKard, so clicks on a recycled row act on the entry now bound to it.
     */
    public View getView(int position, View v, ViewGroup parent) {
        TagListHolder holder;
        View row = v;
        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(R.layout.traded_select_share, parent, false);

            holder = new TagListHolder();
            holder.btnKardChecked = (NavigationStateImageView) row.findViewById(R.id.traded_share_kard_check);
            holder.kardName = (TextView) row.findViewById(R.id.traded_share_kard_name);
            holder.kardThumb = (CircleImageView) row.findViewById(R.id.traded_share_kard_thumb);
            holder.kardLayout = (CheckableLinearLayout) row.findViewById(R.id.traded_share_kard_list_items);

            row.setTag(holder);
        } else {
            holder = (TagListHolder) row.getTag();
        }

        // Copies the button's checked state onto its tagged entry; in single-choice mode every
        // other entry is cleared first and the list is redrawn so those rows show unchecked.
        holder.btnKardChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMultiChoice) {
                    resetAllChecked();   //only allow one Kard selected
                }
                NavigationStateImageView iv = (NavigationStateImageView) v;
                VSKard tag = (VSKard) v.getTag();
                tag.setActive(iv.isChecked());
                if (!isMultiChoice) {
                    //noinspection NotifyDataSetChanged
                    notifyDataSetChanged();
                }
            }
        });

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isMultiChoice) {
                    resetAllChecked();   //only allow one Kard selected
                }
                TagListHolder holder = (TagListHolder) v.getTag();
                VSKard tag = (VSKard) holder.btnKardChecked.getTag();
                // Sends a tap anywhere on the row through the check button's own listener, then
                // stores the button's checked state on the entry again.
                holder.btnKardChecked.performClick();
                tag.setActive(holder.btnKardChecked.isChecked());
                if (!isMultiChoice) {
                    //noinspection NotifyDataSetChanged
                    notifyDataSetChanged();
                }
            }
        });

        VSKard image = data.get(position);
        holder.btnKardChecked.setTag(image);
        holder.kardName.setText(Html.fromHtml(makeBoldLastName(image.getAnyAvailableName())));
        holder.btnKardChecked.setChecked(image.getActive());
        GlideLoader.loadViewWithoutCache(context, image.getImageSmall(), holder.kardThumb);
        holder.kardLayout.setChangedBackground(false);

        return row;

    }

    /**
     * After trimming, splits on runs of spaces and keeps only the first two parts, so "Ann  Lee
     * Smith" becomes "Ann <b>Lee</b>". A name with no inner space is returned unchanged.
     */
    private String makeBoldLastName(String currentName) {
        if (!currentName.trim().contains(" ")) {
            return currentName;
        } else {
            String[] splitTemp = currentName.trim().split(" +");
            return splitTemp[0] + " <b>" + splitTemp[1] + "</b>";
        }
    }

    private void resetAllChecked() {
        for (VSKard fm : saveData) {
            fm.setActive(false);
        }
    }

    static class TagListHolder {
        NavigationStateImageView btnKardChecked;
        TextView kardName;
        CircleImageView kardThumb;
        CheckableLinearLayout kardLayout;
    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread; an
        // empty query restores the full list.
        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (constraint.toString() == null || constraint.toString().equals("")) {
                    data = saveData;
                    //noinspection NotifyDataSetChanged
                    notifyDataSetChanged();
                } else {
                    data = (ArrayList<VSKard>) results.values;
                    //noinspection NotifyDataSetChanged
                    notifyDataSetChanged();
                }
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<VSKard> filteredResults = getFilteredResults(constraint);
                FilterResults results = new FilterResults();
                results.values = filteredResults;
                return results;
            }
        };
    }

    /**
     * Case-insensitive substring match of the query against each entry's getName, in saveData
     * order. Entries with a null name never match, and an empty query matches every named entry.
     */
    public ArrayList<VSKard> getFilteredResults(CharSequence constraint) {
        ArrayList<VSKard> listResult = new ArrayList<>();
        for (VSKard item : saveData) {
            if (item.getName() != null &&
                    item.getName() != null &&
                    item.getName().toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase())) {
                listResult.add(item);
            }
        }
        return listResult;
    }

}
