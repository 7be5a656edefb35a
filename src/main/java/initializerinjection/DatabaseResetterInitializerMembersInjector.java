package initializerinjection;

import com.solrodor.news.initializer.DatabaseResetterInitializer;
import common.ScaleMetrics;

/**
 * Sets each @Inject field of DatabaseResetterInitializer directly, so those fields must stay public.
 */
public final class DatabaseResetterInitializerMembersInjector {
  public static void injectUserPrefManager(DatabaseResetterInitializer instance, ScaleMetrics userPrefManager) {
    instance.userPrefManager = userPrefManager;
  }
}
