/*
 * Declares an empty subclass of BaseBackFragment with no members of its own.
 */
package com.lantarex.base;

public class BaseWalletGiftFragment extends BaseBackFragment {
}
