package errors

/**
 * The items-count query for the topic returned no cursor.
 */
class NullCursorException(topicKey: String) : RuntimeException("Null cursor for topic: $topicKey")

/**
 * No topic row has the key.
 */
class EmptyCursorException(topicKey: String) : RuntimeException("No topic row for: $topicKey")

/**
 * The topic row stores an items count of 0.
 */
class ZeroCountException(topicKey: String) : RuntimeException("Items count is 0 for topic: $topicKey")

/**
 * Reading the items count failed.
 */
class CountQueryException(topicKey: String, cause: Throwable) :
    RuntimeException("Could not read the items count of topic: $topicKey", cause)
