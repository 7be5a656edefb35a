/*
 * Static setters, each writing one dependency into a public field of UserIdInitializer. A repeat
 * call overwrites the field.
 */
package initializerinjection;

import analytics.AppComponent;
import auth.AuthService;
import com.solrodor.news.initializer.UserIdInitializer;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Sets each @Inject field of UserIdInitializer directly, so those fields must stay public.
 */
public final class UserIdInitializerMembersInjector {
  /**
   * The AuthService is kept in ssoRepository.
   */
  public static void injectSsoRepository(UserIdInitializer instance, AuthService ssoRepository) {
    instance.ssoRepository = ssoRepository;
  }

  /**
   * The coroutine dispatcher is kept in ioContext.
   */
  public static void injectIoContext(UserIdInitializer instance, CoroutineDispatcher ioContext) {
    instance.ioContext = ioContext;
  }

  public static void injectAnalyticsModule(UserIdInitializer instance, AppComponent analyticsModule) {
    instance.analyticsModule = analyticsModule;
  }
}
