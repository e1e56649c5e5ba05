package app.util2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The "updated" text of a save (AppUtils.toSaveItem) after the time since its last turn. */
@RunWith(RobolectricTestRunner::class)
class RelativeTimeTest {
    private val minute = 60_000L
    private val hour = 60 * minute
    private val day = 24 * hour
    private val now = 1_000 * day

    @Test
    fun updatedTextStepsFromMinutesToThirtyDayMonths() {
        assertEquals("", AppUtils.relativeTime(0L, now))
        assertEquals("Just now", AppUtils.relativeTime(now - minute + 1, now))
        assertEquals("Just now", AppUtils.relativeTime(now + hour, now))
        assertEquals("1 min ago", AppUtils.relativeTime(now - minute, now))
        assertEquals("59 min ago", AppUtils.relativeTime(now - hour + 1, now))
        assertEquals("23 h ago", AppUtils.relativeTime(now - day + 1, now))
        assertEquals("29 d ago", AppUtils.relativeTime(now - 30 * day + 1, now))
        assertEquals("2 mo ago", AppUtils.relativeTime(now - 65 * day, now))
    }
}
