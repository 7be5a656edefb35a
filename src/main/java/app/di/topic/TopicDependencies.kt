package app.di.topic

/**
 * What the topic screens take from the app's component, which implements this interface. The
 * screens are injected through their Hilt components, so it declares nothing.
 */
interface TopicDependencies
