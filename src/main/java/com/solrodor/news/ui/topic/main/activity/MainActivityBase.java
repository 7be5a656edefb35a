/*
 * Defers the main activity's Hilt injection until a context is available: the constructor
 * registers a listener, and that listener injects once through a lazily built
 * ActivityComponentManager. The same manager backs generatedComponent, and ViewModels get a
 * factory wrapped by DefaultViewModelFactories.
 */
package com.solrodor.news.ui.topic.main.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import components.ComponentHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Creates the component manager and injects {@link MainMirrorActivity} once a context is available. */
public abstract class MainActivityBase extends base.AppComponent implements ComponentHolder {
  /**
   * Marked volatile to pair with the double-checked lock in getComponentManager, so other threads
   * never see a partly built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  MainActivityBase() {
    super();
    // The listener is added in the constructor so it is already in place when the context becomes
    // available.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      // Set before injecting, so repeated context-available notifications inject only once.
      injected = true;
      ((ActivityInjector) generatedComponent()).injectActivity((MainMirrorActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
