/*
 * Settings screen contract: paired show and hide calls for the placeholder, retry, empty state and
 * offline banner, plus toast, refresh, back navigation and a NavController setter.
 */
package presentation

import androidx.navigation.NavController

interface SettingsView: mvp.BaseView {
  fun showPlaceholder()
  fun hidePlaceholder()
  fun showRetry()
  fun hideRetry()
  fun showEmptyState()
  fun hideEmptyState()
  fun showToast(message: String)
  fun refresh()
  fun navigateBack()
  fun showOfflineBanner()
  fun hideOfflineBanner()
  fun setNavController(navController: NavController)
}
