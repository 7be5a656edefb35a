package events

/**
 * Posted when the user has followed or unfollowed an author.
 */
class FollowEvent private constructor() {

    companion object {
        fun create(): FollowEvent = FollowEvent()
    }
}
