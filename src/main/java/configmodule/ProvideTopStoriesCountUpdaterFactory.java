package configmodule;

import app.configsync.TopStoriesCountUpdater;
import app.gallery.TopicDao;
import remoteconfig.RemoteConfig;

/**
 * The top stories' article count comes from the remote config, read at each update.
 */
public final class ProvideTopStoriesCountUpdaterFactory {

    /** The remote value that holds how many articles the top stories list shows. */
    private static final String KEY_TOP_STORIES_ARTICLES_COUNT = "top_stories_articles_count";

    private ProvideTopStoriesCountUpdaterFactory() {
    }

    public static TopStoriesCountUpdater provideTopStoriesCountUpdater(RemoteConfig remoteConfig, TopicDao topicDao) {
        return new TopStoriesCountUpdater(topicDao, () -> {
            // A missing or non-numeric value counts as 0, which leaves the stored count as it is.
            try {
                return Long.parseLong(remoteConfig.getValue(KEY_TOP_STORIES_ARTICLES_COUNT).trim());
            } catch (NumberFormatException e) {
                return 0L;
            }
        });
    }
}
