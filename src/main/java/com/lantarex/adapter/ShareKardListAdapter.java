/*
 * Lists kards in a ListView with a check button per row, in single- or multiple-choice mode, and
 * filters them by name. Selection lives on each VSKard through setActive, and getView reads it
 * back on every bind. data is the list shown and saveData the full list. Filtering swaps data for
 * a new list, an empty query restores saveData, and the listener learns whether the result is
 * empty. In single-choice mode each click first clears every kard in saveData, then redraws all
 * rows.
 */
package com.lantarex.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.lantarex.utility.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class ShareKardListAdapter extends BaseAdapter implements Filterable {
    static class TagListHolder {
        NavigationStateImageView btnKardChecked;
        TextView kardName;
        CircleImageView kardThumb;
        CheckableLinearLayout kardLayout;
    }
    private ShareKardListener mShareKardListener;
    /**
     * List currently shown: either the same list as saveData or the latest filter result.
     */
    ArrayList<VSKard> data=null;
    Context context;
    /**
     * Full unfiltered list; clearing selection and filtering both read this one, so hidden kards
     * are included.
     */
    private ArrayList<VSKard> saveData;
    /**
     * When false, a click clears all other kards, so at most one stays active.
     */
    private boolean isMultiChoice;

    public ShareKardListAdapter(Context _context, ArrayList<VSKard> _data, boolean isMultiChoice, ShareKardListener mShareKardListener) {
        super();
        this.context = _context;
        this.saveData = _data;
        this.data = _data;
        this.isMultiChoice = isMultiChoice;
        this.mShareKardListener = mShareKardListener;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the kard at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TagListHolder holder;
        if (convertView == null) {
            convertView = ((Activity)context).getLayoutInflater().inflate(
                    R.layout.traded_select_share, parent, false);

            holder = new TagListHolder();
            holder.btnKardChecked = (NavigationStateImageView) convertView.findViewById(
                    R.id.traded_share_kard_check);
            holder.kardName = (TextView) convertView.findViewById(R.id.traded_share_kard_name);
            holder.kardThumb = (CircleImageView) convertView.findViewById(
                    R.id.traded_share_kard_thumb);
            holder.kardLayout = (CheckableLinearLayout)convertView.findViewById(R.id.traded_share_kard_list_items);
            convertView.setTag(holder);

        } else {
            holder = (TagListHolder) convertView.getTag();
        }
        // Listeners are set on every bind because the view may be reused; the kard comes from the
        // button's tag set below, so the handler acts on the row's current kard.
        holder.btnKardChecked.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!isMultiChoice){
                    resetAllChecked();
                }
                NavigationStateImageView current = (NavigationStateImageView)v;
                VSKard data = (VSKard)v.getTag();
                // The button's checked state after its own click decides whether the kard is
                // active.
                data.setActive(current.isChecked());
                if(!isMultiChoice){
                    // Redraws so rows cleared by resetAllChecked show as unchecked.
                    notifyDataSetChanged();
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                if(!isMultiChoice){
                    resetAllChecked();
                }
                TagListHolder tmp = (TagListHolder)v.getTag();
                VSKard data = (VSKard)tmp.btnKardChecked.getTag();
                // performClick runs the button's listener above, so in single-choice mode the
                // reset runs again there; the active flag is then set from the button's resulting
                // checked state.
                tmp.btnKardChecked.performClick();
                data.setActive(tmp.btnKardChecked.isChecked());
                if(!isMultiChoice){
                    notifyDataSetChanged();
                }
            }
        });
        // Get the current kard
        final VSKard tag = data.get(position);

        // The tag links the button to its kard for both click handlers.
        holder.btnKardChecked.setTag(tag);
        holder.kardName.setText(tag.getAnyAvailableName());
        holder.btnKardChecked.setChecked(tag.getActive());

        GlideLoader.loadViewWithoutCache(context, tag.getImageSmall(), holder.kardThumb);
        Utils.overrideFont(holder.kardName, "fonts/Poppins-Bold.ttf");
        holder.kardLayout.setChangedBackground(false);
        return convertView;
    }

    /**
     * Splits at the first space and wraps the rest in <b> tags for HTML text. A name with no space
     * inside it after trimming is returned as is. Example: "Ann Lee Ray" gives "Ann <b> Lee
     * Ray</b>", with the space kept inside the tag.
     */
    private String makeBoldLastName(String fullName) {
        if(!fullName.trim().contains(" ")) return fullName;
        return fullName.substring(0,fullName.indexOf(" ")) + " <b>"+fullName.substring(fullName.indexOf(" "), fullName.length())+"</b>";
    }

    /**
     * Clears the flag on every kard, including those hidden by the current filter.
     */
    private void resetAllChecked(){
        for(VSKard tmp: saveData){
            tmp.setActive(false);
        }
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // An empty query shows the full list again instead of the filter result.
                if (constraint.toString() != null && !constraint.toString().equals("")) {
                    data = (ArrayList<VSKard>) results.values;
                } else {
                    data = saveData;
                }

                // Tells the listener whether no kard matches.
                if(data.isEmpty())
                    mShareKardListener.onResultListener(true);
                else
                    mShareKardListener.onResultListener(false);
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Android runs performFiltering on a worker thread and publishResults on the UI
                // thread, so data is only swapped on the UI thread.
                ArrayList<VSKard> FilteredArrList = getFilteredResults(constraint);
                FilterResults results = new FilterResults();
                results.values = FilteredArrList;
                return results;
            }
        };
        return filter;
    }

    /**
     * Case-insensitive substring match on getName over the full list; kards with a null name never
     * match. Example: query "an" matches "Ann" and "Joan". The result is a new list, so saveData
     * is never changed.
     */
    public ArrayList<VSKard> getFilteredResults(
            CharSequence constraint) {
        ArrayList<VSKard> filteredList = new ArrayList<>();
        for (VSKard kard : saveData) {
            if (kard.getName()!=null && kard.getName()!=null && kard.getName().toLowerCase(Locale.getDefault()).contains(
                    constraint.toString().toLowerCase())) {
                filteredList.add(kard);
            }
        }
        return filteredList;
    }

    public interface ShareKardListener{
        public void onResultListener(boolean empty);
    }
}
