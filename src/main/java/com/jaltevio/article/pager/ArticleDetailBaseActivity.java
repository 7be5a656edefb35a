/*
 * Builds this activity's dependency component on demand and injects the activity into it once. The
 * constructor registers a context-available listener that calls inject(). inject() gets the
 * component through componentManager(), which creates it lazily under a lock, then casts it to
 * ArticleDetailComponent. The default ViewModel factory is also wrapped so Hilt can supply
 * ViewModels.
 */
package com.jaltevio.article.pager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.AppComponent;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class ArticleDetailBaseActivity extends AppComponent implements GeneratedComponentManagerHolder {
  /**
   * The listener is registered during construction, before any context is attached, so it is
   * already in place when the context becomes available.
   */
  ArticleDetailBaseActivity() {
    registerContextListener();
  }

  // Lazily instantiated component manager
  private volatile ActivityComponentManager componentManager;

  /**
   * Guards the creation in componentManager(). The field is volatile, so once a manager exists the
   * first null check returns it without taking this lock.
   */
  private final Object componentManagerLock = new Object();

  // Guards against injecting more than once
  private boolean injected = false;

  /**
   * Injects the activity's dependencies once a context is available.
   */
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory through Hilt's activity factory, so Hilt can supply ViewModels
    // while the default factory stays available underneath.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // A second check inside the lock means that if two threads both saw null, only one manager
        // is created.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager. Override to provide a custom implementation.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated listener callback or a direct inject()
      // call does nothing. The cast of this is unchecked, so the concrete subclass must be the
      // type ArticleDetailComponent.inject expects.
      injected = true;
      ((ArticleDetailComponent) generatedComponent()).inject(UnsafeCasts.unsafeCast(this));
    }
  }
}
