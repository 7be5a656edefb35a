/*
 * Supplies the article detail fragment with a Hilt component, a wrapped context and one-time field
 * injection. Attachment drives it: each onAttach overload builds the context wrapper and injects,
 * and the injected flag turns the later call into a no-op. The FragmentComponentManager is created
 * lazily under a lock and reached through generatedComponent.
 */
package com.jaltevio.article.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

/** Wraps the context, creates the component manager and injects {@link ArticleDetailFragment} on attach. */
public abstract class ArticleFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  // Created on first use by initContext().
  private ContextWrapper contextWrapper;
  /**
   * Captured together with the wrapper in initContext and false until then, so getContext returns
   * null before the first attach.
   */
  private boolean usesLegacyContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;


  ArticleFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Does nothing once the wrapper exists, so the first attached context is kept for the fragment's
   * lifetime.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      usesLegacyContext = hiltcompat.ContextUtils.isGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked: after creation the unlocked read skips the lock, and the re-check under the
    // lock keeps racing threads from building two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }

  protected void injectIfNecessary() {
    // The flag is set before injecting, so a failed injectFragment is not retried.
    if (!injected) {
      injected = true;
      ((ArticleFragmentInjector) generatedComponent()).injectFragment((ArticleDetailFragment) UnsafeCasts.unsafeCast(this));
    }
  }


  @Override
  public Context getContext() {
    // With usesLegacyContext true, the cached wrapper is returned even after the host context is
    // gone.
    if (super.getContext() == null && !usesLegacyContext) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    // In androidx Fragment this call runs onAttach(Activity) when the host has an activity, so the
    // two steps below usually find the work already done.
    super.onAttach(context);
    initContext();
    injectIfNecessary();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Make sure the ContextWrapper wraps an Activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initContext();
    injectIfNecessary();
  }
}
