/*
 * Sign-up screen where the user types a four-digit PIN into a single length-limited EditText whose
 * progress is mirrored by two rows of four dot images. A TextWatcher keeps the dots and the
 * Continue button in step with the text and, once four digits are present, passes the PIN to
 * SignUpConfirmPinFragment through its static setPassCode. Continue, or the keyboard's Done action
 * at full length, asks KardSignUpFlowActivity to add the confirm fragment to its pager. A single
 * shared instance is handed out by getInstance until releasePage clears it.
 */
package com.lantarex.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantarex.tt.KardSignUpFlowActivity;
import com.lantarex.tt.R;
import com.lantarex.utility.Utils;

import java.util.ArrayList;

public class SignUpPinFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Shared instance returned by getInstance; it stays cached until releasePage sets it back to
	 * null.
	 */
	private static SignUpPinFragment mFragPin;
	private final int MAX_LENGTH_PIN = 4;
	/**
	 * Root view inflated on the first onCreateView and returned again on later calls, so the
	 * listeners are attached only once.
	 */
	private View mParent;

	private EditText mEdtPin;
	private ArrayList<ImageView> mArrayWhiteDot;
	private ArrayList<ImageView> mArrayGrayDot;
	private TextView tvPin1, tvPin2, tvPin3, tvPin4;
	private TextView tvContinue;
	private ArrayList<TextView> mArrayPin;
	/**
	 * Captured in onCreate; showKeyBoard and the back and continue clicks depend on it, so they
	 * need onCreate to have run.
	 */
	private Activity mActivity;

	public static SignUpPinFragment getInstance() {
		if (mFragPin == null) {
			mFragPin = new SignUpPinFragment();
		}
		return mFragPin;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity=getActivity();
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views and listeners are set up only when no cached root exists; a recreated view reuses
		// the same widgets and keeps its typed text.
		if (mParent == null) {
			mParent = inflater.inflate(R.layout.pager_sign_up_pin, container, false);

			((TextView) mParent.findViewById(R.id.tv_signup_title)).setText(R.string.sign_up_hyt_title);

			mEdtPin = (EditText) mParent.findViewById(R.id.edt_pin);
			// Capping input at MAX_LENGTH_PIN keeps the text length within 0..4, which the dot
			// loops below rely on to index the four-element lists.
			mEdtPin.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH_PIN) });
			mEdtPin.requestFocus();
			tvContinue=(TextView) mParent.findViewById(com.lantarex.greencom.R.id.tv_continue);
			// Continue starts disabled and half transparent until the watcher sees all four
			// digits.
			tvContinue.setEnabled(false);
			tvContinue.setAlpha(0.5f);

			mArrayWhiteDot = new ArrayList<ImageView>();
			mArrayWhiteDot.add((ImageView) mParent.findViewById(R.id.img_confirm_while_dot_1));
			mArrayWhiteDot.add((ImageView) mParent.findViewById(R.id.img_confirm_while_dot_2));
			mArrayWhiteDot.add((ImageView) mParent.findViewById(R.id.img_confirm_while_dot_3));
			mArrayWhiteDot.add((ImageView) mParent.findViewById(R.id.img_confirm_while_dot_4));

			mArrayGrayDot = new ArrayList<ImageView>();
			mArrayGrayDot.add((ImageView) mParent.findViewById(R.id.img_dot_1));
			mArrayGrayDot.add((ImageView) mParent.findViewById(R.id.img_dot_2));
			mArrayGrayDot.add((ImageView) mParent.findViewById(R.id.img_dot_3));
			mArrayGrayDot.add((ImageView) mParent.findViewById(R.id.img_dot_4));


			tvContinue.setOnClickListener(this);
			mParent.findViewById(R.id.ll_pin_code).setOnClickListener(this);
			mParent.findViewById(R.id.btn_back_login).setOnClickListener(this);
			mParent.findViewById(R.id.tv_terms_service).setOnClickListener(this);
			mParent.findViewById(R.id.tv_private_policy).setOnClickListener(this);

			mEdtPin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the field moves the cursor to the end, so digits are always added or
					// removed at the tail.
					mEdtPin.setSelection(mEdtPin.getText().length());
				}
			});
			mEdtPin.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String str = s.toString();
					int numVisialbe = str.length();

					// For positions from the current length up to 3, gray is hidden and white is
					// shown; with "12" entered, positions 2 and 3 show white dots.
					for (int i = numVisialbe; i < mArrayWhiteDot.size(); i++) {
						mArrayGrayDot.get(i).setVisibility(View.GONE);
						mArrayWhiteDot.get(i).setVisibility(View.VISIBLE);
					}
					// For each entered digit the gray dot is shown and the white one hidden; with
					// "12", positions 0 and 1 show gray dots.
					for (int i = 0; i < str.length(); i++) {
						mArrayGrayDot.get(i).setVisibility(View.VISIBLE);
						mArrayWhiteDot.get(i).setVisibility(View.GONE);
					}
					if (str.length() == MAX_LENGTH_PIN) {
						tvContinue.setEnabled(true);
						tvContinue.setAlpha(1.0f);
						// getInstance is called before the static setPassCode receives the
						// four-digit string that the confirm step will compare against.
						SignUpConfirmPinFragment.getInstance();
						SignUpConfirmPinFragment.setPassCode(str);
					}else{
						tvContinue.setEnabled(false);
						tvContinue.setAlpha(0.5f);
					}
				}
			});

			mEdtPin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// Returning false while fewer than four digits are entered leaves the editor
					// action to the keyboard's default handling.
					if (mEdtPin.getText().length() < MAX_LENGTH_PIN) {
						return false;
					}
					if (actionId == EditorInfo.IME_ACTION_DONE) {
						// Done with a full PIN behaves exactly like tapping Continue.
						tvContinue.performClick();
						return true;
					}

					return false;
				}
			});

			Utils.overrideFont(mParent, "fonts/Poppins-Regular.ttf");
			Utils.overrideFont(mParent.findViewById(R.id.tv_signup_title), "fonts/Poppins-Bold.ttf");
			Utils.overrideFont(mParent.findViewById(com.lantarex.greencom.R.id.tv_continue), "fonts/Poppins-Medium.ttf");
			Utils.overrideFont(mParent.findViewById(R.id.tv_set_pin), "fonts/Poppins-SemiBold.ttf");

		}

		return mParent;
	}

	@Override
	public void showKeyBoard() {
		mEdtPin.requestFocus();
		InputMethodManager imm = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The field is focused first so the forced soft keyboard opens on it.
		imm.showSoftInput(mEdtPin, InputMethodManager.SHOW_FORCED);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void releasePage() {
		mFragPin = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_login:
			((KardSignUpFlowActivity) mActivity).moveBackView();
			break;
		case R.id.tv_terms_service:
		case R.id.tv_private_policy:
			PolicyDialog dialog=new PolicyDialog();
			// Terms of service and privacy policy both open the same PolicyDialog, tagged with the
			// txt_policy string.
			dialog.show(getFragmentManager(), mContext.getResources().getString(R.string.txt_policy));
			break;
			// Tapping anywhere on the PIN row reopens the keyboard on the hidden input.
			case R.id.ll_pin_code:
				showKeyBoard();
				break;
		case com.lantarex.greencom.R.id.tv_continue:
			((KardSignUpFlowActivity) mActivity).addFragmentToPager(SignUpConfirmPinFragment.getInstance());
			break;
		default:
			break;
		}
	}

}
