/*
 * Screen contract that lets a presenter show or hide a consent dialog.
 */
package presentation

interface ConsentView: mvp.BaseView {
  fun showConsentDialog()
  fun hideConsentDialog()
}
