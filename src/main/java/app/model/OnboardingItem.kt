package app.model

import com.jaltevio.domain.model.Topic

/**
 * An onboarding page with the active topics of its group.
 */
class OnboardingItem(val key: String, val name: String, val topics: List<Topic>)
