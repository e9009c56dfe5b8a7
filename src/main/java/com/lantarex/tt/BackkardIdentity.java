/*
 * Shows one kard in a screen with a content area and left and right sliding menus, and places
 * fragments into them by tag. On creation it reads the kard and a contact flag from the intent,
 * then fetches follower data on TaskExecuter and copies list entries into the kard's konnect id,
 * mute flag and city name. Those fields travel back with the kard in a broadcast when the user
 * leaves. Results from other activities either reload the follower data or share the chosen kards
 * through ShareKardRunnable, which posts codes to mHandler while a progress dialog is shown. The
 * worker and UI threads share itemBackkard and mHandler.
 */
package com.lantarex.tt;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lantarex.background.TaskExecuter;
import com.lantarex.database.CacheDatabase;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemFullProperKard;
import com.lantarex.item.VSKard;
import com.lantarex.parseutils.PeopleParseUtils;
import com.lantarex.requestutils.BackkardRequestUtils;
import com.lantarex.utility.VKNetworkException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackkardIdentity extends BaseSlidingFragmentActivity {

    public static final String TAG_RIGHT_MENU_FRAGMENT = "BackkardIdentity_tag_right_menu_fragment";
    public static final String TAG_CONTENT_FRAGMENT = "BackkardIdentity_tag_content_fragment";

    public static final String EXTRA_KARD_SHOW_BACKKARD = "identityKard";
    public static final String EXTRA_SHOW_CONTACT = "show_contact";

    public static final int TAG_FILTER_ALL = 0;

    /**
     * Posted after every follower load, whether or not it failed; handleMessage takes it with no
     * further action.
     */
    public static final int POST_DATA_FOLLOWER = 0xFFA1;
    public static final int TAG_FILTER_THOUGHT = 4;

    /**
     * Created on the first showProgressDialog call and reused by later shares.
     */
    private Dialog mProgress = null;

    private Context mContext;

    /**
     * Filled from EXTRA_KARD_SHOW_BACKKARD; the worker started in onCreate writes follower fields
     * into this same object, and onClickBack broadcasts it, so both paths see the same instance.
     */
    private ItemFullProperKard itemBackkard;

    public boolean isShowContact;

    public static final int REQUEST_MY_KARD_SETTING = 0x1;
    public static final int REQUEST_CODE_SELECT_KARDS_TO_SHARE = 0x2;

    /**
     * Private codes posted by ShareKardRunnable: first the share outcome, then DISMISS_DIALOG.
     */
    private static final int DISMISS_DIALOG = 0xFFA2;
    private static final int MSG_SHARE_KARD_SUCCESS = 0xFFA3;
    private static final int MSG_SHARE_KARD_FAILED = 0xFFA4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.backkard_content);

        // set the Behind View
        setBehindContentView(R.layout.backkard_left_menu);

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();

        sm.setBehindOffsetRes(R.dimen.dimen_60_120);
        sm.setSecondaryMenu(R.layout.backkard_right_menu);
        sm.setMode(SlidingMenu.LEFT_RIGHT);
        // With TOUCHMODE_NONE, swipes on the content open no menu, so the menus open only through
        // calls such as openRightMenu.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

        // A scale of zero keeps the behind menu still while the content slides over it.
        sm.setBehindScrollScale(0.f);
        // The intent must carry this extra: the background load dereferences it without a null
        // check, and onClickBack broadcasts it.
        itemBackkard = getIntent().getParcelableExtra(EXTRA_KARD_SHOW_BACKKARD);
        isShowContact = getIntent().getBooleanExtra(EXTRA_SHOW_CONTACT, false);

        if (sm != null) {
            sm.setOnCloseListener(new SlidingMenu.OnCloseListener() {
                @Override
                public void onClose() {

                }
            });
        }
        // Runs the follower load off the UI thread; its results reach the UI only through mHandler
        // and the shared itemBackkard.
        TaskExecuter.getInstance(this).execute(new Runnable() {

            @Override
            public void run() {

                ArrayList<String> list = null;
                try
                {
                    // Either branch of the conditional yields itemBackkard, so the request always
                    // uses its fkKard.
                    list = PeopleParseUtils.getFollowerRawImage((itemBackkard.getFkUser() == Constant.uid ? itemBackkard
                            : itemBackkard).getFkKard());
                }
                catch (VKNetworkException e)
                {
                    e.printStackTrace();
                    // On a network failure the exception is posted as MSG_HANDLE_EXCEPTION, which
                    // this class's handleMessage passes to super; list stays null, so no field is
                    // set.
                    Message msg = new Message();
                    msg.what = MSG_HANDLE_EXCEPTION;
                    msg.obj = e;
                    mHandler.sendMessage(msg);
                }
                if (list != null && list.size() > 1)
                {
                    try
                    {
                        // Entries 3 and 4 are parsed as ints and entry 5 is the city name. A list
                        // shorter than six entries, or a non-numeric entry, throws inside the try,
                        // and the empty catch keeps any field set before the throw. For example, a
                        // four-entry list sets konnects only.
                        itemBackkard.setIdKonnects(Integer.parseInt(list.get(3)));
                        itemBackkard.setIsMute(Integer.parseInt(list.get(4)));
                        itemBackkard.setCityName(list.get(5));
                    }
                    catch (Exception e)
                    {
                    }

                }

                // Sent on every path, including after an exception or a short list.
                mHandler.sendEmptyMessage(POST_DATA_FOLLOWER);
            }
        });
    }

    public void onClickOpenRight(View v) {
        openRightMenu();
    }

    /**
     * When a menu is open, the first press only closes it. Otherwise the kard, with any fields the
     * follower load set, is broadcast under "kard" with action "lantarex.intent.filter" before
     * finishing.
     */
    public void onClickBack(View v) {

        if (getSlidingMenu().isMenuShowing() || getSlidingMenu().isSecondaryMenuShowing()) {
            closeMenu();
        } else {
            Intent intent = new Intent();
            intent.setAction("lantarex.intent.filter");
            intent.putExtra("kard", itemBackkard);
            sendBroadcast(intent);
            finish();
        }
    }

    public void closeMenu() {
        getSlidingMenu().showContent();
    }

    public void openRightMenu() {
        getSlidingMenu().showSecondaryMenu();
    }

    public void setHomeContent(Fragment fragment) {
        // Replacing under TAG_CONTENT_FRAGMENT keeps a single content fragment that
        // getHomeFragment can find; commit is asynchronous, so a lookup made right after may not
        // see it yet.
        getSupportFragmentManager().beginTransaction().replace(R.id.backkard_content, fragment, TAG_CONTENT_FRAGMENT)
                .commit();
    }

    public void setRightMenuContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.backkard_right_menu, fragment, TAG_RIGHT_MENU_FRAGMENT).commit();
    }

    public Fragment getRightFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_RIGHT_MENU_FRAGMENT);
    }

    public Fragment getHomeFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // back is consumed; it only leaves the screen while no menu is showing
                if (!getSlidingMenu().isMenuShowing() && !getSlidingMenu().isSecondaryMenuShowing()) {
                    // onClickBack broadcasts the kard and finishes; the extra finish here comes
                    // after it.
                    onClickBack(null);
                    finish();
                }
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void doOnNetworkEnabled() {

    }

    @Override
    protected void doOnNetworkDisabled() {

    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what)
        {
            case POST_DATA_FOLLOWER:
                break;
            case DISMISS_DIALOG:
                // The removeMessages call below drops any DISMISS_DIALOG still queued, so a
                // duplicate post does nothing more. The success and failure cases do the same, so
                // only one outcome message is shown for the posts queued so far.
                dismissProgressDialog();
                // remove it to sure
                mHandler.removeMessages(DISMISS_DIALOG);
                break;
            case MSG_SHARE_KARD_SUCCESS:
                showMessage(this, getString(R.string.share_kard_success));
                // remove it to sure
                mHandler.removeMessages(MSG_SHARE_KARD_SUCCESS);
                break;
            case MSG_SHARE_KARD_FAILED:
                showMessage(this, getString(R.string.share_kard_failed));
                // remove it to sure
                mHandler.removeMessages(MSG_SHARE_KARD_FAILED);
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }

    /**
     * Posts to the UI thread, so it can be called from any thread; the dialog is created once,
     * made non-cancelable, and shown again on later calls.
     */
    void showProgressDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (mProgress == null) {
                    mProgress = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
                    mProgress.setContentView(R.layout.progressdialog);
                    mProgress.setCancelable(false);
                    mProgress.show();
                } else {
                    mProgress.show();
                }
            }
        });
    }

    /**
     * isShowing is checked on the calling thread, but the dismiss itself is posted to the UI
     * thread.
     */
    void dismissProgressDialog() {
        if (mProgress != null && mProgress.isShowing()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    mProgress.dismiss();
                }
            });

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancel, returns here, so data is only read for RESULT_OK.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode)
        {
            case REQUEST_MY_KARD_SETTING:
                /*
                 * When finish setting backkard
                 */
                CacheDatabase.getInstance().clearRequestCacheRows("save_key_my_kard_list");
                TaskExecuter.getInstance(this).execute(new Runnable() {

                    @Override
                    public void run() {
                        ArrayList<String> list = null;
                        try
                        {
                            list = PeopleParseUtils
                                    .getFollowerRawImage((itemBackkard.getFkUser() == Constant.uid ? itemBackkard
                                            : itemBackkard).getFkKard());
                        }
                        catch (VKNetworkException e)
                        {
                            e.printStackTrace();
                            Message msg = new Message();
                            msg.what = MSG_HANDLE_EXCEPTION;
                            msg.obj = e;
                            mHandler.sendMessage(msg);
                        }
                        // This reload fetches the same data as onCreate but copies nothing into
                        // itemBackkard; only POST_DATA_FOLLOWER follows.
                        if (list != null && list.size() > 1)
                        {
                        }

                        mHandler.sendEmptyMessage(POST_DATA_FOLLOWER);
                    }
                });
                break;
            case REQUEST_CODE_SELECT_KARDS_TO_SHARE:
                // data is read without a null check, so an OK result for this request code must
                // carry an intent.
                ArrayList<VSKard> listKardsIntroduce = data.getParcelableArrayListExtra("extraresultkardchoice");
                if (listKardsIntroduce == null || listKardsIntroduce.isEmpty()) {
                    return;
                }
                // Joins ids with ";" and adds none after the last one. For example, kards with
                // fkKard 11, 12 and 13 and users 7, 7 and 9 give "11;12;13" and "7;7;9"; a single
                // kard gives "11" and "7".
                StringBuilder idKards = new StringBuilder();
                StringBuilder idUsers = new StringBuilder();
                int count = 0;
                for (VSKard vsKard : listKardsIntroduce) {
                    if (count == listKardsIntroduce.size() - 1) {
                        idKards.append(vsKard.getFkKard());
                        idUsers.append(vsKard.getFkUser());
                    } else {
                        idKards.append(vsKard.getFkKard());
                        idKards.append(";");
                        idUsers.append(vsKard.getFkUser());
                        idUsers.append(";");
                    }
                    count++;
                }
                showMessage(this, getString(R.string.share_kard_starting));
                // The dialog is shown before the task starts; ShareKardRunnable posts
                // DISMISS_DIALOG when it ends.
                showProgressDialog();
                TaskExecuter.getInstance(this).execute(new ShareKardRunnable(itemBackkard, idKards.toString(),
                        idUsers.toString()));
                break;
            default:
                break;
        }

    }

    /**
     * Sends the shared kard with the joined kard and user ids, and reports through the outer
     * activity's mHandler.
     */
    private class ShareKardRunnable implements Runnable {

        private VSKard mSharedKard;
        private String mIdsKard;
        private String mIdsUser;

        public ShareKardRunnable(VSKard sharedKard, String idsKard, String idsUser) {
            mIdsKard = idsKard;
            mIdsUser = idsUser;
            mSharedKard = sharedKard;
        }

        @Override
        public void run() {
            try {
                String jsonResult = BackkardRequestUtils.backkardShareKardIntroduces(mSharedKard,
                        mIdsKard, mIdsUser);
                // The reply must be a JSON array whose first object has a "messages" string. Any
                // message containing "SUCCESS" counts as success, for example "SHARE_SUCCESS". An
                // empty array, a missing key or a network error throws into the catch.
                JSONArray mJsonArray = new JSONArray(jsonResult);
                JSONObject object = mJsonArray.getJSONObject(0);
                String message = object.getString("messages");
                if (message.contains("SUCCESS")) {
                    mHandler.sendEmptyMessage(MSG_SHARE_KARD_SUCCESS);
                } else {
                    mHandler.sendEmptyMessage(MSG_SHARE_KARD_FAILED);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_HANDLE_EXCEPTION;
                msg.obj = e;
                mHandler.sendMessage(msg);
            }

            // Posted on success, failure and exception alike, and after the outcome code, so the
            // outcome message is queued before the dialog closes.
            mHandler.sendEmptyMessage(DISMISS_DIALOG);
        }
    }

}
