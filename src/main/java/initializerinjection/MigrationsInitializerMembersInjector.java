package initializerinjection;

import com.solrodor.news.initializer.MigrationsInitializer;
import podcasts.PodcastMigration;

/**
 * Sets each @Inject field of MigrationsInitializer directly, so those fields must stay public.
 */
public final class MigrationsInitializerMembersInjector {
  public static void injectMigrationPodcasts(MigrationsInitializer instance, PodcastMigration migrationPodcasts) {
    instance.migrationPodcasts = migrationPodcasts;
  }
}
