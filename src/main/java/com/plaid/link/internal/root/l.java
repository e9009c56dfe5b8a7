package com.plaid.link.internal.root;

import com.plaid.Analytics;
import com.plaid.Config;
import com.plaid.EventLogger;
import com.plaid.HostActivity;
import com.plaid.HostActivityHelper;
import com.plaid.PreferencesFactory;
import com.plaid.StateStorage;

/**
 * Root interactor; the component fills its fields, e through PresenterInjector.
 */
public class l {
  public n e;

  HostActivity<?, ?> f;

  EventLogger g;

  Config h_2;

  Analytics i_2;

  StateStorage j;

  d k;

  PreferencesFactory.Preferences l_2;

  HostActivityHelper m;
}
