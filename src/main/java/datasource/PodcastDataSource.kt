package datasource

import android.support.v4.media.MediaMetadataCompat

/**
 * The podcasts the player can browse and queue, one metadata entry each.
 */
interface PodcastDataSource : Iterable<MediaMetadataCompat>
