package auth

import presentation.SettingsView

/**
 * The My Account screen's navigator: the screens its rows and sign-in buttons open.
 */
interface AuthController : SettingsView
