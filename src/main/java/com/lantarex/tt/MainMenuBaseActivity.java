/*
 * Base activity for screens built around a sliding menu, with a left menu, an optional right menu
 * and a centre content area. Each area holds one fragment, put in with replace under a fixed tag
 * and found again by that tag. Menu open and close events, and every menu call, hide the soft
 * keyboard. It also keeps one lazily created progress dialog for subclasses, and a local broadcast
 * receiver for notification updates that is active from onStart to onStop.
 */
package com.lantarex.tt;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lantarex.fragments.HomeTimeLineFragment;
import com.lantarex.fragments.MainNavigationFragment;
import com.lantarex.fragments.ViewClickable;
import com.lantarex.item.ItemData;

public class MainMenuBaseActivity extends BaseSlidingFragmentActivity implements MainMenuBaseAction,
        ViewClickable{
    public static final String TAG_LEFT_MENU_FRAGMENT 	= MainMenuBaseActivity.class.getSimpleName() + "_tag_left_menu_fragmetn";
    public static final String TAG_RIGHT_MENU_FRAGMENT = MainMenuBaseActivity.class.getSimpleName() + "_tag_right_menu_fragmetn";
    public static final String TAG_CONTENT_FRAGMENT = MainMenuBaseActivity.class.getSimpleName() + "_tag_home_content_fragmetn";

    /**
     * Created on first show and set back to null on dismiss, so the next show builds a new dialog.
     */
    protected Dialog		mProgress;

    /**
     * Mirrors the sliding menu mode set by setRightMenuEnable: true means LEFT_RIGHT, false means
     * LEFT only.
     */
    private boolean 		rightMenuEnable = false;

    private BroadcastReceiver pointChangedReceiver;

    /**
     * Reuses the existing dialog if there is one; it cannot be cancelled by back or outside
     * touches, so only commonDismissProgressDialog closes it.
     */
    public void commonShowProgressDialog() {
        if(mProgress==null){
            mProgress = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            mProgress.setContentView(R.layout.progressdialog);
            mProgress.setCancelable(false);
        }
        mProgress.show();

    }

    /**
     * Releases the dialog only while it is showing; a dialog that was created but never shown is
     * kept and reused.
     */
    public void commonDismissProgressDialog() {

        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_content);

        // Left menu layout sits behind the content; the right menu is added below as the secondary
        // menu.
        setBehindContentView(R.layout.main_left_menu);

        SlidingMenu sm = getSlidingMenu();

        sm.setBehindOffsetRes(R.dimen.dimen_60_120);
        sm.setSecondaryMenu(R.layout.main_right_menu);

        sm.setMode(SlidingMenu.LEFT_RIGHT);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // A scroll scale of zero keeps the behind views still while the content slides over them.
        sm.setBehindScrollScale(0.f);
        // These setters are overridden below to forward to getSlidingMenu, so they work only after
        // super.onCreate has set up the sliding menu.
        setOnCloseListener(new SlidingMenu.OnCloseListener() {

            @Override
            public void onClose() {
                hideKeyBoard();
            }
        });
        setOnClosedListener(new SlidingMenu.OnClosedListener() {

            @Override
            public void onClosed() {
                hideKeyBoard();
            }
        });
        setOnOpenListener(new SlidingMenu.OnOpenListener() {

            @Override
            public void onOpen() {
                hideKeyBoard();
            }
        });
        setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

            @Override
            public void onOpened() {
                hideKeyBoard();
            }
        });
        // Reads the notification item from the extra and checks its push type. Any exception,
        // including a missing extra that makes data null, is caught and ignored.
        pointChangedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    ItemData data = (ItemData)intent.getSerializableExtra("com.lantarex.tt.FCMIntentService.UPDATE_EXTRA_ITEM");
                    int typeNotification = data.getPushType();
                    // Only push types 1, 2, 4, 5, 6 and 7 go on to the fragment lookup; type 3 and
                    // all others are ignored.
                    if(typeNotification == 1
                            || typeNotification == 2
                            || typeNotification == 4
                            || typeNotification == 5
                            || typeNotification == 6
                            || typeNotification == 7){
                        Fragment fr = getLeftFragment();
                        Fragment frHome = getHomeFragment();
                        if(fr instanceof MainNavigationFragment){

                            if((frHome instanceof HomeTimeLineFragment)){

                            }
                        }else{
                            if((frHome instanceof HomeTimeLineFragment)){

                            }
                        }
                    }
                } catch (Exception e){

                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on the app-local LocalBroadcastManager, so only broadcasts sent through it
        // arrive; onStop unregisters it, so updates are missed while stopped.
        LocalBroadcastManager.getInstance(MainMenuBaseActivity.this).registerReceiver(pointChangedReceiver, new IntentFilter("com.lantarex.tt.FCMIntentService.UPDATE_NOTIFICATION"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        commonDismissProgressDialog();
    }

    @Override
    protected void onStop() {
        LocalBroadcastManager.getInstance(MainMenuBaseActivity.this).unregisterReceiver(pointChangedReceiver);
        super.onStop();
    }

    @Override
    public void openLeftMenu() {
        SlidingMenu sm = getSlidingMenu();
        // Toggles rather than just opens, so a second call closes the left menu again.
        sm.toggle();
        hideKeyBoard();
    }

    @Override
    public void openRightMenu() {
        SlidingMenu sm = getSlidingMenu();
        sm.showSecondaryMenu();
        hideKeyBoard();
    }

    @Override
    public void closeMenu() {
        SlidingMenu sm = getSlidingMenu();
        sm.showContent();
        hideKeyBoard();
    }

    @Override
    public void setLeftMenuContent(Fragment contentFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_left_menu, contentFragment,
                        TAG_LEFT_MENU_FRAGMENT).commit();
        hideKeyBoard();
    }

    @Override
    public void setRightMenuContent(Fragment contentFragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_right_menu, contentFragment,
                        TAG_RIGHT_MENU_FRAGMENT).commit();
        hideKeyBoard();
    }

    /**
     * Replaces the centre fragment, then sets the touch mode and whether the right menu is
     * enabled. isMockMode true allows the right menu; false limits the menu to the left side.
     */
    @Override
    public void setHomeContent(Fragment contentFragment, boolean isMockMode, int touchModeAbove) {
        try{
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, contentFragment,
                            TAG_CONTENT_FRAGMENT).commit();
        }catch (Exception ex){
            ex.printStackTrace();
            // A normal commit throws once the activity state has been saved; this retry allows
            // that state change to be lost instead of crashing.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content, contentFragment,
                            TAG_CONTENT_FRAGMENT).commitAllowingStateLoss();
        }

        getSlidingMenu().setTouchModeAbove(touchModeAbove);
        if(isMockMode){
            setRightMenuEnable(true);
        }else{
            setRightMenuEnable(false);
        }
        hideKeyBoard();
    }

    @Override
    public Fragment getLeftFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_LEFT_MENU_FRAGMENT);

    }

    @Override
    public Fragment getRightFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_RIGHT_MENU_FRAGMENT);
    }

    @Override
    public Fragment getHomeFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_CONTENT_FRAGMENT);
    }

    /**
     * Changes the sliding mode straight away, so a disabled right menu can no longer be swiped
     * open.
     */
    public void setRightMenuEnable(boolean rightMenuEnable){
        this.rightMenuEnable = rightMenuEnable;
        SlidingMenu sm = getSlidingMenu();

        if(this.rightMenuEnable){
            sm.setMode(SlidingMenu.LEFT_RIGHT);
        }else{
            sm.setMode(SlidingMenu.LEFT);
        }
    }

    /**
     * Passes the click to every tagged fragment that implements ViewClickable, in the order left,
     * right, home; each one decides whether the view is its own.
     */
    @Override
    public void onViewClick(View v) {
        Fragment fLeft = getLeftFragment();
        Fragment fRight = getRightFragment();
        Fragment fHome = getHomeFragment();
        if(fLeft != null && fLeft instanceof ViewClickable)
            ((ViewClickable)fLeft).onViewClick(v);
        if(fRight != null && fRight instanceof ViewClickable)
            ((ViewClickable)fRight).onViewClick(v);
        if(fHome != null && fHome instanceof ViewClickable)
            ((ViewClickable)fHome).onViewClick(v);
    }

    @Override
    public boolean isMenuShowing() {
        SlidingMenu sm = getSlidingMenu();
        return sm.isMenuShowing();
    }

    @Override
    public boolean isLeftMenuShowing() {
        SlidingMenu sm = getSlidingMenu();
        // Counts as the left menu only when some menu is showing and it is not the secondary one.
        return sm.isMenuShowing() && !sm.isSecondaryMenuShowing();
    }

    @Override
    public boolean isRightMenuShowing() {
        SlidingMenu sm = getSlidingMenu();
        return sm.isSecondaryMenuShowing();
    }

    @Override
    public void setOnOpenListener(SlidingMenu.OnOpenListener listener){
        SlidingMenu sm = getSlidingMenu();
        sm.setOnOpenListener(listener);
    }

    @Override
    public void setOnCloseListener(SlidingMenu.OnCloseListener listener){
        SlidingMenu sm = getSlidingMenu();
        sm.setOnCloseListener(listener);
    }

    @Override
    public void setOnOpenedListener(SlidingMenu.OnOpenedListener listener){
        SlidingMenu sm = getSlidingMenu();
        sm.setOnOpenedListener(listener);
    }

    @Override
    public void setOnClosedListener(SlidingMenu.OnClosedListener listener){
        SlidingMenu sm = getSlidingMenu();
        sm.setOnClosedListener(listener);
    }

    /**
     * Needs a focused view to get a window token, so it does nothing when no view has focus.
     */
    protected void hideKeyBoard(){
        if(getCurrentFocus()!=null)
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
