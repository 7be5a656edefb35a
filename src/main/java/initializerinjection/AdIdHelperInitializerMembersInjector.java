package initializerinjection;

import ads.identifier.AdvertisingIdProvider;
import com.solrodor.news.initializer.AdIdHelperInitializer;

/**
 * Sets each @Inject field of AdIdHelperInitializer directly, so those fields must stay public.
 */
public final class AdIdHelperInitializerMembersInjector {
  public static void injectAdvertisingIdHelper(AdIdHelperInitializer instance, AdvertisingIdProvider advertisingIdHelper) {
    instance.advertisingIdHelper = advertisingIdHelper;
  }
}
