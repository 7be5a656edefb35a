package app.result

import app.ads.AdView

/**
 * The outcome of loading an advert. A failed load ends the Single with an error instead.
 */
sealed class AdResult {
    class Success(val ad: AdView) : AdResult()
}
