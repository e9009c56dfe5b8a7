/*
 * Checks the user's KYC verification status and then either closes with a success result or shows
 * a dialog saying what to do next. onCreate registers on the event bus and sends a status request.
 * The GetStatusKYCEvent handler uses the returned status string to finish, to send a follow-up
 * info request, or to warn the user. The progress dialog opened before the first request stays up
 * through that follow-up and is dismissed by whichever handler ends the flow. Every dialog button
 * here ends in finish().
 */
package com.lantarex.tt;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetStatusKYCEvent;
import com.lantarex.events.GetStatusKYCInfoEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.ItemKYCStatus;
import com.lantarex.mvvm.repository.model.ResubmitManualKYCModel;
import com.lantarex.mvvm.view.utils.OpenActivityUtils;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class CheckKYCActivity extends BaseFragmentActivity {
    /**
     * Text of the get-verified prompt: a string resource by default, replaced by the caller's
     * intent extra when one is given.
     */
    private String mKYCDialogMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expired);
        getData();
        // Registering before getKYCStatus sends its request means a subscriber is already in place
        // when the response event arrives; onDestroy undoes it.
        EventBus.getInstance().register(this);
        getKYCStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    private void getData() {
        mKYCDialogMessage = mContext.getString(R.string.msg_get_kyc_verification_to_use_kk);
        // Checking hasExtra keeps the default text when the extra is absent; an extra that is
        // present but holds null still overwrites it.
        if (getIntent().hasExtra("key_show_kyc_dialog_message")) {
            mKYCDialogMessage = getIntent().getStringExtra("key_show_kyc_dialog_message");
        }
    }

    private void getKYCStatus() {
        // Left open on purpose; it is dismissed only in the handler that settles the outcome,
        // which may come after the follow-up info request.
        commonShowProgressDialog();
        LantarexController.getStatusKYC(Constant.uid, TAG);
    }

    @Subscribe
    public void responseStatusKYC(final GetStatusKYCEvent event) {
        // Events that fail checkFilterName are dropped before any dialog is touched.
        if (!checkFilterName(event))
            return;

        // Dialog and progress calls are posted to the UI thread because nothing here fixes which
        // thread the bus calls this handler on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (event.getStatus()) {
                    handleKYCStatusEvent(event);
                } else {
                    commonDismissProgressDialog();
                    showError(getResources().getString(R.string.error_message));
                }
            }
        });
    }

    private void handleKYCStatusEvent(GetStatusKYCEvent event) {
        // Written into the global Constant.status before branching, so it holds the latest value
        // even when this screen then finishes.
        Constant.status = event.getStatusKYC();
        // Approved: sends a broadcast, returns RESULT_OK to the caller and closes without a
        // dialog; because the match ignores case, "approved_verified" also lands here.
        if (Constant.status.equalsIgnoreCase("APPROVED_VERIFIED")) {
            sendBroadcast("update_ui_verify_lv2");
            commonDismissProgressDialog();
            setResult(Activity.RESULT_OK);
            finish();
        } else if (Constant.status.equalsIgnoreCase("PENDING_DOCUMENT_CHECK")
                || Constant.status.equalsIgnoreCase("PENDING")
                || Constant.status.equalsIgnoreCase("DOCUMENT_ERROR")) {
            // For these three states the detail request decides which dialog appears, so the
            // progress dialog is not dismissed here.
            getKYCStatusInfo();
        } else {
            // Any other status, including one not listed above, falls through to the get-verified
            // prompt.
            commonDismissProgressDialog();
            showDialogGetKYCWarning();
        }
    }

    private void getKYCStatusInfo() {
        LantarexController.getKYCStatusInfo(TAG);
    }

    @Subscribe
    public void responseStatusKYCInfo(final GetStatusKYCInfoEvent event) {
        if (!checkFilterName(event))
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();
                if (event.getStatus()) {
                    // isPending chooses between the status-detail dialog and the get-verified
                    // prompt.
                    if (event.isPending()) {
                        showDialogViewKYCWarning((ArrayList<ItemKYCStatus>) event.getData(),
                                event.getResubmitManualKYCModel());
                    } else {
                        showDialogGetKYCWarning();
                    }
                } else {
                    showError(getResources().getString(R.string.error_message));
                }
            }
        });
    }

    /**
     * Close only finishes; the verify button finishes and then opens the level-2 verification flow
     * through Utils.goToVerifyLevel2.
     */
    private void showDialogGetKYCWarning() {
        Utils.showAlertDialog(mContext, mContext.getString(R.string.information), mKYCDialogMessage,
                mContext.getString(R.string.close), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, mContext.getString(R.string.get_level_verified), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        Utils.goToVerifyLevel2(mContext);
                    }
                });
    }

    /**
     * The second button opens manual resubmission when a resubmit model came back, and otherwise
     * shows the per-item status list.
     */
    private void showDialogViewKYCWarning(final ArrayList<ItemKYCStatus> data,
                                          final ResubmitManualKYCModel resubmitManualKYCModel) {
        Utils.showAlertDialog(mContext, mContext.getString(R.string.information),
                mContext.getString(R.string.update_verify_lv2_waiting), mContext.getString(R.string.close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }, mContext.getString(R.string.txt_view_kyc_status), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                        if (resubmitManualKYCModel != null) {
                            // Started from the application context with a new-task flag, since a
                            // non-activity context needs that flag to start an activity.
                            OpenActivityUtils.openResubmitManualKYCActivityWithNewTaskFlag(getApplicationContext(),
                                    resubmitManualKYCModel);
                        } else {
                            goToViewKYCStatus(data);
                        }
                    }
                });
    }

    private void goToViewKYCStatus(ArrayList<ItemKYCStatus> data) {
        Utils.goToKYCStatusView(mContext, data);
    }

    /**
     * Shows an error dialog
     */
    private void showError(String message) {
        // The only button finishes the activity, so a failed request ends this screen.
        Utils.showAlertDialog(mContext, getResources().getString(R.string.title_error), message,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }
}
