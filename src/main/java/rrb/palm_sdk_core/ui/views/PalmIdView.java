/*
 * Hosts the palm-scanning screen: it inflates a layout holding a camera TextureView, a DecorView
 * overlay, a PinInputView and pin status widgets, and switches between palm mode and pin mode. The
 * mode lives in the mode button's tag as a Boolean, false for palm mode and true for pin mode; the
 * button's click handler and the delayed success reset in checkExistingPIN both write it.
 * getNewPIN and checkExistingPIN each install a PinInputView observer that mirrors the entered
 * length on a rating bar and acts once four digits are in. showGesture forwards scan feedback
 * radii to the DecorView.
 */
package rrb.palm_sdk_core.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import rrb.palm_sdk_core.CameraSettings;
import rrb.palm_sdk_core.R;

/**
 * Custom view that represents a UI to work with PalmId SDK
 */
public class PalmIdView extends FrameLayout {
    /**
     * Milliseconds the success or failure message stays before checkExistingPIN resets the pin
     * screen.
     */
    private static final int DFAULT_PIN_ANIMATION_DELAY = 1000;

    /**
     * Preview that shows hand palm
     */
    private TextureView textureView;

    /**
     * Layout that covers ui with decorations
     */
    private DecorView decorView;

    /**
     * View that represents pin-code
     */
    private PinInputView pinInputView;

    /**
     * Informative ui
     */
    private LinearLayout pinInfoLayout;
    private TextView pinHint;
    private RatingBar ratingBar;
    private RatingBar errorRatingBar;
    private ImageView modeButton;

    /**
     * Callbacks from user interaction
     */
    public interface OnPinCreatedObserver {
        void onPinCreated(String newPin);
    }

    public interface OnPinCheckedObserver {
        void onPinChecked(boolean isPinValid);
    }

    public PalmIdView(Context context) {
        super(context);
        // Calls the attribute-less init, so this path applies no styled attributes, sets no mode
        // tag and installs no click handler on the mode button.
        init();
    }

    public PalmIdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PalmIdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            CameraSettings.getInstance().getResolution().getResolutionRatio();
            // In portrait the parent's measure specs are used unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // In landscape the width is forced to height times 1.333, a 4:3 frame; a height of 720
            // gives (int) 959.76, so 959 pixels.
            super.onMeasure(MeasureSpec.makeMeasureSpec((int) (height * 1.333f), MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private void init() {
        // Attaches the layout's children directly to this FrameLayout; every lookup below relies
        // on those ids existing in palm_id_view.
        inflate(getContext(), R.layout.palm_id_view, this);
        textureView = (TextureView) findViewById(R.id.textureView);
        decorView = (DecorView) findViewById(R.id.decorView);
        pinInputView = (PinInputView) findViewById(R.id.pinInputView);
        pinInfoLayout = (LinearLayout) findViewById(R.id.pinInfoLayout);
        pinHint = (TextView) findViewById(R.id.pinHint);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        errorRatingBar = (RatingBar) findViewById(R.id.errorRatingBar);
        modeButton = (ImageView) findViewById(R.id.modeButton);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Initiates view from layout parameters
     *
     * @param attrs Attributes parameters
     */
    private void init(AttributeSet attrs) {
        init();
        // The array goes to DecorView, which reads the border color, gesture color and background
        // from it.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.PalmIdView);
        decorView.setAttributes(attributes);
        // Starts in palm mode; the listener below casts this tag to Boolean, so it has to be set
        // before the first click.
        modeButton.setTag(false);
        modeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // True means pin mode is showing: return to palm scanning, hide and empty the pin
                // input and show the pin icon; otherwise lock the decor and reveal the pin input
                // with the palm icon.
                boolean isOn = (Boolean) view.getTag();
                if (isOn) {
                    decorView.unlockDecor();
                    pinInputView.setVisibility(View.GONE);
                    pinInfoLayout.setVisibility(View.GONE);
                    pinInputView.clear();
                    modeButton.setImageResource(R.drawable.pin_icon);
                } else {
                    decorView.lockDecor();
                    pinInputView.setVisibility(View.VISIBLE);
                    pinInfoLayout.setVisibility(View.VISIBLE);
                    modeButton.setImageResource(R.drawable.palm_icon);
                }
                // Flips the stored mode after the views have been switched.
                view.setTag(!isOn);
            }
        });
    }

