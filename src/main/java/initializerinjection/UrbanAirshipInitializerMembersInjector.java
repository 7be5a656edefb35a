package initializerinjection;

import airship.AirshipWrapper;
import analytics.AppComponent;
import com.solrodor.news.initializer.UrbanAirshipInitializer;

/**
 * Sets each @Inject field of UrbanAirshipInitializer directly, so those fields must stay public.
 */
public final class UrbanAirshipInitializerMembersInjector {
  public static void injectAirshipWrapper(UrbanAirshipInitializer instance, AirshipWrapper airshipWrapper) {
    instance.airshipWrapper = airshipWrapper;
  }

  public static void injectAnalyticsModule(UrbanAirshipInitializer instance, AppComponent analyticsModule) {
    instance.analyticsModule = analyticsModule;
  }
}
