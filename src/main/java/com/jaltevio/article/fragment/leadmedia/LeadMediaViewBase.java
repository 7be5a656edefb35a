/*
 * Injects once, during construction, through the LeadMediaFragmentInjector entry point, using a
 * lazily created ViewComponentManager on this LeadMediaViewGroup.
 */
package com.jaltevio.article.fragment.leadmedia;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import components.ComponentHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Creates the component manager and injects {@link LeadMediaFragment} on construction. */
public abstract class LeadMediaViewBase extends LeadMediaViewGroup implements ComponentHolder {
  /**
   * Null until getComponentManager first runs, which the constructor's injection triggers.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  LeadMediaViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Runs once the superclass constructor returns; subclass constructor bodies then see the
    // injected fields, but subclass field initializers would overwrite them.
    injectIfNecessary();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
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
      // The flag is set first and the injection follows, so a recursive call made during injection
      // finds the flag already set.
      injected = true;
      ((LeadMediaFragmentInjector) generatedComponent()).injectFragment(UnsafeCasts.<LeadMediaFragment>unsafeCast(this));
    }
  }
}
