package auth

import presentation.ConsentView

/**
 * The feedback screen's navigator: the pages its support and report buttons open.
 */
interface AuthPresenter : ConsentView
