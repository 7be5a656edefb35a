/*
 * Holds a fragment component manager that is built lazily and hands its component out through
 * ComponentHolder. It injects the pager fragment once, when it attaches, and routes default view
 * models through the graph's factory.
 */
package com.jaltevio.topic.ui.pager;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.ComponentHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Creates the component manager and injects {@link TopicsPagerFragment} on attach. */
abstract class BaseFragment extends Fragment implements ComponentHolder {

  /**
   * Volatile, so a thread that reads it outside the lock sees a fully built manager. It stays null
   * until the first call to getComponentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  BaseFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // The unlocked null check keeps later calls free of the lock. The second check, inside the
    // lock, stops two threads that both saw null from building two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models come from the graph, passing the default on
    // for the rest.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Subclasses may override this to supply another manager; it runs at most once, inside the lock.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }

  /**
   * Injects at most once. The flag is set before injecting, so a nested call made during injection
   * returns at once.
   */
  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((TopicPagerInjector) generatedComponent()).injectTopicsPagerFragment((TopicsPagerFragment) this);
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach, so the fragment already has its host when the component is first
    // built.
    injectIfNecessary();
  }
}
