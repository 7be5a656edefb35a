package topicmodule;

import android.content.Context;

import com.bristolpost.R;

import app.ads.AdLoaders;
import app.topic.teasers.RxTeaserAdvertLoader;
import app.topic.teasers.TeaserAdvertController;
import model.TeaserItem;
import network.NetworkChecker;

/**
 * The topic lists' adverts: one home placement request per advert placeholder of the list the
 * loader is first built for. A list built before its teasers arrived holds no placeholder yet; it
 * still asks for one, the first block's (each block of MediaFormatter.specFor holds one slot).
 */
public final class ProvideTeaserAdSourceFactory {

    private ProvideTeaserAdSourceFactory() {
    }

    public static TeaserAdvertController.AdvertLoaderFactory provideTeaserAdSource(Context context,
            NetworkChecker networkChecker) {
        return result -> {
            int placeholders = 0;
            for (TeaserItem item : result.getTeaserItems()) {
                if (item instanceof TeaserItem.AdvertItem) {
                    placeholders++;
                }
            }
            return new RxTeaserAdvertLoader(
                    AdLoaders.INSTANCE.createHomeLoader(context, context.getString(R.string.teaser_ad_unit_id), networkChecker),
                    networkChecker, Math.max(placeholders, 1));
        };
    }
}
