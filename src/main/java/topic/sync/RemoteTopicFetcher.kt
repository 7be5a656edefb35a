/*
 * Downloads one topic with a request that carries the stored ETag, and hands a fresh body to
 * TopicProcessor to be written. The request is retried on upstream failure, and then the result is
 * mapped. Error results and 4xx codes become errors, and 304 completes without writing anything.
 * Any other code has its body and its new ETag processed. The returned Completable does nothing
 * until subscribed.
 */
package topic.sync

import com.jaltevio.news.remote.RemoteService
import io.reactivex.Completable
import java.io.IOException

class RemoteTopicFetcher(
    private val remoteService: RemoteService.Endpoints,
    private val remoteTopicProcessor: TopicProcessor
) {
    
    class FetchRequest(
        val url: String,
        val topicKey: String,
        val eTag: String
    ) {
        /**
         * Any string of one or more characters counts, including a single space.
         */
        fun hasUrl(): Boolean = url.length > 0
    }
    
    /**
     * Holds the status code and topic key, so a 4xx failure can be told apart from other
     * IOExceptions raised here.
     */
    class HttpErrorException(private val code: Int, private val topicKey: String) : IOException()
    
    // Public Methods
    fun fetchTopic(input: FetchRequest): Completable {
        /**
         * retry(2) resubscribes after an upstream error, giving at most three attempts in total.
         */
        return remoteService.getTopic(input.eTag, input.url)
            .retry(2)
            .flatMapCompletable { networkResponse ->
                when {
                    // Check for network errors
                    networkResponse.isError -> {
                        Completable.error(networkResponse.error())
                    }
                    
                    // Handle the received response
                    else -> {
                        // A result with no error and no response fails with an IOException naming
                        // the topic instead of throwing.
                        val response = networkResponse.response() ?: return@flatMapCompletable Completable.error(IOException("Null response for: ${input.topicKey}"))
                        
                        val code = response.code()
                        
                        // Only 4xx and 304 are singled out, so a 200 and a 500 both fall through
                        // to body processing.
                        when {
                            // Client errors (4xx)
                            code in 400..499 -> {
                                Completable.error(HttpErrorException(code, input.topicKey))
                            }
                            
                            // Not modified (304)
                            code == 304 -> Completable.complete()
                            
                            // Any other status: process the body
                            else -> {
                                // A missing body also becomes an IOException naming the topic.
                                val responseBody = response.body() ?: return@flatMapCompletable Completable.error(IOException("Null response body for: ${input.topicKey}"))
                                
                                // This is null when the header is absent, and it is passed on
                                // unchanged to be stored as the topic's ETag.
                                val responseETag = response.headers().get("ETag")
                                remoteTopicProcessor.processTopicWithTransaction(
                                    input.topicKey,
                                    responseBody,
                                    responseETag
                                )
                            }
                        }
                    }
                }
            }
    }

}
