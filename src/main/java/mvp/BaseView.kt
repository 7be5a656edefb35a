package mvp

/**
 * A view a presenter drives.
 */
interface BaseView
