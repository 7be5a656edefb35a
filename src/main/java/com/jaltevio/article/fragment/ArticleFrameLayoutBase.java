/*
 * Makes a FrameLayout inject its subclass's fields during construction, through a Hilt
 * ViewComponentManager that is built on first use.
 */
package com.jaltevio.article.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Creates the component manager and injects {@link DeepLinkWebView} on construction. */
public abstract class ArticleFrameLayoutBase extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * Limits injection to once per view; it is set before the call, so an injection that throws is
   * not retried.
   */
  private boolean injected;

  ArticleFrameLayoutBase(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Runs after super, so the injected fields are set before any subclass constructor body runs.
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
      ((ArticleFrameLayoutInjector) generatedComponent()).injectFrameLayout((DeepLinkWebView) UnsafeCasts.unsafeCast(this));
    }
  }
}
