/*
 * Static setters, each writing one dependency into a public field of AnalyticsInitializer. The
 * calls are independent of one another, and a repeat call overwrites the field.
 */
package initializerinjection;

import ads.identifier.AdvertisingIdProvider;
import analytics.AppComponent;
import auth.AuthService;
import com.solrodor.news.initializer.AnalyticsInitializer;
import config.FlavorConfig;

/**
 * Sets each @Inject field of AnalyticsInitializer directly, so those fields must stay public.
 */
public final class AnalyticsInitializerMembersInjector {
  /**
   * The AppComponent is kept in analyticsModule.
   */
  public static void injectAnalyticsModule(AnalyticsInitializer instance, AppComponent analyticsModule) {
    instance.analyticsModule = analyticsModule;
  }

  /**
   * The advertising id provider goes into advertisingIdHelper.
   */
  public static void injectAdvertisingIdHelper(AnalyticsInitializer instance, AdvertisingIdProvider advertisingIdHelper) {
    instance.advertisingIdHelper = advertisingIdHelper;
  }

  public static void injectFlavorConfig(AnalyticsInitializer instance, FlavorConfig flavorConfig) {
    instance.flavorConfig = flavorConfig;
  }

  /**
   * The AuthService is kept in ssoRepository.
   */
  public static void injectSsoRepository(AnalyticsInitializer instance, AuthService ssoRepository) {
    instance.ssoRepository = ssoRepository;
  }
}
