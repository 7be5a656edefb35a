/*
 * Converts a remote symbol entity into a Symbol, with start and end read from indices 0 and 1,
 * which must be non-null.
 */
package app.tweet

import app.tweet.model.Symbol
import com.jaltevio.news.remote.model.content.TweetDto

internal object SymbolMapper : (TweetDto.Symbol) -> Symbol {
    override fun invoke(symbol: TweetDto.Symbol) =
        Symbol(
            text = symbol.text,
            start = symbol.indices[0]!!,
            end = symbol.indices[1]!!
        )

}
