/*
 * Partial event handler tied to a PalmIdView. It exposes the view's texture and turns each
 * detection into a gesture hint sized by the reported radius, leaving the other callbacks to
 * subclasses. It also carries a liveness flag that callers set before passing the wrapper on.
 */
package rrb.palm_sdk_core.interfaces;

import android.view.TextureView;

import rrb.palm_sdk_core.ui.views.PalmIdView;

public abstract class PalmSdkEventWrapper implements PalmSdkEventHandler {

    private PalmIdView palmIdView;
    private boolean isLivenessCheckActive=false;

    public PalmSdkEventWrapper(PalmIdView palmView) {
        this.palmIdView = palmView;
    }

    public TextureView getTexture() {
        return palmIdView.getTexture();
    }

    public boolean isLivenessCheckActive() {
        return isLivenessCheckActive;
    }

    /**
     * Returns this so the flag can be set inline where the wrapper is created.
     */
    public PalmSdkEventWrapper setLivenessCheckActive(boolean livenessCheckActive) {
        isLivenessCheckActive = livenessCheckActive;
        return this;
    }

    @Override
    public void onPalmDetected(int x, int y, int radius) {
        // A wrapper built with a null view ignores detections here, though getTexture would still
        // dereference it.
        if (palmIdView != null) {
            palmIdView.showGesture(radius);
        }
    }
}
