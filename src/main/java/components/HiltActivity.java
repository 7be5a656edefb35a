/*
 * Builds one component manager per activity, lazily and under a lock, and injects the concrete
 * screen once, when its context becomes available. It also routes default view models through the
 * graph's factory. Injection depends on the screen's type being one of the listed activities.
 */
package components;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di2.ActivityComponent;
import com.jaltevio.auth.email.LoginEmailActivity;
import com.jaltevio.auth.email.LoginOrRegisterActivity;
import com.jaltevio.auth.email.RegisterActivity;
import com.jaltevio.auth.email.RegisterEmailActivity;
import com.jaltevio.auth.forgotpassword.JaltevioForgotPasswordActivity;
import com.jaltevio.discover.followed_content.FollowedContentActivity;
import com.jaltevio.myaccount.ui.devoptions.DeveloperOptionsActivity;
import com.jaltevio.myaccount.ui.devoptions.dbhealth.DbHealthActivity;
import com.jaltevio.myaccount.ui.devoptions.remoteconfig.RemoteConfigActivity;
import com.jaltevio.myaccount.ui.feedback.FeedbackActivity;
import com.jaltevio.myaccount.ui.profile.ProfileActivity;
import com.jaltevio.myaccount.ui.termspolicy.TermsPolicyActivity;
import com.jaltevio.video.jwplayer.JwPlayerActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Hilt's activity base, written by hand for the screens whose own base holds no component: it
 * builds the activity component on first use, injects the screen through its injector once its
 * context is available, and gives it the graph's view-model factory.
 */
public abstract class HiltActivity extends AppCompatActivity implements ComponentHolder {

  /**
   * Volatile, so a thread that reads it outside the lock sees a fully built manager. It stays null
   * until the first call to generatedComponent.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * A private final lock, so no other code can take it and block the building of the component.
   */
  private final Object componentLock = new Object();

  /**
   * Set before injecting, so a call made again during injection returns at once.
   */
  private boolean injected = false;

  /**
   * The listener is registered in the constructor, so it is in place before onCreate dispatches
   * the context-available event. The subclasses' injected fields are therefore set by the time
   * super.onCreate returns.
   */
  protected HiltActivity() {
    super();
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // The unlocked null check keeps later calls free of the lock. The second check, inside the
    // lock, stops two threads that both saw null from building two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so that view models come from the graph, passing the default on
    // for the ones the graph does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /** Injects at most once, through the injector that the activity component holds for the screen. */
  protected void injectIfNecessary() {
    if (injected) {
      return;
    }
    injected = true;
    // Throws ClassCastException if the component is not an ActivityComponent.
    ActivityComponent component = (ActivityComponent) generatedComponent();
    // The first instanceof that matches wins, so a listed screen that extends another listed
    // screen must be tested before it. A screen that matches none of these checks gets no
    // injection, and injected still becomes true, so it is never tried again.
    if (this instanceof DbHealthActivity) {
      component.injectDbHealthActivity((DbHealthActivity) this);
    } else if (this instanceof DeveloperOptionsActivity) {
      component.injectDeveloperOptionsActivity((DeveloperOptionsActivity) this);
    } else if (this instanceof RemoteConfigActivity) {
      component.injectRemoteConfigActivity((RemoteConfigActivity) this);
    } else if (this instanceof FeedbackActivity) {
      component.injectFeedbackActivity((FeedbackActivity) this);
    } else if (this instanceof ProfileActivity) {
      component.injectProfileActivity((ProfileActivity) this);
    } else if (this instanceof TermsPolicyActivity) {
      component.injectTermsPolicyActivity((TermsPolicyActivity) this);
    } else if (this instanceof FollowedContentActivity) {
      component.injectFollowedContentActivity((FollowedContentActivity) this);
    } else if (this instanceof LoginOrRegisterActivity) {
      component.injectLoginOrRegisterActivity((LoginOrRegisterActivity) this);
    } else if (this instanceof LoginEmailActivity) {
      component.injectLoginEmailActivity((LoginEmailActivity) this);
    } else if (this instanceof RegisterEmailActivity) {
      component.injectRegisterEmailActivity((RegisterEmailActivity) this);
    } else if (this instanceof RegisterActivity) {
      component.injectRegisterActivity((RegisterActivity) this);
    } else if (this instanceof JaltevioForgotPasswordActivity) {
      component.injectJaltevioForgotPasswordActivity((JaltevioForgotPasswordActivity) this);
    } else if (this instanceof JwPlayerActivity) {
      component.injectJwPlayerActivity((JwPlayerActivity) this);
    }
  }
}
