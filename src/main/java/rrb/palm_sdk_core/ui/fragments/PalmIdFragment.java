/*
 * Fragment that runs one palm flow: registering a new palm, optionally followed by creating a PIN,
 * or checking a palm against a supplied list, optionally alongside a PIN check. It reports each
 * outcome to a result handler as a ResultType. It is configured through an inner Builder whose
 * setters write this fragment's own fields, so newBuilder and build must come before the fragment
 * is attached. onCreate obtains the shared PalmSDK, onViewCreated picks the flow from the target
 * type and starts capture or recognition with an EventWrapper, and that wrapper turns SDK
 * callbacks into view updates and results.
 */
package rrb.palm_sdk_core.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.List;

import rrb.palm_sdk_core.PalmSDK;
import rrb.palm_sdk_core.R;
import rrb.palm_sdk_core.interfaces.PalmSdkEventWrapper;
import rrb.palm_sdk_core.models.Palm;
import rrb.palm_sdk_core.ui.views.PalmIdView;

public class PalmIdFragment extends Fragment {

    /**
     * Set through the Builder and read in two places: it enables liveness on the recognition
     * wrapper and it holds back match success in onPalmMatched.
     */
    private boolean isLivenessCheckActive=false;

    /**
     * Inner, non-static class, so each Builder is bound to the fragment created in newBuilder, and
     * build returns that same instance rather than a new one.
     */
    public class Builder {

        private Builder() {}

        public Builder setTargetType (TargetType type) {
            targetType = type;
            return this;
        }

        public Builder setResultHandler (PalmIdResultHandler handler) {
            resultHandler = handler;
            return this;
        }

        public Builder setLivenessCheck (boolean livenessCheck) {
            isLivenessCheckActive = livenessCheck;
            return this;
        }

        public PalmIdFragment build() {
            return PalmIdFragment.this;
        }
    }

    /**
     * Enum constants are singletons, so these fields are shared by every fragment and keep their
     * values until set again. Only isCheckPin is cleared, by the check that takes it; each check
     * counts down its own copy of the PIN attempt count.
     */
    public enum TargetType {
        CREATE_NEW,
        CHECK_EXISTING;

        protected boolean isRightPalm;
        /**
         * Palms handed to recognition in the check flow, passed on as given.
         */
        protected List<Palm> palmList;
        /**
         * Read in onPalmSaved; when true, registration waits for the view to collect a new PIN
         * before reporting.
         */
        protected boolean isCreatePin = false;
        protected boolean isCheckPin = false;
        protected int pinAttemptsCount = 3;

        /**
         * Expected PIN handed to the view for comparison in the check flow.
         */
        private String PIN;

        public String getPIN() {
            return PIN;
        }

        public TargetType setPIN(String PIN) {
            this.PIN = PIN;
            return this;
        }

        public TargetType setPINAttemptsCount(int pinAttemptsCount) {
            this.pinAttemptsCount = pinAttemptsCount;
            return this;
        }

        public TargetType setPalmList(List<Palm> palmList) {
            this.palmList = palmList;
            return this;
        }

        public TargetType setPalmType(boolean isRight) {
            this.isRightPalm = isRight;
            return this;
        }

        public TargetType createPIN(boolean isCreatePin) {
            this.isCreatePin = isCreatePin;
            return this;
        }

        public TargetType enablePINCheck() {
            this.isCheckPin = true;
            return this;
        }
    }

    /**
     * Like TargetType, these constants are singletons, so the error message, PIN and palm set on
     * one remain on it for later results until overwritten; onPalmSaved sets the PIN to null when
     * none was created, which clears any earlier one.
     */
    public enum ResultType {
        REGISTER_SUCCESS,
        REGISTER_FAILURE,
        USER_CHECK_SUCCESS,
        USER_CHECK_FAILURE,
        ERROR;

        private String errorMessage;
        private String PIN;
        private Palm palm;

        public String getPIN() {
            return PIN;
        }

        public ResultType setPIN(String PIN) {
            this.PIN = PIN;
            return this;
        }

        public Palm getPalm() {
            return palm;
        }

        public ResultType setPalm(Palm palm) {
            this.palm = palm;
            return this;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public ResultType setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }
    }

    /**
     * Creates the fragment and returns a Builder bound to it, so the builder's setters configure
     * that instance.
     */
    public static Builder newBuilder() {
        return new PalmIdFragment().new Builder();
    }

    private PalmIdResultHandler resultHandler;

    private PalmSDK palmSDK;

    private PalmIdView palmIdView;

    private TextView topTextView;

    private TextView centerTextView;

    private TargetType targetType;

