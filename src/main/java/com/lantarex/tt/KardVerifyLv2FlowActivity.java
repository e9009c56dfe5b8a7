/*
 * Runs a verification flow as a growing list of fragment pages in a custom pager, starting from a
 * getting-started page, with mCurrentView tracking the shown page through the page-change
 * listener. Fragments drive navigation through addFragmentToPager, moveNextView, moveBackView and
 * removeView, and read or write the user's entries through the shared VerifyLv2Model. A document
 * type picked in the selection dialog enables scanning. Scanning checks camera and storage
 * permissions, launches a capture screen, decodes the returned photo into the static front-side
 * bitmap and then opens a preview screen that receives the model.
 */
package com.lantarex.tt;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantarex.adapter.CustomPagerAdapter;
import com.lantarex.adapter.SelectTypeScanKycAdapter;
import com.lantarex.fragments.BaseFragment;
import com.lantarex.fragments.SelectTypeScanKycDialog;
import com.lantarex.fragments.VerifyLv2GettingStartFragment;
import com.lantarex.item.CountryItem;
import com.lantarex.item.CustomViewPager;
import com.lantarex.item.VerifyLv2Model;
import com.lantarex.utility.PermissionUtils;
import com.lantarex.utility.ShowDialogSelectTypeScanKYCListener;
import com.lantarex.utility.ToastUtils;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class KardVerifyLv2FlowActivity extends BaseFragmentActivity implements SelectTypeScanKycDialog.OnClickScanListener,
        SelectTypeScanKycAdapter.RecyclerViewSelectTypeKycItemClickListener, ShowDialogSelectTypeScanKYCListener {

    private CustomViewPager mViewPager;
    private CustomPagerAdapter mPagerVerifyLv2Adapter;

    /**
     * Index of the page on screen, changed only by onPageSelected; every navigation method
     * computes its target from it.
     */
    private int mCurrentView = 0;
    private VerifyLv2Model mVerifyLv2Model = new VerifyLv2Model();
    /**
     * Set to true by setGender; nothing in this class clears it.
     */
    public boolean isNeedUpdate = true;

    private ArrayList<CountryItem> mExistedCountry = new ArrayList<>();

    /**
     * Request code given to the capture launcher and matched again in onActivityResult.
     */
    public static final int CAMERA_PIC_REQUEST_ACTIVITY = 20;
    public static final String nameFrontID = "/frontid";
    public static final String nameBackID = "/backid";


    /**
     * Kept in step with the model by setDocType; while it is empty or null, onClickScan does
     * nothing.
     */
    private String docType;
    /**
     * Static, so it is shared by every instance of this screen; it is filled from the captured
     * file and recycled in onDestroy.
     */
    public static Bitmap mBitmapFrontside;

    private SelectTypeScanKycAdapter dataAdapter;
    /**
     * Kept so that clickOnItem can update the scan button of the dialog currently shown.
     */
    private SelectTypeScanKycDialog mSelectTypeScanKycDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pager);

        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        mPagerVerifyLv2Adapter = new CustomPagerAdapter(getSupportFragmentManager());

        VerifyLv2GettingStartFragment verifyLv2Fragment = new VerifyLv2GettingStartFragment();

        mPagerVerifyLv2Adapter.addFragment(verifyLv2Fragment);
        mViewPager.setAdapter(mPagerVerifyLv2Adapter);
        mViewPager.setEnable(false);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentView = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBitmapFrontside != null) {
            mBitmapFrontside.recycle();
        }

        // Every page is cast to BaseFragment here and in moveBackView, so only BaseFragment pages
        // may be added to the adapter.
        for (int i = 0; i < mPagerVerifyLv2Adapter.getCount(); i++) {
            BaseFragment fragment = (BaseFragment) mPagerVerifyLv2Adapter.getItem(i);
            fragment.releasePage();
        }

    }

    /**
     * Duplicates are matched by simple class name, ignoring case. moveNextView runs even when
     * nothing is added. For example, with pages [start, X] on page 0, adding another X adds no
     * page but still moves to page 1.
     */
    public void addFragmentToPager(BaseFragment fragment) {
        //check exist
        boolean isExist = false;
        for (Fragment f : mPagerVerifyLv2Adapter.getArrayFragment()) {
            if (f.getClass().getSimpleName().equalsIgnoreCase(fragment.getClass().getSimpleName())) {
                isExist = true;
                break;
            }
        }
        if (!isExist) {
            mPagerVerifyLv2Adapter.addFragment(fragment);
            // The adapter must report the new count before moveNextView checks it, otherwise the
            // move would stop at the old last page.
            mPagerVerifyLv2Adapter.notifyDataSetChanged();
        }
        moveNextView();

    }

    public void moveNextView() {
        // Does nothing on the last page, so calling it repeatedly never runs past the end.
        if (mCurrentView < mPagerVerifyLv2Adapter.getCount() - 1) {
            mViewPager.setCurrentItem(mCurrentView + 1);
        }
    }

    /**
     * On page 0 nothing happens. A page whose isValidated flag is set can only be left backwards
     * when its validateInput returns true; other pages go back unconditionally.
     */
    public void moveBackView() {
        if (mCurrentView >= 1) {
            BaseFragment fragment = (BaseFragment) mPagerVerifyLv2Adapter.getItem(mCurrentView);
            if (fragment.isValidated) {
                if (((BaseFragment) mPagerVerifyLv2Adapter.getItem(mCurrentView)).validateInput()) {
                    mViewPager.setCurrentItem(mCurrentView - 1);
                }
            } else {
                mViewPager.setCurrentItem(mCurrentView - 1);
            }
        }
    }

    public void removeView() {
        // Drops every page after the current one, walking from the end so that the lower indices
        // still to be removed do not shift. With 4 pages on page 1, pages 3 and then 2 are
        // removed.
        for (int i = (mPagerVerifyLv2Adapter.getCount() - 1); i > mCurrentView; i--) {
            mPagerVerifyLv2Adapter.removeFragment(i);
        }

    }

    public String getCountry() {
        return mVerifyLv2Model.getCountry();
    }

    public int getGender() {
        return mVerifyLv2Model.getGender();
    }

    public void setGender(int gender) {
        mVerifyLv2Model.setGender(gender);
        isNeedUpdate = true;
    }

    public VerifyLv2Model getVerifyLv2Model() {
        return mVerifyLv2Model;
    }

    /**
     * Copies every field into the model; docType goes only to the model here, not to the docType
     * field that onClickScan checks.
     */
    public void setUserKycInfor(String fullName, String phone, String email, String genderStr, String birthDay,
                                String country, String state, String city, String zipCode, String streetAddress,
                                String taxCountry, String taxState, String taxIdNumber, String docType) {
        mVerifyLv2Model.setFullName(fullName);
        mVerifyLv2Model.setPhone(phone);
        mVerifyLv2Model.setEmail(email);
        mVerifyLv2Model.setGenderString(genderStr);
        mVerifyLv2Model.setBirthDay(birthDay);
        mVerifyLv2Model.setCountry(country);
        mVerifyLv2Model.setState(state);
        mVerifyLv2Model.setCity(city);
        mVerifyLv2Model.setZipCode(zipCode);
        mVerifyLv2Model.setStreetAddress(streetAddress);
        mVerifyLv2Model.setTaxCountry(taxCountry);
        mVerifyLv2Model.setTaxState(taxState);
        mVerifyLv2Model.setTaxIdNumber(taxIdNumber);
        mVerifyLv2Model.setDocType(docType);

    }

    @Override
    public void onBackPressed() {
        // Beyond the first page, back steps within the pager and may be blocked by validation.
        // Only on page 0 does it leave the screen.
        if (mCurrentView > 0) {
            moveBackView();
        } else {
            super.onBackPressed();
        }
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
        mVerifyLv2Model.setDocType(docType);
    }

    /**
     * set Bitmap after camera capture
     */
    public void setBitmapFrontside(String urlPhoto) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leaves the
        // static bitmap null.
        mBitmapFrontside = BitmapFactory.decodeFile(urlPhoto);
    }

    /**
     * Both permissions must already be granted. Otherwise they are requested with code 2, and
     * onRequestPermissionsResult only reports a denial, so after a grant the scan has to be
     * started again.
     */
    public void showCameraScanKyc() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    private void openCamera() {
        try {
            PackageManager pm = getPackageManager();
            // Checks again through the PackageManager. Any exception while launching is turned
            // into an error message instead of a crash.
            boolean checkCamera = pm.checkPermission(Manifest.permission.CAMERA, getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean loadScanner = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;

            if (checkCamera && loadScanner) {
                Utils.openCameraViaFrameActivity(this, CAMERA_PIC_REQUEST_ACTIVITY, nameFrontID);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } catch (Exception e) {
            showMessage(mContext.getResources().getString(R.string.error_can_not_open_camera));
            e.printStackTrace();
        }
    }

    private void gotoImagePreviewActivity() {
        try {
            Intent intent = new Intent(KardVerifyLv2FlowActivity.this, ImagePreviewKycPTActivity.class);
            // The preview screen gets the whole model under the key "verifylv2_model".
            intent.putExtra("verifylv2_model", getVerifyLv2Model());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToKycAgreementActivity() {
        Intent intent = new Intent(KardVerifyLv2FlowActivity.this, KycTermAgreementActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request code 20 that carries a non-empty "pathImage" goes
        // on; the bitmap is decoded before the preview starts.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_PIC_REQUEST_ACTIVITY) {
                if (data == null) return;
                String pathImageCaptured = data.getStringExtra("pathImage");
                if (!TextUtils.isEmpty(pathImageCaptured)) {
                    setBitmapFrontside(pathImageCaptured);
                    gotoImagePreviewActivity();
                }
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Matches the code 2 used by both permission requests above; a denial of either permission
        // shows the camera-inactive message.
        if (requestCode == 2) {
            if (!(PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)
                    && PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                ToastUtils.showMessage(this, mContext.getResources().getString(R.string.error_camera_inactive));
            }
        }
    }

    private void showSelectTypeScanKycDialog() {
        // A new dialog is built on each call and replaces the stored reference.
        mSelectTypeScanKycDialog = new SelectTypeScanKycDialog(this, this, this);
        mSelectTypeScanKycDialog.show();
        mSelectTypeScanKycDialog.setCanceledOnTouchOutside(true);

    }

    @Override
    public void onClickScan() {
        // Scanning needs a document type chosen first through clickOnItem or setDocType.
        if (!TextUtils.isEmpty(getDocType())){
            showCameraScanKyc();
        }
    }

    @Override
    public void clickOnItem(String cardType) {
        // Relies on the dialog having been shown through showDialog, since
        // mSelectTypeScanKycDialog is only assigned there.
        mSelectTypeScanKycDialog.setStatusButtonScan();
        setDocType(cardType);
    }

    @Override
    public void showDialog() {
        showSelectTypeScanKycDialog();
    }

}
