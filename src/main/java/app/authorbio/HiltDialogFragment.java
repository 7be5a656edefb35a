/*
 * Base dialog fragment that wires Hilt injection for AuthorBioDialog. It creates a single
 * FragmentComponentManager lazily under double-checked locking. It wraps the host context once, so
 * lookups go through the fragment component, and injects on the first onAttach through
 * DialogInjectorV2. getContext, the layout inflater and the default ViewModel factory all use the
 * component, so views and view models created here can be injected. The onAttach(Activity)
 * overload rejects re-attaching to a different activity.
 */
package app.authorbio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import hiltcompat.ContextUtils;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

public abstract class HiltDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
	/**
	 * volatile makes the double-checked locking in componentManager work: other threads see either
	 * null or a fully built manager.
	 */
	private volatile FragmentComponentManager componentManager;
	private final Object lock = new Object();
	/**
	 * Both onAttach overrides call injectIfNeeded; this flag makes the second call do nothing.
	 */
	private boolean injected = false;
	private ContextWrapper contextWrapper;
	private boolean needsInjection;

	HiltDialogFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

	private void ensureContextWrapper() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// When this flag is true, getContext keeps returning the cached wrapper even after the
			// host context becomes null.
			needsInjection = ContextUtils.isGetContextFixDisabled(super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	public final FragmentComponentManager componentManager() {
		if (this.componentManager == null) {
			synchronized (this.lock) {
				if (this.componentManager == null) {
					this.componentManager = createComponentManager();
				}
			}
		}

		return this.componentManager;
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void injectIfNeeded() {
		if (!injected) {
			injected = true;
			((DialogInjectorV2) generatedComponent()).inject2((AuthorBioDialog) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public Context getContext() {
		// With no host context and the flag false, this returns null, as the platform getContext
		// would. Otherwise it returns the wrapper, creating it on first use.
		if (super.getContext() == null && !needsInjection) {
			return null;
		} else {
			ensureContextWrapper();
			return contextWrapper;
		}
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Wraps the default factory so view models come from the Hilt component.
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@CallSuper
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		ensureContextWrapper();
		injectIfNeeded();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
		// The inflater is rebuilt on a wrapped context so inflated views can resolve dependencies
		// from this fragment's component.
		return LayoutInflater.from(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
	}

	@MainThread
	@CallSuper
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrappedContext = contextWrapper;
		// The first attach passes because the wrapper is still null. A later attach to a different
		// activity throws IllegalStateException with this message.
		Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		ensureContextWrapper();
		injectIfNeeded();
	}
}
