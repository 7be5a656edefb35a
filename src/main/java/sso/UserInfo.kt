package sso

/**
 * The signed-in user's profile.
 */
class UserInfo
