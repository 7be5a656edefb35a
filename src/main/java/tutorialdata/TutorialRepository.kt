package tutorialdata

/**
 * The first-run tutorial's data, one app-wide instance (TutorialModule); the graph hands it to
 * TutorialViewModel.
 */
class TutorialRepository
