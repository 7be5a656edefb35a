/*
 * An IllegalStateException subtype that carries only a message.
 */
package app.welnelin

class FeatureDiscoveryException(message: String) : IllegalStateException(message)
