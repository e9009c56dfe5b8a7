/*
 * Single-method callback asking the implementer to show a dialog.
 */
package com.lantarex.utility;

public interface ShowDialogSelectTypeScanKYCListener {
	public void showDialog();
}
