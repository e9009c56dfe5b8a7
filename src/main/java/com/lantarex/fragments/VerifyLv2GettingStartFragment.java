/*
 * Shows the level-2 verification intro screen. It fills three benefit lines with limits fetched
 * from the server, and the start button works only while the policy checkbox is ticked. On start
 * it either asks the host activity to show a scan-type dialog or loads country data for the next
 * step. Requests go out through LantarexController tagged with TAG, and replies return as bus
 * events; each handler ignores events failing checkFilterName and then moves to the UI thread. The
 * start path chains three steps: fetch supported countries, fetch states for a "US" entry if one
 * exists, then open KycCollectInputFragment with the country list. The host must implement
 * ShowDialogSelectTypeScanKYCListener and be a KardVerifyLv2FlowActivity, or the casts throw.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.lantarex.events.EventBus;
import com.lantarex.events.GetKYCLimitInfoEvent;
import com.lantarex.events.GetStateAndCityEvent;
import com.lantarex.events.GetSupportedCountriesEvent;
import com.lantarex.globals.Constant;
import com.lantarex.item.CountryItem;
import com.lantarex.item.ItemKYCLimit;
import com.lantarex.item.StateItem;
import com.lantarex.requestutils.LantarexController;
import com.lantarex.tt.KardVerifyLv2FlowActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.ShowDialogSelectTypeScanKYCListener;
import com.lantarex.utility.Utils;

import java.util.ArrayList;
import java.util.stream.IntStream;

import me.grantland.widget.AutofitTextView;

public class VerifyLv2GettingStartFragment extends BaseFragment implements View.OnClickListener {
    private View mParent;
    private Activity mActivity;
    private TextView mTvHoldUp, mTvTransactDaily, mTvTransactMonthly;
    private CheckBox mCbPolicy;
    private AutofitTextView mTvPolicy;
    private ShowDialogSelectTypeScanKYCListener showDialogSelectTypeScanKYCListener;
    /**
     * Replaced by the supported-countries reply and handed to the next fragment; the US entry
     * inside it receives the state list.
     */
    private ArrayList<CountryItem> countryItems = new ArrayList<>();
    /**
     * Position of the "US" entry in countryItems, or -1 when none exists; the state reply indexes
     * with it, which only happens after a request sent for a found index.
     */
    private int indexUS = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes this cast throw ClassCastException at
        // attach time.
        showDialogSelectTypeScanKYCListener = (ShowDialogSelectTypeScanKYCListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        // Registered here and unregistered in onDestroy, so the subscriber methods receive replies
        // for the whole fragment lifetime, not only while the view exists.
        EventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // The inflated view is cached and returned again on later calls, so listeners, fonts and
        // the limit request are set up once per fragment instance.
        if (mParent == null) {
            mParent = inflater.inflate(R.layout.pager_verify_lv2_getting_start, container, false);

            mParent.findViewById(R.id.kanoo_icon).setVisibility(View.GONE);

            mTvHoldUp = mParent.findViewById(R.id.tv_benefits_hold_up);
            mTvTransactDaily = mParent.findViewById(R.id.tv_benefits_transact_daily);
            mTvTransactMonthly = mParent.findViewById(R.id.tv_benefits_transact_monthly);

            mCbPolicy = mParent.findViewById(R.id.cb_policy);
            mTvPolicy = mParent.findViewById(R.id.policy);

            // "0.00" fills each line until the limit reply arrives; after a failed or empty reply
            // these placeholders remain.
            mTvHoldUp.setText(String.format(getResources().getString(R.string.level2_hold_up), "0.00"));
            mTvTransactDaily.setText(String.format(getResources().getString(R.string.level2_transact_up_daily), "0.00"));
            mTvTransactMonthly.setText(String.format(getResources().getString(R.string.level2_transact_up_monthly), "0.00"));

            mParent.findViewById(R.id.btn_start_verify_lv2).setOnClickListener(this);
            // The button starts disabled; only the checkbox listener below enables it again.
            mParent.findViewById(R.id.btn_start_verify_lv2).setEnabled(false);
            mParent.findViewById(R.id.btn_back_start).setOnClickListener(this);

            // A tap on the policy text toggles the checkbox through onClick, which runs the same
            // listener.
            mTvPolicy.setOnClickListener(this);
            customTextView(mTvPolicy);

            mCbPolicy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        mParent.findViewById(R.id.btn_start_verify_lv2).setAlpha(1.0f);
                        mParent.findViewById(R.id.btn_start_verify_lv2).setEnabled(true);
                    } else {
                        mParent.findViewById(R.id.btn_start_verify_lv2).setAlpha(0.5f);
                        mParent.findViewById(R.id.btn_start_verify_lv2).setEnabled(false);
                    }
                }
            });

            Utils.overrideFont(mParent, "fonts/Poppins-Medium.ttf");
            Utils.overrideFont(mParent.findViewById(com.facebook.R.id.title), "fonts/Poppins-SemiBold.ttf");
            Utils.overrideFont(mParent.findViewById(R.id.btn_start_verify_lv2), "fonts/Poppins-Medium.ttf");

            getLevel2LimitInfo();
        }

        return mParent;
    }

    /**
     * Builds the base text followed by the link text and makes only the appended part clickable.
     * The span starts at total length minus link length. With a 30-character base and a
     * 10-character link, the span covers 30 to 40.
     */
    private void customTextView(TextView mTextView) {
        SpannableStringBuilder spanTxt =
                new SpannableStringBuilder(getResources().getString(R.string.txt_term_kyc));
        spanTxt.append(getResources().getString(R.string.txt_term_kyc_under_line));
        spanTxt.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ((KardVerifyLv2FlowActivity)mActivity).goToKycAgreementActivity();
                    }
                },
                spanTxt.length() - getResources().getString(R.string.txt_term_kyc_under_line).length(),
                spanTxt.length(),
                0);
        // Without LinkMovementMethod, taps are not passed to the ClickableSpan.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(spanTxt, TextView.BufferType.SPANNABLE);
    }

    /**
     * The progress dialog opened here is closed in getLevel2LimitInfoResponse on both success and
     * failure.
     */
    private void getLevel2LimitInfo() {
        commonShowProgressDialog();
        LantarexController.getAllKYCLimit(TAG);
    }

    @Subscribe
    public void getLevel2LimitInfoResponse(final GetKYCLimitInfoEvent event) {
        if (!checkFilterName(event)) {
            return;
        }

        // View updates are posted to the UI thread because the bus delivers on whatever thread
        // posted the event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();

                // A successful reply with a null item changes nothing and leaves the placeholders.
                if (event.getStatus()) {
                    ItemKYCLimit object = event.getItemKYCLimit();
                    if (object != null) {

                        mTvHoldUp.setText(String.format(mContext.getResources().getString(R.string.level2_hold_up), object.getLevel2LimitWallet()));
                        mTvTransactDaily.setText(String.format(mContext.getResources().getString(R.string.level2_transact_up_daily), object.getLevel2LimitDaily()));
                        mTvTransactMonthly.setText(String.format(mContext.getResources().getString(R.string.level2_transact_up_monthly), object.getLevel2LimitMonthly()));
                    }
                } else {
                    Log.e(TAG, "Get Level 2 limit error");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_start:
                mActivity.finish();
                break;
            case R.id.btn_start_verify_lv2:
                checkStatusKYC();
                break;
            case R.id.policy:
                // performClick toggles the checkbox and fires its change listener, so the start
                // button is enabled or disabled exactly as when the box itself is tapped.
                mCbPolicy.performClick();
                break;
        }
    }

    private void checkStatusKYC() {
        // Constant.status is shared global state, compared ignoring case. When it matches, the
        // country fetch is skipped and the host's scan dialog is shown instead.
        if ("PENDING_DOCUMENT_CHECK".equalsIgnoreCase(Constant.status)) {
            // Show the dialog for selecting the KYC scan type
            if (showDialogSelectTypeScanKYCListener != null) {
                showDialogSelectTypeScanKYCListener.showDialog();
            }
        } else {
            getSupportedCountries();
        }
    }

    private void getSupportedCountries() {
        // This dialog stays open across the state request. It is closed on a country error, when
        // no US entry exists, or in getStateAndCityResponse.
        commonShowProgressDialog();
        LantarexController.getSupportedCountriesNew(TAG);
    }

    @Subscribe
    public void getSupportedCountriesResponse(final GetSupportedCountriesEvent event) {
        if (!checkFilterName(event)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A success status with a null list is handled like a failure.
                if (event.getStatus() && event.getCountryList() != null) {
                    countryItems = event.getCountryList();
                    getSupportedStateForUS();

                } else {
                    commonDismissProgressDialog();
                    showAlertDialogError(event.getErrorMessage());
                }
            }
        });
    }

    private void getSupportedStateForUS() {
        // Finds the first index whose abbreviation equals "US" ignoring case. For [CA, us, US] the
        // result is 1; with no match it is -1.
        indexUS = IntStream.range(0, countryItems.size())
                .filter(i -> countryItems.get(i).getAbbreviation().equalsIgnoreCase("US"))
                .findFirst()
                .orElse(-1);

        if (indexUS != -1) {
            LantarexController.getSupportedStateAndCityList(countryItems.get(indexUS).getId(), 1, TAG);
        } else {
            // Without a US entry the state request is skipped and the next screen opens at once.
            commonDismissProgressDialog();
            addNewFragment(countryItems);
        }
    }

    @Subscribe
    public void getStateAndCityResponse(GetStateAndCityEvent event) {
        if (!checkFilterName(event)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commonDismissProgressDialog();

                // On failure the US entry keeps whatever state list it already had, and the flow
                // still moves on.
                if (event.getStatus()) {
                    ArrayList<StateItem> stateItems = event.getStateItems();
                    // Set the list state for USA
                    countryItems.get(indexUS).setStateList(stateItems);
                }

                addNewFragment(countryItems);
            }
        });
    }

    /**
     * The list travels under the key "country_data" and the new fragment is appended to the host's
     * pager.
     */
    private void addNewFragment(ArrayList<CountryItem> countryItems) {
        KycCollectInputFragment fragment = new KycCollectInputFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("country_data", countryItems);
        fragment.setArguments(bundle);

        ((KardVerifyLv2FlowActivity) mActivity).addFragmentToPager(fragment);
    }
}
