/*
 * Checks ScaledTextSizes against the real resources, with a ScaleMetrics fake whose
 * getScaleAdjustment returns the user's adjustment. Each height is a base sp size plus that
 * adjustment. previewLineCount is derived from the scaled paragraph size.
 */
package article.detail

import android.content.res.Resources
import common.ScaleMetrics
import fakes.fake
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScaledTextSizesTest {

    private fun sizes(adjustment: Int) = ScaledTextSizes(
        RuntimeEnvironment.getApplication().resources,
        fake(ScaleMetrics::class.java) { name, _ -> if (name == "getScaleAdjustment") adjustment else null }
    )

    @Test
    fun heights_areTheBaseSizesInSpPlusTheUsersAdjustment() {
        val sizes = sizes(adjustment = 2)

        // Base sizes 24, 16, 16 and 12, each plus 2.
        assertEquals(26f, sizes.headingHeight(), 0.001f)
        assertEquals(18f, sizes.subtitleHeight(), 0.001f)
        assertEquals(18f, sizes.paragraphHeight(), 0.001f)
        assertEquals(14f, sizes.captionHeight(), 0.001f)
    }

    @Test
    fun previewLineCount_isThreeLinesOfScaledParagraphMeasuredInBaseLines() {
        // The count is compared in pixels, using the system display density.
        val density = Resources.getSystem().displayMetrics.density

        // 16 + 2 = 18; 18 * 3 / 16 = 3.375, cut to 3, then taken as dp
        assertEquals((3 * density).toInt(), sizes(adjustment = 2).previewLineCount())
        // 16 + 16 = 32; 32 * 3 / 16 = 6
        assertEquals((6 * density).toInt(), sizes(adjustment = 16).previewLineCount())
    }
}
