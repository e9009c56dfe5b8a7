/*
 * Shows KYC check results in an expandable list: each group is one ItemKYCStatus check, and its
 * children are the detail lines for that check. getChildrenCount and getChildView branch the same
 * way on status and type, which keeps the number of children and the meaning of each child index
 * in step. For denied or failed document checks, and for pending ones whose exceptions need
 * resubmission, child 0 is a fixed resubmit notice and child n shows exception n-1. Group headers
 * come from the static getTextByKYCStatusWithFormat, and every group is expanded as soon as its
 * header is drawn.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lantarex.item.ItemKYCStatus;
import com.lantarex.tt.MyApplication;
import com.lantarex.tt.R;
import com.lantarex.utility.CustomTypefaceSpan;
import com.lantarex.utility.RoundedBackgroundSpan;
import com.lantarex.utility.SimpleSpanBuilder;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Backed by a single list whose order gives the group positions; the constructor keeps the
 * caller's list reference as it is.
 */
public class KYCStatusAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<ItemKYCStatus> list;

    public KYCStatusAdapter(Context context, ArrayList<ItemKYCStatus> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Object getChild(int listPosition, int expandedListPosition) {
        // Every child of a group returns the group's own item; the child index is not used here.
        return this.list.get(listPosition);
    }

    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        // Child ids are only the index inside the group, so the same id repeats across groups.
        return expandedListPosition;
    }

    @Override
    public View getChildView(int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are recycled, so a row is inflated only when no old view is handed in.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_detail_kyc_status, null);
        }
        TextView tvDescription = (TextView) convertView.findViewById(com.lantarex.greencom.R.id.tv_description);
        TextView tvExceptions = (TextView) convertView.findViewById(R.id.tv_exceptions);
        // Both text views are hidden first because a recycled row may still show text from another
        // child; each branch below turns on only the view it fills.
        tvDescription.setVisibility(View.GONE);
        tvExceptions.setVisibility(View.GONE);

        ItemKYCStatus item = list.get(listPosition);
        // Statuses are matched case-insensitively; any status other than PENDING, DENIED or FAILED
        // fills nothing, which agrees with getChildrenCount returning 0 for those.
        if ("PENDING".equalsIgnoreCase(item.getStatus())) {
            // With no exceptions a pending check has one child: a black description for document
            // or CIP checks, while for any other non-AML type both views stay hidden.
            if (item.getExceptions().isEmpty()) {
                if ("kyc-document-checks".equalsIgnoreCase(item.getType())) {
                    setTextStyle(tvDescription, R.string.description_kyc_doc_check_pending,
                            R.color.black);
                } else if ("cip-checks".equalsIgnoreCase(item.getType())) {
                    setTextStyle(tvDescription, R.string.description_kyc_cip_check_pending,
                            R.color.black);
                }
            } else {
                // Example: a pending document check with exceptions [A, B] that need resubmission
                // has 3 children; index 0 shows the notice in the denied color, index 1 maps A and
                // index 2 maps B.
                if ("kyc-document-checks".equalsIgnoreCase(item.getType())
                        && Utils.isExceptionsDocCheckNeedToResubmit(item.getExceptions())) {
                    if (expandedListPosition == 0) {
                        setTextStyle(tvDescription, R.string.description_document_invalid_please_submit_new_one,
                                R.color.color_kyc_denied);
                    } else {
                        setTextStyle(tvExceptions, Utils.mappingErrorMessageKYC(item.getExceptions().get(expandedListPosition - 1)));
                    }
                } else {
                    // Other pending checks with exceptions show exception n at index n, with no
                    // notice in front.
                    setTextStyle(tvExceptions, Utils.mappingErrorMessageKYC(item.getExceptions().get(expandedListPosition)));
                }
            }
        } else if ("DENIED".equalsIgnoreCase(item.getStatus())
                || "FAILED".equalsIgnoreCase(item.getStatus())) {
            // Denied or failed document checks get the notice at index 0 whether or not their
            // exceptions call for resubmission, so each exception moves down one index.
            if ("kyc-document-checks".equalsIgnoreCase(item.getType())) {
                if (expandedListPosition == 0) {
                    setTextStyle(tvDescription, R.string.description_document_invalid_please_submit_new_one,
                            R.color.color_kyc_denied);
                } else {
                    setTextStyle(tvExceptions, Utils.mappingErrorMessageKYC(item.getExceptions().get(expandedListPosition - 1)));
                }
            } else {
                setTextStyle(tvExceptions, Utils.mappingErrorMessageKYC(item.getExceptions().get(expandedListPosition)));
            }
        }
        // Runs on the whole row after the text has been filled in.
        Utils.overrideFont(convertView, "fonts/Poppins-Regular.ttf");
        return convertView;
    }

    /**
     * Used for the fixed messages from resources; these also set a color, black or the denied
     * color, which exception lines do not.
     */
    private void setTextStyle(TextView textView, int resourceId, int colorId) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(context.getString(resourceId));
        textView.setTextColor(context.getResources().getColor(colorId));
    }

    /**
     * Exception lines keep the layout's own text color; only visibility and text change.
     */
    private void setTextStyle(TextView textView, String text) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    @Override
    public int getChildrenCount(int listPosition) {
        ItemKYCStatus item = list.get(listPosition);
        if ("PENDING".equalsIgnoreCase(item.getStatus())) {
            // Pending AML checks never expand, even when they carry exceptions.
            if ("aml-checks".equalsIgnoreCase(item.getType())) {
                return 0;
            } else if (item.getExceptions().isEmpty()) {
                return 1;
            }

            if ("kyc-document-checks".equalsIgnoreCase(item.getType())
                    && Utils.isExceptionsDocCheckNeedToResubmit(item.getExceptions())) {
                // One extra child for the resubmit notice, matching the index shift in
                // getChildView.
                return item.getExceptions().size() + 1;
            }
            return item.getExceptions().size();
        } else if ("DENIED".equalsIgnoreCase(item.getStatus())
                || "FAILED".equalsIgnoreCase(item.getStatus())) {
            if ("kyc-document-checks".equalsIgnoreCase(item.getType())) {
                // Example: a denied document check with 2 exceptions has 3 children; with no
                // exceptions it still has 1, the notice alone.
                return item.getExceptions().size() + 1;
            }
            return item.getExceptions().size();
        } else {
            // Approved or unrecognised statuses have no detail lines.
            return 0;
        }
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.list.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return this.list == null ? 0 : this.list.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    @Override
    public View getGroupView(int listPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_group_kyc_status, null);
        }
        ItemKYCStatus item = list.get(listPosition);
        TextView listTitleTextView = (TextView) convertView.findViewById(R.id.listTitle);

        SimpleSpanBuilder simpleSpanBuilder =
                getTextByKYCStatusWithFormat(context, item.getType(), item.getStatus());
        // After the title is set, the group is expanded each time its header is drawn, which
        // requires parent to be an ExpandableListView.
        listTitleTextView.setText(simpleSpanBuilder.build());
        ((ExpandableListView) parent).expandGroup(listPosition);
        Utils.overrideFont(listTitleTextView, "fonts/Poppins-Medium.ttf");
        return convertView;
    }

    /**
     * Builds a header of the type label followed by a status pill. Null or unrecognised statuses
     * fall through to the approved text and color, since equalsIgnoreCase returns false for null.
     */
    public static SimpleSpanBuilder getTextByKYCStatusWithFormat(Context context, String type, String status) {
        String textStatus;
        int colorStatus;
        // Both fonts are loaded from the application's assets on every call rather than through
        // the context argument.
        Typeface typefaceRegular =
                Typeface.createFromAsset(MyApplication.instance.getAssets(), "fonts/Poppins-Regular.ttf");
        Typeface typefaceSemiBold =
                Typeface.createFromAsset(MyApplication.instance.getAssets(), "fonts/Poppins-SemiBold.ttf");

        if ("PENDING".equalsIgnoreCase(status)) {
            textStatus = context.getResources().getString(R.string.label_pending);
            colorStatus = context.getResources().getColor(R.color.color_kyc_pending);
        } else if ("DENIED".equalsIgnoreCase(status)) {
            textStatus = context.getResources().getString(R.string.txt_denied);
            colorStatus = context.getResources().getColor(R.color.color_kyc_denied);
        } else if ("FAILED".equalsIgnoreCase(status)) {
            textStatus = context.getResources().getString(R.string.txt_failed);
            colorStatus = context.getResources().getColor(R.color.color_kyc_denied);
        } else {
            textStatus = context.getResources().getString(R.string.txt_approved);
            colorStatus = context.getResources().getColor(R.color.color_kyc_approved);
        }

        SimpleSpanBuilder simpleSpanBuilder = new SimpleSpanBuilder();
        // Type label in semibold, with two trailing spaces as a gap before the pill.
        simpleSpanBuilder.append(Utils.getTextByTypeKYCStatus(type) + "  ",
                new CustomTypefaceSpan(typefaceSemiBold));
        // The status word is capitalized and padded with one space on each side inside the rounded
        // background span, which is given a dimension, white and the status color.
        simpleSpanBuilder.appendWithSpace(" " + StringUtils.capitalize(textStatus) + " ",
                new CustomTypefaceSpan(typefaceRegular),
                new RoundedBackgroundSpan(context.getResources().getDimension(R.dimen.dimen_12_24),
                        context.getResources().getColor(R.color.white), colorStatus));

        return simpleSpanBuilder;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are derived from positions, so they are reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
