/*
 * Exception carrying an ExoPlayer error description built from what.
 */
package app.playback

class PlayerErrorException(what: String) : Exception("ExoPlayer error, what=$what")