    /**
     * Starts new pin-code input process
     *
     * @param observer Will be called with new pin-code
     */
    public void getNewPIN(final OnPinCreatedObserver observer) {
        // Shows the pin input directly, without changing the mode button tag.
        decorView.lockDecor();
        pinInputView.setVisibility(VISIBLE);
        pinInfoLayout.setVisibility(VISIBLE);
        pinHint.setText(R.string.create_pin);
        pinInputView.setPinObserver(new PinInputView.PinObserver() {
            @Override
            public void onPinChanged(String pin) {
                // Each entered digit fills one more star, so the bar counts digits.
                ratingBar.setRating(pin.length());
                // Four digits complete a pin: it is reported, then the input is emptied for the
                // next one.
                if (pin.length() == 4) {
                    observer.onPinCreated(pin);
                    pinInputView.clear();
                }
            }
        });
    }

    /**
     * Starts pin-code checking process
     *
     * @param existingPin pin to check
     * @param observer    Will be called with operation result
     */
    public void checkExistingPIN(final String existingPin, final OnPinCheckedObserver observer) {
        // Only reveals the mode button; the pin input stays hidden until the user taps the button
        // and the tag switches to pin mode.
        modeButton.setVisibility(VISIBLE);
        pinInputView.setPinObserver(new PinInputView.PinObserver() {
            @Override
            public void onPinChanged(String pin) {
                ratingBar.setRating(pin.length());
                if (pin.length() == 4) {
                    // Compared only once exactly four digits are entered.
                    if (existingPin.equals(pin)) {
                        observer.onPinChecked(true);
                        pinHint.setText(R.string.check_success);
                        pinHint.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                        // This handler binds to the looper of the thread delivering the pin
                        // change; after DFAULT_PIN_ANIMATION_DELAY it returns to palm mode and
                        // sets the tag to false, so the next click opens pin mode again.
                        new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                decorView.unlockDecor();
                                pinInputView.setVisibility(GONE);
                                pinInfoLayout.setVisibility(GONE);
                                pinInputView.clear();
                                modeButton.setImageResource(R.drawable.pin_icon);
                                modeButton.setTag(false);
                                return true;
                            }
                        }).sendEmptyMessageDelayed(0, DFAULT_PIN_ANIMATION_DELAY);
                    } else {
                        observer.onPinChecked(false);
                        pinHint.setText(R.string.check_failure);
                        pinHint.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                        errorRatingBar.setVisibility(VISIBLE);
                        // On failure the input is emptied at once, while the red hint, filled
                        // stars and error bar stay for the delay before the hint goes back to the
                        // enter-pin prompt.
                        pinInputView.clear();
                        new Handler(new Handler.Callback() {
                            @Override
                            public boolean handleMessage(Message message) {
                                pinHint.setText(R.string.enter_pin);
                                pinHint.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                                ratingBar.setRating(0);
                                errorRatingBar.setVisibility(GONE);
                                return true;
                            }
                        }).sendEmptyMessageDelayed(0, DFAULT_PIN_ANIMATION_DELAY);
                    }
                }
            }
        });
    }

    /**
     * Draw gesture circle inside!
     *
     * @param radius Radius of new circle
     */
    public void showGesture(int radius) {
        // The int radius widens to float; 0 hides the gesture, and any other value shows it for
        // 300 ms unless renewed.
        decorView.drawGestureCircle(radius);
    }

    /**
     * Image preview that will show user hand
     *
     * @return Texture
     */
    public TextureView getTexture() {
        return textureView;
    }
}
