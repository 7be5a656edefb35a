package com.jaltevio.myaccount.ui.myaccount;

/**
 * The fragment component's part that injects MyAccountFragment.
 */
public interface MyAccountInjector {
  void injectMyAccountFragment(MyAccountFragment myAccountFragment);
}
