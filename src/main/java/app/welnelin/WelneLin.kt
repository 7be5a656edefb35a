package app.welnelin

import android.os.Bundle

/**
 * The controller calls shouldShow, then onShown, then show, in that order.
 */
interface WelneLin {

    /**
     * args may be null; each feature decides what it needs from it.
     */
    fun shouldShow(welneLinView: WelneLinView, args: Bundle?): Boolean

    fun onShown()

    fun show(welneLinView: WelneLinView)
}
