package initializerinjection;

import com.solrodor.news.initializer.TeaserInitializer;
import remoteconfig.RemoteConfig;

/**
 * Sets each @Inject field of TeaserInitializer directly, so those fields must stay public.
 */
public final class TeaserInitializerMembersInjector {
  public static void injectRemoteConfig(TeaserInitializer instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
