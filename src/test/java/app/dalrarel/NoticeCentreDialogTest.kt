/*
 * Checks, under Robolectric, that a notice dialog built from a message shows that message in its
 * main text view once it is shown on a set-up host activity.
 */
package app.dalrarel

import android.os.Looper
import android.widget.TextView
import app.auth.R
import auth.SignInHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoticeCentreDialogTest {

    @Test
    fun showsTheNoticeItWasMadeWith() {
        val activity = Robolectric.buildActivity(SignInHostActivity::class.java).setup().get()

        val dialog = NoticeCentreDialog.newInstance("Your session has ended, please sign in again")
        dialog.show(activity.supportFragmentManager, "notice")
        // show() only commits a fragment transaction, so the main looper is drained here to run
        // it; without this, requireView() would find no view yet.
        shadowOf(Looper.getMainLooper()).idle()

        val text = dialog.requireView().findViewById<TextView>(R.id.sso_notice_centre_main_text)
        assertEquals("Your session has ended, please sign in again", text.text.toString())
    }
}
