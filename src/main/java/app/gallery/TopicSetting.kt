/*
 * Holds a topic's default and user selections; resolveSelection returns the default when
 * resetValuesToDefault is set and the user's choice otherwise.
 */
package app.gallery

data class TopicSetting(
  val key: String,
  val name: String,
  val topicGroup: String,
  val defaultSelection: Int,
  val userSelection: Int,
  val selectable: Int,
  val resetValuesToDefault: Boolean = false
) {
  fun resolveSelection(): Int {
    return if (resetValuesToDefault) defaultSelection else userSelection
  }
}
