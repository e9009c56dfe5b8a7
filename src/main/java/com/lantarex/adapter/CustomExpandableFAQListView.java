/*
 * Backs an ExpandableListView of FAQs: the header list gives the order of the questions, and each
 * question string is the key into the map that holds its answer lines. Group positions index the
 * header list, and child positions index the list found under that header. Both row views are
 * reused when possible, and only their text is reset.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lantarex.tt.R;

import java.util.HashMap;
import java.util.List;

/**
 * FAQ list: each question is a group whose children are the lines of its answer.
 */
public class CustomExpandableFAQListView extends BaseExpandableListAdapter {
    private final Context mContext;
    private final List<String> mListDataHeader;
    /**
     * Keyed by the question text itself, so two equal questions share one answer list.
     */
    private final HashMap<String, List<String>> mListDataChild;

    public CustomExpandableFAQListView(Context context, List<String> listDataHeader, HashMap<String, List<String>> listDataChild) {
        mContext = context;
        mListDataHeader = listDataHeader;
        mListDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<String> children = mListDataChild.get(mListDataHeader.get(groupPosition));
        // A question with no entry in the map counts as having no children, so the list never asks
        // getChild for it.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Relies on getChildrenCount: only positions below that count are asked for, so the
        // looked-up list is present here.
        return mListDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, and child ids repeat across groups, which is why hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group_faq, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_faq_question)).setText((String) getGroup(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_faq, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_faq_answer)).setText((String) getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer lines cannot be selected; only the question rows respond, by expanding or
        // collapsing.
        return false;
    }
}
