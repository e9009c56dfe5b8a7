/*
 * Shows the options of a product attribute in a Spinner, with one layout for the closed spinner
 * and another for its drop-down list. Both getView and getDropDownView let ArrayAdapter build or
 * reuse the row, then replace its text through setOptionText.
 */
package com.lantarex.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantarex.item.OptionAttribute;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

/**
 * Spinner of the options of a product attribute. Both layouts must have a TextView root. An option
 * with a price shows it after its name, in points when buying with points.
 */
public class SpinnerSizeArrayAdapter extends ArrayAdapter<OptionAttribute> {
    private final boolean mIsPriceAsPoint;

    public SpinnerSizeArrayAdapter(Context context, int resource, int dropDownResource, ArrayList<OptionAttribute> options, boolean isPriceAsPoint) {
        // ArrayAdapter keeps the given list and uses resource for the closed spinner's row.
        super(context, resource, options);
        setDropDownViewResource(dropDownResource);
        mIsPriceAsPoint = isPriceAsPoint;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return setOptionText(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return setOptionText(super.getDropDownView(position, convertView, parent), position);
    }

    private View setOptionText(View view, int position) {
        OptionAttribute option = getItem(position);
        String text = option.getValue();
        // Price is checked even when points are shown, so an option with a null or zero price
        // shows only its value. For example, value "XL" with price 2 and point 200 in points mode
        // gives "XL (+200)"; with a null price it stays "XL".
        if (option.getPrice() != null && option.getPrice() > 0) {
            text += " (+" + (mIsPriceAsPoint ? option.getPoint() : Utils.exchangeCurrency(option.getPrice())) + ")";
        }
        ((TextView) view).setText(text);
        return view;
    }
}
