package events

/**
 * Posted when an author's bio has been loaded and saved, or with the error when loading failed.
 */
class AuthorBioEvent(val authorId: String, val error: Throwable? = null)
