/*
 * Uses the same lazy component manager and one-time constructor injection as the frame layout
 * base, applied to a LollipopFixedWebView subclass.
 */
package com.jaltevio.article.fragment;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltevio.sharedui.view.LollipopFixedWebView;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Creates the component manager and injects {@link MirrorWebView} on construction. */
public abstract class ArticleWebViewBase extends LollipopFixedWebView implements GeneratedComponentManagerHolder {
  /**
   * Created lazily without a lock; the first generatedComponent call, made from the constructor,
   * creates it.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  ArticleWebViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs after the superclass constructor but before the subclass's own field initializers, so
    // an initializer on an injected field would overwrite the injected value.
    injectIfNecessary();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((ArticleWebViewInjector) generatedComponent()).injectWebView((MirrorWebView) UnsafeCasts.unsafeCast(this));
    }
  }
}
