/*
 * Application base that builds the app-wide dependency component through Hilt's component manager
 * and injects the app object with it at startup. The manager holds a supplier that builds the
 * component from a module wrapping this application as its context. generatedComponent delegates
 * to the manager, and onCreate casts the result to AppInjector to inject the app.
 */
package app.di2;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.solrodor.news.MirrorApp;

import components.ComponentHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public abstract class DaggerApplicationBase extends Application implements ComponentHolder, GeneratedComponentManager<Object>
{
	private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier()
	{
		@Override
		public Object get()
		{
			// The outer this hands the application itself to the module as its context. The
			// manager calls this supplier only when the component is first requested.
			return AppComponent.builder().appContextModule(new ApplicationContextModule(
					DaggerApplicationBase.this)).build();
		}
	});

	/** Return the component
	 *
	 * @return The component
	 */
	@Override
	public final Object generatedComponent()
	{
		return getComponentManager().generatedComponent();
	}

	public final ApplicationComponentManager getComponentManager()
	{
		return componentManager;
	}

	/**
	 * The cast to MirrorApp means a subclass that is not a MirrorApp fails here with a
	 * ClassCastException.
	 */
	@Override
	@CallSuper
	public void onCreate()
	{
		((AppInjector) generatedComponent())
				.inject((MirrorApp) UnsafeCasts.unsafeCast(this));

		// Injection happens before super.onCreate, so injected fields are already set when the
		// rest of startup runs.
		super.onCreate();
	}
}
