package com.lantarex.tt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lantarex.globals.Constant;
import com.lantarex.interfaces.OnFingerprintClickListener;
import com.lantarex.utility.FingerprintHandler;
import com.lantarex.utility.Utils;

/**
 * Base of the screens shown under the app's toolbar, with the helpers of BaseToolbarActivity. The
 * toolbar shell of the home screen is set as content once, when first needed; the layout a
 * subclass sets and the fragments it shows go into the shell's content frame.
 */
public abstract class MainToolbarActivity extends BaseToolbarActivity {

    private static final int REQUEST_PAY = 9999;

    private OnIconClickListener iconListener;
    private OnFingerprintClickListener mFingerprintListener;
    private FingerprintHandler mFingerprintHandler;

    public interface OnIconClickListener {
        void onGridIconClick(View view);

        void onListIconClick(View view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private boolean shellSet;

    /** Any view looked up sets the shell first; until then a subclass may still request window features. */
    @Override
    public <T extends View> T findViewById(int id) {
        shell();
        return super.findViewById(id);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        shell();
        super.onPostCreate(savedInstanceState);
    }

    private void shell() {
        if (shellSet) {
            return;
        }
        shellSet = true;
        super.setContentView(R.layout.activity_main_layout);
        ViewStub stub = findViewById(com.lantarex.greencom.R.id.layout_stub);
        // The toolbar follows the template the home screen loaded; "A", "E" and none share A.
        String template = MainNewActivity.mTemplateName;
        if ("B".equals(template)) {
            stub.setLayoutResource(R.layout.include_toolbar_fragment_b);
        } else if ("C".equals(template)) {
            stub.setLayoutResource(R.layout.include_toolbar_fragment_c);
        } else if ("D".equals(template)) {
            stub.setLayoutResource(R.layout.include_toolbar_fragment_d);
        } else {
            stub.setLayoutResource(R.layout.include_toolbar_fragment_a);
        }
        stub.inflate();
        // The home's own icons stay hidden here; subclasses show what they need.
        findViewById(R.id.main_home_menu_slide).setVisibility(View.GONE);
        findViewById(R.id.main_img_wallet).setVisibility(View.GONE);
        setDisplayLogo(false);
        setListenerBackArrow(v -> executeBack());
        findViewById(R.id.main_img_home).setOnClickListener(v -> {
            MainNewActivity.isGotoMainHome = true;
            MainNewActivity.isDelay = false;
            Utils.goToMainActivity(this);
        });
        findViewById(R.id.main_img_pay).setOnClickListener(v -> {
            if (!Utils.isKYCVerified()) {
                Utils.openCheckKYCScreen(this, REQUEST_PAY);
            } else {
                Utils.goToCardDetail(this);
            }
        });
        findViewById(R.id.main_img_grid).setOnClickListener(v -> {
            if (iconListener != null) {
                iconListener.onGridIconClick(v);
            }
        });
        findViewById(R.id.main_img_list).setOnClickListener(v -> {
            if (iconListener != null) {
                iconListener.onListIconClick(v);
            }
        });
    }

    /**
     * The layout goes into the content frame, below the toolbar.
     */
    @Override
    public void setContentView(int layoutResID) {
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(com.lantarex.greencom.R.id.activity_main_content), true);
    }

    /**
     * The fragment is the whole content of the screen.
     */
    protected void setContentView(Fragment fragment) {
        setFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PAY) {
            Utils.goToCardDetail(this);
        }
    }

