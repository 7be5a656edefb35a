/*
 * Base class for ExternalLinkActivity that wires it into Hilt. The constructor registers a
 * context-available listener that calls inject. inject asks the lazily built component manager for
 * its component, casts it to ExternalLinkInjector and injects the activity, at most once per
 * instance. The default ViewModel factory is wrapped with Hilt's activity factory.
 */
package com.solrodor.news.ui.externallink;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import base.AppComponent;
import dagger.hilt.internal.UnsafeCasts;
import components.ComponentHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class ExternalLinkBaseActivity extends AppComponent
    implements ComponentHolder {

    private final Object componentLock = new Object();

    /**
     * volatile is required for the double-checked locking in getComponentManager, so a thread that
     * sees a non-null value also sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Guards inject so a second context-available callback, or a direct call, does not inject
     * twice.
     */
    private boolean injected =
        false;

    ExternalLinkBaseActivity() {
        // Registration happens in the constructor so the listener is in place before the context
        // becomes available and the activity's own code runs.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
            new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    inject();
                }
            });
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory wraps the superclass factory rather than replacing it.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The first check skips locking once the manager exists. The second check, made under
        // componentLock, stops two threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses can override this to supply a different manager; the result is cached by
     * getComponentManager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before injecting, so a re-entrant call made during injection does
        // nothing. The generated component must implement ExternalLinkInjector or the cast fails.
        if (!injected) {
            injected = true;
            ((ExternalLinkInjector) generatedComponent())
                .inject(((ExternalLinkActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
