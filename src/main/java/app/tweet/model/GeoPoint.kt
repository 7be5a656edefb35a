package app.tweet.model

/**
 * Where a tweet was sent from, as a GeoJSON point.
 */
data class GeoPoint(
    val longitude: Double,
    val latitude: Double,
    val type: String
)
