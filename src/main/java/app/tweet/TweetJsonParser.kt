package app.tweet

import app.tweet.model.Tweet
import com.jaltevio.news.remote.model.content.TweetDto
import com.squareup.moshi.Moshi

/**
 * Reads the tweet JSON of the article API (TweetDto) and maps it to the tweet model. JSON that is
 * not a tweet, or the JSON null, throws a JsonDataException.
 */
class TweetJsonParser(moshi: Moshi) : TwitterInteractor {

    private val adapter = moshi.adapter(TweetDto::class.java).nonNull()

    override fun getTweet(json: String): Tweet = adapter.fromJson(json)!!.toTweet()
}
