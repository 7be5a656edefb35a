/*
 * Records how far down a list the user has seen, as a whole percentage of items. It reads
 * positions through the two suppliers on each update and keeps only the maximum.
 */
package tracking

import logging.Logger

class PercentageViewedTracker(
    private val lastVisiblePositionSupplier: () -> Int,
    private val totalItemCountSupplier: () -> Int
) {

    private var maxPercentage = 0

    private fun computePercentage(): Int {
        val lastVisiblePosition = lastVisiblePositionSupplier.invoke().toFloat()
        val totalItemCount = totalItemCountSupplier.invoke().toFloat()

        // -1 means no visible item
        if (lastVisiblePosition == -1f || totalItemCount == 0f) {
            return 0
        }

        // Positions are zero-based, so last visible 4 of 20 items gives (4+1)/20*100 = 25; toInt
        // truncates the fraction.
        return ((lastVisiblePosition + 1) / totalItemCount * 100).toInt()
    }

    fun getMaxPercentage(): Int {
        return maxPercentage
    }

    fun updateMaxPercentage() {

        val percentage = computePercentage()

        // Only a strictly higher value is stored and logged, so the figure never drops when
        // scrolling back up.
        if (percentage > maxPercentage) {
            maxPercentage = percentage
            Logger.log("Percentage max scrolled: %s", percentage)
        }
    }
}
