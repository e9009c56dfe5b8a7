/*
 * Shows the user's orders in a list split into a processing tab and a completed tab. onCreateView
 * builds the views and requests every order once. The reply arrives through the event bus in
 * responseGetOrderList, which stores the full list in orderItems. handleSelectionTab then filters
 * it into completedOrderItems, the list the adapter displays. A broadcast about order changes or
 * completions reloads all orders, and both the bus subscription and the receiver are released in
 * onDestroy.
 */
package com.lantarex.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.adapter.OrderListAdapter;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetOrderListEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.OrderItem;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.MainNewActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderListFragment extends BaseFragment implements View.OnClickListener, OrderListAdapter.OnScanClickListener {
    public static final int PROCESSING = 1;
    public static final int COMPLETED = 2;
    public static final int ALL = 3;
    public static final String TAB_SELECTION_DEFAULT = "tab_selection_default";
    public static final String ORDER_NUMBER = "order_number";

    private TextView tvProcessing, tvCompleted, tvNoResult;
    private View mHeaderOrderList;

    private OrderListAdapter mAdapter;
    /**
     * All orders from the last successful response; it is never shown directly, only filtered into
     * the adapter's list.
     */
    private ArrayList<OrderItem> orderItems = new ArrayList<>();
    /**
     * Despite the name, holds the orders of whichever tab is selected. The adapter is built on
     * this same instance, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<OrderItem> completedOrderItems = new ArrayList<>();
    /**
     * Kept across reloads; the response handler reads it to decide which filter to reapply.
     */
    private int tabSelected = PROCESSING;
    private BroadcastReceiver mBroadcast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ListView listView = view.findViewById(R.id.order_list);
        tvProcessing = view.findViewById(R.id.tv_order_processing);
        tvCompleted = view.findViewById(R.id.tv_order_completed);
        tvNoResult = view.findViewById(R.id.tv_order_no_results);
        mHeaderOrderList = view.findViewById(R.id.header_order_list);
        ((MainNewActivity) getActivity()).showIcon(R.id.main_img_home);
        ((MainNewActivity) getActivity()).setTitleMain(
                mContext.getResources().getString(R.string.order_list_title));
        Utils.overrideFont(view, "fonts/Poppins-Medium.ttf");
        mAdapter = new OrderListAdapter(getActivity(), completedOrderItems,this);
        listView.setAdapter(mAdapter);
        tvProcessing.setOnClickListener(this);
        tvCompleted.setOnClickListener(this);

        initBroadcast();

        // An argument can preselect a tab; without one, processing stays selected.
        if (getArguments() != null) {
            tabSelected = getArguments().getInt(TAB_SELECTION_DEFAULT, PROCESSING);
        }
        setColorSelected(tabSelected);
        // Statuses are always requested as ALL and filtered locally, so switching tabs needs no
        // new request. The response handler dismisses this dialog.
        commonShowProgressDialog();
        getOrderList(ALL);
        return view;
    }

    private void initBroadcast() {
        // onCreateView calls this every time the view is built, so an earlier receiver is
        // unregistered first to avoid a second registration.
        if (mBroadcast != null) {
            unregisterBroadcast(mBroadcast);
        }
        mBroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the highlight is reset here; tabSelected keeps its value, and the response
                // handler chooses the tab from it.
                setColorSelected(PROCESSING);
                getOrderList(ALL);
            }
        };
        ArrayList<String> listAction = new ArrayList<>(Arrays.asList("key_update_order_change",
                "key_update_order_completed"));
        registerBroadcast(mBroadcast, listAction);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration spans the fragment's whole lifetime and is matched by the unregister in
        // onDestroy.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        unregisterBroadcast(mBroadcast);
        super.onDestroy();
    }

    /**
     * Get order list from server
     */
    private void getOrderList(int statusOrder) {
        // TAG goes with the request; the response handler returns early for events that
        // checkFilterName rejects.
        LantarexController.getOrderList(statusOrder, TAG);
    }

    /**
     * Handle response get order list
     */
    @Subscribe
    public void responseGetOrderList(final GetOrderListEvent event) {
        if (!checkFilterName(event)) {
            return;
        }
        // The bus can deliver this off the main thread, so all view updates are posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // The empty message reflects the whole response, not the selected tab, so a
                    // tab can be empty while the message stays hidden.
                    isNoResult(event.getOrderList().size() == 0);
                    orderItems.clear();
                    orderItems.addAll(event.getOrderList());
                    // The completed tab is chosen when it was already selected or when
                    // Constant.DELIVERY_TYPE is 3. The flag is then set to -1, so it affects one
                    // response only.
                    if(tabSelected == COMPLETED || Constant.DELIVERY_TYPE==3) {
                        handleSelectionTab(COMPLETED);
                    }else {
                        handleSelectionTab(PROCESSING);
                    }
                    Constant.DELIVERY_TYPE= -1;
                } else {
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });

    }

    private void isNoResult(boolean value) {
        tvNoResult.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    // normal text style tab
    private void normalStyle() {
        // Resets the whole header to the regular font before setColorSelected restyles a single
        // tab.
        Utils.overrideFont(mHeaderOrderList, "fonts/Poppins-Regular.ttf");
        tvCompleted.setTextColor(mContext.getResources().getColor(R.color.tab_order_unselected_color));
        tvProcessing.setTextColor(mContext.getResources().getColor(R.color.tab_order_unselected_color));
    }

    // set style when processing or completed selected
    private void setColorSelected(int position) {
        normalStyle();
        switch (position) {
            case PROCESSING:
                Utils.overrideFont(tvProcessing, "fonts/Poppins-Medium.ttf");
                tvProcessing.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            case COMPLETED:
                Utils.overrideFont(tvCompleted, "fonts/Poppins-Medium.ttf");
                tvCompleted.setTextColor(mContext.getResources().getColor(R.color.white));
                break;
            // ALL or any other value leaves both tabs unhighlighted.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_order_processing == id) {
            handleSelectionTab(PROCESSING);
        } else if (R.id.tv_order_completed == id) {
            handleSelectionTab(COMPLETED);
        }
    }

    /**
     * Records the tab, restyles it and refilters the cached orderItems without a network call.
     */
    private void handleSelectionTab(int position) {
        tabSelected = position;
        setColorSelected(position);
        getProcessingOrCompletedList(tabSelected);
    }

    // fill the adapter's list with the processing or completed orders from the loaded orders
    private void getProcessingOrCompletedList(int checkOrderStatus) {
        // Example: with statuses COMPLETE, PENDING, COMPLETE, the processing tab shows 1 order and
        // the completed tab shows 2. Only an exact, case-sensitive "COMPLETE" counts as completed.
        completedOrderItems.clear();
        if (checkOrderStatus == PROCESSING) {
            for (int i = 0; i < orderItems.size(); i++)
                if (!orderItems.get(i).getOrderStatus().equals("COMPLETE"))
                    completedOrderItems.add(orderItems.get(i));

        } else {
            for (int i = 0; i < orderItems.size(); i++) {
                if (orderItems.get(i).getOrderStatus().equals("COMPLETE"))
                    completedOrderItems.add(orderItems.get(i));
            }
        }
        // The list was changed in place, so the adapter must be told to redraw.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScanListener(String orderNumber) {
        // Opens the QR scan screen for the tapped order's number.
        Utils.goToScanQRCodeActivity(getActivity(),orderNumber);
    }

    @Override
    public void onItemClickListener(OrderItem item) {
        // A null item is ignored instead of opening the detail screen.
        if (item != null) {
            Utils.goToOrderDetailActivity(getActivity(), item);
        }
    }
}
