/*
 * Injects each listed fragment on attach. onAttach calls injectIfNecessary, which gets the
 * fragment component through generatedComponent, casts it to ViewComponent and calls the injector
 * method for the fragment's concrete type. The component manager is built once, with
 * double-checked locking on componentLock, and every later call reuses it. The view-model factory
 * wraps the platform default through DefaultViewModelFactories, so view models come from the same
 * graph.
 */
package components;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.di2.ViewComponent;
import app.pelrotec.FollowedTagsFragment;
import com.jaltevio.bookmarks.ui.BookmarksFragment;
import com.jaltevio.myaccount.ui.feedback.FeedbackFragment;
import com.jaltevio.myaccount.ui.myaccount.MyAccountFragment;
import comments.CommentsFragment;
import discover.followedauthors.FollowedAuthorsFragment;
import loginui.LoginFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt's fragment base, written by hand for the fragments whose own base holds no component: it
 * builds the fragment component on first use, injects the fragment through its injector on attach,
 * and gives it the graph's view-model factory.
 */
public abstract class HiltFragment extends Fragment implements ComponentHolder {

  /**
   * Volatile, so that a thread passing the unlocked check in generatedComponent sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Set before the injector runs, so a later onAttach on the same instance skips injection.
   */
  private boolean injected = false;

  protected HiltFragment() {
    super();
  }

  protected HiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public final Object generatedComponent() {
    // The first check avoids the lock once the manager exists. The second, inside the lock, stops
    // two threads that both saw null from each building a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The platform's default factory is passed as the fallback that Hilt's factory wraps.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // This runs on every attach. The injected flag limits injection to once per instance.
    injectIfNecessary();
  }

  /** Injects at most once, through the injector that the fragment component holds for it. */
  protected void injectIfNecessary() {
    if (injected) {
      return;
    }
    injected = true;
    // If the fragment component does not implement ViewComponent, this cast throws
    // ClassCastException.
    ViewComponent component = (ViewComponent) generatedComponent();
    // The type checks run in this order and the first match wins. A subclass of none of these
    // types gets no injector call, though injected is still set to true.
    if (this instanceof com.jaltevio.discover.DiscoverFragment) {
      component.injectDiscoverFragment((com.jaltevio.discover.DiscoverFragment) this);
    } else if (this instanceof BookmarksFragment) {
      component.injectBookmarksFragment((BookmarksFragment) this);
    } else if (this instanceof MyAccountFragment) {
      component.injectMyAccountFragment((MyAccountFragment) this);
    } else if (this instanceof FeedbackFragment) {
      component.injectFeedbackFragment((FeedbackFragment) this);
    } else if (this instanceof CommentsFragment) {
      component.injectCommentsFragment((CommentsFragment) this);
    } else if (this instanceof LoginFragment) {
      component.injectLoginFragment((LoginFragment) this);
    } else if (this instanceof FollowedAuthorsFragment) {
      component.injectFollowedAuthorsFragment((FollowedAuthorsFragment) this);
    } else if (this instanceof FollowedTagsFragment) {
      component.injectFollowedTagsFragment((FollowedTagsFragment) this);
    }
  }
}
