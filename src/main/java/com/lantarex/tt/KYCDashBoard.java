/*
 * Lists the KYC dashboard items passed in the KEY_KYC_ITEM intent extra, in a vertical
 * RecyclerView backed by DashBoardChartAdapter. onCreate sets the content view and mContext before
 * initView, which looks up views and resources. initView must also run before initData, which
 * attaches the adapter to the configured RecyclerView. The custom toolbar's back arrow simply
 * finishes the activity.
 */
package com.lantarex.tt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarex.adapter.DashBoardChartAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.item.ItemKYCDashBoard;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class KYCDashBoard extends BaseFragmentActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private Context mContext;
    /**
     * Stays null when the intent lacks KEY_KYC_ITEM, and in that case is passed to the adapter as
     * null.
     */
    private ArrayList<ItemKYCDashBoard> arrayList;

    private DashBoardChartAdapter adapter;


    public static final String KEY_KYC_ITEM = "key_kyc_item";

    public static final String KEY_KYC_LEVEL = "key_kyc_level";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy so the bus releases this activity when it
        // closes.
        EventBus.getInstance().register(this);

        setContentView(R.layout.kyc_dashboard_chart);
        mContext=this;
        if (getIntent().hasExtra(KEY_KYC_ITEM)) {

            arrayList= (ArrayList<ItemKYCDashBoard>) getIntent().getSerializableExtra(KEY_KYC_ITEM);

        }

        initView();

        initData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }


    private void initView() {
        findViewById(R.id.back_arrow).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_toolbar)).setText(mContext.getResources().getString(R.string.title_kyc_dashboard));
        recyclerView = (RecyclerView) findViewById(R.id.rcv_chart);


        //Khởi tạo Linear Layout Manger
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext
                ,LinearLayoutManager.VERTICAL, false);
        //Set Layout Manager cho RecycleView
        recyclerView.setLayoutManager(linearLayoutManager);

        Utils.overrideFont(findViewById(R.id.title_toolbar), "fonts/gilroy_regular.ttf");


    }

    private void initData(){
        adapter=new DashBoardChartAdapter(KYCDashBoard.this,arrayList,false);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View view) {

        // Only the back arrow is handled, and other clicks fall through without effect.
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;

        }

    }


}
