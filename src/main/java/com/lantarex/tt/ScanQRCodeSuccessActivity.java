/*
 * Confirms a finished scan and clears its notification. handleData reads the ItemData extra and
 * cancels the notification whose id is the item's timestamp cast to int. The close button and the
 * back key both end the screen the same way.
 */
package com.lantarex.tt;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lantarex.item.ItemData;
import com.lantarex.utility.Utils;

public class ScanQRCodeSuccessActivity extends BaseFragmentActivity {
    public static String KEY_SCAN_SUCCESS="KEY_SCAN_SUCCESS";
    private ImageView imgClose;
    private ItemData mItemDataFCM;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode_success);
        initView();
        handleData();
        Utils.overrideFont(findViewById(R.id.rl_root), "fonts/Poppins-SemiBold.ttf");
    }

    private void initView(){
        imgClose= (ImageView) findViewById(R.id.image_close_scan_qr_success);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEvent();
            }
        });
    }

    private void handleData(){
        if(getIntent().hasExtra(KEY_SCAN_SUCCESS)){
            mItemDataFCM= (ItemData) getIntent().getSerializableExtra(KEY_SCAN_SUCCESS);
            if(mItemDataFCM!=null){
                // The int cast keeps only the low 32 bits of the timestamp, and those are used as
                // the notification id.
                cancelNotification((int)mItemDataFCM.getTimeStamp());
            }
        }
    }


    private void closeEvent() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Back is treated like close, so the caller gets RESULT_OK whichever way the screen is left.
     */
    @Override
    public void onBackPressed() {
        closeEvent();
    }
}
