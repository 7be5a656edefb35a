package com.jaltevio.tutorial.ui

import account.ProfileStorage
import androidx.lifecycle.ViewModel
import tutorialdata.TutorialRepository

/**
 * The tutorial's view model as the app's graph builds it, from the tutorial's repository and the
 * stored profile.
 */
class TutorialViewModel(
    private val tutorialRepository: TutorialRepository,
    private val profileStorage: ProfileStorage
) : ViewModel()
