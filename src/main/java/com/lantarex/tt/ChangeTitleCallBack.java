/*
 * Callback for fragments to report being attached, being detached and a new title.
 */
package com.lantarex.tt;

public interface ChangeTitleCallBack {
    void onAttachFragment();

    void onDetachFragment();

    void onChangeTitle(String title);
}
