/*
 * Base class for LinkDispatcherActivity that wires it into Hilt. The constructor registers a
 * context-available listener, which ComponentActivity fires during onCreate before the subclass
 * body continues. That listener injects the activity through the lazily created component manager,
 * cast to LinkDispatcherInjector, at most once per instance. The default ViewModel factory is
 * wrapped with Hilt's activity factory.
 */
package com.solrodor.news.ui.linkdispatcher;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import components.ComponentHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class LinkDispatcherBaseActivity extends AppCompatActivity
    implements ComponentHolder {

    private final Object componentLock = new Object();

    /**
     * volatile is needed for the double-checked locking below, so a non-null value seen without
     * the lock points to a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    /**
     * Prevents a second injection if the context-available callback or inject runs again.
     */
    private boolean injected =
        false;

    LinkDispatcherBaseActivity() {
        // Registering here ensures injection happens inside super.onCreate, before
        // LinkDispatcherActivity.handleIntent uses articleLoader, intentFactory and settings.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The outer check avoids taking the lock once the manager exists. The inner check, made
        // under componentLock, keeps racing threads from building two managers.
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
     * An overridable hook; whatever it returns is cached by getComponentManager.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        // The flag is set before the call, so re-entry during injection is a no-op. The generated
        // component must implement LinkDispatcherInjector, or the cast throws.
        if (!injected) {
            injected = true;
            ((LinkDispatcherInjector) generatedComponent())
                .inject(((LinkDispatcherActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
