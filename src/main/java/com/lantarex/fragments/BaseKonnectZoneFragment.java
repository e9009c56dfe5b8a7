/*
 * Loads a selected zone's data on a background task, fills a category list that a grid adapter
 * shares, and sends an "update_ui" broadcast on both success and failure paths. Subclasses call
 * initKonnectZone to start the load, then bind a grid with initGridView (server categories) or
 * initGridViewTemplateD (six fixed home actions). initGridViewTemplateC wires three buttons
 * instead. Clicks are routed by item type to activities or Utils helpers. The "Load" action
 * fetches the default kard in the background, then opens the load-money screen or shows an alert.
 */
package com.lantarex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lantarex.adapter.ItemHomeAdapter;
import com.lantarex.adapter.KonnectZoneAdapter;
import com.lantarex.background.TaskExecuter;
import com.lantarex.customcontrol.ExpandeGridview;
import com.lantarex.database.room.entities.LantaRexAccount;
import com.lantarex.globals.Constant;
import com.lantarex.item.APIResultObject;
import com.lantarex.item.ItemHomeCategory;
import com.lantarex.item.ItemKonnectCategory;
import com.lantarex.item.ItemMarketDetail;
import com.lantarex.mvvm.view.activity.KonnectZoneGitfkardActivity;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.HomeRequestUtils;
import com.lantarex.requestutils.KashKardRequestUtils;
import com.lantarex.requestutils.KonnectRequestUtils;
import com.lantarex.tt.KonnectPeople;
import com.lantarex.tt.KonnectZoneBusinessKard;
import com.lantarex.tt.KonnectZoneCouponActivity;
import com.lantarex.tt.MediaKonnectZoneListActivity;
import com.lantarex.tt.R;
import com.lantarex.tt.WebviewActivity;
import com.lantarex.utility.GlideLoader;
import com.lantarex.utility.Utils;
import com.lantarex.utility.VKNetworkException;
import com.lantarex.visipay.webservice.AccountToken;
import com.lantarex.visipay.webservice.GetAccountsResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseKonnectZoneFragment extends BaseFragment {

    /**
     * The KonnectZoneAdapter holds this same instance, so it is only ever cleared and refilled,
     * never reassigned.
     */
    private ArrayList<ItemKonnectCategory> konnectZoneArray = new ArrayList<>();
    private KonnectZoneAdapter konnectZoneAdapter;
    /**
     * Set only when a response carries a non-empty bannerUrl. It is read by init for the banner
     * and sent with type 3 clicks, so both use whatever value was loaded last, or null before any
     * load.
     */
    private String mUrlBanner;
    private ExpandeGridview mMyExGridView;
    private ImageView mMyBanner;
    /**
     * Both ids come from optLong, so they stay 0 until a zone is parsed and are 0 when the key is
     * missing. They are passed on for types 0, 5, 8, 9 and 12.
     */
    protected long mIdKardMerchant;
    protected long mFkMerchant;
    private ItemHomeAdapter mItemHomeAdapter;
    private ArrayList<ItemHomeCategory> mItemHomeArray = new ArrayList<>();
    private String mMerchantName;
    /**
     * Stored by initKonnectZone and only sent with type 3 clicks.
     */
    private int mIdZoneG;


    /**
     * These values tag the items built in createDataTemplateD and are the cases matched in
     * onItemHomeClick.
     */
    private final int GROUP_SEND = 1;
    private final int GROUP_LOAD = 2;
    private final int GROUP_PAY = 3;
    private final int GROUP_MARKET = 4;
    private final int GROUP_KONNECT = 5;
    private final int GROUP_MESSAGE = 6;//coming soon

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Shows the progress dialog, then makes the network call on TaskExecuter, off the main thread.
     * The reply counts as success only if it contains "SUCCESS" or "success" as a substring;
     * otherwise the broadcast goes out with data unchanged.
     */
    private void switchKonnectZone(final int idZone) {
        commonShowProgressDialog();
        TaskExecuter.getInstance(mContext).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = KonnectRequestUtils.switchSelectKonnectZone(
                            idZone, 1);
                    if (result.contains("SUCCESS") || result.contains("success")) {

                        // Runs on the background thread. A VKNetworkException thrown here is
                        // caught just below.
                        getConnectZone();
                    } else {
                        backToHome();
                    }
                } catch (VKNetworkException e) {
                    // A network failure still broadcasts, so the UI refreshes with whatever list
                    // it already had.
                    e.printStackTrace();
                    backToHome();
                }

            }
        });
    }

    /**
     * Treats an empty body and the literal text "null", matched case-insensitively, as no data.
     */
    private void getConnectZone() throws VKNetworkException {
        String result = HomeRequestUtils.getHomeKonnectZone();
        if (!TextUtils.isEmpty(result) && !"null".equalsIgnoreCase(result)) {
            handleKonnectZoneResponse(result);
        } else {
            backToHome();
        }
    }

    /**
     * Accepts "Success" or "OK" as status codes, ignoring case. Every other status, including not
     * active or expired, only broadcasts, and the previous list contents stay in place.
     */
    private void handleKonnectZoneResponse(String result) {
        APIResultObject obj = new APIResultObject(result);
        if ("Success".equalsIgnoreCase(obj.getStatusCode()) ||
                "OK".equalsIgnoreCase(obj.getStatusCode())) {
            getDataConnectZone(obj.getResult());
        } else if ("konnect_zone_not_active_or_expired".equalsIgnoreCase(obj.getStatusCode())){
            backToHome();
        }else {
            backToHome();
        }
    }

    private void getDataConnectZone(String result_string) {
        try {
            JSONArray jsonArray = new JSONArray(result_string);
            // An empty array still broadcasts. Otherwise only the first zone
            // object is read and any others are ignored.
            if ((jsonArray.length() > 0)) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // optString yields "" for a missing key, so an absent or empty bannerUrl keeps the
                // earlier mUrlBanner and Constant.MAIN_URL_BANNER.
                if (!jsonObject.optString("bannerUrl").equals("")) {
                    mUrlBanner = jsonObject.optString("bannerUrl");
                    Constant.MAIN_URL_BANNER = mUrlBanner;
                }
                // name merchant
                mMerchantName =jsonObject.optString("merchantName");
                // id merchant
                mFkMerchant = jsonObject.optLong("fkUser");
                // id kards merchant
                mIdKardMerchant = jsonObject.optLong("fkKard");
                // Throws if "listKonnectCatgory" is missing, which lands in the catch below and
                // still broadcasts. Items replace the list's contents on the main thread, since the
                // grid adapter shares this same list.
                JSONArray arrayKonnectCategory = jsonObject.getJSONArray("listKonnectCatgory");
                final ArrayList<ItemKonnectCategory> items = new ArrayList<>();
                for (int i = 0; i < arrayKonnectCategory.length(); i++) {
                    // If any category object fails to parse, the catch is reached before the post.
                    // The shared list is then left untouched rather than half-filled.
                    ItemKonnectCategory item = new ItemKonnectCategory(arrayKonnectCategory.getJSONObject(i));
                    items.add(item);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        konnectZoneArray.clear();
                        konnectZoneArray.addAll(items);
                        // The broadcast is posted after the swap, so listeners that react to it
                        // see the new items.
                        backToHome();
                    }
                });
            } else {
                backToHome();
            }
        } catch (Exception e) {
            e.printStackTrace();
            backToHome();
        }
    }

    /**
     * Does no navigation. It only sends the "update_ui" broadcast through BaseFragment, and it is
     * called from both the background and main threads.
     */
    private void backToHome(){
        sendBroadcast("update_ui");
    }

    /**
     * Entry point for subclasses. The zone id is kept for type 3 clicks before the load starts.
     */
    protected void initKonnectZone(int idZone) {
        mIdZoneG = idZone;
        switchKonnectZone(idZone);
    }

    /**
     * The banner is loaded with mUrlBanner as it is at call time. A null imgView skips it, which
     * is how template D calls this.
     */
    private void init(ExpandeGridview gv, ImageView imgView,int numColumns) {
        mMyExGridView = gv;
        mMyExGridView.setNumColumns(numColumns);
        mMyBanner = imgView;
        if (mMyBanner != null) {
            GlideLoader.loadViewWithoutScale(mContext, mUrlBanner, mMyBanner, 0);
        }
    }

    protected void initGridView(ExpandeGridview gv, ImageView imgView, int numColumns) {
        init(gv, imgView,numColumns);
        // Passes the shared konnectZoneArray, so later refills in getDataConnectZone reach this
        // adapter.
        konnectZoneAdapter = new KonnectZoneAdapter(mContext, konnectZoneArray, numColumns,false);
        mMyExGridView.setAdapter(konnectZoneAdapter);
        mMyExGridView.setExpanded(true);
        mMyExGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the item by grid position in the same list the adapter displays.
                ItemKonnectCategory item = konnectZoneArray.get(position);
                onKonnectZoneClick(item);
            }
        });
    }

    /**
     * Routes by konnect type. Types 1 and 3 open the same activity, but 3 also passes merchant
     * name, zone id and banner URL. Types 0 and 5 share a branch. Types 6 and 7 differ only in
     * list type, 1 or 2, and types 8 and 9 only in the boolean. For example, a type 7 item opens
     * KonnectPeople with "NewKollection_ext_list_type" = 2. Unlisted types do nothing.
     */
    private void onKonnectZoneClick(ItemKonnectCategory item) {
        Intent intent;
        switch (item.getKonnectType()) {
            case 1:
                intent = new Intent(mContext, KonnectZoneGitfkardActivity.class);
                intent.putExtra("ext_konnect_business_category_item", item);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(mContext, KonnectZoneGitfkardActivity.class);
                intent.putExtra("ext_konnect_business_category_item", item);
                intent.putExtra("key_merchant_name", mMerchantName);
                intent.putExtra("key_idZoneG", mIdZoneG);
                intent.putExtra("key_image_business", mUrlBanner);
                startActivity(intent);
                break;
            case 0:
            case 5:
                intent = new Intent(mContext, KonnectZoneBusinessKard.class);
                intent.putExtra("konnect_business_category_item", item);
                intent.putExtra("konnect_business_id_kards", mIdKardMerchant);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(mContext, KonnectZoneCouponActivity.class);
                intent.putExtra("konnect_coupon_category_item", item);
                startActivity(intent);
                break;
            case 101:
                Utils.openImageCategory(mContext, item);
                break;
            case 100:
                intent = new Intent(mContext, MediaKonnectZoneListActivity.class);
                intent.putExtra("NewKollection_ext_list_type", 2);
                intent.putExtra("ext_konnect_business_category_item", item);
                startActivity(intent);
                break;
            case 12:
                // Builds a market detail that carries only the merchant's kard id and user id.
                ItemMarketDetail itemMarketKonnectZone = new ItemMarketDetail();
                itemMarketKonnectZone.setIdKards(mIdKardMerchant);
                itemMarketKonnectZone.setFkUser(mFkMerchant);
                OpenActivityUtils.openKonnectZoneList(mContext, item, itemMarketKonnectZone);
                break;
            case 6:
                intent = new Intent(mContext, KonnectPeople.class);
                intent.putExtra("NewKollection_ext_list_type", 1);
                intent.putExtra("ext_konnect_business_category_item", item);
                startActivity(intent);
                break;
            case 7:
                intent = new Intent(mContext, KonnectPeople.class);
                intent.putExtra("NewKollection_ext_list_type", 2);
                intent.putExtra("ext_konnect_business_category_item", item);
                startActivity(intent);
                break;
            case 11:
                intent = new Intent(mContext, WebviewActivity.class);
                intent.putExtra(Constant.WEBVIEW_EXTRA, item.getUrl());
                startActivity(intent);
                break;
            case 8:
                Utils.goToSpecialPage(mContext, mIdKardMerchant, true);
                break;
            case 9:
                Utils.goToSpecialPage(mContext, mIdKardMerchant, false);
                break;
            default:
                break;
        }
    }

    // init template C
    protected void initGridViewTemplateC(View view) {
        // The view must contain btn_send_home, btn_load_home and btn_pay_home, because each
        // findViewById result is used without a null check.
        view.findViewById(R.id.btn_send_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.sendMoney(mContext);
            }
        });
        view.findViewById(R.id.btn_load_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadKardDefault();
            }
        });
        view.findViewById(R.id.btn_pay_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.goToCardDetail(mContext);
            }
        });
    }

    /**
     * Uses no banner. The grid is filled from a locally built list rather than from server data.
     */
    protected void initGridViewTemplateD(ExpandeGridview gv, int numColumns, View view) {
        init(gv, null,numColumns);
        // Appends without clearing, so calling this twice on one instance shows the six actions
        // twice.
        createDataTemplateD();
        mItemHomeAdapter = new ItemHomeAdapter(mContext, mItemHomeArray, numColumns);
        mMyExGridView.setAdapter(mItemHomeAdapter);
        mMyExGridView.setExpanded(true);
        mMyExGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemHomeCategory item = mItemHomeArray.get(position);
                onItemHomeClick(item);
            }
        });
    }

    /**
     * The order of the adds sets the grid order: Send, Load, Pay, Market, Konnect, Message.
     */
    private void createDataTemplateD() {
        ItemHomeCategory itemSend = new ItemHomeCategory("Send", R.drawable.ic_send_home, GROUP_SEND);
        ItemHomeCategory itemLoad = new ItemHomeCategory("Load", R.drawable.ic_load_home, GROUP_LOAD);
        ItemHomeCategory itemPay = new ItemHomeCategory("Pay", R.drawable.ic_pay_home, GROUP_PAY);
        ItemHomeCategory itemMarket = new ItemHomeCategory("Market", R.drawable.ic_market_home, GROUP_MARKET);
        ItemHomeCategory itemKonnect = new ItemHomeCategory("Konnect", R.drawable.ic_connect_home, GROUP_KONNECT);
        ItemHomeCategory itemMsg = new ItemHomeCategory("Message", R.drawable.message_white, GROUP_MESSAGE);
        mItemHomeArray.add(itemSend);
        mItemHomeArray.add(itemLoad);
        mItemHomeArray.add(itemPay);
        mItemHomeArray.add(itemMarket);
        mItemHomeArray.add(itemKonnect);
        mItemHomeArray.add(itemMsg);
    }

    private void onItemHomeClick(ItemHomeCategory item) {
        // There is no default branch, so a group outside 1 to 6 is ignored.
        switch (item.getTypeGroup()) {
            case GROUP_SEND:
                Utils.sendMoney(mContext);
                break;
            case GROUP_LOAD:
                loadKardDefault();
                break;
            case GROUP_PAY:
                Utils.goToCardDetail(mContext);
                break;
            case GROUP_MARKET:
                Utils.goToSpecificMenu(mContext, "market_menu");
                break;
            case GROUP_KONNECT:
                Utils.goToSpecificMenu(mContext, "konnect_menu");
                break;
            case GROUP_MESSAGE:
                // show alert dialog coming soon
                showAlertDialogInfo(mContext.getResources().getString(R.string.coming_soon));
                break;
        }
    }

    /**
     * Fetches the default kard using the global token and device id. The background step yields an
     * empty account for a "[]" reply, the first token's account when status is "0", and null
     * otherwise.
     */
    private void loadKardDefault() {
        commonShowProgressDialog();
        TaskExecuter.TaskTemplate taskLoadKardDefault = new TaskExecuter.TaskTemplate<Void, LantaRexAccount>() {
            @Override
            public LantaRexAccount doInBackground(Void... params) {
                LantaRexAccount selectedKard = null;
                try {
                    String getDefaultKK = KashKardRequestUtils.getDefaultKK(Constant.token, Constant.deviceId);
                    if (!TextUtils.isEmpty(getDefaultKK)) {
                        // check current response
                        if ("[]".equalsIgnoreCase(getDefaultKK)) {
                            // The account is non-null, so no alert follows. Load money opens only
                            // if its token value is non-empty.
                            selectedKard = new LantaRexAccount();
                        }else {
                            GetAccountsResponse response =
                                    new Gson().fromJson(getDefaultKK, GetAccountsResponse.class);
                            if (response.getStatus().equalsIgnoreCase("0")) {
                                List<AccountToken> tokenList = response.getAccountTokens();
                                // get LANTAREX_ACCOUNT from token success
                                selectedKard = tokenList.get(0).getLantaRexAccount();
                            }
                        }

                    }
                } catch (VKNetworkException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Gson parse errors and a null status also end here, so the result stays null.
                    e.printStackTrace();
                }

                return selectedKard;
            }

            @Override
            public void onPostExecute(LantaRexAccount select_kard) {
                // The dialog is dismissed before branching, so it closes on every outcome.
                commonDismissProgressDialog();
                // Null means the fetch or parse failed, or the status was not "0". A non-null
                // account with an empty token value shows nothing at all.
                if (select_kard == null) {
                    showAlertDialogDefault();
                } else {
                    if (!TextUtils.isEmpty(select_kard.getTokenValue())) {
                        Utils.loadMoney(mContext, select_kard);
                    }
                }
            }
        };
        TaskExecuter.getInstance(mContext).execute(taskLoadKardDefault);
    }
}
