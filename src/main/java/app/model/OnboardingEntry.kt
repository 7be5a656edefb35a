package app.model

/**
 * One onboarding page: a topic group's key and its name.
 */
data class OnboardingEntry(val key: String, val name: String)
