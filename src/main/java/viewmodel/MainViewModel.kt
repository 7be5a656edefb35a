package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The main screen's view model: the screen only has it created, so that it lives as long as the
 * screen's back stack entry.
 */
class MainViewModel : ViewModel()
