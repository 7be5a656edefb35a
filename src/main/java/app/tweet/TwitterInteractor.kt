package app.tweet

import app.tweet.model.Tweet

/**
 * Gives the article's tweet items their tweet.
 */
interface TwitterInteractor {

    /**
     * The tweet of the tweet JSON that the article API sent.
     */
    fun getTweet(json: String): Tweet
}
