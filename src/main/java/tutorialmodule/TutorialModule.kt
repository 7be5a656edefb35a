package tutorialmodule

import tutorialdata.TutorialRepository

/**
 * Provides the tutorial's repository.
 */
class TutorialModule {

    fun provideTutorialRepository(): TutorialRepository = TutorialRepository()
}
