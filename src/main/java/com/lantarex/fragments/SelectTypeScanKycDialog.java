/*
 * Shows a centred dialog that lists four identity-document types for a KYC scan, with a scan
 * button underneath. onCreate sets up the window and views, then setupAdapter fills the list. Taps
 * on a list row go straight to the item listener the caller passed in. Taps on the scan button go
 * through onClick to OnClickScanListener. The caller decides when the scan button becomes fully
 * active by calling setStatusButtonScan.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.adapter.SelectTypeScanKycAdapter;
import com.lantarex.item.ItemTypeScan;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class SelectTypeScanKycDialog extends Dialog implements View.OnClickListener {
    public Dialog dialog;
    private Activity mActiviy;
    private RecyclerView mRecyclerViewType;
    private Button mBtnScan;
    /**
     * Passed unchanged to the adapter, so what happens when a row is selected is decided entirely
     * by the caller.
     */
    private SelectTypeScanKycAdapter.RecyclerViewSelectTypeKycItemClickListener itemClickListener;
    private OnClickScanListener listener;

    public SelectTypeScanKycDialog(Activity activiy, SelectTypeScanKycAdapter.RecyclerViewSelectTypeKycItemClickListener itemClickListener, OnClickScanListener listener) {
        super(activiy);
        this.mActiviy = activiy;
        this.itemClickListener = itemClickListener;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the platform rejects window features requested
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kyc_select_type_scan_dialog);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background visible; the
            // window fills the screen width, sizes its height to the content and sits in the
            // centre.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }

        LinearLayout llRoot = findViewById(R.id.select_type_scan_kyc_root_view);
        mBtnScan = findViewById(R.id.btn_select_type_scan_kyc);
        mRecyclerViewType = findViewById(R.id.rcv_select_type_scan_kyc);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActiviy);
        mRecyclerViewType.setLayoutManager(mLayoutManager);

        Utils.overrideFont(llRoot, "fonts/Poppins-Regular.ttf");
        // The title and button are set after the root-wide call, so their SemiBold weight is the
        // last font applied to them.
        Utils.overrideFont(findViewById(R.id.txt_title_select_type_kyc), "fonts/Poppins-SemiBold.ttf");
        Utils.overrideFont(mBtnScan, "fonts/Poppins-SemiBold.ttf");

        setupAdapter();
    }

    private void setupAdapter() {
        // Each item pairs a fixed key, such as "passport", with a localized label; the order of
        // these adds is the order the rows appear.
        ArrayList<ItemTypeScan> itemTypeScans = new ArrayList<>();
        ItemTypeScan itemDrivingType = new ItemTypeScan("drivers_license", getContext().getResources().getString(R.string.kyc_txt_driver_type_dialog));
        itemTypeScans.add(itemDrivingType);

        ItemTypeScan itemPassportType = new ItemTypeScan("passport", getContext().getResources().getString(R.string.kyc_txt_passport_type_dialog));
        itemTypeScans.add(itemPassportType);

        ItemTypeScan itemResidenceType = new ItemTypeScan("residence_permit", getContext().getResources().getString(R.string.kyc_txt_residence_type_dialog));
        itemTypeScans.add(itemResidenceType);

        ItemTypeScan itemCardType = new ItemTypeScan("government_id", getContext().getResources().getString(R.string.kyc_txt_id_card_type_dialog));
        itemTypeScans.add(itemCardType);

        SelectTypeScanKycAdapter adapter = new SelectTypeScanKycAdapter(itemTypeScans, itemClickListener);
        mBtnScan.setOnClickListener(this);
        mRecyclerViewType.setAdapter(adapter);
    }

    /**
     * Makes the scan button fully opaque and clickable. It is only valid after the dialog has been
     * shown, because mBtnScan is assigned in onCreate and is null before that.
     */
    public void setStatusButtonScan() {
        mBtnScan.setAlpha(1f);
        mBtnScan.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_type_scan_kyc:
                // The scan listener is optional; with null, a tap on the scan button does nothing.
                if (listener != null) {
                    listener.onClickScan();
                }
                break;
            default:
                break;
        }
    }

    public interface OnClickScanListener {
        void onClickScan();
    }

}