    /**
     * Replaces the shown fragment; Back returns to the previous one.
     */
    protected void setFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(com.lantarex.greencom.R.id.activity_main_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * For the hosted fragments, which open the next step with it.
     */
    public void setFragment_(Fragment fragment) {
        setFragment(fragment);
    }

    /**
     * Unlike setFragment, the previous fragment stays underneath the new one.
     */
    @Override
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(com.lantarex.greencom.R.id.activity_main_content, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected void clearAllFragment() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void setResultData(int resultCode, Intent data) {
        setResult(resultCode, data);
    }

    /**
     * With one fragment left the screen closes, rather than showing an empty frame.
     */
    public void executeBack() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        executeBack();
    }

    /**
     * An empty title hides the title view.
     */
    protected void setTitle(String title) {
        setDisplayTitle(!TextUtils.isEmpty(title));
        ((TextView) findViewById(R.id.main_title)).setText(title);
        Utils.overrideFont(findViewById(R.id.main_title), "fonts/Poppins-Bold.ttf");
    }

    protected void setDisplayTitle(boolean value) {
        show(R.id.main_title, value);
    }

    protected void setDisplayLogo(boolean value) {
        show(com.lantarex.greencom.R.id.main_logo, value);
    }

    protected void setDisplayHome(boolean value) {
        show(R.id.main_img_home, value);
    }

    protected void setDisplayBackArrow(boolean value) {
        show(com.lantarex.greencom.R.id.main_back_arrow, value);
    }

    protected void setDisplayPay(boolean value) {
        show(R.id.main_img_pay, value);
    }

    protected void setListenerBackArrow(View.OnClickListener listener) {
        findViewById(com.lantarex.greencom.R.id.main_back_arrow).setOnClickListener(listener);
    }

    protected void setDisplayGridIcon(boolean value) {
        show(R.id.main_img_grid, value);
        showGridListIcons();
    }

    protected void setDisplayListIcon(boolean value) {
        show(R.id.main_img_list, value);
        showGridListIcons();
    }

    protected void setIconListener(OnIconClickListener iconListener) {
        this.iconListener = iconListener;
    }

    protected void setActiveGrid(boolean value) {
        findViewById(R.id.main_img_grid).setSelected(value);
    }

    protected boolean getSelectedGridIcon() {
        return findViewById(R.id.main_img_grid).isSelected();
    }

    protected void changeStateGridListIcon() {
        View grid = findViewById(R.id.main_img_grid);
        View list = findViewById(R.id.main_img_list);
        grid.setSelected(!grid.isSelected());
        list.setSelected(!list.isSelected());
    }

    public void setFingerprintListener(OnFingerprintClickListener listener) {
        mFingerprintListener = listener;
    }

    /**
     * Opens the fingerprint prompt; a match reaches the listener's onAuthenticated. When the
     * device cannot use a fingerprint the reason is shown instead, if isDialogRequired.
     */
    protected void checkFingerprintAuthentication(boolean isDialogRequired) {
        String message = Utils.checkFingerprintAuthResult(mContext);
        if (!Constant.FINGERPRINT_SUPPORTED || !TextUtils.isEmpty(message)) {
            if (isDialogRequired) {
                Utils.showAlertDialog(mContext, "", Constant.FINGERPRINT_SUPPORTED ? message : getString(R.string.fingerprint_not_supported));
            }
            return;
        }
        // Closing the dialog, by hand or after a match, stops listening for the finger.
        FingerprintDialog dialog = new FingerprintDialog(this, () -> mFingerprintHandler.stopFingerAuth());
        mFingerprintHandler = new FingerprintHandler(this, dialog, new FingerprintHandler.FingerPrintCallBack() {
            @Override
            public void onAuthenticated() {
                if (mFingerprintListener != null) {
                    mFingerprintListener.onAuthenticated();
                }
            }

            @Override
            public void onError() {
            }
        });
        dialog.show();
        mFingerprintHandler.startAuth((FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE), null);
    }

    /**
     * The grid/list box shows while either icon does.
     */
    private void showGridListIcons() {
        show(R.id.ll_grid_list_icon, findViewById(R.id.main_img_grid).getVisibility() == View.VISIBLE
                || findViewById(R.id.main_img_list).getVisibility() == View.VISIBLE);
    }

    private void show(int id, boolean value) {
        findViewById(id).setVisibility(value ? View.VISIBLE : View.GONE);
    }
}
