package com.lantarex.base;

import com.lantarex.fragments.BaseFragment;

/**
 * A fragment with its own back icon, which closes it as the device's Back does.
 */
public abstract class BaseBackFragment extends BaseFragment {

    protected void onClickBackIcon() {
        getActivity().onBackPressed();
    }
}
