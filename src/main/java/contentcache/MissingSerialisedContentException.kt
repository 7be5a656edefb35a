package contentcache

/**
 * No serialised article is kept under the key: its contents were imported already.
 */
class MissingSerialisedContentException(articleKey: String) : Exception("No serialised content for $articleKey")
