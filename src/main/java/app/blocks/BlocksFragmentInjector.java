package app.blocks;

import loginui.LoginFragment;

/**
 * The fragment component's part that injects LoginFragment.
 */
public interface BlocksFragmentInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
