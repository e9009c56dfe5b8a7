/*
 * Full-screen, transparent dialog that plays a one-shot animation and, after a 2200 ms delay,
 * reveals a welcome text built from the point value in its arguments. Taps on the dialog close it
 * only after the text has appeared.
 */
package com.lantarex.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

public class Home100PointDialogFragment extends DialogFragment {

    private Handler mHandler;
    private boolean mCanDismiss;
    private TextView mText;
    /**
     * Reference to this fragment, used by the click listener to dismiss it.
     */
    private Home100PointDialogFragment mDialog;

    /**
     * Argument key for the point value that is formatted into the welcome text.
     */
    public static final String NUMBER_POINT = "number_point";

    /**
     * Uses a main-looper Handler, so the delayed reveal runs on the UI thread.
     */
    public Home100PointDialogFragment() {
        this(new Handler(Looper.getMainLooper()));
    }

    /**
     * The delayed reveal runs on whatever looper the supplied Handler is bound to.
     */
    public Home100PointDialogFragment(Handler handler) {
        mHandler = handler;
        mDialog = this;
    }

    String welComeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Translucent_NoTitleBar);

        // With no arguments, or no value under NUMBER_POINT, the text stays null and becomes an
        // empty string below.
        if (getArguments() != null) {
            welComeText = getArguments().getString(NUMBER_POINT);
        }

        if (welComeText != null) {
            // The point value is formatted into the welcome_to_lantarex string.
            welComeText = getString(R.string.welcome_to_lantarex, welComeText);
        } else {
            welComeText = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_100_point, container, false);

        ImageView imageView = view.findViewById(com.facebook.R.id.image);
        mText = view.findViewById(com.facebook.R.id.text);
        mText.setText(welComeText);
        // The image's drawable must be an AnimationDrawable or this cast throws. One-shot mode
        // stops the animation on its last frame instead of looping.
        final AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
        anim.setOneShot(true);
        anim.start();
        // After 2200 ms the text is shown and dismissing is allowed.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // bring the text layout in
                mText.setVisibility(View.VISIBLE);
                mCanDismiss = true;
            }
        }, 2200);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the delayed reveal are ignored.
                if (mCanDismiss) {
                    mDialog.dismiss();
                }
            }
        });

        Utils.overrideFont(view, "fonts/Gotham-Book.ttf");
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A transparent window background and match-parent size make the dialog cover the whole
        // screen.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }
}
