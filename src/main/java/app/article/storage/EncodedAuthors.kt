/*
 * Groups four author string fields: ids, names, image URLs and job titles.
 */
package app.article.storage

data class EncodedAuthors(
  val ids: String,
  val names: String,
  val imageUrls: String,
  val jobTitles: String
)