    /**
     * Latched with |=, so once a PIN check is taken it stays on for this fragment.
     */
    private boolean isPinCheckActive = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            palmSDK = PalmSDK.getInstance();

        } catch (RuntimeException e) {
            // The handler must already be set through the Builder, since it is called here;
            // palmSDK stays null, which makes onViewCreated stop after finding its views.
            resultHandler.onResult(ResultType.ERROR.setErrorMessage(e.getMessage()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.palm_id_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up before the SDK check, so the fields are set even when no flow
        // starts.
        palmIdView = getView().findViewById(R.id.palmIdView);

        topTextView = getView().findViewById(R.id.topTextView);

        centerTextView = getView().findViewById(R.id.centerTextView);

        if (palmSDK == null) {
            return;
        }

        // targetType must have been set through the Builder, because a switch on null throws a
        // NullPointerException.
        switch (targetType) {

            case CREATE_NEW:
                // Capture is started without the liveness flag, so liveness applies only to
                // recognition.
                palmSDK.startCaptureWith(PalmIdFragment.this, new EventWrapper(palmIdView));
                topTextView.setText(targetType.isRightPalm ? R.string.right_palm : R.string.left_palm);
                break;

            case CHECK_EXISTING:
                // Takes the one-shot flag from the shared enum and clears it, so a later fragment
                // using CHECK_EXISTING checks no PIN unless enablePINCheck is called again.
                isPinCheckActive |= targetType.isCheckPin;
                targetType.isCheckPin = false;
                // The liveness flag goes on the wrapper here and is also read by onPalmMatched
                // through the fragment field.
                palmSDK.startRecognizeWith(PalmIdFragment.this, new EventWrapper(palmIdView).setLivenessCheckActive(isLivenessCheckActive), targetType.palmList);

                if (isPinCheckActive) {
                    palmIdView.checkExistingPIN(targetType.getPIN(), new PalmIdView.OnPinCheckedObserver() {
                        // Each check counts its own attempts, from the count set on the target type.
                        private int pinAttemptsCount = targetType.pinAttemptsCount;

                        @Override
                        public void onPinChecked(boolean isCorrectPIN) {

                            if (isCorrectPIN) {
                                // A correct PIN reports success on its own, apart from the palm
                                // match, so the handler can receive both a PIN result and a palm
                                // result.
                                resultHandler.onResult(ResultType.USER_CHECK_SUCCESS);
                            } else {
                                // With a count of 3, the third wrong PIN brings it to 0 and
                                // reports failure once; further wrong entries go below 0 and
                                // report nothing, and a starting count of 0 never reports.
                                pinAttemptsCount--;

                                if (pinAttemptsCount == 0) {
                                    resultHandler.onResult(ResultType.USER_CHECK_FAILURE);
                                }
                            }
                        }
                    });
                }

                // The hand prompt is not used when checking.
                topTextView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Inner class, so the callbacks reach the fragment's handler, views, target type and liveness
     * flag directly.
     */
    private class EventWrapper extends PalmSdkEventWrapper {

        public EventWrapper(PalmIdView palmView) {
            super(palmView);
        }

        @Override
        public void onCameraFail(String errorMessage) {
            // Both failure callbacks share the ERROR constant, so its message is overwritten each
            // time.
            resultHandler.onResult(ResultType.ERROR.setErrorMessage(errorMessage));
        }

        @Override
        public void onError(String errorMessage) {
            resultHandler.onResult(ResultType.ERROR.setErrorMessage(errorMessage));
        }

        /**
         * Updates and the end of liveness produce no result.
         */
        @Override
        public void onPalmUpdated(Palm palm) {

        }

        @Override
        public void onPalmMatched(boolean matched, float score) {

            // With the liveness check active, success is reported from onLivenessResult
            if(matched){
                if(!isLivenessCheckActive)
                    resultHandler.onResult(ResultType.USER_CHECK_SUCCESS);
            }
            else
                resultHandler.onResult(ResultType.USER_CHECK_FAILURE);
        }

        @Override
        public void onPalmSaved(final Palm savedPalm) {

            // With PIN creation on, the result waits until the view returns the new PIN, and the
            // hand prompt is hidden.
            if (targetType.isCreatePin) {
                topTextView.setVisibility(View.GONE);

                palmIdView.getNewPIN(new PalmIdView.OnPinCreatedObserver() {
                    @Override
                    public void onPinCreated(String PIN) {
                        // savedPalm is final so the anonymous observer can carry it into this
                        // later callback.
                        resultHandler.onResult(ResultType.REGISTER_SUCCESS.setPalm(savedPalm).setPIN(PIN));
                    }
                });
            } else {
                resultHandler.onResult(ResultType.REGISTER_SUCCESS.setPalm(savedPalm).setPIN(null));
            }
        }

        @Override
        public void onLivenessStarted() {
            // Prompts the fist gesture while liveness runs; nothing here resets the text when
            // liveness ends.
            centerTextView.setText(R.string.make_fist);
        }

        @Override
        public void onLivenessFinished() {

        }

        @Override
        public void onLivenessResult(boolean success) {
            // With liveness active, this is the only success path for a match, and a liveness
            // failure reports USER_CHECK_FAILURE even after the palm matched.
            resultHandler.onResult(success ? ResultType.USER_CHECK_SUCCESS : ResultType.USER_CHECK_FAILURE);
        }
    }

    /**
     * Single callback for every outcome; the ResultType constant carries the palm, PIN or error
     * message set just before the call.
     */
    public interface PalmIdResultHandler {
        void onResult(ResultType resultType);
    }


}
