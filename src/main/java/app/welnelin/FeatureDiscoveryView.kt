/*
 * The host view reports whether a hint is showing and whether one may be shown.
 */
package app.welnelin

interface FeatureDiscoveryView {
    val isShowing: Boolean
    fun canShow(): Boolean
}
