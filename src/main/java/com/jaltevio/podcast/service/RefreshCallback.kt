/*
 * Forwards a refresh outcome to the service with no browse result or parent id.
 */
package com.jaltevio.podcast.service

import app.repository.MediaRepository

class RefreshCallback(private val service: PodcastsService) : MediaRepository.Callback {
    override fun onComplete(isSuccessful: Boolean) {
        PodcastsService.forwardMediaResult(service, isSuccessful, null, null)
    }
}
