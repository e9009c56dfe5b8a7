package com.lantarex.tt;

import me.dm7.barcodescanner.zbar.ZBarScannerView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stands in for the ZBar reader behind the camera scanner view: its native libraries cannot load
 * here, so the view runs without a reader and reads no code.
 */
@Implements(ZBarScannerView.class)
public class ShadowZBarScannerView extends ShadowViewGroup {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    public void setupScanner() {
    }
}
